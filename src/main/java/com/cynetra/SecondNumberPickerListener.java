package com.cynetra;

import android.widget.NumberPicker;

final class SecondNumberPickerListener
    implements android.widget.NumberPicker.OnValueChangeListener
{

    SecondNumberPickerListener(cynetra parent)
    {
        this.activity = parent;
    }

    /**
     * Same as NumberPickerListener: stores the new value newVal, then refreshes the picker display.
     */
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
        cynetra.setPickedValue(newVal);
        cynetra.refreshPicker(activity);
    }

    final cynetra activity;
}
