/*
 * Plays a preview of the configured sound each time the number picker value changes, then stores
 * the new value as the volume and saves settings. Any running vibration is cancelled before the
 * sound starts.
 */
package com.cynetra

import android.content.Context
import android.os.Vibrator
import android.widget.NumberPicker

class NumberPickerSoundListener(private val activity: cynetra) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // The player is prepared only when it is idle, so a preview that is still playing is not
        // prepared again.
        activity.getMediaPlayer(picker.context)!!.apply {
            if (!isPlaying) {
                cynetra.prepareSound(picker.context)
            }
        }

        // Reset the Vibrator if it exists
        activity.vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        activity.vibrator?.let {
            it.cancel()
        }

        cynetra.sound = cynetra.settings.soundName!!


        activity.getMediaPlayer(picker.context)!!.apply {
            start()
        }
        activity.updateVolume(newVal)

        activity.saveSettings()
    }
}
