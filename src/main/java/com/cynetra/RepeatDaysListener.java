/*
 * Opens a multi-choice dialog with a select-all entry followed by seven weekdays, checked from the
 * stored repeat days. The checked array lives in this object and is reachable through getChecked,
 * so the choice and reset listeners built with this object work on the same slots. Cancel does
 * nothing, the neutral button goes to the reset listener, and OK goes to the shared confirm
 * listener.
 */
package com.cynetra;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public final class RepeatDaysListener implements View.OnClickListener {
   /**
    * Slot 0 is select-all and slots 1 to 7 follow the items' order, Monday to Sunday; its length
    * must match the eight items.
    */
   private final boolean[] checked = new boolean[]{false, false, false, false, false, false, false, false};

   public final boolean[] getChecked() {
      return this.checked;
   }

   @Override
   public void onClick(View view) {
      CharSequence[] items = new CharSequence[]{cynetra.getLocalizedString(this.activity, "SelectAll"), cynetra.getLocalizedString(this.activity, "Monday"), cynetra.getLocalizedString(this.activity, "Tuesday"), cynetra.getLocalizedString(this.activity, "Wednesday"), cynetra.getLocalizedString(this.activity, "Thursday"), cynetra.getLocalizedString(this.activity, "Friday"), cynetra.getLocalizedString(this.activity, "Saturday"), cynetra.getLocalizedString(this.activity, "Sunday")};
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, cynetra.getDialogTheme());
      builder.setTitle(cynetra.getLocalizedString(this.activity, "Select_repeat_days"));
      int count = cynetra.getRepeatSettings().getRepeatDays().size();
      // The array is reused across openings, so it is cleared first to drop checks left by an
      // earlier dialog.
      java.util.Arrays.fill(this.checked, false);

      for (int index = 0; index < count; ++index) {
         // Stored day values are shifted by one past the "select all" slot, so 0 checks Monday in
         // slot 1. A value outside 0..6 throws ArrayIndexOutOfBoundsException. The slots were
         // cleared above, so only the stored days are checked.
         this.checked[((Number) cynetra.getRepeatSettings().getRepeatDays().get(index)).intValue() + 1] = true;
      }

      // Example: stored days 0 to 6 check slots 1 to 7, so the scan runs off the end and slot 0 is
      // checked; stored days 0 and 2 check slots 1 and 3, so the scan stops at slot 2 and slot 0
      // stays unchecked.
      int length = this.checked.length;
      int position = 1;

      // the first item ("select all") is checked only when all the days are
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
      builder.setMultiChoiceItems(items, this.checked, new WeekdayChoiceListener(this));
      builder.setNegativeButton(this.activity.getResources().getString(android.R.string.cancel), NoOpDialogListener2.instance);
      com.cynetra.AppState state = cynetra.appState;
      Context context = view.getContext();
      builder.setNeutralButton(state.getLocalizedString(context, "None"), new WeekdayResetListener(this));
      builder.setPositiveButton(this.activity.getResources().getString(android.R.string.ok), ConfirmDismissListener.instance);
      builder.show();
   }

   final cynetra activity;

   RepeatDaysListener(cynetra activity) {
      this.activity = activity;
   }
}
