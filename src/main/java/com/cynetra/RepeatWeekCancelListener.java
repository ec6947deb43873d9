/*
 * One shared instance serves every dialog it is given to; the dialog closes by itself after the
 * handler returns.
 */
package com.cynetra;

import android.content.DialogInterface;

/** Shared do-nothing button handler; the dialog still closes. */
final class RepeatWeekCancelListener implements DialogInterface.OnClickListener {
    public static final RepeatWeekCancelListener instance = new RepeatWeekCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
