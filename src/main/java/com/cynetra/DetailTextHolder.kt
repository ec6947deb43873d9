/*
 * Wraps one TextView, which the activity adds to its page itself.
 */
package com.cynetra

import android.content.Context
import android.widget.TextView

/** A read-only text line: the decoded detail text or the date format shown on the look page. */
class DetailTextHolder(context: Context) {
    val textView: TextView = TextView(context)
}
