/*
 * Toggles vibration when the view is clicked. A positive level is turned off without a preview;
 * otherwise the level is set to 7 and previewed as three 700 ms pulses with 300 ms gaps. Settings
 * are saved in both cases.
 */
package com.cynetra

import android.content.Context
import android.os.Vibrator
import android.view.View

class VibrateOnClickListener(private val activity: cynetra) : View.OnClickListener {
    override fun onClick(view: View) {
        if (cynetra.vibrationLevel > 0) {
            activity.updateVibrationLevel(0)
        } else {
            activity.updateVibrationLevel(7)

            activity.vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // This runs only after the level has been set to 7, so the pulses are 700 ms on and
            // 300 ms off.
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
        }

        activity.saveSettings()
    }
}
