/*
 * Sets the outer activity's repeat type to 0 through setRepeatType when the view is clicked.
 */
package com.cynetra;

import android.view.View;

final class SetRepeatType0ClickListener implements View.OnClickListener {
    final cynetra outer;

    SetRepeatType0ClickListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        cynetra.setRepeatType(this.outer, 0);
    }
}
