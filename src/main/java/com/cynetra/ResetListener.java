/*
 * Resets the edited options to their defaults, sets the position to 0, marks the data as changed,
 * then refreshes the list and clears any selection.
 */
package com.cynetra;

import android.view.View;

final class ResetListener
    implements android.view.View.OnClickListener
{

    ResetListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        cynetra.getOptions().reset();
        cynetra.getOptions().setPosition(0);
        // The changed flag is raised before the refresh, so the refresh sees the reset data as
        // modified.
        cynetra.setDataChanged(activity, true);
        cynetra.refreshList(activity);
        cynetra.clearSelection(activity);
    }

    final cynetra activity;
}
