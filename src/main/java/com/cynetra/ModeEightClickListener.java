/*
 * On click, switches the activity to mode 8 and redraws its views with false passed.
 */
package com.cynetra;

import android.view.View;

final class ModeEightClickListener implements View.OnClickListener {
    final cynetra calculator;

    ModeEightClickListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        cynetra.setMode(this.calculator, 8);
        cynetra.refreshViews(this.calculator, false);
    }
}
