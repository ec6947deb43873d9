/*
 * On click, sets the red, green and blue seek bars of the stored widget colour dialog to 255, 255
 * and 255, then has the activity update the widget colour. The bars are looked up in that dialog
 * on each click, so it must already exist.
 */
package com.cynetra;

import android.view.View;
import android.widget.SeekBar;

final class ColorPresetWhiteListener implements View.OnClickListener {
	final cynetra activity;  
    ColorPresetWhiteListener(cynetra activity) { 
    	this.activity = activity;
	}
	
    
    public final void onClick(View view) { 
    	SeekBar cSeekBarR = cynetra.getWidgetColorDialog(this.activity).findViewById(R.id.widgetcolor_seekbar_r);
    	SeekBar cSeekBarG = cynetra.getWidgetColorDialog(this.activity).findViewById(R.id.widgetcolor_seekbar_g);
    	SeekBar cSeekBarB = cynetra.getWidgetColorDialog(this.activity).findViewById(R.id.widgetcolor_seekbar_b);
    	cSeekBarR.setProgress(255);
    	cSeekBarG.setProgress(255);
    	cSeekBarB.setProgress(255);
    	// Comes last, so it runs with all three bars already at the preset.
    	cynetra.updateWidgetColor(this.activity);
	
    }

}
