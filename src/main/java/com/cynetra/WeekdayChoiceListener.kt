/*
 * Keeps settings.weekdays, picker.checked and the dialog's checked rows consistent as days are
 * toggled. Row 0 means every day, and rows 1 to 7 map to weekday indexes 0 to 6.
 */
package com.cynetra

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.ListView

class WeekdayChoiceListener(val picker:RepeatDaysListener) : DialogInterface.OnMultiChoiceClickListener
{
    override public fun onClick(dlg: DialogInterface?, which: Int, isChecked: Boolean)
    {
        // Indexes outside 0 to 7 skip all changes and just refresh the view.
        if (which < 0 || 7 < which)
        {
            cynetra.updateView(true)
            return
        }

        val view:ListView = (dlg as AlertDialog).listView

        // Item 0 checks or clears all other items
        if (which == 0)
        {
            cynetra.settings.weekdays.clear()
            for (i in 0..6)
            {
                if (isChecked)
                    cynetra.settings.weekdays.add(i)

                picker.checked[i + 1] = isChecked
                view.setItemChecked(i + 1, isChecked)
            }
        }
        else
        {
            // weekdays is rebuilt from picker.checked on each toggle, so row 1 stores index 0.
            // Unchecking any day clears row 0, and seven checked days check it.
            cynetra.settings.weekdays.clear()
            picker.checked[which] = isChecked

            for (i in 1 until picker.checked.size)
            {
                if (picker.checked[i])
                    cynetra.settings.weekdays.add(i - 1)
            }

            if (!isChecked)
            {
                view.setItemChecked(0, false)
                picker.checked[0] = false
            }
            else if (cynetra.settings.weekdays.size >= 7)
            {
                view.setItemChecked(0, true)
                picker.checked[0] = true
            }
        }

        cynetra.updateView(true)
    }
}
