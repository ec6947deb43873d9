/*
 * Clears every row of the minutes picker dialog when its button is pressed, and empties the
 * minutes of the repeat entry at cynetra.repeatTimeIndex. It walks rows 0..60, which are the
 * all-minutes row and the 60 minute rows. It then marks the repeat as edited and inactive, and
 * increments pickerResetCount.
 */
package com.cynetra

import android.app.AlertDialog
import android.content.DialogInterface

class ClearMinutesListener: DialogInterface.OnClickListener {
    private val owner: MinutesPickerClickListener

    constructor(owner: MinutesPickerClickListener) : super() {
        this.owner = owner
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val listView = (dialog as AlertDialog).listView
        cynetra.listcCurrRepeatTime[cynetra.repeatTimeIndex].minutes.clear()

        for (row in 0..60) {
            this.owner.getSelectedMinutes()[row] = false
            listView.setItemChecked(row, false)
        }

        cynetra.repeatEdited = true
        cynetra.repeatActive = false
        cynetra.pickerResetCount = cynetra.pickerResetCount + 1
    }
}
