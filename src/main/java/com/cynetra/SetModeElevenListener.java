/*
 * On click, sets the activity's mode to 11 through the static setMode helper.
 */
package com.cynetra;

import android.view.View;

final class SetModeElevenListener
    implements android.view.View.OnClickListener
{

    SetModeElevenListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        cynetra.setMode(activity, 11);
    }

    final cynetra activity;
}
