/*
 * Opens the time picker for the clicked view: it records the view's id as the time picker id,
 * installs a fresh TimeSetListener on the activity, then shows the picker fragment.
 */
package com.cynetra;

import android.app.DialogFragment;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class TimePickerClickListener implements View.OnClickListener {
    final cynetra activity;

    TimePickerClickListener(cynetra cynetra) {
        this.activity = cynetra;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        cynetra.setTimePickerId(view.getId());
        cynetra.setTimeSetListener(activity, new com.cynetra.TimeSetListener());
        DialogFragment timePickerFragment = cynetra.getTimePickerFragment(activity);
        if (timePickerFragment == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The listener is set before show, so it is in place when the picker opens; the string is
        // only the fragment's tag.
        timePickerFragment.show(activity.getFragmentManager(), "Time Picker with Theme 7");
    }
}
