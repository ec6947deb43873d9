/*
 * Closes the options dialog and then sets the activity's mode to 5.
 */
package com.cynetra;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class DismissSetModeListener
    implements android.view.View.OnClickListener
{

    DismissSetModeListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        android.app.AlertDialog alertdialog = cynetra.getOptionsDialog(activity);
        // The mode is set only after a successful dismiss; a null dialog throws a
        // NullPointerException first.
        if (alertdialog != null)
        {
            alertdialog.dismiss();
            cynetra.setMode(activity, 5);
            return;
        } else
        {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    final cynetra activity;
}
