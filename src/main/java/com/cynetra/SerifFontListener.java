/*
 * On click, stores font index 2 with its localized serif label in the shared settings, then
 * redraws the activity's font with true passed.
 */
package com.cynetra;

import android.view.View;

final class SerifFontListener implements View.OnClickListener {
    final cynetra calculator;

    SerifFontListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        cynetra.Companion.getSettings().setFont(2, cynetra.getLocalizedString(this.calculator, "serif"));
        cynetra.refreshFont(this.calculator, true);
    }
}
