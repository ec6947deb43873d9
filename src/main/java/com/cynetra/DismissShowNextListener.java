/*
 * Closes the options dialog, then passes the id from getNextDialogId to the activity's
 * onCreateDialog.
 */
package com.cynetra;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class DismissShowNextListener
    implements android.view.View.OnClickListener
{

    DismissShowNextListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        android.app.AlertDialog alertdialog = cynetra.getOptionsDialog(activity);
        // If the options dialog is null, a NullPointerException is thrown before the next dialog
        // is requested.
        if (alertdialog != null)
        {
            alertdialog.dismiss();
            activity.onCreateDialog(cynetra.getNextDialogId(activity));
            return;
        } else
        {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    final cynetra activity;
}
