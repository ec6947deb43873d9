/*
 * Sets the outer activity's repeat type to 3 through setRepeatType when the view is clicked.
 */
package com.cynetra;

import android.view.View;

final class SetRepeatType3ClickListener implements View.OnClickListener {
    final cynetra outer;

    SetRepeatType3ClickListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        cynetra.setRepeatType(this.outer, 3);
    }
}
