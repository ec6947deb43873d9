/*
 * Opens a multi-choice dialog with an every-week entry followed by weeks 1 to 4, checked from the
 * stored repeat weeks. The checked array lives in this object and is reachable through getChecked,
 * so the choice and reset listeners built with it share the same slots. The cancel, neutral and OK
 * buttons each go to their own listener.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public final class RepeatWeekListener implements View.OnClickListener {
    /**
     * Five slots: slot 0 is every-week and slots 1 to 4 are the numbered items, matching the items
     * array.
     */
    private final boolean[] checked;

    public final boolean[] getChecked() {
        return this.checked;
    }

    RepeatWeekListener(cynetra activity) {
        this.activity = activity;
        this.checked = new boolean[]{false, false, false, false, false};
    }

    @Override
    public void onClick(View view) {
        CharSequence[] items = new CharSequence[]{cynetra.getLocalizedString(
                this.activity, "everyweek"), "1", "2", "3", "4"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, cynetra.getDialogTheme());
        builder.setTitle(cynetra.getLocalizedString(this.activity, "repeatweek"));
        int count = cynetra.getRepeatSettings().getRepeatWeeks().size();
        // Cleared each time, because the array outlives a single dialog.
        java.util.Arrays.fill(this.checked, false);

        for (int index = 0; index < count; ++index) {
            // Stored week values are shifted by one past slot 0, so a stored 0 checks slot 1. A
            // value outside 0..3 throws ArrayIndexOutOfBoundsException. The slots were
            // cleared above, so only the stored weeks are checked.
            this.checked[((Number) cynetra.getRepeatSettings().getRepeatWeeks().get(index)).intValue() + 1] = true;
        }

        // Example: stored weeks 0 to 3 check slots 1 to 4, so the scan sets slot 0; a stored 1
        // alone checks only slot 2, leaving slot 1 unchecked, so slot 0 stays off.
        int length = this.checked.length;
        int position = 1;

        // the first item ("every week") is checked only when all the others are
        boolean allChecked;
        while (true) {
            if (position >= length) {
                allChecked = true;
                break;
            }

            if (!this.checked[position]) {
                allChecked = false;
                break;
            }

            ++position;
        }

        this.checked[0] = allChecked;
        builder.setMultiChoiceItems(items, this.checked, new RepeatChoiceListener(this));
        builder.setNegativeButton(this.activity.getResources().getString(android.R.string.cancel), RepeatWeekCancelListener.instance);
        com.cynetra.AppState state = cynetra.appState;
        Context context = view.getContext();
        builder.setNeutralButton(state.getLocalizedString(context, "None"), new RepeatResetListener(this));
        builder.setPositiveButton(this.activity.getResources().getString(android.R.string.ok), RepeatWeekConfirmListener.instance);
        builder.show();
    }

    final cynetra activity;
}
