/*
 * When the current status is active, a click toggles start and stop on the activity; otherwise the
 * click switches the activity to mode 1.
 */
package com.cynetra;

import android.view.View;

final class StartStopClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (cynetra.Status.current.isActive()) {
            cynetra.toggleStartStop(this.activity);
        } else {
            cynetra.setMode(this.activity, 1);
        }

    }

    final cynetra activity;

    StartStopClickListener(cynetra activity) {
        this.activity = activity;
    }
}
