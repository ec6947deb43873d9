/*
 * On click, toggles the shared seek bar value and has the activity apply it; any positive value
 * becomes 0, and zero or below becomes 5.
 */
package com.cynetra;

import android.view.View;

final class ToggleRepeatHoursListener implements android.view.View.OnClickListener {
	final cynetra activity;
	ToggleRepeatHoursListener(cynetra activity) {		
		this.activity = activity;
	} 
	
    
    public final void onClick(View view) {
		// switches between 0 and 5
		cynetra.setSeekBarValue(cynetra.getSeekBarValue() > 0 ? 0 : 5);
    	cynetra.applySeekBarValue(this.activity);
    }

}
