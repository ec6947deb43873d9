/*
 * Sets the decode state to 0, while the decode click sets it to 1, so this undoes that flag.
 */
package com.cynetra;

import android.view.View;

final class ResetStateClickListener implements View.OnClickListener {
    final cynetra activity;

    ResetStateClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View v) {
        cynetra.setDecodeState(activity, 0);
    }
}
