/*
 * Empties the shared input value, then redraws the display; the redraw must come after the change
 * to show it.
 */
package com.cynetra;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final cynetra activity;

    ClearTextClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View view) {
        cynetra.Companion.getInput().setValue("");
        cynetra.updateDisplay(this.activity);
    }
}
