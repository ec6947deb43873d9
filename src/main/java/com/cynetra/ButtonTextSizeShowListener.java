package com.cynetra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

// Sets the color dialog's positive and negative button text size to 25sp
final class ButtonTextSizeShowListener implements DialogInterface.OnShowListener {
    final cynetra activity;

    ButtonTextSizeShowListener(cynetra activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog cDialog = cynetra.getColorDialog(activity);
        if (cDialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // -1 is BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. getButton returns them only after the
        // dialog is shown, hence onShow. Unit 1 is sp.
        cDialog.getButton(-1).setTextSize(1, 25.0f);
        cDialog = cynetra.getColorDialog(activity);
        if (cDialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        cDialog.getButton(-2).setTextSize(1, 25.0f);
    }
}
