package com.cynetra;

import android.content.Context;
import android.view.View;

final class ToggleFlagListener
    implements android.view.View.OnClickListener
{

    ToggleFlagListener(cynetra parent)
    {
        this.activity = parent;
    }

    /**
     * Flips the flag setting and sets its icon to 9 when on, 10 when off. Unlike the other toggles
     * shown, it then saves and applies settings.
     */
    public final void onClick(View view)
    {
        boolean flag = !cynetra.appState.getSettings().isFlagEnabled();
        cynetra.appState.getSettings().setFlagEnabled(flag);
        if (cynetra.appState.getSettings().isFlagEnabled())
        {
            cynetra host = activity;
            com.cynetra.IconController iconcontroller = cynetra.getFlagIcon(host);
            // A null flag icon makes either branch throw before anything is saved.
            if (iconcontroller == null)
            {
                c.c.a.c_2.a();
                throw null;
            } else
            {
                iconcontroller.setState(9, 0);
            }
        } else
        {
            cynetra host = activity;
            com.cynetra.IconController iconcontroller1 = cynetra.getFlagIcon(host);
            if (iconcontroller1 == null)
            {
                c.c.a.c_2.a();
                throw null;
            } else
            {
                iconcontroller1.setState(10, 0);
            }
        }
        com.cynetra.AppState appstate = cynetra.appState;
        c.c.a.c_2.a(view, "arg0");
        Context context = view.getContext();
        c.c.a.c_2.a(context, "arg0.context");
        // Saving comes before applying; both use the clicked view's context, not the activity.
        appstate.saveSettings(context);
        com.cynetra.AppState appstate1 = cynetra.appState;
        Context context1 = view.getContext();
        c.c.a.c_2.a(context1, "arg0.context");
        appstate1.applySettings(context1);
    }

    final cynetra activity;
}
