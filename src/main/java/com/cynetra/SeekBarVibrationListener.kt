/*
 * Stores the seek bar's progress as the vibration level while the user drags, previews it with a
 * pulse pattern and saves settings.
 */
package com.cynetra

import android.content.Context
import android.os.Vibrator
import android.widget.SeekBar

class SeekBarVibrationListener(private val activity: cynetra) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Skipping changes made by code keeps setup from vibrating or saving.
        if (!fromUser) {
            return
        }
        activity.updateVibrationLevel(progress)


        activity.vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Built from the shared level after it is updated: level 10 vibrates for 1000 ms with 0 ms
        // gaps, while level 0 gives pulses of 0 ms.
        val pattern = longArrayOf(
            0,
            (cynetra.vibrationLevel * 100).toLong(),
            ((10 - cynetra.vibrationLevel) * 100).toLong(),
            (cynetra.vibrationLevel * 100).toLong(),
            ((10 - cynetra.vibrationLevel) * 100).toLong(),
            (cynetra.vibrationLevel * 100).toLong(),
            ((10 - cynetra.vibrationLevel) * 100).toLong()
        )
        activity.vibrator?.vibrate(pattern, -1)

        activity.saveSettings()

    }

    /**
     * Touch tracking needs no extra handling.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
