/*
 * Offers Dark and Light with the stored theme ticked. A tap stores the index, 0 dark or 1 light,
 * saves the settings through the current activity and closes the dialog. getDialogTheme reads the
 * value when the next dialog is built, so dialogs already open keep their theme.
 */
package com.cynetra

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle

/** Lets the user pick the dialogs' theme: dark or light. */
class ThemePickerFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val a = activity
        val names = arrayOf(cynetra.getLocalizedString(a, "Dark"), cynetra.getLocalizedString(a, "Light"))
        return AlertDialog.Builder(a, cynetra.getDialogTheme())
            .setTitle(cynetra.getLocalizedString(a, "Theme"))
            .setSingleChoiceItems(names, cynetra.settings.theme) { d, which ->
                cynetra.settings.theme = which
                cynetra.settings.save()
                d.dismiss()
            }.create()
    }
}
