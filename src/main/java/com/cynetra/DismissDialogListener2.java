/*
 * Dismisses the activity's popup dialog when clicked.
 */
package com.cynetra;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class DismissDialogListener2
    implements android.view.View.OnClickListener
{

    DismissDialogListener2(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        android.app.AlertDialog alertdialog = cynetra.getPopupDialog(activity);
        // A null popup dialog makes Kotlin's Intrinsics.throwNpe raise a NullPointerException
        // instead of returning quietly.
        if (alertdialog != null)
        {
            alertdialog.dismiss();
            return;
        } else
        {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    final cynetra activity;
}
