/*
 * On click, resets the date-repeat selection: every week index 0–3 and every weekday index 0–6,
 * only the current alarm's month and day, and a single fresh entry. It then switches to mode 7 and
 * redraws.
 */
package com.cynetra;

import android.view.View;

final class ResetDefaultsListener implements View.OnClickListener {
    final cynetra calculator;

    ResetDefaultsListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        cynetra.getDateRepeat().getWeeks().clear();
        for (int i = 0; i <= 3; i++) {
            cynetra.getDateRepeat().getWeeks().add(Integer.valueOf(i));
        }
        cynetra.getDateRepeat().getWeekdays().clear();
        for (int i = 0; i <= 6; i++) {
            cynetra.getDateRepeat().getWeekdays().add(Integer.valueOf(i));
        }
        cynetra.getDateRepeat().getMonths().clear();
        cynetra.getDateRepeat().getDays().clear();
        // The alarm's month and day are 1-based, while the lists hold 0-based indexes, so day 15
        // is stored as 14; a value of 0 or less adds nothing and leaves the list empty.
        int month = cynetra.getCurrentAlarm().getMonth() - 1;
        if (month >= 0) {
            cynetra.getDateRepeat().getMonths().add(Integer.valueOf(month));
        }
        int day = cynetra.getCurrentAlarm().getDay() - 1;
        if (day >= 0) {
            cynetra.getDateRepeat().getDays().add(Integer.valueOf(day));
        }
        cynetra.getEntries().clear();
        // This loop runs once, leaving exactly one initialized entry.
        for (int i = 0; i < 1; i++) {
            com.cynetra.CalcEntry calcEntry = new com.cynetra.CalcEntry();
            calcEntry.initialize();
            cynetra.getEntries().add(calcEntry);
        }
        cynetra.setMode(this.calculator, 7);
        cynetra.refreshViews(this.calculator, false);
    }
}
