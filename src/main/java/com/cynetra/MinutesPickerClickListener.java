/*
 * Opens a multi-choice dialog of minutes 0 to 59 for the entry at cynetra.getCurrentIndex. Before
 * showing it, the listener rebuilds selectedMinutes from that entry's stored minutes and sets the
 * leading select-all row if every minute is set. The same array is handed to the dialog as its
 * checked state, and the selection, neutral and positive handlers all receive this listener, so
 * they reach the array through getSelectedMinutes. The clicked view's id is stored first through
 * cynetra.setSelectedViewId.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

// Shows a multi-choice dialog for picking the minutes of the current entry
public final class MinutesPickerClickListener extends HoursDialogOwner implements View.OnClickListener {
    final cynetra owner;
    // index 0 is "select all", index n + 1 is minute n
    private final boolean[] selectedMinutes;

    MinutesPickerClickListener(cynetra owner) {
        super(owner);
        this.owner = owner;

        // Sixty-one entries, one per label built in onClick.
        this.selectedMinutes = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
    }

    /**
     * Returns the live array that the dialog checks and unchecks, so callers see the current
     * selection.
     */
    public final boolean[] getSelectedMinutes() {
        return this.selectedMinutes;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Resources resources;
        Intrinsics.checkNotNullParameter(view, "view");

        String[] minuteLabels = {cynetra.localize(owner, "SelectAll"), "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46", "47", "48", "49", "50", "51", "52", "53", "54", "55", "56", "57", "58", "59"};

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(owner, cynetra.getDialogTheme());
        cynetra.setSelectedViewId(view.getId());
        alertDialog.setTitle(cynetra.localize(owner, "Minutes"));
        // The array is reused on every click, so checks left from an earlier dialog are cleared
        // first.
        int length = selectedMinutes.length;
        for (int i = 0; i < length; i++) {
            selectedMinutes[i] = false;
        }
        // mark the minutes already stored for the current entry
        int minLen = cynetra.getAlarms().get(cynetra.getCurrentIndex()).getMinutes().size();
        for (int j = 0; j < minLen; j++) {
            Integer storedMinute = cynetra.getAlarms().get(cynetra.getCurrentIndex()).getMinutes().get(j);
            Intrinsics.checkNotNullExpressionValue(storedMinute, "listcCurrRepeatTime[snCu…epatTimeId].arrMinutes[i]");
            int minute = storedMinute.intValue();
            // Each stored minute must lie in 0..59: minute 15 sets index 16, and a value outside
            // that range throws ArrayIndexOutOfBoundsException.
            selectedMinutes[minute + 1] = true;
        }
        // Select all starts checked only if all 60 minute slots are set; an entry with no minutes
        // leaves it unchecked.
        boolean allSelected = true;
        length = selectedMinutes.length;
        for (int index = 1; index < length; index++) {
            if (!selectedMinutes[index]) {
                allSelected = false;
                break;
            }
        }
        selectedMinutes[0] = allSelected;
        alertDialog.setMultiChoiceItems(minuteLabels, selectedMinutes, new MinuteSelectionListener(this));
        resources = owner.getResources();
        alertDialog.setNegativeButton(resources.getString(android.R.string.cancel), NoOpClickListener.INSTANCE);
        com.cynetra.AppState appState = cynetra.appState;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // The neutral label is translated with the clicked view's context, while the title above
        // uses the activity.
        String strTranslate = appState.translate(context, "None");
        alertDialog.setNeutralButton(strTranslate, new ClearMinutesListener(this));
        resources = owner.getResources();
        alertDialog.setPositiveButton(resources.getString(android.R.string.ok), new ResetHoursListener(this));
        alertDialog.show();
    }

}
