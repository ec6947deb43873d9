package com.cynetra;

import android.view.View;

final class BackspaceKeyListener implements View.OnClickListener {
    final cynetra calculator;

    BackspaceKeyListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    /**
     * Sends the backspace symbol to onKeyInput as a key label.
     */
    public final void onClick(View view) {
        this.calculator.onKeyInput("⌫");
    }
}
