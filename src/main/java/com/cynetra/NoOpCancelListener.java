/*
 * Stateless dialog click listener that does nothing, shared through the single NO_OP instance.
 */
package com.cynetra;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnClickListener {
    public static final NoOpCancelListener NO_OP = new NoOpCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
