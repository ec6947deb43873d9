/*
 * Stores a number picker's new value as the digits setting in the shared app state, then lets the
 * activity react to the change.
 */
package com.cynetra;

import android.widget.NumberPicker;

final class DigitsPickerAltListener implements NumberPicker.OnValueChangeListener {
    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        cynetra.appState.getSettings().setDigits(newVal);
        cynetra.onDigitsChanged(this.activity);
    }

    final cynetra activity;

    DigitsPickerAltListener(cynetra activity) {
        this.activity = activity;
    }
}
