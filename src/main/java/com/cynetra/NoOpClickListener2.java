/*
 * Stateless dialog click listener that does nothing, shared through the single NO_OP instance.
 */
package com.cynetra;

import android.content.DialogInterface;

final class NoOpClickListener2 implements DialogInterface.OnClickListener {
    public static final NoOpClickListener2 NO_OP = new NoOpClickListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
