/*
 * On click, copies the date-format editor's text into the shared settings, shows the stored format
 * in the date-format detail view, marks settings as changed and dismisses the dialog.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

final class ExportSaveListener implements View.OnClickListener {
    final cynetra calculator;

    ExportSaveListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        cynetra.Settings settings = cynetra.Companion.getSettings();
        com.cynetra.EditorHolder holder = cynetra.getEtDateFormat(this.calculator);
        if (holder != null) {
            // The settings are written before any of the null checks below, so a null text holder
            // throws with the new format already stored, the label unchanged and the dialog still
            // open.
            settings.setDateFormat(holder.getEt().getText().toString());
            com.cynetra.DetailTextHolder textHolder = cynetra.getTvDateFormat(this.calculator);
            if (textHolder != null) {
                // The label reads back from settings rather than from the editor, so it shows
                // exactly what setDateFormat kept.
                textHolder.getTextView().setText(cynetra.Companion.getSettings().getDateFormat());
                cynetra.setSettingsChanged(true);
                AlertDialog dialog = cynetra.getDialog(this.calculator);
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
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
