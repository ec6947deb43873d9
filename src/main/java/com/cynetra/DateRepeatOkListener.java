/*
 * Confirms a date repeat choice: clears the dirty flag, raises the refresh token by one and shows
 * a localized toast.
 */
package com.cynetra;

import android.content.DialogInterface;

final class DateRepeatOkListener implements DialogInterface.OnClickListener {
    final DayRepeatClickListener owner;

    DateRepeatOkListener(DayRepeatClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        cynetra.setDirty(false);
        cynetra.setRefreshToken(cynetra.getRefreshToken() + 1);
        // The activity for the toast comes from the DayRepeatClickListener that created this
        // listener.
        cynetra calculator = this.owner.calculator;
        cynetra.showToast(calculator, cynetra.localize(calculator, "Date_repeat_has_been_selected"));
    }
}
