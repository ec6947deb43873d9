/*
 * Runs when the shared time picker dialog is shown, because the dialog's buttons can be looked up
 * only from then on. It takes the dialog from the outer class and the locale context from the
 * owning fragment's activity.
 */
package com.cynetra;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;

/**
 * Relabels the time picker's neutral button as the localized "Delete" text.
 */
final class DeleteButtonShowListener implements DialogInterface.OnShowListener {
    final cynetra.TimePickerFragment owner;

    DeleteButtonShowListener(cynetra.TimePickerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        TimePickerDialog dialog = cynetra.getTimePickerDialog();
        if (dialog == null) {
            Intrinsics.throwNpe();
        }

        // The null-check throws if the dialog has no neutral button.
        Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        Intrinsics.checkNotNullExpressionValue(button, "button");
        cynetra.AlarmHelper helper = cynetra.alarmHelper;
        Activity activity = this.owner.getActivity();
        // The fragment must still be attached; a null activity fails here before any text is
        // looked up.
        Intrinsics.checkNotNullExpressionValue(activity, "activity");
        button.setText(helper.getLocalizedText(activity, "Delete"));
    }
}
