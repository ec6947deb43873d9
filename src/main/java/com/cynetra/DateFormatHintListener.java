package com.cynetra;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

final class DateFormatHintListener implements View.OnClickListener {
    final cynetra calculator;

    DateFormatHintListener(cynetra cynetra) {
        this.calculator = cynetra;
    }

    /**
     * Fills the date format editor with a sample pattern. The newline splits it over two lines.
     * Throws NullPointerException if there is no editor.
     */
    public final void onClick(View view) {
        com.cynetra.EditorHolder holder = cynetra.getEtDateFormat(this.calculator);
        if (holder != null) {
            holder.getEt().setText("dd/MM/yyyy\nEEEE");
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
