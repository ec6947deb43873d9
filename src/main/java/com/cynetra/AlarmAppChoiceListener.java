/*
 * Handles a pick in the alarm-app dialog. Item 0 launches the "com.Clock1" package, falling back
 * to its store page through the market scheme and then through the web store URL. Item 1 opens the
 * system alarm list, or the set-alarm screen below KitKat, if some activity can handle it.
 * Whatever the pick, the index is saved on the activity, checked in the dialog's list, and the
 * dialog is dismissed.
 */
package com.cynetra;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;

final class AlarmAppChoiceListener implements DialogInterface.OnClickListener {
	 /**
	  * Gives access to the activity that owns the dialog and the stored index.
	  */
	 final AlarmChoiceDialogClickListener ownerListener;     
    AlarmAppChoiceListener(AlarmChoiceDialogClickListener ownerListener) {       	     	
    	this.ownerListener = ownerListener;
    	
      }  
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the clicked row in the list built by AlarmChoiceDialogClickListener: 0 is the
		// first entry and 1 the second.
		if (which == 0) {
			// open the clock app, or its store page if it is not installed
			Intent intent = this.ownerListener.activity.getPackageManager().getLaunchIntentForPackage("com.Clock1");
			if (intent != null) {  
			    this.ownerListener.activity.startActivity(intent);
			} else {
			   
			        // The market URI throws ActivityNotFoundException when no store app handles
			        // it, and the https URL is then tried instead.
			        try {
			        	this.ownerListener.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.Clock1")));
			        } catch (ActivityNotFoundException e) {
			        	this.ownerListener.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.Clock1")));
			        }

			    
			}

		} else if (which == 1) {
			Intent appIntent;
			// ACTION_SHOW_ALARMS exists only from API 19, so older devices get ACTION_SET_ALARM.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			  appIntent = new Intent(AlarmClock.
			            ACTION_SHOW_ALARMS);
			} else {
			    appIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
			}
			// Without a resolving activity, startActivity would throw, so nothing is launched
			// here, though the index below is still saved.
			if (appIntent.resolveActivity(this.ownerListener.activity.getPackageManager()) != null) {
			  this.ownerListener.activity.startActivity(appIntent);
			}
		
			
		}
		this.ownerListener.activity.setAlarmAppIndex(this.ownerListener.activity, which);
		// Reads the index back after saving it, so the checked row matches what is stored.
		this.ownerListener.activity.getAlarmAppsDialog(this.ownerListener.activity).getListView().setItemChecked(this.ownerListener.activity.getAlarmAppIndex(this.ownerListener.activity), true);
		this.ownerListener.activity.getAlarmAppsDialog(this.ownerListener.activity).dismiss();
	}
}
