/*
 * On each picker change, plays the ringtone saved from settings through the calculator's player
 * and stops any vibration. It then stores the new value as volume and calls refreshVolume.
 */
package com.cynetra

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import android.widget.NumberPicker

internal class NumberPickerChangeListener internal constructor(private val calculator: cynetra) :
    NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // playSound runs only when the player is idle, while start() below runs on every change.
        val player: MediaPlayer = calculator.obtainPlayer(picker.context)!!
        if (!player.isPlaying) {
            cynetra.playSound(picker.context)
        }
        calculator.vibrator = calculator.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (calculator.vibrator != null) {
            calculator.vibrator!!.cancel()
        }
        val ringtone = cynetra.settings.ringtoneName!!
        cynetra.saveRingtone(ringtone)
        calculator.obtainPlayer(picker.context)!!.start()
        calculator.volume = newVal
        calculator.refreshVolume()
    }
}
