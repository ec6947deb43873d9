/*
 * On click, stores font index 0 with its localized default label in the shared settings, then
 * redraws the activity's font with true passed.
 */
package com.cynetra;

import android.view.View;

final class DefaultFontListener implements View.OnClickListener {
    final cynetra calculator;

    DefaultFontListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        cynetra.Companion.getSettings().setFont(0, cynetra.getLocalizedString(this.calculator, "Default"));
        cynetra.refreshFont(this.calculator, true);
    }
}
