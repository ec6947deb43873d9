/*
 * Resets a multi-choice dialog by emptying the shared selected list and unchecking every adapter
 * flag and list row. It then sets shared flags and bumps counter, which PeriodicUpdateTask watches
 * so it can copy pendingSelection.
 */
package com.cynetra

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.ListView

internal class ClearSelectionClickListener2(private val adapter: DayRepeatClickListener) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val listView: ListView = (dialog as AlertDialog).listView
        cynetra.repeatState.selectedList.clear()
        val size = adapter.selected.size
        for (i in 0 until size) {
            adapter.selected[i] = false
            listView.setItemChecked(i, false)
        }
        cynetra.updateNeeded = true
        cynetra.refreshing = false
        cynetra.counter++
    }
}
