/*
 * Keeps settings.months, picker.selectedMonths and the dialog's checked rows in step while months
 * are toggled. Row 0 stands for all months, and rows 1 to 12 map to month indexes 0 to 11.
 */
package com.cynetra

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.ListView

class MonthChoiceListener(val picker:MonthSelectClickListener) : DialogInterface.OnMultiChoiceClickListener
{
    override public fun onClick(dlg: DialogInterface?, which: Int, isChecked: Boolean)
    {
        // Rows outside 0 to 12 change nothing and only refresh the view.
        if (which < 0 || 12 < which)
        {
            cynetra.updateView(true)
            return
        }

        val view:ListView = (dlg as AlertDialog).listView

        // Item 0 checks or clears all other items
        if (which == 0)
        {
            cynetra.settings.months.clear()
            for (i in 0..11)
            {
                if (isChecked)
                    cynetra.settings.months.add(i)

                picker.selectedMonths[i + 1] = isChecked
                view.setItemChecked(i + 1, isChecked)
            }
        }
        else
        {
            // months is rebuilt from selectedMonths on every toggle, so checking row 3 adds index
            // 2. Unchecking any month clears row 0, and row 0 becomes checked once all twelve are
            // set.
            cynetra.settings.months.clear()
            picker.selectedMonths[which] = isChecked

            for (i in 1 until picker.selectedMonths.size)
            {
                if (picker.selectedMonths[i])
                    cynetra.settings.months.add(i - 1)
            }

            if (!isChecked)
            {
                view.setItemChecked(0, false)
                picker.selectedMonths[0] = false
            }
            else if (cynetra.settings.months.size >= 12)
            {
                view.setItemChecked(0, true)
                picker.selectedMonths[0] = true
            }
        }

        cynetra.updateView(true)
    }
}
