/*
 * Appends the text "-" to the outer activity's input through appendInput on each click.
 */
package com.cynetra;

import android.view.View;

final class KeyMinusClickListener implements View.OnClickListener {
    final cynetra outer;

    KeyMinusClickListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        this.outer.appendInput("-");
    }
}
