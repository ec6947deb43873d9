/*
 * Switches the mode between 0 and 3: modes 0 and 1 become 3, any mode above 1 becomes 0, and then
 * the UI is redrawn.
 */
package com.cynetra;

import android.view.View;

final class ModeToggleClickListener implements View.OnClickListener {
    final cynetra activity;

    ModeToggleClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View view) {
        cynetra.setMode(cynetra.getMode() > 1 ? 0 : 3);
        cynetra.updateUi(activity);
    }
}
