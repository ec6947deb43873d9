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
     * Same as NumberPickerListener: stores the new value j, then refreshes the picker display.
     */
    public final void onValueChange(NumberPicker numberpicker, int i, int j)
    {
        cynetra.setPickedValue(j);
        cynetra.refreshPicker(activity);
    }

    final cynetra activity;
}
