/*
 * Sorts entries so the earliest next trigger time comes first. Each comparison takes both trigger
 * times from AppState.nextTriggerMillis, and any entry whose time is already in the past is
 * rebuilt from its stored date and time fields. Entries that need a refresh or repeat are
 * refreshed inside compare, and their hour and minute then come from the activity's defaults. One
 * shared instance serves all sorts.
 */
package com.cynetra;

import java.util.Calendar;
import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

// Orders entries by their next trigger time (difference in minutes)
final class TimeComparator<T> implements Comparator<com.cynetra.AlarmData> {
    public static final TimeComparator instance = new TimeComparator();

    @Override // java.util.Comparator
    public final int compare(com.cynetra.AlarmData o1, com.cynetra.AlarmData o2) {
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(o2, "o2");
        // Both trigger times are computed before any refreshAlarm call below.
        long trigger2 = com.cynetra.AppState.nextTriggerMillis(cynetra.appState, o2);
        Intrinsics.checkNotNullExpressionValue(o1, "o1");
        long trigger1 = com.cynetra.AppState.nextTriggerMillis(cynetra.appState, o1);
        long now = System.currentTimeMillis();
        int hour = o1.getHour();
        int minute = o1.getMinute();
        // Calls refreshAlarm on each such entry during every comparison, and the default hour and
        // minute are read only after it runs.
        if (o1.needsRefresh() || o1.isRepeating()) {
            com.cynetra.AppState.refreshAlarm(cynetra.appState, o1);
            hour = cynetra.getDefaultHour();
            minute = cynetra.getDefaultMinute();
        }
        int hour2 = o2.getHour();
        int minute2 = o2.getMinute();
        if (o2.needsRefresh() || o2.isRepeating()) {
            com.cynetra.AppState.refreshAlarm(cynetra.appState, o2);
            hour2 = cynetra.getDefaultHour();
            minute2 = cynetra.getDefaultMinute();
        }
        // years are stored relative to 2000, months 1-based
        if (trigger2 <= now) {
            // A stored month of 1 becomes Calendar month 0, and 2000 is added to the stored year.
            // The same Calendar is reused for o1 below, and every field that matters is set again.
            calendar.set(o2.getYear() + 2000, o2.getMonth() - 1, o2.getDay(), hour2, minute2, o2.getSecond());
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            trigger2 = calendar.getTimeInMillis();
        }
        if (trigger1 <= now) {
            calendar.set(o1.getYear() + 2000, o1.getMonth() - 1, o1.getDay(), hour, minute, o1.getSecond());
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            trigger1 = calendar.getTimeInMillis();
        }
        // The sign of the difference, so entries under a minute apart keep their order.
        return Long.compare(trigger1, trigger2);
    }
}
