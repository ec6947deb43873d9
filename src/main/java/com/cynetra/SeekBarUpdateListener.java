/*
 * Keeps the seek label current by refreshing it on every progress change, with no check of
 * fromUser.
 */
package com.cynetra;

import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarUpdateListener implements SeekBar.OnSeekBarChangeListener {
    final cynetra activity;

    SeekBarUpdateListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    /**
     * Only the null check on the seek bar runs before the refresh; the new progress is not passed
     * on.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
        cynetra.refreshSeekLabel(activity);
    }

    /**
     * Touch start and stop only null-check the seek bar; dragging itself triggers nothing extra.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkParameterIsNotNull(seekBar, "arg0");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkParameterIsNotNull(seekBar, "arg0");
    }
}
