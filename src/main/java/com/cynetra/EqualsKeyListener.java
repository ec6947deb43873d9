/*
 * Forwards a click to the activity's key handler as the equals sign.
 */
package com.cynetra;

import android.view.View;

final class EqualsKeyListener implements View.OnClickListener {
    final cynetra calculator;

    EqualsKeyListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        this.calculator.onKeyInput("=");
    }
}
