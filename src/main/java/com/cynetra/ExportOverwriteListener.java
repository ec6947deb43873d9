/*
 * Runs when an overwrite is confirmed in the non-backup export path. It rebuilds the target file
 * name from the export editor, writes with the export extension into the export path, shows a
 * success toast and dismisses the activity's stored dialog.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

final class ExportOverwriteListener implements DialogInterface.OnClickListener {
    final ExportClickListener parent;

    ExportOverwriteListener(com.cynetra.ExportClickListener exportClickListener) {
        this.parent = exportClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        cynetra activity = this.parent.calculator;
        String path = cynetra.getExportPath(activity).getPath();
        Intrinsics.checkExpressionValueIsNotNull((Object) path, "mPath.path");
        StringBuilder sb = new StringBuilder();
        com.cynetra.EditorHolder holder = cynetra.getEtExport(this.parent.calculator);
        if (holder != null) {
            // The name is read at confirmation time, so for example name report with extension csv
            // writes report.csv in the export directory; the trailing true matches the direct
            // export path.
            cynetra.exportFile(activity, path, sb.append(holder.getEt().getText().toString()).append(".").append(cynetra.getExportExtension(this.parent.calculator)).toString(), true);
            cynetra.showToast(activity, cynetra.getLocalizedString(activity, "Exportsuccessful"));
            AlertDialog dialog = cynetra.getDialog(this.parent.calculator);
            if (dialog != null) {
                // Dismisses the dialog stored on the activity, which here is the export dialog
                // behind this confirmation; a null stored dialog raises a NullPointerException
                // after the file has been written.
                dialog.dismiss();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
