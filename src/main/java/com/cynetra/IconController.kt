/*
 * Builds a state mark and a caption as two TextViews in a LinearLayout. setIcon, update and
 * setState all end in setState, which records the state number and sets the mark's text. state is
 * -1 until the first call, and any number other than 9, 10 or 24 to 27 shows an empty mark.
 */
package com.cynetra

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A code-built icon with a text beside it. The icon is a word or mark for its state:
 * 24 and 26 checked, 25 and 27 unchecked, 9 on, 10 off.
 */
class IconController(context: Context, text: String = "") {
    val container = LinearLayout(context)
    val iconView = TextView(context)
    val textView = TextView(context)
    val root: View get() = container
    var state = -1
        private set

    init {
        iconView.setPadding(8, 8, 16, 8)
        container.addView(iconView)
        container.addView(textView)
        textView.text = text
    }

    fun setIcon(icon: Int, color: Int) = setState(icon, color)

    fun update(icon: Int, color: Int) = setState(icon, color)

    fun setState(icon: Int, color: Int) {
        state = icon
        iconView.text = when (icon) {
            24, 26 -> "[x]"
            25, 27 -> "[ ]"
            9 -> "ON"
            10 -> "OFF"
            else -> ""
        }
    }
}
