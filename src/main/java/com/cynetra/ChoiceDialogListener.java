package com.cynetra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final RingtoneDialogListener parent;

    ChoiceDialogListener(com.cynetra.RingtoneDialogListener ringtoneDialogListener) {
        this.parent = ringtoneDialogListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            cynetra.pickRingtone(this.parent.activity);
        } else if (i == 1) {
            cynetra.pickRingtoneFile(this.parent.activity);
        }
        // Whatever row was tapped, the list's check is then set to the current alarm's stored
        // ringtone type.
        AlertDialog dialog = cynetra.getRingtoneDialog(this.parent.activity);
        if (dialog != null) {
            dialog.getListView().setItemChecked(cynetra.getCurrentAlarm().getRingtoneType(), true);
        } else {
            // A null ringtone dialog is not tolerated and raises a NullPointerException.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
