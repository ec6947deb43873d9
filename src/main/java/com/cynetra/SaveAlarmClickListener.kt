/*
 * Commits the edits of the open settings page into cynetra.cCurr when its button is tapped, and
 * then returns to page 1. Page 7 copies the repeat entries and shows a repeat summary. Page 8
 * copies options and sound values and calls saveSettings. Page 9 stops previews, commits the
 * sound, saves the alarms and mirrors the sound into ringSettings. Page 10 keeps the current image
 * and applies it.
 */
package com.cynetra

import android.content.Context
import android.os.Vibrator
import android.view.View

class SaveAlarmClickListener: View.OnClickListener {
    private val owner: cynetra

    constructor(owner: cynetra) : super() {
        this.owner = owner
    }

    override fun onClick(view: View) {
        // Stores the edits of the open settings page
        when (this.owner.settingsPage) {
            7 -> {
                // The saved list is rebuilt from fresh copies, so it shares no objects with the
                // edit list.
                cynetra.cCurr.m_listCAlarmDataRepeatTime.clear()
                val count = cynetra.listcCurrRepeatTime.size

                for (i in 0 until count) {
                    val repeatTime = cynetra.AlarmRepeatTime()
                    repeatTime.copyFrom(cynetra.listcCurrRepeatTime[i])
                    cynetra.cCurr.m_listCAlarmDataRepeatTime.add(repeatTime)
                }

                val typeText: String = this.owner.getRepeatTypeText(cynetra.editRepeatSetting)
                val daysText: String = this.owner.getRepeatDaysText(cynetra.editRepeatSetting)
                val hoursText: String = this.owner.getRepeatHoursText(cynetra.editRepeatSetting)
                val minutesText: String = this.owner.getRepeatMinutesText(cynetra.editRepeatSetting)
                val timesText: String = this.owner.getRepeatTimesText()
                var repeatText = ""
                val repeatType = cynetra.editRepeatSetting.repeatType
                var hasPart: Boolean
                // The type text enters the summary only when repeatType is 1..3; hasPart tracks
                // whether a space is needed before the next part.
                if (1 > repeatType || 3 < repeatType) {
                    hasPart = false
                } else {
                    repeatText = "" + typeText
                    hasPart = true
                }

                // Days, hours and minutes are skipped when their text equals the localized "None";
                // with type T, days None, hours H, minutes None and an empty times text, the
                // summary reads "Repeat:T H".
                if (daysText != this.owner.localize("None")) {
                    if (hasPart) {
                        repeatText = repeatText + " "
                    }
                    repeatText = repeatText + daysText
                    hasPart = true
                }

                if (hoursText != this.owner.localize("None")) {
                    if (hasPart) {
                        repeatText = repeatText + " "
                    }
                    repeatText = repeatText + hoursText
                    hasPart = true
                }

                if (minutesText != this.owner.localize("None")) {
                    if (hasPart) {
                        repeatText = repeatText + " "
                    }
                    repeatText = repeatText + minutesText
                    hasPart = true
                }

                // The times part is tested for emptiness rather than for "None".
                if (timesText.length > 0) {
                    if (hasPart) {
                        repeatText = repeatText + " "
                    }
                    repeatText = repeatText + timesText
                    hasPart = true
                }

                val builder = StringBuilder()
                // With no parts at all, the summary reads the localized "Repeat" and "None" joined
                // by a colon.
                if (!hasPart) {
                    builder.append(this.owner.localize("Repeat"))
                    builder.append(":")
                    builder.append(this.owner.localize("None"))
                } else {
                    builder.append(this.owner.localize("Repeat"))
                    builder.append(":")
                    builder.append(repeatText)
                }

                this.owner.showRepeatSummary(builder.toString())
                // The repeat setting is copied only after the summary text has been built and
                // shown from editRepeatSetting.
                cynetra.cCurr.repeatSetting.copyRepeatFrom(cynetra.editRepeatSetting)
            }
            8 -> {
                // Page 8 commits the options and repeat setting along with the volume and
                // vibration values.
                cynetra.cCurr.alarmOptions.copyOptionsFrom(cynetra.editAlarmOptions)
                cynetra.cCurr.repeatSetting.copyRepeatFrom(cynetra.editRepeatSetting)
                // the page's volume and vibration wheels
                cynetra.cCurr.soundVolume = cynetra.editSoundVolume
                cynetra.cCurr.vibrationEnabled = cynetra.editVibrationEnabled
                cynetra.cCurr.vibrationPattern = cynetra.editVibrationPattern
                this.owner.saveSettings()  // the page's Extra option and Display option, app settings that their toggles do not save
            }
            9 -> {
                // The ringtone and vibration preview stops before the sound values are committed.
                cynetra.stopRingtone(view.context)
                this.owner.vibrator = this.owner.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (this.owner.vibrator != null) {
                    this.owner.vibrator!!.cancel()
                }

                cynetra.cCurr.soundUri = cynetra.editSoundUri
                cynetra.cCurr.soundVolume = cynetra.editSoundVolume
                cynetra.cCurr.soundEnabled = cynetra.editSoundEnabled
                cynetra.cCurr.vibrationEnabled = cynetra.editVibrationEnabled
                cynetra.cCurr.vibrationPattern = cynetra.editVibrationPattern
                cynetra.cCurr.alarmOptions.copyOptionsFrom(cynetra.editAlarmOptions)  // the ringtone kind and name picked here
                // The summary is refreshed and the alarms saved before the values are copied into
                // ringSettings.
                this.owner.updateSoundSummary()
                this.owner.saveAlarms()
                // ringSettings gets the same ringtone, sound and vibration values that cCurr now
                // holds.
                cynetra.ringSettings.ringtoneName = cynetra.cCurr.ringtoneName
                cynetra.ringSettings.soundUri = cynetra.cCurr.soundUri
                cynetra.ringSettings.soundVolume = cynetra.cCurr.soundVolume
                cynetra.ringSettings.soundEnabled = cynetra.cCurr.soundEnabled
                cynetra.ringSettings.vibrationEnabled = cynetra.cCurr.vibrationEnabled
                cynetra.ringSettings.vibrationPattern = cynetra.cCurr.vibrationPattern
            }
            10 -> {
                // The image page keeps the current image, sets imageChanged and calls applyImage.
                this.owner.savedImage = this.owner.currentImage
                cynetra.imageChanged = true
                this.owner.applyImage()
            }
        }

        // Every tap ends on page 1, whatever page was open.
        this.owner.settingsPage = 1
    }
}
