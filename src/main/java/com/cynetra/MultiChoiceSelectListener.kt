/*
 * Keeps a 45-row multi-choice dialog in step with the shared selection. Row 0 stands for all, and
 * each row r from 1 to 44 maps to index r - 1 in the set from cynetra.currentSelection().
 * owner.selected mirrors the checked state of each row. Every click, in range or not, sets the
 * selection-changed flag at the end.
 */
package com.cynetra

import android.app.AlertDialog
import android.content.DialogInterface

internal class MultiChoiceSelectListener(private val owner: DayRepeatClickListener) : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        // A row outside 0 to 44 changes no state, but it still sets the flag below.
        if (which in 0..44) {
            val listView = (dialog as AlertDialog).listView
            var count : Int
            // item 0 selects or clears all other items
            if (which == 0) {
                cynetra.currentSelection().selectedIndices().clear()
                count = 0
                // Checks or unchecks rows 1 to 44 to match the "all" row. When isChecked is true this adds
                // indices 0 to 43, and when false the set stays empty.
                while (count < 44) {

                    if (isChecked) {
                        cynetra.currentSelection().selectedIndices().add(count)
                    }
                    owner.selected[count + 1] = isChecked
                    listView.setItemChecked(count + 1, isChecked)
                    count++
                }
            } else {

                // The set is rebuilt from owner.selected after each single-row click, so it
                // matches the checkboxes. For example, rows 2 and 5 checked give {1, 4}.
                cynetra.currentSelection().selectedIndices().clear()

                owner.selected[which] = isChecked
                val length = owner.selected.size
                count = 1
                while (count < length) {
                    if (owner.selected[count]) {
                        cynetra.currentSelection().selectedIndices().add(count - 1)
                    }
                    count++
                }
                // Unchecking any row clears the all row; a check that brings the set to 44 entries
                // checks it.
                if (!isChecked) {
                    listView.setItemChecked(0, false)
                    owner.selected[0] = false

                } else if (cynetra.currentSelection().selectedIndices().size >= 44) {
                    listView.setItemChecked(0, true)
                    owner.selected[0] = true

                }
            }
        }

        cynetra.setSelectionChanged(true)


    }
}
