/*
 * Saves the alarm being edited. It stores the URL-encoded label and the edited repeat times on the
 * current alarm and leaves edit mode, then adds the alarm if its id is -1 and updates it
 * otherwise. Finally it refreshes the list and the views.
 */
package com.cynetra;

import android.view.View;

import java.net.URLEncoder;

final class SaveRecordClickListener implements android.view.View.OnClickListener {
	final cynetra activity	;
	SaveRecordClickListener(cynetra activity) { 
    	this.activity = activity;  
	}
	
	public final void onClick(View v) {
    // Stays null if encoding throws, and is then stored as the label without any comparison.
    String encodedLabel = null;
    try {
      encodedLabel =
          URLEncoder.encode( cynetra.getLabelEditor(activity)  .getEditText().getText().toString(), "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
        cynetra.getCurrentAlarm().setLabel(encodedLabel);
        cynetra.setEditMode(this.activity, 0);

        cynetra.getCurrentAlarm()
                .getSchedule().setRepeatTimes(cynetra.getEditedRepeatTimes());
    // -1 marks an alarm that has not been stored yet
    if (cynetra.getCurrentAlarm().getId() == -1) {
      cynetra.addAlarm(this.activity, true);
    } else {
    	cynetra.updateAlarm(this.activity);
    }

    // Runs after the add or update, so the list is rebuilt with the saved alarm.
    cynetra.updateAlarmList(this.activity);
    cynetra.updateViews(this.activity);
}
	
}
