/*
 * Adds the current hour and minute to the repeat settings as one new entry, then marks an item as
 * added, turns saving off and raises the entry count by one.
 */
package com.cynetra;

import android.view.View;

final class AddEntryClickListener implements View.OnClickListener {
    public static final AddEntryClickListener INSTANCE = new AddEntryClickListener();

    AddEntryClickListener() {
    }

    @Override
    public final void onClick(View v) {
        // Hours and minutes live in two parallel lists, so both adds must stay together to keep
        // each hour at the same index as its minute.
        cynetra.getRepeatSettings().getHours().add(Integer.valueOf(cynetra.getCurrentState().getHour()));
        cynetra.getRepeatSettings().getMinutes().add(Integer.valueOf(cynetra.getCurrentState().getMinute()));
        cynetra.setItemAdded(true);
        cynetra.setSaveEnabled(false);
        cynetra.setEntryCount(cynetra.getEntryCount() + 1);
    }
}
