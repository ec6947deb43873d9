/*
 * Copies a number picker's new value into the seek bar widgetcolor_seekbar_r of the activity's
 * color dialog, so both controls show the same value; the dialog is looked up again on every
 * change.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.widget.NumberPicker;
import android.widget.SeekBar;

final class RedSeekBarListener implements NumberPicker.OnValueChangeListener {
    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        AlertDialog dialog = cynetra.getColorDialog(this.activity);
        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.widgetcolor_seekbar_r);
        seekBar.setProgress(newVal);
    }

    final cynetra activity;

    RedSeekBarListener(cynetra activity) {
        this.activity = activity;
    }
}
