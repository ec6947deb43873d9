/*
 * Puts a month-first, dash-separated date pattern into the format editor, with the full weekday
 * name on a second line.
 */
package com.cynetra;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class MonthFirstDashFormatClickListener implements View.OnClickListener {
    final cynetra outer;

    MonthFirstDashFormatClickListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        cynetra.EditorScene formatEditor = cynetra.getFormatEditor(this.outer);
        // A missing format editor throws a NullPointerException rather than being ignored.
        if (formatEditor == null) {
            Intrinsics.throwNpe();
        }

        formatEditor.getEditText().setText("MM-dd-yyyy\nEEEE");
    }
}
