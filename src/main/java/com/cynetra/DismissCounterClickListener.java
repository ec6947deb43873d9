/*
 * Handles a button click on a dialog. The listener clears the shared dismissed flag and adds one
 * to the shared dismiss counter, and it ignores which button was pressed.
 */
package com.cynetra;

import android.content.DialogInterface;

// Clears the dismissed flag and increments the dismiss counter
final class DismissCounterClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state of its own, so a single shared instance serves every dialog.
     */
    public static final DismissCounterClickListener instance = new DismissCounterClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        cynetra.setDismissedFlag(false);
        cynetra.setDismissCounter(cynetra.getDismissCounter() + 1);
    }
}
