/*
 * On click, commits the outer activity's state, then dismisses its current dialog.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class CloseAndDismissClickListener implements View.OnClickListener {
    final cynetra outer;

    CloseAndDismissClickListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        // commit runs before the dialog lookup, so it still takes effect even when no dialog is
        // set and the null check throws.
        this.outer.commit();
        AlertDialog dialog = cynetra.getCurrentDialog(this.outer);
        if (dialog == null) {
            Intrinsics.throwNpe();
        }

        dialog.dismiss();
    }
}
