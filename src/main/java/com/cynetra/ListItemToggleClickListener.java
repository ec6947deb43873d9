package com.cynetra;

import android.view.View;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles the selection mark of the row whose id equals the clicked view's id.
 */
final class ListItemToggleClickListener implements View.OnClickListener {
    final cynetra activity;

    ListItemToggleClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View arg0) {
        Collection alarmItems = cynetra.getAlarmItems(activity);
        if (alarmItems == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Only the first matching row is flipped. The loop stops there.
        int size = alarmItems.size();
        int i2 = 0;
        while (i2 < size) {
            com.cynetra.AlarmItem alarmItem = (com.cynetra.AlarmItem) cynetra.getAlarmItems(activity).get(i2);
            Intrinsics.checkExpressionValueIsNotNull(arg0, "arg0");
            if (alarmItem.getId() != arg0.getId()) {
                i2++;
                continue;
            }
            ((com.cynetra.AlarmItem) cynetra.getAlarmItems(activity).get(i2)).setSelected(((com.cynetra.AlarmItem) cynetra.getAlarmItems(activity).get(i2)).isSelected() ^ true);
            if (((com.cynetra.AlarmItem) cynetra.getAlarmItems(activity).get(i2)).isSelected()) {
                ((com.cynetra.AlarmItem) cynetra.getAlarmItems(activity).get(i2)).getSelectedIcon().setIcon(24, -1);
            } else {
                ((com.cynetra.AlarmItem) cynetra.getAlarmItems(activity).get(i2)).getSelectedIcon().setIcon(25, -1);
            }
            break;
        }
        // The list is refreshed even when no row matched the clicked id.
        cynetra.refreshList(activity);
    }
}
