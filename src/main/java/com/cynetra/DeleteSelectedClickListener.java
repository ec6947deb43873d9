/*
 * Deletes every selected alarm by id, then clears the selection, shows a deletion message, leaves
 * edit mode and redraws the alarm view.
 */
package com.cynetra;

import android.view.View;

final class DeleteSelectedClickListener implements View.OnClickListener {
    final cynetra activity;

    DeleteSelectedClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View v) {
        int size = cynetra.getAlarmItems(activity).size();
        for (int i = 0; i < size; i++) {
            if (cynetra.getAlarmItems(activity).get(i).isSelected()) {
                cynetra.deleteAlarm(activity, cynetra.getAlarmItems(activity).get(i).getId());
            }
        }
        // The selection is cleared only after all deletes, because the loop reads each item's
        // selected flag.
        cynetra.clearSelection(this.activity);
        cynetra.showToast(activity, cynetra.getText(activity, "Thealarmhasbeendeleted"));
        cynetra.setEditMode(this.activity, false);
        cynetra.updateAlarmView(this.activity);
    }
}
