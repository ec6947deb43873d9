/*
 * Opens a multi-choice dialog listing a select-all entry and months 1 to 12, loaded from the
 * shared month selector. Each click rebuilds the checked array from the selector's stored values
 * and derives the select-all box. It then attaches the choice, reset and confirm listeners, each
 * of which receives this instance. The same array goes to the dialog and is returned by
 * getSelectedMonths, so every holder works on one array.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MonthSelectClickListener implements View.OnClickListener {
    final cynetra outer;
    /**
     * Slot 0 is the select-all entry and slots 1 to 12 match the labels "1" to "12" in the items
     * array.
     */
    private final boolean[] selectedMonths;

    MonthSelectClickListener(cynetra calculator) {
        this.outer = calculator;
        this.selectedMonths = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false, false};
    }

    public final boolean[] getSelectedMonths() {
        return this.selectedMonths;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "arg0");
        String[] items = new String[]{cynetra.localize(this.outer, "SelectAll"), "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        boolean allSelected = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.outer, cynetra.getDialogTheme());
        builder.setTitle(cynetra.localize(this.outer, "Select_repeat_months"));

        int count = cynetra.getMonthSelector().getSelectedMonths().size();
        // Clearing first stops months checked on an earlier opening from staying checked.
        java.util.Arrays.fill(this.selectedMonths, false);
        for (int index = 0; index < count; ++index) {
            // Stored values are shifted by one past the select-all slot, so a stored 0 checks "1"
            // and 11 checks "12"; a value outside 0 to 11 throws ArrayIndexOutOfBoundsException.
            this.selectedMonths[((Number) cynetra.getMonthSelector().getSelectedMonths().get(index)).intValue() + 1] = true;
        }

        int length = this.selectedMonths.length;
        // Starts at 1 to skip select-all; any unchecked month clears the flag, so an empty
        // selection leaves select-all unchecked.
        for (int index = 1; index < length; ++index) {
            if (!this.selectedMonths[index]) {
                allSelected = false;
                break;
            }
        }

        this.selectedMonths[0] = allSelected;
        builder.setMultiChoiceItems(items, this.selectedMonths, new MonthChoiceListener(this));
        builder.setNegativeButton(this.outer.getResources().getString(android.R.string.cancel), NoOpClickListener2.NO_OP);
        cynetra.AlarmHelper helper = cynetra.alarmHelper;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "arg0.context");
        // This label is localized through the clicked view's context, while the title and first
        // item use the outer activity.
        builder.setNeutralButton(helper.getLocalizedText(context, "None"), new MonthResetListener(this));
        builder.setPositiveButton(this.outer.getResources().getString(android.R.string.ok), new MonthRepeatOkListener(this));
        builder.show();
    }
}
