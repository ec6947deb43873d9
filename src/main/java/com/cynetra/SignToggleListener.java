/*
 * On click, forwards the "+/-" key to the activity's pressKey handler.
 */
package com.cynetra;

import android.view.View;

final class SignToggleListener
    implements android.view.View.OnClickListener
{

    SignToggleListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        activity.pressKey("+/-");
    }

    final cynetra activity;
}
