/*
 * Ignores the dialog and which-button arguments entirely. It holds no state, so callers share the
 * single instance rather than creating new ones.
 */
package com.cynetra;

import android.content.DialogInterface;

// Dialog click listener that does nothing
final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener2 instance = new NoOpDialogClickListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
