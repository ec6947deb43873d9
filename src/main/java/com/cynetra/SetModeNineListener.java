/*
 * On click, sets the activity's mode to 9 and then refreshes the settings view.
 */
package com.cynetra;

import android.view.View;

final class SetModeNineListener
    implements android.view.View.OnClickListener
{

    SetModeNineListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        cynetra.setMode(activity, 9);
        cynetra.refreshSettings(activity, false);
    }

    final cynetra activity;
}
