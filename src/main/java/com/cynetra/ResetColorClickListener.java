/*
 * Restores the color dialog's red, green and blue seek bars to fixed values and then asks the
 * activity to redraw its preview. The alpha seek bar is left as it is, and the dialog must be
 * showing for the lookups to succeed.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;
import kotlin.jvm.internal.Intrinsics;

// Resets the color dialog's RGB seek bars to the default color
final class ResetColorClickListener implements View.OnClickListener {
    final cynetra activity;

    ResetColorClickListener(cynetra activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlertDialog dialog = cynetra.getColorDialog(activity);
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
        Intrinsics.checkNotNullExpressionValue(cSeekBarR, "cSeekBarR");
        // The reset color is red 128, green 0, blue 255.
        cSeekBarR.setProgress(128);
        Intrinsics.checkNotNullExpressionValue(cSeekBarG, "cSeekBarG");
        cSeekBarG.setProgress(0);
        Intrinsics.checkNotNullExpressionValue(cSeekBarB, "cSeekBarB");
        cSeekBarB.setProgress(255);
        // Called only after all three progress values are set, so the refresh sees the reset color
        // rather than a mix.
        cynetra.refreshColorPreview(activity);
    }
}
