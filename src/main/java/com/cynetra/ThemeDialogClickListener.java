/*
 * On click, creates a new theme picker fragment, stores it on the activity, then reads it back and
 * shows it under the tag "Theme" through the activity's fragment manager.
 */
package com.cynetra;

import android.app.DialogFragment;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

final class ThemeDialogClickListener implements View.OnClickListener {
    final cynetra calculator;

    ThemeDialogClickListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    public final void onClick(View view) {
        cynetra.setThemeDialog(this.calculator, new com.cynetra.ThemePickerFragment());
        DialogFragment fragment = cynetra.getThemeDialog(this.calculator);
        // Because the fragment is read back through the getter, a null stored value raises a
        // NullPointerException instead of showing anything.
        if (fragment != null) {
            fragment.show(this.calculator.getFragmentManager(), "Theme");
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
