/*
 * On click, sets the activity's mode to 4 through the static setMode helper.
 */
package com.cynetra;

import android.view.View;

final class SetModeFourListener
    implements android.view.View.OnClickListener
{

    SetModeFourListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        cynetra.setMode(activity, 4);
    }

    final cynetra activity;
}
