/*
 * Stateless dialog click listener that does nothing, shared through the single NO_OP instance.
 */
package com.cynetra;

import android.content.DialogInterface;

final class NoOpDialogListener3 implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener3 NO_OP = new NoOpDialogListener3();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
