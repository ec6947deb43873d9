/*
 * On click, stores the selected tone both as the settings default and on the current alarm, clears
 * the pending flag, bumps the change count and dismisses the dialog.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

final class SaveItemListener implements View.OnClickListener {
    final cynetra calculator;

    SaveItemListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        cynetra.Companion.getSettings().setDefaultTone(cynetra.getSelectedTone(this.calculator));
        cynetra.getCurrentAlarm().setTone(cynetra.getSelectedTone(this.calculator));
        cynetra.setTonePending(false);
        // Adds one on each save, so a count of 3 becomes 4.
        cynetra.setChangeCount(cynetra.getChangeCount() + 1);
        AlertDialog dialog = cynetra.getDialog(this.calculator);
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
