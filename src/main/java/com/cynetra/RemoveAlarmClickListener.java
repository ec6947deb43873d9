/*
 * Removes the selected alarm's day and time entries from the shared schedule, then marks the list
 * changed, clears the dirty flag and raises the refresh token.
 */
package com.cynetra;

import android.content.DialogInterface;

final class RemoveAlarmClickListener implements DialogInterface.OnClickListener {
    public static final RemoveAlarmClickListener INSTANCE = new RemoveAlarmClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both lists must be longer than the selected index, so an out-of-range index changes
        // nothing instead of throwing or shortening only one list.
        if (cynetra.getAlarmSchedule().getAlarmDays().size() > cynetra.getSelectedIndex() && cynetra.getAlarmSchedule().getAlarmTimes().size() > cynetra.getSelectedIndex()) {
            cynetra.getAlarmSchedule().getAlarmDays().remove(cynetra.getSelectedIndex());
            cynetra.getAlarmSchedule().getAlarmTimes().remove(cynetra.getSelectedIndex());
            cynetra.setListChanged(true);
            cynetra.setDirty(false);
            cynetra.setRefreshToken(cynetra.getRefreshToken() + 1);
        }

    }
}
