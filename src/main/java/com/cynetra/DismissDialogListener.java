/*
 * On click, dismisses the dialog currently stored on the activity, the same action that
 * CloseDialogListener performs.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

final class DismissDialogListener implements View.OnClickListener {
    final cynetra calculator;

    DismissDialogListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        AlertDialog dialog = cynetra.getDialog(this.calculator);
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
