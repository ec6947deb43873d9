/*
 * Forwards a click to the activity's key handler as the digit 1.
 */
package com.cynetra;

import android.view.View;

final class DigitOneListener implements View.OnClickListener {
    final cynetra calculator;

    DigitOneListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        this.calculator.onKeyInput("1");
    }
}
