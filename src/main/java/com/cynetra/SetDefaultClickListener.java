/*
 * Switches the activity to mode 11 each time the view this listener is set on is clicked.
 */
package com.cynetra;

import android.view.View;

final class SetDefaultClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        cynetra.setMode(this.activity, 11);
    }

    final cynetra activity;

    SetDefaultClickListener(cynetra activity) {
        this.activity = activity;
    }
}
