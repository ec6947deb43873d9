/*
 * Flips the enabled state of the alarm item whose id equals the clicked view's id, then schedules
 * or cancels the alarm data with that same id as its request code. The item is found and updated
 * first, and only then is the alarm data list searched. The method returns as soon as a matching
 * alarm is handled.
 */
package com.cynetra;

import android.view.View;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

final class AlarmToggleClickListener implements View.OnClickListener {
    final cynetra activity;

    AlarmToggleClickListener(cynetra cynetra) {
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
        int i = 0;
        int index = 0;
        while (index < size) {
            com.cynetra.AlarmItem alarmItem = cynetra.getAlarmItems(activity).get(index);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            // Items whose id differs are skipped; if no item matches, the loop ends and nothing
            // changes.
            if (alarmItem.getId() != view.getId()) {
                index++;
                continue;
            }
            // The flag is flipped before the icon choice and the schedule choice, so both read the
            // new state.
            cynetra.getAlarmItems(activity).get(index).setEnabled(!cynetra.getAlarmItems(activity).get(index).isEnabled());
            if (cynetra.getAlarmItems(activity).get(index).isEnabled()) {
                cynetra.getAlarmItems(activity).get(index).getEnabledIcon().setIcon(24, -1);
            } else {
                cynetra.getAlarmItems(activity).get(index).getEnabledIcon().setIcon(25, -1);
            }
            // Find the scheduled alarm that belongs to the clicked item
            int dataCount = cynetra.getAlarmDataList().size();
            for (; i < dataCount; i++) {
                if (cynetra.getAlarmDataList().get(i).getRequestCode() == view.getId()) {
                    if (cynetra.getAlarmItems(activity).get(index).isEnabled()) {
                        com.cynetra.AlarmData alarmData = cynetra.getAlarmDataList().get(i);
                        Intrinsics.checkExpressionValueIsNotNull(alarmData, "cCAlarmDataList[j]");
                        cynetra.scheduleAlarm(activity, alarmData);
                    } else {
                        com.cynetra.AlarmData alarmData2 = cynetra.getAlarmDataList().get(i);
                        Intrinsics.checkExpressionValueIsNotNull(alarmData2, "cCAlarmDataList[j]");
                        cynetra.cancelAlarm(activity, alarmData2);
                        cynetra.showToast(activity, cynetra.getText(activity, "Thealarmhasbeencanceled"));
                    }
                    cynetra.setDirty(true);
                    cynetra.getAlarmItems(activity).get(index).update();
                    return;
                }
            }
            // Reached only when no alarm data has the clicked id: the item's flag and icon are
            // already flipped, but nothing is scheduled, cancelled or marked dirty.
            break;
        }
    }
}
