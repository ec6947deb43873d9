/*
 * Calls the activity's reload on each click of the view this listener is set on.
 */
package com.cynetra;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        cynetra.reload(this.activity);
    }

    final cynetra activity;

    RefreshClickListener(cynetra activity) {
        this.activity = activity;
    }
}
