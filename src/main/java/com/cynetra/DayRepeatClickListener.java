/*
 * On each click, builds a fresh multi-choice dialog of 45 rows: row 0 selects all, rows 1–31 are
 * day numbers, and rows 32–44 run from the last day minus 12 through the last day. Stored days are
 * 0-based and map to the row one higher. The select-all flag is derived from the day rows, and
 * both the dialog and its button listeners get this object, whose flags they reach through
 * getSelected.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a multi-choice dialog of month days; check state lives in selected and is set from the
 * stored days at each opening.
 */
public final class DayRepeatClickListener implements View.OnClickListener {
    /**
     * Holds one flag per dialog row, 45 in all, so its indexes must match the order of the items
     * array built in onClick.
     */
    private final boolean[] selected;
    final cynetra calculator;

    DayRepeatClickListener(cynetra activity) {
        this.calculator = activity;
        this.selected = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
    }

    /**
     * Returns the field itself, so every caller shares and changes the same flags the dialog was
     * opened with.
     */
    public final boolean[] getSelected() {
        return this.selected;
    }

    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.calculator, cynetra.getDialogTheme());
        builder.setTitle(cynetra.getLocalizedString(this.calculator, "DateRepeatselection"));
        // Cleared first so that days removed since the last opening do not stay checked.
        java.util.Arrays.fill(this.selected, false);
        // Item 0 is "select all", so each stored day sits one position further in the list
        for (Number day : cynetra.getDateRepeat().getDays()) {
            // For example, stored day 0 (the 1st) sets row 1, and stored day 31 sets row 32, the
            // "last day minus 12" row; any value outside 0–43 throws
            // ArrayIndexOutOfBoundsException.
            this.selected[day.intValue() + 1] = true;
        }
        boolean[] selectedItems = this.selected;
        int length = selectedItems.length;
        boolean allSelected = true;
        // Scans rows 1–44 and stops at the first unset one; select all is true only when every day
        // row is set, so an empty stored list gives false.
        int i = 1;
        while (true) {
            if (i >= length) {
                break;
            } else if (!selectedItems[i]) {
                allSelected = false;
                break;
            } else {
                i++;
            }
        }
        this.selected[0] = allSelected;
        // Row order must match the flag indexes: the select-all label, then the numbers 1–31, then
        // the last-day offsets -12 down to -1, then the last day itself.
        CharSequence[] items = {cynetra.getLocalizedString(this.calculator, "SelectAll"), "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", cynetra.getLocalizedString(this.calculator, "Lastday") + "-12", cynetra.getLocalizedString(this.calculator, "Lastday") + "-11", cynetra.getLocalizedString(this.calculator, "Lastday") + "-10", cynetra.getLocalizedString(this.calculator, "Lastday") + "-9", cynetra.getLocalizedString(this.calculator, "Lastday") + "-8", cynetra.getLocalizedString(this.calculator, "Lastday") + "-7", cynetra.getLocalizedString(this.calculator, "Lastday") + "-6", cynetra.getLocalizedString(this.calculator, "Lastday") + "-5", cynetra.getLocalizedString(this.calculator, "Lastday") + "-4", cynetra.getLocalizedString(this.calculator, "Lastday") + "-3", cynetra.getLocalizedString(this.calculator, "Lastday") + "-2", cynetra.getLocalizedString(this.calculator, "Lastday") + "-1", cynetra.getLocalizedString(this.calculator, "Lastday")};
        builder.setMultiChoiceItems(items, this.selected, new MultiChoiceSelectListener(this));
        builder.setNegativeButton(this.calculator.getResources().getString(android.R.string.cancel), NoOpCancelListener.NO_OP);
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
        // The neutral button's label is translated through the clicked view's context rather than
        // the activity's own resources.
        builder.setNeutralButton(cynetra.Companion.translate(context, "None"), new ClearSelectionClickListener2(this));
        builder.setPositiveButton(this.calculator.getResources().getString(android.R.string.ok), new DateRepeatOkListener(this));
        builder.show();
    }
}
