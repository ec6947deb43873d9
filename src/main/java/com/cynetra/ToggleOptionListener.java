/*
 * Flips the option in the edited options and copies the new value into the primary or secondary
 * setting, chosen by isPrimaryMode. It then sets the option icon to 9 when on, 10 when off. The
 * setting of the other mode is never touched.
 */
package com.cynetra;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class ToggleOptionListener
    implements android.view.View.OnClickListener
{

    ToggleOptionListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        // Flipped in the options first, so both branches copy the same new value.
        cynetra.getOptions().setOptionEnabled(!cynetra.getOptions().isOptionEnabled());
        com.cynetra.IconController iconcontroller;
        // the option is stored separately for each of the two modes
        if (cynetra.isPrimaryMode())
        {
            // Example: in primary mode with the option off, options and primary setting become
            // true and the icon gets state 9; the secondary setting keeps its value.
            cynetra.appState.getSettings().setPrimaryOptionEnabled(cynetra.getOptions().isOptionEnabled());
            if (cynetra.appState.getSettings().isPrimaryOptionEnabled())
            {
                iconcontroller = cynetra.getOptionIcon(activity);
                // A null icon throws a NullPointerException after the setting has been written.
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
                iconcontroller = cynetra.getOptionIcon(activity);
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
        } else
        {
            // Secondary mode stores the value in its own setting, so each mode remembers its
            // choice.
            cynetra.appState.getSettings().setSecondaryOptionEnabled(cynetra.getOptions().isOptionEnabled());
            // The icon reflects the setting just stored; nothing here saves the settings.
            if (cynetra.appState.getSettings().isSecondaryOptionEnabled())
            {
                iconcontroller = cynetra.getOptionIcon(activity);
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
                iconcontroller = cynetra.getOptionIcon(activity);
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
    }

    final cynetra activity;
}
