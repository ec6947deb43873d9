package com.cynetra

import android.app.TimePickerDialog
import android.widget.TimePicker

/** Takes the time chosen in the time picker for the alarm being edited. */
class TimeSetListener : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        cynetra.cCurr.hour = hourOfDay
        cynetra.cCurr.minute = minute
        cynetra.editRepeatSetting.hour = hourOfDay
        cynetra.editRepeatSetting.minute = minute
        cynetra.setTimeChanged(true)
        cynetra.refreshToken++
        cynetra.current?.let { it.hourPicker?.value = hourOfDay; it.minutePicker?.value = minute; cynetra.refreshTimeLabel(it) }
    }
}
