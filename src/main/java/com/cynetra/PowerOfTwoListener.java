/*
 * On click, forwards the squaring key string to the activity's pressKey handler.
 */
package com.cynetra;

import android.view.View;

final class PowerOfTwoListener
    implements android.view.View.OnClickListener
{

    PowerOfTwoListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        activity.pressKey("x\262");
    }

    final cynetra activity;
}
