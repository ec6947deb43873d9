package com.cynetra;

import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Acts only on the neutral button (-3), setting the alarm and repeat settings to the current time.
 */
final class TimeSetClickListener implements DialogInterface.OnClickListener {
    public static final TimeSetClickListener INSTANCE = new TimeSetClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == -3) {
            Calendar calendar = Calendar.getInstance();
            // Field 11 is HOUR_OF_DAY (0-23) and field 12 is MINUTE.
            int hour = calendar.get(11);
            int minute = calendar.get(12);
            cynetra.getCurrentAlarm().setHour(hour);
            cynetra.getCurrentAlarm().setMinute(minute);
            cynetra.alarmHelper.getRepeatSettings().setHour(hour);
            cynetra.alarmHelper.getRepeatSettings().setMinute(minute);
            // Marks the time as changed, clears dirty and bumps the refresh token.
            cynetra.setTimeChanged(true);
            cynetra.setDirty(false);
            cynetra.setRefreshToken(cynetra.getRefreshToken() + 1);
        }

    }
}
