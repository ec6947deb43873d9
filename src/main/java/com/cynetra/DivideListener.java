/*
 * On click, forwards the divide key string to the activity's pressKey handler.
 */
package com.cynetra;

import android.view.View;

final class DivideListener
    implements android.view.View.OnClickListener
{

    DivideListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        activity.pressKey("\367");
    }

    final cynetra activity;
}
