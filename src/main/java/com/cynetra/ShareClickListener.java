/*
 * On a click, stores the editor's text URL-encoded as UTF-8 in the current state, then returns to
 * mode 0, refreshes the display and saves.
 */
package com.cynetra;

import android.view.View;

import java.net.URLEncoder;

final class ShareClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        try {
            com.cynetra.EditorHolder contents = cynetra.getEtContents(this.activity);
            // the encoded text becomes the stored text that Decode reads and saveData writes
            cynetra.getCurrentState().setEncodedText(URLEncoder.encode(contents.getEt().getText().toString(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        cynetra.setMode(this.activity, 0);
        cynetra.refreshDisplay(this.activity);
        cynetra.saveData(this.activity);
    }

    final cynetra activity;

    ShareClickListener(cynetra activity) {
        this.activity = activity;
    }
}
