/*
 * Forwards each call to cynetra's companion, so an AppState holds nothing itself and every
 * instance sees the same settings, alarms and strings. refreshAlarm writes the next ring's date
 * into the alarm, so a one-off alarm whose stored date has passed shows its coming day, and it
 * moves the editor's default hour and minute to that ring.
 */
package com.cynetra

import android.content.Context

/**
 * The app's shared state as the listeners reach it through cynetra.appState: the same settings,
 * string look-up and alarm timing as cynetra's companion.
 */
class AppState {
    fun getSettings(): cynetra.Settings = cynetra.settings

    fun translate(context: Context, name: String): String = cynetra.getLocalizedString(context, name)

    fun getLocalizedString(context: Context, name: String): String = cynetra.getLocalizedString(context, name)

    fun saveSettings(context: Context) = cynetra.settings.save(context)

    fun applySettings(context: Context) = cynetra.applySettingsTo(context)

    companion object {
        @JvmStatic
        fun initialize(state: AppState, activity: cynetra) = cynetra.initialize(activity)

        @JvmStatic
        fun nextTriggerMillis(state: AppState, alarm: AlarmData): Long = cynetra.nextTriggerTime(alarm)

        /** Moves a past one-off alarm's stored date to its next ring; the default time follows it. */
        @JvmStatic
        fun refreshAlarm(state: AppState, alarm: AlarmData) {
            val c = java.util.Calendar.getInstance()
            // nextTriggerTime searches from now with the alarm's rules and ignores its stored
            // date; an alarm no day allows gives Long.MAX_VALUE.
            c.timeInMillis = cynetra.nextTriggerTime(alarm)
            alarm.year = c.get(java.util.Calendar.YEAR) - 2000
            alarm.month = c.get(java.util.Calendar.MONTH) + 1
            alarm.day = c.get(java.util.Calendar.DAY_OF_MONTH)
            cynetra.defaultHour = c.get(java.util.Calendar.HOUR_OF_DAY)
            cynetra.defaultMinute = c.get(java.util.Calendar.MINUTE)
        }
    }
}
