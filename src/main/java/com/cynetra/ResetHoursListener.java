/*
 * Dialog button listener that confirms the time selection on the owner's activity with false, the
 * same call HoursOkListener makes.
 */
package com.cynetra;

final class ResetHoursListener implements android.content.DialogInterface.OnClickListener {
	final HoursDialogOwner owner;
	ResetHoursListener(HoursDialogOwner owner) {
		this.owner = owner;
	}
	
    
    public final void onClick(android.content.DialogInterface dialog, int which) {
    	cynetra.confirmTimeSelection(this.owner.activity, false);
    }
    
}
