/*
 * Closes the options dialog and switches the activity into selection mode on a click.
 */
package com.cynetra;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class DismissAndSetListener
    implements android.view.View.OnClickListener
{

    DismissAndSetListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        android.app.AlertDialog alertdialog = cynetra.getOptionsDialog(activity);
        // If the options dialog is null, a NullPointerException is thrown and selection mode is
        // not entered.
        if (alertdialog != null)
        {
            alertdialog.dismiss();
            cynetra.setSelectionMode(activity, true);
            return;
        } else
        {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    final cynetra activity;
}
