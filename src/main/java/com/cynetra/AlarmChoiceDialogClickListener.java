/*
 * Builds a single-choice dialog of two localized alarm-app entries, pre-checked at the index
 * stored on the activity, with a cancel button that does nothing. The shown dialog is stored on
 * the activity so AlarmAppChoiceListener can re-check its row and dismiss it.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.view.View;

final class AlarmChoiceDialogClickListener implements android.view.View.OnClickListener {
	 final cynetra activity   ; 
	 AlarmChoiceDialogClickListener(cynetra activity) {  	
		this.activity = activity;
	} 	
	  
   
	public final void onClick(View view)     {
    String[] listAlarmApps = new String[]{cynetra.localize(
			activity,
            "DateSecondsWidget"), cynetra.localize(
			activity,
            "SystemAlarm")};

    AlertDialog.Builder alertAlarmApps = new AlertDialog.Builder(activity, cynetra.getDialogTheme());
    alertAlarmApps.setTitle(cynetra.localize(
			activity, "analogclock") + ", " + cynetra.localize(
			activity,
            "SystemAlarm"));
    alertAlarmApps.setSingleChoiceItems(listAlarmApps,
             activity.getAlarmAppIndex(activity),
    		new AlarmAppChoiceListener(this));

    // The positive slot carries the cancel label, and its no-op listener leaves closing to the
    // dialog's default behaviour.
    alertAlarmApps.setPositiveButton(activity.getResources().getString(android.R.string.cancel),
    		NoOpDialogListener.INSTANCE);

    // show() returns the dialog, which must be stored before any row is picked because the choice
    // listener reads it back.
    cynetra.setAlarmAppsDialog(activity,alertAlarmApps.show());
	}
	 
}
