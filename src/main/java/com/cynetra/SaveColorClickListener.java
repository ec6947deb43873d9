/*
 * Runs when the color dialog's button is pressed. The listener copies the alpha, red, green and
 * blue seek bar progress into the settings' flat color array at the slot chosen by
 * cynetra.getSelectedColorIndex, sets the save flag and closes the dialog. The seek bars must be
 * read before closing, since every lookup goes through the still-open dialog.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.SeekBar;
import kotlin.jvm.internal.Intrinsics;

// Stores the ARGB values of the color dialog into the settings' color table
final class SaveColorClickListener implements DialogInterface.OnClickListener {
    final cynetra activity;

    SaveColorClickListener(cynetra activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlertDialog dialog = cynetra.getColorDialog(activity);
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        SeekBar cSeekBarA = (SeekBar) dialog.findViewById(R.id.widgetcolor_seekbar_a);
        dialog = cynetra.getColorDialog(activity);
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        SeekBar cSeekBarR = (SeekBar) dialog.findViewById(R.id.widgetcolor_seekbar_r);
        dialog = cynetra.getColorDialog(activity);
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        SeekBar cSeekBarG = (SeekBar) dialog.findViewById(R.id.widgetcolor_seekbar_g);
        dialog = cynetra.getColorDialog(activity);
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        SeekBar cSeekBarB = (SeekBar) dialog.findViewById(R.id.widgetcolor_seekbar_b);
        // four entries (A, R, G, B) per color slot
        cynetra.appState.getSettings().getColors()[cynetra.getSelectedColorIndex(activity) * 4] = cSeekBarA.getProgress();
        // Slot n fills indices 4n to 4n+3, so slot 2 writes alpha to 8, red to 9, green to 10 and
        // blue to 11; the slot index must not change during these four writes.
        cynetra.appState.getSettings().getColors()[(cynetra.getSelectedColorIndex(activity) * 4) + 1] = cSeekBarR.getProgress();
        cynetra.appState.getSettings().getColors()[(cynetra.getSelectedColorIndex(activity) * 4) + 2] = cSeekBarG.getProgress();
        cynetra.appState.getSettings().getColors()[(cynetra.getSelectedColorIndex(activity) * 4) + 3] = cSeekBarB.getProgress();
        // The save flag is set before the dialog closes, after every channel has been written.
        cynetra.setSaveFlag(true);
        cynetra.closeColorDialog(activity);
    }
}
