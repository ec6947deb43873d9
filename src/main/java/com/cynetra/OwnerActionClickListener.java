package com.cynetra;

import android.view.View;

/**
 * Forwards every click to cynetra.handleOwnerAction for its activity. The clicked view
 * is ignored.
 */
final class OwnerActionClickListener implements View.OnClickListener {
    final cynetra activity;

    OwnerActionClickListener(cynetra activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        cynetra.handleOwnerAction(activity);
    }
}
