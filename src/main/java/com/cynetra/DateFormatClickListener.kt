/*
 * On click, fills the owner's editor date field with the device's localized short date pattern,
 * then a second line holding the EEEE full weekday pattern.
 */
package com.cynetra

import android.text.format.DateFormat
import android.view.View
import java.text.SimpleDateFormat

class DateFormatClickListener(val owner:cynetra) : View.OnClickListener
{
    override public fun onClick(view: View)
    {
        val pattern:String = (DateFormat.getDateFormat(view.context) as SimpleDateFormat).toLocalizedPattern()
        val holder:com.cynetra.EditorHolder = owner.editorHolder!!

        holder.dateField.text = "$pattern\nEEEE"
    }
}
