/*
 * Passed where a cancel callback is required. A single stateless shared instance serves every
 * dialog, and canceling runs no code.
 */
package com.cynetra;

import android.content.DialogInterface;

// Cancel listener that does nothing
final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    public static final EmptyCancelListener instance = new EmptyCancelListener();

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
