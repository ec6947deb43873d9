/*
 * Stores a number picker's new value as the vibration level, previews it with three vibration
 * pulses and saves settings.
 */
package com.cynetra

import android.content.Context
import android.os.Vibrator
import android.widget.NumberPicker

class PickerVibrationListener(private val activity: cynetra) :
    NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {

        activity.updateVibrationLevel(newVal)


        activity.vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The pattern is built from the shared level after updateVibrationLevel has set it. For
        // level 4 it is 0, 400, 600, 400, 600, 400, 600 ms of delay, on and off.
        val pattern = longArrayOf(
            0,
            (cynetra.vibrationLevel * 100).toLong(),
            ((10 - cynetra.vibrationLevel) * 100).toLong(),
            (cynetra.vibrationLevel * 100).toLong(),
            ((10 - cynetra.vibrationLevel) * 100).toLong(),
            (cynetra.vibrationLevel * 100).toLong(),
            ((10 - cynetra.vibrationLevel) * 100).toLong()
        )
        // A repeat index of -1 plays the pattern a single time.
        activity.vibrator?.vibrate(pattern, -1)

        activity.saveSettings()
    }
}
