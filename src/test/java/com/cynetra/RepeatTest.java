/*
 * Checks how repeat rules are built on the alarm editor's repeat page and turned into trigger
 * times. The UI tests build rules through the page's dialogs, save twice and compare the earliest
 * alarm scheduled with a time worked out here with Calendar, or read the saved alarm file back.
 * The rule tests skip the UI: they fill a repeat setting by hand and call
 * cynetra.Companion.nextTriggerAfter with fixed dates built by at. The static helpers are also
 * used by RingTest to find the alarm the app scheduled.
 */
package com.cynetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cynetra.Ui.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RepeatTest {
    // ---- small helpers shared with RingTest ----
    static ScheduledAlarm nextAlarm() {
        // Picks the earliest trigger among the alarms AlarmsTest.scheduled reports, or null when
        // nothing is scheduled, as after the reboot in RingTest.
        return AlarmsTest.scheduled().stream().min(java.util.Comparator.comparingLong(s -> s.triggerAtTime)).orElse(null);
    }

    static long nextScheduled(Context c) {
        return nextAlarm().triggerAtTime;
    }

    /**
     * clear zeroes seconds and milliseconds before set, so at(2025, Calendar.OCTOBER, 1, 6, 0) is
     * exactly 06:00:00.000 local time on 1 October 2025; months are Calendar's zero-based
     * constants.
     */
    static long at(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d, h, min);
        return c.getTimeInMillis();
    }

    /**
     * The type goes straight into the repeat setting; the tests below use 0, 1 and 2, each with
     * its own lists of months, days, weeks and weekdays filled in by the caller.
     */
    static AlarmData alarm(int hour, int minute, int type) {
        AlarmData a = new AlarmData();
        a.setHour(hour);
        a.setMinute(minute);
        a.getRepeatSetting().setRepeatType(type);
        return a;
    }

    // ---- the job ----
    @Test
    public void weekdayRuleFromEditorSchedulesNextMondayOrWednesday() {
        cynetra a = launch();
        // Taken before the alarm is made so the expected trigger is the first Monday or Wednesday
        // 07:30 strictly after it.
        long before = System.currentTimeMillis();
        newAlarmAt(a, 7, 30);
        click(a, "Repeat");
        click(a, "Repeating 1");
        // Weekday rows 1 and 3 are Monday and Wednesday, as the page's text below confirms.
        choose(a, "Weekdays", DialogInterface.BUTTON_POSITIVE, 1, 3);
        click(a, "Save");
        assertTrue(text(screen(a)), text(screen(a)).contains("Repeat:Repeating 1 Monday,Wednesday"));
        // The first Save closes the repeat page and shows the rule on the alarm's page; this
        // second one stores and schedules the alarm.
        click(a, "Save");

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(before);
        c.set(Calendar.HOUR_OF_DAY, 7);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Steps a day at a time until the candidate is both after the start and on Monday or
        // Wednesday; started on a Wednesday at 08:00, today's 07:30 is past and Thursday to Sunday
        // fail, so it lands on the next Monday at 07:30.
        while (c.getTimeInMillis() <= before || (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY && c.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertEquals(c.getTimeInMillis(), nextScheduled(a));
        assertTrue(new java.io.File(a.getFilesDir(), "alarmdata.xml").exists());
    }

    @Test
    public void repeatTimesAddRingsAndRemoveDropsThem() {
        cynetra a = launch();
        long before = System.currentTimeMillis();
        newAlarmAt(a, 23, 59);
        click(a, "Repeat");
        click(a, "Repeating 1");
        click(a, "Add time");
        click(a, "Add time");
        click(a, "23:59");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(a, "Save");
        // After the two Add time taps and the dialog confirmed from the 23:59 row, the rule lists
        // 23:59 once.
        assertTrue(text(screen(a)), text(screen(a)).contains("Repeat:Repeating 1 23:59\n"));
        TimePickerDialog d;
        click(a, "Time");
        d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Moving the alarm itself to 00:01 leaves 23:59 as a separate repeat time, so both times
        // now ring.
        d.updateTime(0, 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(a, "Save");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(before);
        long first = Long.MAX_VALUE;
        // Tries both times today and tomorrow and keeps the earliest after the start; started at
        // 10:00, today's 00:01 is past and today's 23:59 wins.
        for (int[] hm : new int[][] {{0, 1}, {23, 59}}) for (int day = 0; day < 2; day++) {
            Calendar x = (Calendar) c.clone();
            x.add(Calendar.DAY_OF_MONTH, day);
            x.set(Calendar.HOUR_OF_DAY, hm[0]); x.set(Calendar.MINUTE, hm[1]); x.set(Calendar.SECOND, 0); x.set(Calendar.MILLISECOND, 0);
            if (x.getTimeInMillis() > before) first = Math.min(first, x.getTimeInMillis());
        }
        assertEquals(first, nextScheduled(a));
    }

    @Test
    public void repeatPageShowsTheRuleBeingEdited() {
        cynetra a = launch();
        newAlarmAt(a, 7, 30);
        click(a, "Repeat");
        click(a, "Times");  // leaves the page in mode 7
        choose(a, "Weekdays", DialogInterface.BUTTON_POSITIVE, 2);
        choose(a, "Weeks", DialogInterface.BUTTON_POSITIVE, 1);
        assertTrue(text(screen(a)), text(screen(a)).contains("Tuesday,Week 1 None None\n") && text(screen(a)).contains("Repeat:Tuesday,Week 1\n"));
        click(a, "Defaults");  // every weekday and week, in the new alarm's month and day: today's
        Calendar c = Calendar.getInstance();
        assertTrue(text(screen(a)), text(screen(a)).contains("Week 4,Month " + (c.get(Calendar.MONTH) + 1) + "," + c.get(Calendar.DAY_OF_MONTH) + " None None\n"));
    }

    // ---- rules the job rests on ----
    @Test
    public void hourAndMinuteRepeatsAreKeptInTheAlarmFile() {
        cynetra a = launch();
        newAlarmAt(a, 12, 10);
        click(a, "Repeat");
        click(a, "Reset");  // a new alarm's page Reset keeps the entry the dialogs below edit, and the alarm's time
        click(a, "Repeat");
        click(a, "Add time");
        // A new repeat time starts at the alarm's own time.
        assertTrue(text(screen(a)), text(screen(a)).contains("\n12:10\n"));
        choose(a, "Hours", DialogInterface.BUTTON_POSITIVE, 9, 21);    // row h + 1 is hour h
        choose(a, "Minutes", DialogInterface.BUTTON_POSITIVE, 6, 36);
        click(a, "Save");
        click(a, "Save");
        // Reads the stored file back and takes the first alarm's first repeat-time entry, so the
        // check covers what was written, not only what the page shows.
        CalcEntry kept = cynetra.Companion.readAlarms(new java.io.File(a.getFilesDir(), "alarmdata.xml")).get(0).getM_listCAlarmDataRepeatTime().get(0);
        assertEquals(java.util.Arrays.asList(8, 20), kept.getHours());
        assertEquals(java.util.Arrays.asList(5, 35), kept.getMinutes());
    }

    @Test
    public void noneEmptiesRuleAndResetDiscardsUnsavedChanges() {
        cynetra a = launch();
        newAlarmAt(a, 7, 30);
        click(a, "Repeat");
        click(a, "Repeating 1");
        choose(a, "Months", DialogInterface.BUTTON_POSITIVE, 2);
        click(a, "Save");
        assertTrue(text(screen(a)), text(screen(a)).contains("Repeat:Repeating 1 Month 2"));
        click(a, "Repeat");
        // the dialog opens with the stored month checked; None clears it
        click(a, "Months");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The Months dialog opens with the stored month, row 2, checked.
        assertTrue(d.getListView().isItemChecked(2));
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        click(a, "Reset");
        // None followed by Reset brings back the saved rule, since nothing was saved in between.
        assertTrue(text(screen(a)), text(screen(a)).contains("Repeat:Repeating 1 Month 2"));
        click(a, "Repeat");
        choose(a, "Months", DialogInterface.BUTTON_NEUTRAL);
        click(a, "Save");
        assertTrue(text(screen(a)), text(screen(a)).contains("Repeat:Repeating 1\n"));
        click(a, "Repeat");
        for (String rule : new String[] {"Days of the month", "Hours", "Minutes"}) {
            choose(a, rule, DialogInterface.BUTTON_POSITIVE, 9);
            // Each rule is set and then emptied again, so the page must show None for all three.
            choose(a, rule, DialogInterface.BUTTON_NEUTRAL);  // the page shows the emptied rule
        }
        assertTrue(text(screen(a)), text(screen(a)).contains("None None None\nRepeat:Repeating 1\n"));
    }

    @Test
    public void dayOfMonthRuleCrossesMonthEnd() {
        AlarmData a = alarm(6, 0, 2);
        a.getRepeatSetting().getDays().add(0);   // the 1st
        // Day index n is day n + 1 of the month.
        a.getRepeatSetting().getDays().add(30);  // the 31st, skipped in a 30-day month
        // From 15 September at noon, the 1st has passed and September has no 31st, so the next
        // ring is 1 October.
        assertEquals(at(2025, Calendar.OCTOBER, 1, 6, 0), cynetra.Companion.nextTriggerAfter(a, at(2025, Calendar.SEPTEMBER, 15, 12, 0)));
        // A start exactly at a trigger time is skipped: the search looks strictly after it, giving
        // 31 October.
        assertEquals(at(2025, Calendar.OCTOBER, 31, 6, 0), cynetra.Companion.nextTriggerAfter(a, at(2025, Calendar.OCTOBER, 1, 6, 0)));
    }

    @Test
    public void lastdayOffsetsFollowMonthLength() {
        AlarmData a = alarm(8, 15, 2);
        a.getRepeatSetting().getDays().add(43);  // Lastday
        a.getRepeatSetting().getDays().add(42);  // Lastday-1
        // February 2024 has 29 days, so Lastday-1 is the 28th and Lastday the 29th; March has 31,
        // so Lastday-1 there is the 30th.
        assertEquals(at(2024, Calendar.FEBRUARY, 28, 8, 15), cynetra.Companion.nextTriggerAfter(a, at(2024, Calendar.FEBRUARY, 10, 9, 0)));
        assertEquals(at(2024, Calendar.FEBRUARY, 29, 8, 15), cynetra.Companion.nextTriggerAfter(a, at(2024, Calendar.FEBRUARY, 28, 9, 0)));
        assertEquals(at(2024, Calendar.MARCH, 30, 8, 15), cynetra.Companion.nextTriggerAfter(a, at(2024, Calendar.FEBRUARY, 29, 9, 0)));
        AlarmData leap = alarm(6, 0, 2);
        leap.getRepeatSetting().getMonths().add(Calendar.FEBRUARY);
        leap.getRepeatSetting().getDays().add(28);  // 29 February, four years on
        // The 29th of February exists only in leap years, so from 2024 the next is in 2028.
        assertEquals(at(2028, Calendar.FEBRUARY, 29, 6, 0), cynetra.Companion.nextTriggerAfter(leap, at(2024, Calendar.FEBRUARY, 29, 6, 0)));
    }

    @Test
    public void monthsAndWeekdaysTogether() {
        AlarmData a = alarm(7, 30, 1);
        a.getRepeatSetting().getMonths().add(Calendar.JANUARY);
        a.getRepeatSetting().getWeekdays().add(4);  // Friday
        // 1 January 2027 is the first Friday in a January after March 2026.
        assertEquals(at(2027, Calendar.JANUARY, 1, 7, 30), cynetra.Companion.nextTriggerAfter(a, at(2026, Calendar.MARCH, 2, 12, 0)));
        assertEquals(at(2027, Calendar.JANUARY, 8, 7, 30), cynetra.Companion.nextTriggerAfter(a, at(2027, Calendar.JANUARY, 1, 7, 30)));
    }

    @Test
    public void fourthWeekRunsToMonthEnd() {
        AlarmData a = alarm(7, 0, 1);
        a.getRepeatSetting().getWeeks().add(3);
        assertEquals(at(2025, Calendar.JANUARY, 31, 7, 0), cynetra.Companion.nextTriggerAfter(a, at(2025, Calendar.JANUARY, 30, 12, 0)));
        // Week 4 begins on the 22nd and runs to the month's last day, so 31 January is in it, and
        // the next after it is 22 February.
        assertEquals(at(2025, Calendar.FEBRUARY, 22, 7, 0), cynetra.Companion.nextTriggerAfter(a, at(2025, Calendar.JANUARY, 31, 12, 0)));
    }

    @Test
    public void oneOffAlarmRingsOnTheDayItsRulesAllow() {
        AlarmData a = alarm(7, 30, 0);
        // With no rules set the alarm rings at its time on the next day after the start, 7 May.
        assertEquals(at(2025, Calendar.MAY, 7, 7, 30), cynetra.Companion.nextTriggerAfter(a, at(2025, Calendar.MAY, 6, 7, 30)));
        a.getRepeatSetting().getWeekdays().add(5);  // Saturday
        // Weekday 5 is Saturday; from Tuesday 6 May 2025 the first Saturday is 10 May.
        assertEquals(at(2025, Calendar.MAY, 10, 7, 30), cynetra.Companion.nextTriggerAfter(a, at(2025, Calendar.MAY, 6, 7, 30)));
    }
}
