/*
 * Opens a multi-choice dialog listing a select-all entry followed by hours 0 to 23. Before showing
 * it, the listener clears selectedHours, marks each hour held by the current repeat time, and
 * ticks select-all only when all 24 hours are marked. AlertDialog updates that same array as boxes
 * are ticked, and HourSelectionListener, ClearHoursListener and HoursOkListener get this object so
 * they can reach it.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public final class HoursPickerClickListener implements android.view.View.OnClickListener {
	final cynetra activity;  
    HoursPickerClickListener(cynetra invokingActivity) { 
    	this.activity = invokingActivity;
	} 
    
    // index 0 is "select all", index h + 1 is hour h
    private final boolean[] selectedHours = new boolean[] {false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false,
            false};
    
    /**
     * Returns the live array, not a copy.
     */
    final public boolean[] getSelectedHours() {
    	return this.selectedHours;
    }
    
	public void onClick(View view) {
		String[] HOURS = new String[] {
				cynetra.localize(activity, "SelectAll"), "0", "1", "2", "3", "4", "5",
				"6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
				"17", "18", "19", "20", "21", "22", "23" };
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, cynetra.getDialogTheme());
		cynetra.setClickedViewId(view.getId());
		builder.setTitle(cynetra.localize(activity, "Hours"));
	    int index = 0;
	    int length = this.selectedHours.length;
	    boolean allSelected = true;
	    // The array is reused across openings, so without this reset, hours removed since the last
	    // opening would stay checked.
	    for (; index < length; index++)
	    {
	    	this.selectedHours[index] = false;
	    }
	    // k is the hour count of the repeat time found by the current id. Each hour h marks slot h
	    // + 1; for example, hour 7 ticks position 8, the "7" row.
	    int k = ((cynetra.RepeatTime)cynetra.getListcCurrRepeatTime().get(cynetra.getSnCurrRepatTimeId())).getArrHours().size();
	    for (int i = 0; i < k; i++) {
	    	this.selectedHours[((Number)((cynetra.RepeatTime)cynetra.getListcCurrRepeatTime().get(cynetra.getSnCurrRepatTimeId())).getArrHours().get(i)).intValue() + 1] = true;
	    }
	    // Starts at 1 to skip the select-all slot and stops at the first unmarked hour. With no
	    // hours stored, slot 1 is false, so select-all stays off.
	    index = 1;
	    length = this.selectedHours.length;
	    for (; index < length; index++)
	    {
	    	if (!this.selectedHours[index])
	    	{
	    		allSelected = false;
	    		break;
	    	}
	    }
	    this.selectedHours[0] = allSelected;
	    builder.setMultiChoiceItems(HOURS, this.selectedHours, new HourSelectionListener(this));
	    builder.setNegativeButton(activity.getResources().getString(android.R.string.cancel), NoOpDialogClickListener.INSTANCE);
	    Context context = view.getContext();
	    // This label is localized through the clicked view's context rather than the activity.
	    builder.setNeutralButton(cynetra.Companion.getLocalizedString(context, "None"), new ClearHoursListener(this));
	    builder.setPositiveButton(activity.getResources().getString(android.R.string.ok), new HoursOkListener(this));
	    builder.show();
	}

}
