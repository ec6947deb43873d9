/*
 * On click, passes the id returned by getDialogId to the activity's onCreateDialog.
 */
package com.cynetra;

import android.view.View;

final class ShowDialogListener
    implements android.view.View.OnClickListener
{

    ShowDialogListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        cynetra host = activity;
        host.onCreateDialog(cynetra.getDialogId(host));
    }

    final cynetra activity;
}
