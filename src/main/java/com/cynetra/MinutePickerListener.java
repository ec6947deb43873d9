/*
 * Passes each new minute-picker value to the activity through the same setPickerValue call that
 * the hour picker uses, ignoring the old value.
 */
package com.cynetra;

import android.widget.NumberPicker;

final class MinutePickerListener implements NumberPicker.OnValueChangeListener {
    final cynetra calculator;

    MinutePickerListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        cynetra.setPickerValue(this.calculator, newVal);
    }
}
