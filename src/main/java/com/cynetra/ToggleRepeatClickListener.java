/*
 * Toggles the shared repeat value: any positive value becomes 0, and 0 or a negative value becomes
 * 41.
 */
package com.cynetra;

import android.view.View;

final class ToggleRepeatClickListener implements View.OnClickListener {
    final cynetra outer;

    ToggleRepeatClickListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        if (cynetra.alarmHelper.getRepeatSettings().getRepeatValue() > 0) {
            cynetra.alarmHelper.getRepeatSettings().setRepeatValue(0);
        } else {
            cynetra.alarmHelper.getRepeatSettings().setRepeatValue(41);
        }

        // The display is refreshed after either branch, so it always shows the new value.
        cynetra.updateDisplay(this.outer);
    }
}
