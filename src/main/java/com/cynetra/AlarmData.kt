/*
 * Holds one alarm's time, date, label, repeat rules and sound and vibration choices, and copies
 * itself field by field. soundEnabled and ringtoneType have no storage of their own; they read and
 * write alarmOptions, so the options and the alarm always agree on them. copyFrom gives the
 * receiver its own repeat entries and copies repeatSetting and alarmOptions into the objects it
 * already has, so an edit copy (cCurr) and the stored alarm share no list. Store saves the fields
 * that have storage to alarmdata.xml under their names, so renaming or retyping a field changes
 * the file's keys.
 */
package com.cynetra

import java.net.URLDecoder
import java.util.Calendar

/**
 * One saved alarm. Its request code is its id: the AlarmManager entry's action is
 * "com.cynetra.gogogo" + requestCode, and -1 marks an alarm not stored yet. The year is kept
 * relative to 2000 and the month 1-based, as TimeComparator reads them.
 */
class AlarmData {
    /**
     * Stays -1 until addAlarm gives the alarm the lowest free code from 0 to 399; updateAlarm
     * treats a code not in cCAlarmDataList as a new alarm.
     */
    var requestCode = -1
    val id: Int get() = requestCode
    var enabled = true
    var hour = 7
    var minute = 0
    var second = 0
    // a new alarm is dated today, as addAlarm dates it when stored: the repeat page's Defaults read it
    var year = Calendar.getInstance().get(Calendar.YEAR) - 2000
    var month = Calendar.getInstance().get(Calendar.MONTH) + 1
    var day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    var label: String? = ""
    var m_listCAlarmDataRepeatTime = ArrayList<CalcEntry>()
    var repeatSetting = cynetra.RepeatTime()
    var alarmOptions = cynetra.Settings()
    var soundUri: String? = null
    var soundVolume = 5
    var soundEnabled: Boolean
        get() = alarmOptions.isSoundEnabled
        set(v) { alarmOptions.isSoundEnabled = v }
    var vibrationEnabled = true
    var vibrationPattern = 7
    var ringtoneName: String? = ""
    /** The kind of ringtone (0 system tone, 1 music file) is the options' ringtoneKind, which the Sound page's Save stores and its Reset restores. */
    var ringtoneType: Int
        get() = alarmOptions.ringtoneKind
        set(v) { alarmOptions.ringtoneKind = v }
    var tone: String? = null
    val schedule: AlarmData get() = this

    /** A one-off alarm whose stored date is past is moved to its next time on the next sort. */
    fun needsRefresh(): Boolean = !isRepeating() && cynetra.nextTriggerTime(this) < System.currentTimeMillis()

    fun isRepeating(): Boolean = repeatSetting.repeatType != 0

    fun setRepeatTimes(times: List<CalcEntry>) {
        // Each entry is copied into a new AlarmRepeatTime, so later edits of the list passed in,
        // such as listcCurrRepeatTime, leave this alarm alone.
        m_listCAlarmDataRepeatTime = ArrayList(times.map { t -> cynetra.AlarmRepeatTime().also { it.copyFrom(t) } })
    }

    /**
     * URLDecoder turns %20 and + into spaces, so a label stored as Wake%20up shows as Wake up;
     * text that fails to decode shows as stored.
     */
    val decodedLabel: String
        get() = try { URLDecoder.decode(label ?: "", "UTF-8") } catch (e: Exception) { label ?: "" }

    fun copyFrom(o: AlarmData) {
        requestCode = o.requestCode; enabled = o.enabled; hour = o.hour; minute = o.minute; second = o.second
        year = o.year; month = o.month; day = o.day; label = o.label; setRepeatTimes(o.m_listCAlarmDataRepeatTime)
        repeatSetting.copyRepeatFrom(o.repeatSetting); alarmOptions.copyOptionsFrom(o.alarmOptions)
        soundUri = o.soundUri; soundVolume = o.soundVolume; soundEnabled = o.soundEnabled
        vibrationEnabled = o.vibrationEnabled; vibrationPattern = o.vibrationPattern
        ringtoneName = o.ringtoneName; ringtoneType = o.ringtoneType; tone = o.tone
    }
}
