package com.cynetra;

import android.widget.NumberPicker;

final class NumberPickerListener
    implements NumberPicker.OnValueChangeListener
{

    NumberPickerListener(cynetra parent)
    {
        this.activity = parent;
    }

    /**
     * Stores the picker's new value newVal, not the old value oldVal, then refreshes the picker display.
     */
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
        cynetra.setPickedValue(newVal);
        cynetra.refreshPicker(activity);
    }

    final cynetra activity;
}
