package com.cynetra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import kotlin.jvm.internal.Intrinsics;

// Sets the color dialog's positive and negative button text size to 25dp
final class ButtonTextSizeShowListener implements DialogInterface.OnShowListener {
    final cynetra activity;

    ButtonTextSizeShowListener(cynetra activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog colorDialog = cynetra.getColorDialog(activity);
        if (colorDialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // getButton returns the buttons only after the dialog is shown, hence onShow.
        colorDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
        colorDialog = cynetra.getColorDialog(activity);
        if (colorDialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        colorDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
    }
}
