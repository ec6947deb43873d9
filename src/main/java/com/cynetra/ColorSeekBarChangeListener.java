/*
 * Stores a seek bar's progress as the shared seek bar value when the user drags it, then has the
 * activity apply that stored value on every change.
 */
package com.cynetra;

import android.widget.SeekBar;

public final class ColorSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener  {
	final cynetra activity;  
    ColorSeekBarChangeListener(cynetra activity) { 
    	this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// only user changes are stored
		if(fromUser){
			cynetra.setSeekBarValue(progress);
		}
		// This also runs on programmatic changes, where it re-applies the last stored value rather
		// than the new progress.
		cynetra.applySeekBarValue(activity);
	};

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	};

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	 
}
