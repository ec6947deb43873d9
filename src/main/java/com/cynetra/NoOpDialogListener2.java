/*
 * A shared listener that ignores button presses, so a dialog button using it only closes the
 * dialog.
 */
package com.cynetra;

import android.content.DialogInterface;

final class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener2 instance = new NoOpDialogListener2();

    NoOpDialogListener2() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
