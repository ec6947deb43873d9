/*
 * A shared single-instance dialog button handler with an empty body, used where a press needs no
 * action.
 */
package com.cynetra;

import android.content.DialogInterface;

final class NoOpDialogListener4 implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener4 instance = new NoOpDialogListener4();

    NoOpDialogListener4() {
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
