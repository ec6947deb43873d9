/*
 * On click, forwards the "%" key to the activity's pressKey handler.
 */
package com.cynetra;

import android.view.View;

final class PercentListener
    implements android.view.View.OnClickListener
{

    PercentListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        activity.pressKey("%");
    }

    final cynetra activity;
}
