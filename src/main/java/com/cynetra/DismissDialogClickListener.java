package com.cynetra;

import android.app.AlertDialog;
import android.view.View;

import app.util.c_2;

/**
 * Closes the current dialog without calling commit; CloseAndDismissClickListener commits first.
 */
final class DismissDialogClickListener implements View.OnClickListener {
    final cynetra outer;

    DismissDialogClickListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog dialog = cynetra.getCurrentDialog(this.outer);
        if (dialog == null) {
            c_2.a();
        }

        dialog.dismiss();
    }
}
