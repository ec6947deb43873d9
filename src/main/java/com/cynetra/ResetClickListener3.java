/*
 * Resets the outer activity's panel through resetPanel whenever the view is clicked.
 */
package com.cynetra;

import android.view.View;

final class ResetClickListener3 implements View.OnClickListener {
    final cynetra outer;

    ResetClickListener3(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        cynetra.resetPanel(this.outer);
    }
}
