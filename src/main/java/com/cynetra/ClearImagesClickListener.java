/*
 * Removes both the front and back images and clears the loaded flag, so the activity treats no
 * images as present.
 */
package com.cynetra;

import android.view.View;

final class ClearImagesClickListener implements View.OnClickListener {
    final cynetra activity;

    ClearImagesClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View v) {
        cynetra.setFrontImage(activity, null);
        cynetra.setBackImage(activity, null);
        cynetra.setImagesLoaded(activity, false);
    }
}
