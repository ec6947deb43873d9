/*
 * Saves the image only when storage permission is already held; without that permission, the click
 * does nothing here.
 */
package com.cynetra;

import android.view.View;

final class PermissionCheckClickListener implements View.OnClickListener {
    final cynetra activity;

    PermissionCheckClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View view) {
        if (!cynetra.hasPermission(activity, cynetra.getStoragePermission(activity))) {
            return;
        }
        cynetra.saveImage(activity);
    }
}
