/*
 * Copies seek bar progress changed by the user into the shared repeat settings and refreshes the
 * outer activity's display.
 */
package com.cynetra;

import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final cynetra outer;

    ProgressSeekListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkParameterIsNotNull(seekBar, "arg0");
        // Changes not made by the user skip the settings write but still call updateDisplay, so
        // the display also follows programmatic setProgress calls.
        if (fromUser) {
            cynetra.alarmHelper.getRepeatSettings().setRepeatValue(progress);
        }

        cynetra.updateDisplay(this.outer);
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
