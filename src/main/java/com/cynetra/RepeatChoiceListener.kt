/*
 * Mirrors the dialog's checked rows into picker.checked and settings.repeatChoices. Row 0 toggles
 * all four choices, and rows 1 to 4 map to choice indexes 0 to 3.
 */
package com.cynetra

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.ListView

class RepeatChoiceListener(val picker:RepeatWeekListener) : DialogInterface.OnMultiChoiceClickListener
{
    override public fun onClick(dlg: DialogInterface?, which: Int, isChecked: Boolean)
    {
        // A row index outside 0 to 4 only triggers a view refresh.
        if (which < 0 || 4 < which)
        {
            cynetra.updateView(true)
            return
        }

        val view:ListView = (dlg as AlertDialog).listView

        // Item 0 checks or clears all other items
        if (which == 0)
        {
            cynetra.settings.repeatChoices.clear()
            for (i in 0..3)
            {
                if (isChecked)
                    cynetra.settings.repeatChoices.add(i)

                picker.checked[i + 1] = isChecked
                view.setItemChecked(i + 1, isChecked)
            }
        }
        else
        {
            // The choice list is rebuilt from picker.checked each time, so checking row 2 stores
            // index 1. Unchecking any row clears row 0, and reaching four choices checks it.
            cynetra.settings.repeatChoices.clear()
            picker.checked[which] = isChecked

            for (i in 1 until picker.checked.size)
            {
                if (picker.checked[i])
                    cynetra.settings.repeatChoices.add(i - 1)
            }

            if (!isChecked)
            {
                view.setItemChecked(0, false)
                picker.checked[0] = false
            }
            else if (cynetra.settings.repeatChoices.size >= 4)
            {
                view.setItemChecked(0, true)
                picker.checked[0] = true
            }
        }

        cynetra.updateView(true)
    }
}
