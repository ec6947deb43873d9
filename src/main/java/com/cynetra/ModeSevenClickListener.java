/*
 * On click, switches the activity to mode 7 and redraws its views with false passed.
 */
package com.cynetra;

import android.view.View;

final class ModeSevenClickListener implements View.OnClickListener {
    final cynetra calculator;

    ModeSevenClickListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        cynetra.setMode(this.calculator, 7);
        cynetra.refreshViews(this.calculator, false);
    }
}
