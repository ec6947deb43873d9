/*
 * Forwards a click to the activity's key handler as the digit 2.
 */
package com.cynetra;

import android.view.View;

final class DigitTwoListener implements View.OnClickListener {
    final cynetra calculator;

    DigitTwoListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        this.calculator.onKeyInput("2");
    }
}
