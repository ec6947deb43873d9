/*
 * Toggles the volume on click. Any positive volume is set to 0 silently. A volume of zero is
 * raised to a third of the music stream's maximum and previewed with the configured sound after
 * any vibration is cancelled. Settings are saved either way.
 */
package com.cynetra

import android.content.Context
import android.media.AudioManager
import android.os.Vibrator
import android.view.View

class VolumeButtonListener(private val activity: cynetra) : View.OnClickListener {
    override fun onClick(view: View) {
        if (cynetra.volume > 0) {
            activity.updateVolume(0)
        } else {
            val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxSysVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 5
            // Integer division: a stream maximum of 15 gives a volume of 5.
            activity.updateVolume(maxSysVolume / 3)

            activity.getMediaPlayer(view.context)!!.apply {
                if (!isPlaying) {
                    cynetra.prepareSound(view.context)
                }
            }

            // Reset the Vibrator if it exists
            activity.vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            activity.vibrator?.let {
                it.cancel()
            }

            // The !! throws if no sound name is stored in settings.
            cynetra.sound = cynetra.settings.soundName!!


            activity.getMediaPlayer(view.context)!!.apply {
                start()
            }
        }

        activity.saveSettings()

    }
}
