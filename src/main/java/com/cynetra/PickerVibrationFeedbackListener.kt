/*
 * Stores a number picker's new value as the vibration level, plays a short preview pulse pattern
 * at that level, and saves settings.
 */
package com.cynetra

import android.content.Context
import android.os.Vibrator
import android.widget.NumberPicker

class PickerVibrationFeedbackListener(private val activity: cynetra) :
    NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {

        activity.updateVibrationLevel(newVal)


        activity.vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The pattern reads the shared cynetra.vibrationLevel, so updateVibrationLevel must run
        // first. Each on/off pair totals 1000 ms: level 7 gives 700 ms on and 300 ms off, three
        // times.
        val pattern = longArrayOf(
            0,
            (cynetra.vibrationLevel * 100).toLong(),
            ((10 - cynetra.vibrationLevel) * 100).toLong(),
            (cynetra.vibrationLevel * 100).toLong(),
            ((10 - cynetra.vibrationLevel) * 100).toLong(),
            (cynetra.vibrationLevel * 100).toLong(),
            ((10 - cynetra.vibrationLevel) * 100).toLong()
        )
        // A repeat index of -1 plays the pattern once.
        activity.vibrator?.vibrate(pattern, -1)

        activity.saveSettings()
    }
}
