/*
 * Sets the mode to the seek bar's progress when the user drags it, and redraws the UI on every
 * change.
 */
package com.cynetra;

import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarValueListener implements SeekBar.OnSeekBarChangeListener {
    final cynetra activity;

    SeekBarValueListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
        // Changes made by code skip the mode update but still redraw, so setting progress from
        // code never overwrites the mode.
        if (fromUser) {
            cynetra.setMode(progress);
        }
        cynetra.updateUi(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkParameterIsNotNull(seekBar, "arg0");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkParameterIsNotNull(seekBar, "arg0");
    }
}
