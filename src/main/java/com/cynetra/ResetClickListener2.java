/*
 * Sets the activity to mode 0 on a click, just as the cancel listener does.
 */
package com.cynetra;

import android.view.View;

final class ResetClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        cynetra.setMode(this.activity, 0);
    }

    final cynetra activity;

    ResetClickListener2(cynetra activity) {
        this.activity = activity;
    }
}
