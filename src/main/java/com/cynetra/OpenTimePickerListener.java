/*
 * Opens a time picker. When the activity says to use a fragment, a new TimePickerFragment is
 * stored on the activity and then read back to show it through the fragment manager; otherwise the
 * activity shows its own picker.
 */
package com.cynetra;

import android.view.View;

final class OpenTimePickerListener implements android.view.View.OnClickListener {
	 final cynetra activity   ; 
	 OpenTimePickerListener(cynetra activity) {  	
			this.activity = activity;
    }
	 
    public final void onClick(View view) {
    	if(cynetra.useTimePickerFragment()){
    		cynetra.setTimePickerFragment(this.activity, new com.cynetra.TimePickerFragment());
    	    cynetra.getTimePickerFragment(this.activity).show(activity.getFragmentManager(), "Time Picker with Theme 6");
    		
    	}else{    		
    		cynetra.showTimePicker(this.activity);    		
    	}
  
    } 
}
