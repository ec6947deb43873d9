package com.cynetra;

import android.content.DialogInterface;

/**
 * Shared do-nothing handler; pressing the button still closes the dialog.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener instance = new CancelDialogListener();

    CancelDialogListener() {
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
