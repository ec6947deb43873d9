/*
 * Dialog click listener that does nothing. One shared instance serves as the cancel-button
 * handler, as in AlarmSystemDialogListener.
 */
package com.cynetra;

import android.content.DialogInterface;

final class NoOpDialogListener5
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialog, int which)
    {
    }

    public static final NoOpDialogListener5 INSTANCE = new NoOpDialogListener5();

}
