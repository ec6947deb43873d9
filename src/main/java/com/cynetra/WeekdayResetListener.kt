/*
 * Clears every weekday choice: empties settings.weekdays, unchecks each row and its picker.checked
 * flag, refreshes the view, then sets cynetra.dirty to false and increments cynetra.version.
 */
package com.cynetra

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.ListView

class WeekdayResetListener(val picker:RepeatDaysListener) : DialogInterface.OnClickListener
{
    override public fun onClick(dlg: DialogInterface?, which: Int)
    {
        val view:ListView = (dlg as AlertDialog).listView

        cynetra.settings.weekdays.clear()
        for (i in picker.checked.indices)
        {
            picker.checked[i] = false
            view.setItemChecked(i, false)
        }

        view.setItemChecked(0, false)
        cynetra.updateView(true)
        cynetra.dirty = false
        cynetra.version++
    }
}
