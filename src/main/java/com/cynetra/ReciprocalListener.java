/*
 * On click, forwards the "1/x" key to the activity's pressKey handler.
 */
package com.cynetra;

import android.view.View;

final class ReciprocalListener
    implements android.view.View.OnClickListener
{

    ReciprocalListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        activity.pressKey("1/x");
    }

    final cynetra activity;
}
