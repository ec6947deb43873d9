/*
 * Appends the text "5" to the outer activity's input through appendInput on each click.
 */
package com.cynetra;

import android.view.View;

final class Key5ClickListener implements View.OnClickListener {
    final cynetra outer;

    Key5ClickListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        this.outer.appendInput("5");
    }
}
