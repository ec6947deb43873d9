package com.cynetra

import android.app.AlertDialog
import android.content.DialogInterface

class MinuteSelectionListener: DialogInterface.OnMultiChoiceClickListener {
    private val owner: MinutesPickerClickListener

    constructor(owner: MinutesPickerClickListener) : super() {
        this.owner = owner
    }

    /**
     * Keeps the minutes list of the current repeat entry in step with the checkboxes of the
     * minutes picker. The owner's getSelectedMinutes array holds the check state of each row.
     */
    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        // Taps outside rows 0..60 change nothing but still set repeatEdited at the end.
        if (which in 0..60) {
            val listView = (dialog as AlertDialog).listView
            // Row 0 toggles all minutes; rows 1..60 stand for minutes 0..59
            if (which == 0) {
                cynetra.listcCurrRepeatTime[cynetra.repeatTimeIndex].minutes.clear()

                for (minute in 0..59) {
                    if (isChecked) {
                        cynetra.listcCurrRepeatTime[cynetra.repeatTimeIndex].minutes.add(minute)
                    }

                    this.owner.getSelectedMinutes()[minute + 1] = isChecked
                    listView.setItemChecked(minute + 1, isChecked)
                }
            } else {
                // The minutes list is rebuilt from the whole selection array: row r adds minute
                // r-1, so checked rows 1 and 31 yield minutes 0 and 30.
                cynetra.listcCurrRepeatTime[cynetra.repeatTimeIndex].minutes.clear()
                this.owner.getSelectedMinutes()[which] = isChecked
                val length = this.owner.getSelectedMinutes().size

                for (row in 1 until length) {
                    if (this.owner.getSelectedMinutes()[row]) {
                        cynetra.listcCurrRepeatTime[cynetra.repeatTimeIndex].minutes.add(row - 1)
                    }
                }

                // Unchecking any minute clears the all row; a check that brings the list to 60
                // entries checks that row again.
                if (!isChecked) {
                    listView.setItemChecked(0, false)
                    this.owner.getSelectedMinutes()[0] = false
                } else {
                    if (cynetra.listcCurrRepeatTime[cynetra.repeatTimeIndex].minutes.size >= 60) {
                        listView.setItemChecked(0, true)
                        this.owner.getSelectedMinutes()[0] = true
                    }
                }
            }
        }

        cynetra.repeatEdited = true
    }
}
