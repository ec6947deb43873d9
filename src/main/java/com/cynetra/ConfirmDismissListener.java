/*
 * One shared instance handles a dialog button press by marking the dialog closed and raising the
 * change count by one.
 */
package com.cynetra;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        cynetra.setDialogOpen(false);
        cynetra.setChangeCount(cynetra.getChangeCount() + 1);
    }

    ConfirmDismissListener() {
    }

    static {
        instance = new ConfirmDismissListener();
    }

    public static final ConfirmDismissListener instance;
}
