/*
 * Flips the extra option in the app settings and sets its icon to state 9 when on, 10 when off;
 * nothing is saved here.
 */
package com.cynetra;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class ToggleGListener
    implements android.view.View.OnClickListener
{

    ToggleGListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        boolean flag = !cynetra.appState.getSettings().isExtraOptionEnabled();
        cynetra.appState.getSettings().setExtraOptionEnabled(flag);
        // The icon state comes from re-reading the setting after the write.
        if (cynetra.appState.getSettings().isExtraOptionEnabled())
        {
            com.cynetra.IconController iconcontroller = cynetra.getExtraOptionIcon(activity);
            // A null icon makes Kotlin's Intrinsics.throwNpe raise a NullPointerException; the
            // setting has already changed by then.
            if (iconcontroller == null)
            {
                Intrinsics.throwNpe();
                throw null;
            } else
            {
                iconcontroller.setState(9, 0);
                return;
            }
        } else
        {
            com.cynetra.IconController iconcontroller = cynetra.getExtraOptionIcon(activity);
            if (iconcontroller == null)
            {
                Intrinsics.throwNpe();
                throw null;
            } else
            {
                iconcontroller.setState(10, 0);
                return;
            }
        }
    }

    final cynetra activity;
}
