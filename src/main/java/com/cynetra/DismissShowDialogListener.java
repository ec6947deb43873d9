/*
 * Closes the options dialog, then asks the activity to create the dialog whose id
 * getFollowUpDialogId returns.
 */
package com.cynetra;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class DismissShowDialogListener
    implements android.view.View.OnClickListener
{

    DismissShowDialogListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        android.app.AlertDialog alertdialog = cynetra.getOptionsDialog(activity);
        // A null options dialog throws a NullPointerException, so no follow-up dialog is
        // requested.
        if (alertdialog != null)
        {
            alertdialog.dismiss();
            activity.onCreateDialog(cynetra.getFollowUpDialogId(activity));
            return;
        } else
        {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    final cynetra activity;
}
