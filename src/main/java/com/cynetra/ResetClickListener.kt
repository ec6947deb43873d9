/*
 * Discards the edits of the open settings page when its button is tapped. It copies the saved
 * values of cynetra.cCurr back over the static edit fields, a rollback that SaveAlarmClickListener
 * runs in the opposite direction. Pages 7 to 10 each restore their own fields. Every tap then
 * returns to page 1.
 */
package com.cynetra

import android.content.Context
import android.os.Vibrator
import android.view.View

class ResetClickListener: View.OnClickListener {
    private val owner: cynetra

    constructor(owner: cynetra) : super() {
        this.owner = owner
    }

    override fun onClick(view: View) {
        // Discards the edits of the open settings page
        when (this.owner.settingsPage) {
            // Each saved repeat entry is copied into a new AlarmRepeatTime, so later edits to
            // listcCurrRepeatTime leave cCurr's list untouched.
            7 -> {
                cynetra.listcCurrRepeatTime.clear()
                val count = cynetra.cCurr.m_listCAlarmDataRepeatTime.size

                for (i in 0 until count) {
                    val repeatTime = cynetra.AlarmRepeatTime()
                    repeatTime.copyFrom(cynetra.cCurr.m_listCAlarmDataRepeatTime[i])
                    cynetra.listcCurrRepeatTime.add(repeatTime)
                }

                // After the list or options are restored, loadEditRepeat runs on both pages 7 and
                // 8.
                cynetra.loadEditRepeat()
            }
            8 -> {
                cynetra.editAlarmOptions.copyOptionsFrom(cynetra.cCurr.alarmOptions)
                cynetra.loadEditRepeat()
                // the page's volume and vibration wheels
                cynetra.editSoundVolume = cynetra.cCurr.soundVolume
                cynetra.editVibrationEnabled = cynetra.cCurr.vibrationEnabled
                cynetra.editVibrationPattern = cynetra.cCurr.vibrationPattern
            }
            9 -> {
                // The sound page first stops any ringtone or vibration preview, then restores the
                // sound, vibration and option fields.
                cynetra.stopRingtone(view.context)
                this.owner.vibrator = this.owner.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (this.owner.vibrator != null) {
                    this.owner.vibrator!!.cancel()
                }

                cynetra.editSoundUri = cynetra.cCurr.soundUri
                cynetra.editSoundVolume = cynetra.cCurr.soundVolume
                cynetra.editSoundEnabled = cynetra.cCurr.soundEnabled
                cynetra.editVibrationEnabled = cynetra.cCurr.vibrationEnabled
                cynetra.editVibrationPattern = cynetra.cCurr.vibrationPattern
                cynetra.editAlarmOptions.copyOptionsFrom(cynetra.cCurr.alarmOptions)
            }
            10 -> {
                // The image page goes back to the last saved image and drops the picked one.
                this.owner.currentImage = this.owner.savedImage
                this.owner.pendingImage = null
            }
        }

        // Runs for every page, including numbers with no case above.
        this.owner.settingsPage = 1
    }
}
