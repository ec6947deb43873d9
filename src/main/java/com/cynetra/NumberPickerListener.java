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
     * Stores the picker's new value j, not the old value i, then refreshes the picker display.
     */
    public final void onValueChange(NumberPicker numberpicker, int i, int j)
    {
        cynetra.setPickedValue(j);
        cynetra.refreshPicker(activity);
    }

    final cynetra activity;
}
