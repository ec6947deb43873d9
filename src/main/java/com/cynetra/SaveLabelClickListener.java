/*
 * Saves the label typed in the editor. The text is URL-encoded as UTF-8 and stored on the current
 * alarm, which is flagged modified only when the value changed. The display shows the raw text
 * with whitespace runs turned into non-breaking spaces, centred when short and left-aligned
 * otherwise, and edit mode is then set to 1.
 */
package com.cynetra;

import android.view.Gravity;
import android.view.View;

import java.net.URLEncoder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

final class SaveLabelClickListener implements android.view.View.OnClickListener {
	final cynetra activity	;
	SaveLabelClickListener(cynetra activity) { 
    	this.activity = activity;  
	}
	
	public final void onClick(View v) {
	    // Stays null if encoding throws, and that null then goes through the comparison below.
	    String encodedLabel = null;
	    try {
	      encodedLabel =
	          URLEncoder.encode( cynetra.getLabelEditor(activity)  .getEditText().getText().toString(), "UTF-8");
	    } catch (Exception e) {

	      e.printStackTrace();
	    }
	    // areEqual accepts null on either side; unchanged text skips both the store and the
	    // modified flag.
	    if (!Intrinsics.areEqual(cynetra.getCurrentAlarm().getLabel(), encodedLabel)) { 

	        cynetra.getCurrentAlarm().setLabel(encodedLabel);
	        cynetra.setModified(activity, true);
	}
	
	    cynetra.getLabelDisplay(activity).getTextView().setText(new Regex("\\s+").replace(cynetra.getLabelEditor(activity).getEditText().getText().toString(), "\u00a0"));
	    // Length is counted after the replacement: 9 characters are centred, 10 are left-aligned.
	    if (cynetra.getLabelDisplay(activity).getTextView().length() < 10) {
	    	cynetra.getLabelDisplay(activity).getTextView()
	        .setGravity(Gravity.CENTER);
	    }
	    else {
	    	cynetra.getLabelDisplay(activity).getTextView().setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	    }

      cynetra.setEditMode(this.activity, 1);
    }

}
