/*
 * Previews the configured sound as the user drags the seek bar, stores the progress as the volume
 * and saves settings. Vibration is cancelled first, and progress changes made by code are ignored.
 */
package com.cynetra

import android.content.Context
import android.os.Vibrator
import android.widget.SeekBar

class SeekBarSoundListener(private val activity: cynetra) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code, such as when the bar is first filled in, neither plays a sound
        // nor rewrites settings.
        if (!fromUser) {
            return
        }

        // The player is prepared only when nothing is playing; the !! throws if getMediaPlayer
        // returns null.
        activity.getMediaPlayer(seekBar.context)!!.apply {
            if (!isPlaying) {
                cynetra.prepareSound(seekBar.context)
            }
        }

        // Reset the Vibrator if it exists
        activity.vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        activity.vibrator?.let {
            it.cancel()
        }

        cynetra.sound = cynetra.settings.soundName!!


        activity.getMediaPlayer(seekBar.context)!!.apply {
            start()
        }
        activity.updateVolume(progress)

        activity.saveSettings()
    }

    /**
     * No work is needed when tracking starts or stops, because every progress step is handled in
     * onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
