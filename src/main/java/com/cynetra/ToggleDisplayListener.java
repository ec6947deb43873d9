/*
 * Flips the display option in the app settings, then updates the activity's display to match the
 * new value.
 */
package com.cynetra;

import android.view.View;

final class ToggleDisplayListener
    implements android.view.View.OnClickListener
{

    ToggleDisplayListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        boolean flag = !cynetra.appState.getSettings().isDisplayOptionEnabled();
        // Settings are changed in memory only; nothing here saves them.
        cynetra.appState.getSettings().setDisplayOptionEnabled(flag);
        cynetra.updateDisplay(activity);
    }

    final cynetra activity;
}
