/*
 * Confirms a month repeat choice: clears the dirty flag, raises the refresh token by one and shows
 * a localized toast.
 */
package com.cynetra;

import android.content.DialogInterface;

final class MonthRepeatOkListener implements DialogInterface.OnClickListener {
    final MonthSelectClickListener owner;

    MonthRepeatOkListener(MonthSelectClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        cynetra.setDirty(false);
        cynetra.setRefreshToken(cynetra.getRefreshToken() + 1);
        // The activity for the toast comes from the MonthSelectClickListener that created this
        // listener.
        cynetra calculator = this.owner.outer;
        cynetra.showToast(calculator, cynetra.localize(calculator, "Monthhasbeenselected"));
    }
}
