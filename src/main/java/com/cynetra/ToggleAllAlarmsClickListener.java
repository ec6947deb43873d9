/*
 * Flips the activity's select-all flag, updates the header icon, copies the new flag to every
 * alarm item along with its matching icon, then refreshes the list.
 */
package com.cynetra;

import android.view.View;

final class ToggleAllAlarmsClickListener implements View.OnClickListener {
    final cynetra activity;

    ToggleAllAlarmsClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View v) {
        boolean isAllSelected = activity.isAllSelected();
        activity.setAllSelected(!isAllSelected);
        // Header icon code 26 goes with all selected and 27 with none selected.
        if (activity.isAllSelected()) {
            cynetra.getHeaderIcon(activity).setIcon(26, -1);
        } else {
            cynetra.getHeaderIcon(activity).setIcon(27, -1);
        }
        int i;
        for (i = 0; i < cynetra.getAlarmItems(activity).size(); i++) {
            // Every item gets the same value, so after a click all items are either selected or
            // cleared, whatever state each had before.
            cynetra.getAlarmItems(activity).get(i).setSelected(activity.isAllSelected());
            if (cynetra.getAlarmItems(activity).get(i).isSelected()) {
                cynetra.getAlarmItems(activity).get(i).getSelectedIcon().setIcon(24, -1);
            } else {
                cynetra.getAlarmItems(activity).get(i).getSelectedIcon().setIcon(25, -1);
            }
        }
        cynetra.refreshList(activity);
    }
}
