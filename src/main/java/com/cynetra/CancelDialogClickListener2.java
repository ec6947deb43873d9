/*
 * Dismisses the outer activity's current dialog when the view is clicked.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class CancelDialogClickListener2 implements View.OnClickListener {
    final cynetra outer;

    CancelDialogClickListener2(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is read at click time, and a missing dialog throws a NullPointerException.
        AlertDialog dialog = cynetra.getCurrentDialog(this.outer);
        if (dialog == null) {
            Intrinsics.throwNpe();
        }

        dialog.dismiss();
    }
}
