/*
 * Sends the "C" key to the activity's key handler when clicked.
 */
package com.cynetra;

import android.view.View;

final class ClearListener
    implements android.view.View.OnClickListener
{

    ClearListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        activity.pressKey("C");
    }

    final cynetra activity;
}
