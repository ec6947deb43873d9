/*
 * Forwards a click to the activity's key handler as the pi symbol.
 */
package com.cynetra;

import android.view.View;

final class PiKeyListener implements View.OnClickListener {
    final cynetra calculator;

    PiKeyListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        this.calculator.onKeyInput("π");
    }
}
