/*
 * On click, writes the export dialog's content to a file named after the export editor's text,
 * inside the activity's export path. When the export format equals the backup format, the file
 * takes the backup extension and exportBackup does the writing. Otherwise it takes the export
 * extension and exportFile writes it, followed by a success toast. In both branches an existing
 * file first opens a confirmation dialog whose OK listener repeats that branch's write. An empty
 * name returns without acting, and a null editor holder or a null dialog raises a
 * NullPointerException.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

final class ExportClickListener implements View.OnClickListener {
    final cynetra calculator;

    ExportClickListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        // Left unassigned here because only the two clash paths fill them, and the shared tail
        // after the if/else builds the confirmation from them.
        AlertDialog.Builder builder;
        String string;
        DialogInterface.OnClickListener overwriteListener;
        AlertDialog dialog;
        // When the formats are equal, the file is a backup: it gets the backup extension and
        // exportBackup writes it.
        if (cynetra.getExportFormat(this.calculator) == cynetra.getBackupFormat(this.calculator)) {
            com.cynetra.EditorHolder holder = cynetra.getEtExport(this.calculator);
            if (holder != null) {
                CharSequence text = holder.getEt().getText();
                Intrinsics.checkExpressionValueIsNotNull(text, "etExport!!.et.text");
                // An empty name returns at once, leaving the dialog open with nothing written.
                if (text.length() != 0) {
                    String exportDir = cynetra.getExportPath(this.calculator).getPath();
                    com.cynetra.EditorHolder nameHolder = cynetra.getEtExport(this.calculator);
                    if (nameHolder == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Joins the directory, a doubled slash, the name and the extension; for
                    // example, directory /d, name notes and extension bak give /d//notes.bak,
                    // which java.io.File resolves the same as /d/notes.bak.
                    if (new File(exportDir + "//" + nameHolder.getEt().getText().toString() + "." + cynetra.getBackupExtension(this.calculator)).exists()) {
                        builder = new AlertDialog.Builder(this.calculator, cynetra.getDialogTheme());
                        builder.setTitle(cynetra.getLocalizedString(this.calculator, "Doyouwanttooverwriteit"));
                        builder.setNegativeButton(this.calculator.getResources().getString(android.R.string.cancel), NoOpDialogListener3.NO_OP);
                        string = this.calculator.getResources().getString(android.R.string.ok);
                        // Confirming hands off to OverwriteConfirmListener, which runs the same
                        // backup write as the no-clash path.
                        overwriteListener = new OverwriteConfirmListener(this);
                    } else {
                        // When nothing clashes, the backup is written at once and the main dialog
                        // is dismissed; unlike the export branch, no toast is shown here.
                        this.calculator.exportBackup();
                        dialog = cynetra.getDialog(this.calculator);
                        if (dialog != null) {
                            dialog.dismiss();
                            return;
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                } else {
                    return;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            com.cynetra.EditorHolder holder = cynetra.getEtExport(this.calculator);
            if (holder != null) {
                CharSequence text = holder.getEt().getText();
                Intrinsics.checkExpressionValueIsNotNull(text, "etExport!!.et.text");
                if (text.length() != 0) {
                    String exportDir = cynetra.getExportPath(this.calculator).getPath();
                    com.cynetra.EditorHolder nameHolder = cynetra.getEtExport(this.calculator);
                    if (nameHolder == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Same clash check as the backup branch, but it uses the export extension.
                    if (new File(exportDir + "//" + nameHolder.getEt().getText().toString() + "." + cynetra.getExportExtension(this.calculator)).exists()) {
                        builder = new AlertDialog.Builder(this.calculator, cynetra.getDialogTheme());
                        builder.setTitle(cynetra.getLocalizedString(this.calculator, "Doyouwanttooverwriteit"));
                        builder.setNegativeButton(this.calculator.getResources().getString(android.R.string.cancel), NoOpDialogListener4.instance);
                        string = this.calculator.getResources().getString(android.R.string.ok);
                        // ExportOverwriteListener repeats the no-clash write below, so both paths
                        // produce the same file.
                        overwriteListener = new ExportOverwriteListener(this);
                    } else {
                        cynetra activity = this.calculator;
                        String path = cynetra.getExportPath(activity).getPath();
                        Intrinsics.checkExpressionValueIsNotNull((Object) path, "mPath.path");
                        StringBuilder sb = new StringBuilder();
                        com.cynetra.EditorHolder fileNameHolder = cynetra.getEtExport(this.calculator);
                        if (fileNameHolder != null) {
                            // The name is read from the editor again here, and true is passed as
                            // the last argument, just as on the confirmed path.
                            cynetra.exportFile(activity, path, sb.append(fileNameHolder.getEt().getText().toString()).append(".").append(cynetra.getExportExtension(this.calculator)).toString(), true);
                            cynetra.showToast(activity, cynetra.getLocalizedString(activity, "Exportsuccessful"));
                            dialog = cynetra.getDialog(this.calculator);
                            if (dialog != null) {
                                dialog.dismiss();
                                return;
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                } else {
                    return;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Reached only from the two clash paths, because every other path has already returned or
        // thrown.
        builder.setPositiveButton(string, overwriteListener);
        builder.show();
    }
}
