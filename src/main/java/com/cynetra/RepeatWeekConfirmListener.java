/*
 * Clears dirty, whose setter writes alarmdata.xml only when it is set to true, then bumps
 * refreshToken, whose setter redraws an open editor page through updateView.
 */
package com.cynetra;

import android.content.DialogInterface;

/** OK of the repeat-week dialog: keeps the choices and counts the change. */
final class RepeatWeekConfirmListener implements DialogInterface.OnClickListener {
    public static final RepeatWeekConfirmListener instance = new RepeatWeekConfirmListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        cynetra.setDirty(false);
        cynetra.setRefreshToken(cynetra.getRefreshToken() + 1);
    }
}
