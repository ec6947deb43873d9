/*
 * OK button of the hours dialog; it confirms the time selection on the picker's activity, passing
 * false.
 */
package com.cynetra;

final class HoursOkListener implements android.content.DialogInterface.OnClickListener {
	final HoursPickerClickListener hoursListener;  
    HoursOkListener(HoursPickerClickListener hoursListener) {
    	this.hoursListener = hoursListener;
    }
	
    
    public final void onClick(android.content.DialogInterface dialog, int which) {
    	cynetra.confirmTimeSelection(hoursListener.activity, false);
    }
    
}
