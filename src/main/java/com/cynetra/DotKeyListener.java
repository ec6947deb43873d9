/*
 * Forwards a click to the activity's key handler as the decimal point.
 */
package com.cynetra;

import android.view.View;

final class DotKeyListener implements View.OnClickListener {
    final cynetra calculator;

    DotKeyListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        this.calculator.onKeyInput(".");
    }
}
