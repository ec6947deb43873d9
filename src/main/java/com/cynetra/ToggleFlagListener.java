/*
 * Flips the flag setting and sets its icon to state 9 when on, 10 when off. It then saves the
 * settings and applies them, using the clicked view's context.
 */
package com.cynetra;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class ToggleFlagListener
    implements android.view.View.OnClickListener
{

    ToggleFlagListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        boolean flag = !cynetra.appState.getSettings().isFlagEnabled();
        cynetra.appState.getSettings().setFlagEnabled(flag);
        // The icon follows the value re-read from the settings, not the local flag.
        if (cynetra.appState.getSettings().isFlagEnabled())
        {
            com.cynetra.IconController iconcontroller = cynetra.getFlagIcon(activity);
            // A null flag icon throws a NullPointerException before the settings are saved or
            // applied.
            if (iconcontroller == null)
            {
                Intrinsics.throwNpe();
                throw null;
            } else
            {
                iconcontroller.setState(9, 0);
            }
        } else
        {
            com.cynetra.IconController iconcontroller = cynetra.getFlagIcon(activity);
            if (iconcontroller == null)
            {
                Intrinsics.throwNpe();
                throw null;
            } else
            {
                iconcontroller.setState(10, 0);
            }
        }
        com.cynetra.AppState appstate = cynetra.appState;
        // Kotlin's check throws if the view or its context is null.
        Intrinsics.checkNotNullExpressionValue(view, "arg0");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "arg0.context");
        // Saving comes before applying, so applySettings works from the stored values.
        appstate.saveSettings(context);
        context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "arg0.context");
        cynetra.appState.applySettings(context);
    }

    final cynetra activity;
}
