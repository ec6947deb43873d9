/*
 * Forwards a click to the activity's key handler as the plus sign.
 */
package com.cynetra;

import android.view.View;

final class PlusKeyListener implements View.OnClickListener {
    final cynetra calculator;

    PlusKeyListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        this.calculator.onKeyInput("+");
    }
}
