/*
 * Puts a year-first, slash-separated date pattern into the format editor, with the full weekday
 * name on a second line.
 */
package com.cynetra;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class YearFirstSlashFormatClickListener implements View.OnClickListener {
    final cynetra outer;

    YearFirstSlashFormatClickListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        cynetra.EditorScene formatEditor = cynetra.getFormatEditor(this.outer);
        // A missing format editor throws a NullPointerException rather than being ignored.
        if (formatEditor == null) {
            Intrinsics.throwNpe();
        }

        formatEditor.getEditText().setText("yyyy/MM/dd\nEEEE");
    }
}
