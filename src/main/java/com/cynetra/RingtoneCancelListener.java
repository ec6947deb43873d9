/*
 * One shared INSTANCE does nothing on click; the dialog closes by itself after the handler
 * returns.
 */
package com.cynetra;

import android.content.DialogInterface;

/** Shared do-nothing button handler; the dialog still closes. */
final class RingtoneCancelListener implements DialogInterface.OnClickListener {
    public static final RingtoneCancelListener INSTANCE = new RingtoneCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
