/*
 * Forwards a click to the activity's key handler as the digit 0.
 */
package com.cynetra;

import android.view.View;

final class DigitZeroListener implements View.OnClickListener {
    final cynetra calculator;

    DigitZeroListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        this.calculator.onKeyInput("0");
    }
}
