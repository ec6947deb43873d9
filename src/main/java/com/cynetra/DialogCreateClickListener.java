/*
 * Asks the activity to build the dialog whose id is stored on it; the dialog it returns is not
 * used here.
 */
package com.cynetra;

import android.view.View;

final class DialogCreateClickListener implements View.OnClickListener {
    final cynetra activity;

    DialogCreateClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onCreateDialog(cynetra.getDialogId(activity));
    }
}
