/*
 * Replaces the shared input value with "1", whatever it held before, and redraws the display to
 * show it.
 */
package com.cynetra;

import android.view.View;

final class OneDigitClickListener implements View.OnClickListener {
    final cynetra activity;

    OneDigitClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View view) {
        cynetra.Companion.getInput().setValue("1");
        cynetra.updateDisplay(this.activity);
    }
}
