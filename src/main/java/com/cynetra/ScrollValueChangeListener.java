/*
 * Takes the scroll picker's new value as the mode and redraws the UI, the same steps that
 * PickerValueChangeListener takes.
 */
package com.cynetra;

import android.widget.NumberPicker;

final class ScrollValueChangeListener implements NumberPicker.OnValueChangeListener {
    final cynetra activity;

    ScrollValueChangeListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        cynetra.setMode(newVal);
        cynetra.updateUi(activity);
    }
}
