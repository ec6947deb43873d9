/*
 * Clears every row of the hours picker dialog when its button is pressed, and empties the hours of
 * the repeat entry at cynetra.repeatTimeIndex. It walks rows 0..24, which are the all-hours row
 * and the 24 hour rows. It then marks the repeat as edited and inactive, and bumps
 * pickerResetCount.
 */
package com.cynetra

import android.app.AlertDialog
import android.content.DialogInterface

class ClearHoursListener: DialogInterface.OnClickListener {
    private val owner: HoursPickerClickListener

    constructor(owner: HoursPickerClickListener) : super() {
        this.owner = owner
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val listView = (dialog as AlertDialog).listView
        cynetra.listcCurrRepeatTime[cynetra.repeatTimeIndex].hours.clear()

        for (row in 0..24) {
            this.owner.getSelectedHours()[row] = false
            listView.setItemChecked(row, false)
        }

        cynetra.repeatEdited = true
        cynetra.repeatActive = false
        cynetra.pickerResetCount = cynetra.pickerResetCount + 1
    }
}
