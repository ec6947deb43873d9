/*
 * Passed where a dialog button needs a callback. The button press does nothing beyond the dialog's
 * default handling, and one shared instance serves all callers.
 */
package com.cynetra;

import android.content.DialogInterface;

// Dialog click listener that does nothing
final class IgnoreDialogClickListener implements DialogInterface.OnClickListener {
    public static final IgnoreDialogClickListener instance = new IgnoreDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
