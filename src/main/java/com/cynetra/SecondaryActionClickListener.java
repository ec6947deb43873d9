/*
 * When the current status is active, a click runs the activity's secondary action; otherwise the
 * click switches the activity to mode 1.
 */
package com.cynetra;

import android.view.View;

final class SecondaryActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (cynetra.Status.current.isActive()) {
            cynetra.runSecondaryAction(this.activity);
        } else {
            cynetra.setMode(this.activity, 1);
        }

    }

    final cynetra activity;

    SecondaryActionClickListener(cynetra activity) {
        this.activity = activity;
    }
}
