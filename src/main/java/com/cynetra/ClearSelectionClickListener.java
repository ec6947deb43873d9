/*
 * On a click, turns selection mode off; the check first makes a click outside selection mode do
 * nothing at all.
 */
package com.cynetra;

import android.view.View;

final class ClearSelectionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (cynetra.isSelectionMode(this.activity)) {
            cynetra.setSelectionMode(this.activity, false);
        }

    }

    final cynetra activity;

    ClearSelectionClickListener(cynetra activity) {
        this.activity = activity;
    }
}
