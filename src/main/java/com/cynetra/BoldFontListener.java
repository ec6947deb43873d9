package com.cynetra;

import android.view.View;

final class BoldFontListener implements View.OnClickListener {
    final cynetra calculator;

    BoldFontListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    /**
     * Font index 1 with its localized label, then refreshFont with flag true.
     */
    public final void onClick(View view) {
        cynetra.Companion.getSettings().setFont(1, cynetra.getLocalizedString(this.calculator, "default_bold"));
        cynetra.refreshFont(this.calculator, true);
    }
}
