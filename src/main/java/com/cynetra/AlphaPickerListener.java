/*
 * Copies a number picker's new value into the seek bar widgetcolor_seekbar_a of the activity's
 * color dialog, so both controls show the same value; the dialog is looked up again on every
 * change.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.widget.NumberPicker;
import android.widget.SeekBar;

final class AlphaPickerListener implements NumberPicker.OnValueChangeListener {
    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        AlertDialog dialog = cynetra.getColorDialog(this.activity);
        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.widgetcolor_seekbar_a);
        seekBar.setProgress(newVal);
    }

    final cynetra activity;

    AlphaPickerListener(cynetra activity) {
        this.activity = activity;
    }
}
