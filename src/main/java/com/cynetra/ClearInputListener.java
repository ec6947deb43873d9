package com.cynetra;

import android.view.View;

/**
 * Click handler for the clear key.
 */
final class ClearInputListener implements View.OnClickListener {
    final cynetra calculator;

    ClearInputListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    /**
     * Delegates to the static clearInput, passing the owning calculator.
     */
    public final void onClick(View view) {
        cynetra.clearInput(this.calculator);
    }
}
