package com.cynetra;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class SoundToggleListener implements View.OnClickListener {
    final cynetra activity;

    SoundToggleListener(cynetra parent) {
        activity = parent;
    }

    /**
     * Flips the edited alarm's sound setting, rebuilds the layout, then sets the sound icon from the
     * value now in the alarm's options.
     */
    public final void onClick(View view) {
        boolean flag = !cynetra.getOptions().isSoundEnabled();
        cynetra.getOptions().setSoundEnabled(flag);
        cynetra.refreshLayout(activity, true);
        // icon state 9 when enabled, 10 when disabled
        if (cynetra.getOptions().isSoundEnabled())
        {
            com.cynetra.IconController iconcontroller = cynetra.getSoundIcon(activity);
            // A null sound icon is not tolerated: this branch never reaches setState and always
            // ends by throwing.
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
            com.cynetra.IconController iconcontroller = cynetra.getSoundIcon(activity);
            // The disabled branch has the same null rule.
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
