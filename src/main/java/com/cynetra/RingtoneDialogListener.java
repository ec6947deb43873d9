/*
 * Shows a single-choice dialog for the ringtone kind. The current kind is preselected and its
 * entry carries the current ringtone name, and the shown dialog is registered as the activity's
 * current dialog.
 */
package com.cynetra;

import android.view.View;

final class RingtoneDialogListener
    implements android.view.View.OnClickListener
{

    RingtoneDialogListener(cynetra parent)
    {
        this.activity = parent;
    }

    public final void onClick(View view)
    {
        String[] items = {
            cynetra.getLocalizedString(activity, "Ringtone"), cynetra.getLocalizedString(activity, "Music")
        };
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity, cynetra.getDialogTheme());
        builder.setTitle(cynetra.getLocalizedString(activity, "Kind_of_Ringtone"));
        // the selected entry also shows the current ringtone name
        int i = cynetra.getOptions().getRingtoneKind();
        items[i] = (new StringBuilder()).append(items[i]).append(" - ").toString();
        int j = cynetra.getOptions().getRingtoneKind();
        // Example: with kind 1 and name "Rain", entry 1 reads "Music - Rain" in the localized
        // text, while entry 0 stays plain.
        items[j] = (new StringBuilder()).append(items[j]).append(cynetra.getOptions().getRingtoneName()).toString();
        builder.setSingleChoiceItems(items, cynetra.getOptions().getRingtoneKind(), new ChoiceDialogListener(this));
        builder.setPositiveButton(activity.getResources().getString(android.R.string.cancel), RingtoneCancelListener.INSTANCE);
        // show() returns the dialog, which is kept so the activity can reach it later.
        cynetra.setCurrentDialog(activity, builder.show());
    }

    final cynetra activity;
}
