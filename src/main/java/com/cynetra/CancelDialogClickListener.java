/*
 * Dialog button handler that does nothing, so the dialog's default handling runs alone; one
 * stateless INSTANCE is shared.
 */
package com.cynetra;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();

    CancelDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    }
}
