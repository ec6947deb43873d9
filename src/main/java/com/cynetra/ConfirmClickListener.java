/*
 * On a click, returns to mode 0 and stores the entry: a new item when the calculator has no
 * selected row (index -1), otherwise the selected row is updated.
 */
package com.cynetra;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        cynetra.setMode(this.activity, 0);
        if (cynetra.getCalculator().getSelectedIndex() == -1) {
            cynetra.addItem(this.activity, true);
        } else {
            cynetra.updateItem(this.activity);
        }

        // Refresh and save run after the list has changed, so both see the added or updated item.
        cynetra.refreshDisplay(this.activity);
        cynetra.saveData(this.activity);
    }

    final cynetra activity;

    ConfirmClickListener(cynetra activity) {
        this.activity = activity;
    }
}
