/*
 * On click, stores the BebasNeue font in the settings, then rebuilds the activity layout so it
 * takes effect.
 */
package com.cynetra;

import android.view.View;

final class BebasNeueFontListener
    implements View.OnClickListener
{

    BebasNeueFontListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        cynetra.appState.getSettings().setFont(3, "BebasNeue");
        cynetra.refreshLayout(activity, true);
    }

    final cynetra activity;
}
