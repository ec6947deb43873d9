/*
 * Carries out a confirmed deletion in order: it leaves edit mode (0), deletes the alarm by the
 * current alarm's id, refreshes the alarm list and the views, then shows a localized message.
 */
package com.cynetra;

import android.content.DialogInterface;

final class DeleteAlarmConfirmListener implements DialogInterface.OnClickListener {
	final DeleteAlarmClickListener deleteClickListener;
  DeleteAlarmConfirmListener(DeleteAlarmClickListener deleteClickListener) {
  	this.deleteClickListener = deleteClickListener;
  }
	
  
  public final void onClick(DialogInterface dialog, int which) {
	  cynetra.setEditMode(this.deleteClickListener.activity, 0);
	  // The current alarm is read when OK is pressed, not when the dialog opened.
	  cynetra.deleteAlarm(this.deleteClickListener.activity, cynetra.getCurrentAlarm().getId());
	  cynetra.updateAlarmList(this.deleteClickListener.activity);
	  cynetra.updateViews(this.deleteClickListener.activity);
	  cynetra.showMessage(this.deleteClickListener.activity, cynetra.localize(this.deleteClickListener.activity, "Thealarmhasbeendeleted"));
  }

}
