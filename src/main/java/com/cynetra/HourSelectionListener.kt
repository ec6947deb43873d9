/*
 * Keeps the hours list of the current repeat entry in step with the checkboxes of the hours
 * picker. The owner's getSelectedHours array holds the check state of each row.
 */
package com.cynetra

import android.app.AlertDialog
import android.content.DialogInterface

class HourSelectionListener: DialogInterface.OnMultiChoiceClickListener {
    private val owner: HoursPickerClickListener

    constructor(owner: HoursPickerClickListener) : super() {
        this.owner = owner
    }

    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        // Taps outside rows 0..24 change nothing but still set repeatEdited below.
        if (which in 0..24) {
            val listView = (dialog as AlertDialog).listView
            // Row 0 toggles all hours; rows 1..24 stand for hours 0..23
            if (which == 0) {
                cynetra.listcCurrRepeatTime[cynetra.repeatTimeIndex].hours.clear()

                for (hour in 0..23) {
                    if (isChecked) {
                        cynetra.listcCurrRepeatTime[cynetra.repeatTimeIndex].hours.add(hour)
                    }

                    this.owner.getSelectedHours()[hour + 1] = isChecked
                    listView.setItemChecked(hour + 1, isChecked)
                }
            } else {
                // The hours list is rebuilt from the selection array, not patched: row r adds hour
                // r-1, so checking rows 1 and 9 yields hours 0 and 8.
                cynetra.listcCurrRepeatTime[cynetra.repeatTimeIndex].hours.clear()
                this.owner.getSelectedHours()[which] = isChecked
                val length = this.owner.getSelectedHours().size

                for (row in 1 until length) {
                    if (this.owner.getSelectedHours()[row]) {
                        cynetra.listcCurrRepeatTime[cynetra.repeatTimeIndex].hours.add(row - 1)
                    }
                }

                // Unchecking any hour clears the all row; checking the last missing one, which
                // brings the count to 24, checks it again.
                if (!isChecked) {
                    listView.setItemChecked(0, false)
                    this.owner.getSelectedHours()[0] = false
                } else {
                    if (cynetra.listcCurrRepeatTime[cynetra.repeatTimeIndex].hours.size >= 24) {
                        listView.setItemChecked(0, true)
                        this.owner.getSelectedHours()[0] = true
                    }
                }
            }
        }

        cynetra.repeatEdited = true
    }
}
