/*
 * Builds and shows the single-choice alarm-system dialog on a click, with the current alarm mode
 * preselected. AlarmOptionListener handles the choice.
 */
package com.cynetra;

import android.view.View;

final class AlarmSystemDialogListener
    implements android.view.View.OnClickListener
{

    AlarmSystemDialogListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        // Item order sets the mode index (0 to 3) that AlarmOptionListener receives as the clicked
        // position.
        String[] items = {
            cynetra.getLocalizedString(activity, "Sound_and_Vibration"), cynetra.getLocalizedString(activity, "Sound"), cynetra.getLocalizedString(activity, "Vibration"), cynetra.getLocalizedString(activity, "Silent")
        };
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity, cynetra.getDialogTheme());
        builder.setTitle(cynetra.getLocalizedString(activity, "Alarm_system"));
        builder.setSingleChoiceItems(items, cynetra.getOptions().getAlarmMode(), new AlarmOptionListener(this));
        // The cancel button does nothing itself; the dialog simply closes.
        builder.setPositiveButton(activity.getResources().getString(android.R.string.cancel), NoOpDialogListener5.INSTANCE);
        builder.show();
    }

    final cynetra activity;
}
