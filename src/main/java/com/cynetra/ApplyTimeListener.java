/*
 * On click, replaces the shared time-repeat selection with the current alarm's hour and minute,
 * then switches the activity to mode 8 and redraws its views.
 */
package com.cynetra;

import android.view.View;

final class ApplyTimeListener implements View.OnClickListener {
    final cynetra calculator;

    ApplyTimeListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        cynetra.getTimeRepeat().clear();
        int hour = cynetra.getCurrentAlarm().getHour();
        // Values outside 0–23 or 0–59, such as a negative hour, are skipped, which leaves that
        // list empty.
        if (hour >= 0 && 23 >= hour) {
            cynetra.getTimeRepeat().getHours().add(Integer.valueOf(hour));
        }
        int minute = cynetra.getCurrentAlarm().getMinute();
        if (minute >= 0 && 59 >= minute) {
            cynetra.getTimeRepeat().getMinutes().add(Integer.valueOf(minute));
        }
        cynetra.setMode(this.calculator, 8);
        cynetra.refreshViews(this.calculator, false);
    }
}
