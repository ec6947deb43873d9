/*
 * On click, creates a new time picker fragment, stores it on the activity, then reads it back and
 * shows it through the activity's fragment manager under its fixed tag.
 */
package com.cynetra;

import android.app.DialogFragment;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

final class TimePickerClickListener2 implements View.OnClickListener {
    final cynetra calculator;

    TimePickerClickListener2(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        cynetra.setTimePickerDialog(this.calculator, new com.cynetra.TimePickerFragment());
        DialogFragment fragment = cynetra.getTimePickerDialog(this.calculator);
        // Because the fragment is read back through the getter, a null stored value raises a
        // NullPointerException instead of showing anything.
        if (fragment != null) {
            fragment.show(this.calculator.getFragmentManager(), "Time Picker with Theme 4");
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
