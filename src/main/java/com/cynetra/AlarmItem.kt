/*
 * Builds one list row in code and keeps it in step with its AlarmData: update redraws the text and
 * both marks from the alarm and from the activity's selection mode. The row, the switch and the
 * selection mark all carry the alarm's request code as view id, which is how the click listeners
 * and the row's touch handler find the alarm. isEnabled writes straight through to the alarm, so
 * the row keeps no copy of the on/off state, while isSelected belongs to the row and goes when
 * buildMain builds new rows.
 */
package com.cynetra

import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of the main list: the alarm's time, label and time left, its on/off switch and, in
 * selection mode, its selection mark. The row and its switch carry the alarm's id as view id.
 */
class AlarmItem(val activity: cynetra, val alarm: AlarmData) {
    val id: Int get() = alarm.requestCode
    var isEnabled: Boolean
        get() = alarm.enabled
        set(value) { alarm.enabled = value }
    var isSelected = false
    val row = cynetra.CYsLinearLayout(activity)
    val touchTarget: cynetra.CYsLinearLayout? get() = row
    val titleItem: IconController? = IconController(activity)
    val enabledIcon = IconController(activity, cynetra.getLocalizedString(activity, "On"))
    val selectedIcon = IconController(activity)
    val text = TextView(activity)

    init {
        row.view.id = id
        row.view.orientation = LinearLayout.HORIZONTAL
        enabledIcon.container.id = id
        enabledIcon.container.setOnClickListener(AlarmToggleClickListener(activity))
        selectedIcon.container.id = id
        selectedIcon.container.setOnClickListener(ListItemToggleClickListener(activity))
        row.view.addView(selectedIcon.container)
        // Zero width with weight 1 lets the text take the space between the two marks.
        row.view.addView(text, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        row.view.addView(enabledIcon.container)
        update()
    }

    fun setChecked(checked: Boolean) {
        isSelected = checked
        selectedIcon.setIcon(if (checked) 24 else 25, -1)
    }

    /** Time, label and, when switched on, time left, as the row shows them and a copy puts them on the clipboard. */
    val copyText: String
        get() = cynetra.formatTime(alarm.hour, alarm.minute) + " " + alarm.decodedLabel + if (!alarm.enabled) "" else " " +
            cynetra.remainingText(activity, cynetra.nextTriggerTime(alarm) - System.currentTimeMillis())

    fun update() {
        text.text = copyText
        enabledIcon.setIcon(if (alarm.enabled) 24 else 25, -1)
        selectedIcon.container.visibility = if (cynetra.isSelectionMode(activity)) android.view.View.VISIBLE else android.view.View.GONE
        selectedIcon.setIcon(if (isSelected) 24 else 25, -1)
    }
}
