package com.cynetra;

import android.view.View;

/**
 * Forwards every click to cynetra.performAction for its activity. The clicked view is
 * ignored.
 */
final class ActionClickListener implements View.OnClickListener {
    final cynetra activity;

    ActionClickListener(cynetra activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        cynetra.performAction(activity);
    }
}
