/*
 * Dialog button handler with an empty body, so only the dialog's default handling runs; one
 * stateless INSTANCE is shared.
 */
package com.cynetra;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    NoOpDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
