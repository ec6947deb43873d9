/*
 * Runs when an overwrite of an existing backup is confirmed: it writes the backup through the
 * activity, then dismisses the dialog stored on the activity.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

final class OverwriteConfirmListener implements DialogInterface.OnClickListener {
    final ExportClickListener parent;

    OverwriteConfirmListener(com.cynetra.ExportClickListener exportClickListener) {
        this.parent = exportClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        // The write happens first, so a null stored dialog throws only after the backup has been
        // written.
        this.parent.calculator.exportBackup();
        AlertDialog dialog = cynetra.getDialog(this.parent.calculator);
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
