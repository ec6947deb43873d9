/*
 * Handles dialog button clicks but acts only on the neutral button. That button sets both the
 * current alarm and the repeat settings to the present hour and minute.
 */
package com.cynetra;

import android.content.DialogInterface;

import java.util.Calendar;

final class TimeSetClickListener implements DialogInterface.OnClickListener {
    public static final TimeSetClickListener INSTANCE = new TimeSetClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            Calendar calendar = Calendar.getInstance();
            // HOUR_OF_DAY is 0 to 23, so a 3 PM click stores hour 15, not 3.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            cynetra.getCurrentAlarm().setHour(hour);
            cynetra.getCurrentAlarm().setMinute(minute);
            cynetra.alarmHelper.getRepeatSettings().setHour(hour);
            cynetra.alarmHelper.getRepeatSettings().setMinute(minute);
            // The flag updates follow the time writes, so anything reacting to the refresh token
            // sees the new hour and minute.
            cynetra.setTimeChanged(true);
            cynetra.setDirty(false);
            cynetra.setRefreshToken(cynetra.getRefreshToken() + 1);
        }

    }
}
