/*
 * On click, forwards the square-root key string to the activity's pressKey handler.
 */
package com.cynetra;

import android.view.View;

final class SquareRootListener
    implements android.view.View.OnClickListener
{

    SquareRootListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        activity.pressKey("\u221A");
    }

    final cynetra activity;
}
