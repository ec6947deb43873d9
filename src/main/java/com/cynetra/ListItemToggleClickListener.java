/*
 * Flips the selected state of the alarm item whose id equals the clicked view's id and sets its
 * selection icon to match. The list is then refreshed every time, even when no item matched.
 */
package com.cynetra;

import android.view.View;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

final class ListItemToggleClickListener implements View.OnClickListener {
    final cynetra activity;

    ListItemToggleClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View view) {
        Collection alarmItems = cynetra.getAlarmItems(activity);
        if (alarmItems == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        int size = alarmItems.size();
        int index = 0;
        while (index < size) {
            com.cynetra.AlarmItem alarmItem = cynetra.getAlarmItems(activity).get(index);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            if (alarmItem.getId() != view.getId()) {
                index++;
                continue;
            }
            // XOR with true negates the flag, so true becomes false and false becomes true.
            cynetra.getAlarmItems(activity).get(index).setSelected(cynetra.getAlarmItems(activity).get(index).isSelected() ^ true);
            // Icon code 24 goes with a selected item and 25 with an unselected one.
            if (cynetra.getAlarmItems(activity).get(index).isSelected()) {
                cynetra.getAlarmItems(activity).get(index).getSelectedIcon().setIcon(24, -1);
            } else {
                cynetra.getAlarmItems(activity).get(index).getSelectedIcon().setIcon(25, -1);
            }
            // The search stops at the first item with the clicked id.
            break;
        }
        cynetra.refreshList(activity);
    }
}
