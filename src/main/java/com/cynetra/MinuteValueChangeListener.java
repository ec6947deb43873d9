/*
 * Stores the picker's new value in the same time value the hour picker writes, then refreshes the
 * time label; the old value is ignored.
 */
package com.cynetra;

import android.widget.NumberPicker;

final class MinuteValueChangeListener implements NumberPicker.OnValueChangeListener {
    final cynetra activity;

    MinuteValueChangeListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        cynetra.setTimeValue(newVal);
        cynetra.refreshTimeLabel(this.activity);
    }
}
