/*
 * Appends the text "6" to the outer activity's input through appendInput on each click.
 */
package com.cynetra;

import android.view.View;

final class Key6ClickListener implements View.OnClickListener {
    final cynetra outer;

    Key6ClickListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        this.outer.appendInput("6");
    }
}
