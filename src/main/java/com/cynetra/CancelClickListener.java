/*
 * Switches the activity back to mode 0 on a click, the same mode that confirming or sharing sets
 * first.
 */
package com.cynetra;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        cynetra.setMode(this.activity, 0);
    }

    final cynetra activity;

    CancelClickListener(cynetra activity) {
        this.activity = activity;
    }
}
