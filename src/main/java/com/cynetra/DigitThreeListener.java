/*
 * Forwards a click to the activity's key handler as the digit 3.
 */
package com.cynetra;

import android.view.View;

final class DigitThreeListener implements View.OnClickListener {
    final cynetra calculator;

    DigitThreeListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        this.calculator.onKeyInput("3");
    }
}
