/*
 * Asks before deleting the current alarm. A click shows a localized confirmation dialog; its OK
 * button hands off to DeleteAlarmConfirmListener, which does the deletion, and Cancel goes to
 * CancelDialogClickListener.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.view.View;

final class DeleteAlarmClickListener implements android.view.View.OnClickListener {
	final cynetra activity;
	DeleteAlarmClickListener(cynetra activity) {			 
		this.activity = activity;
	} 
	 
    
    public final void onClick(View view) {
    	
	  AlertDialog.Builder builder = new AlertDialog.Builder(activity, cynetra.getDialogTheme());
	  builder.setTitle(cynetra.localize(activity, "Areyousureyouwanttodelete"));
	  builder.setNegativeButton(activity.getResources().getString(android.R.string.cancel), CancelDialogClickListener.INSTANCE);
	  // Passes this listener along so the confirm step can reach the activity.
	  builder.setPositiveButton(activity.getResources().getString(android.R.string.ok), new DeleteAlarmConfirmListener(this));
	  builder.show();
    	
    }
 
}
