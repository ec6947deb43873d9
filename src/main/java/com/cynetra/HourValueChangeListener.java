/*
 * Stores the picker's new value as the time value and refreshes the time label to show it; the old
 * value is ignored.
 */
package com.cynetra;

import android.widget.NumberPicker;

final class HourValueChangeListener implements NumberPicker.OnValueChangeListener {
    final cynetra activity;

    HourValueChangeListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        cynetra.setTimeValue(newVal);
        cynetra.refreshTimeLabel(this.activity);
    }
}
