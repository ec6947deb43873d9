/*
 * Wraps one EditText, by default its own; textView and dateField hand out that same field as two
 * types.
 */
package com.cynetra

import android.content.Context
import android.widget.EditText
import android.widget.TextView

/** An editable text field of a dialog: the export name, the date format or the editor text. */
class EditorHolder(context: Context, val et: EditText = EditText(context)) {
    val textView: EditText get() = et
    val dateField: TextView get() = et
}
