package com.cynetra;

import android.content.DialogInterface;

final class AlarmOptionListener
    implements android.content.DialogInterface.OnClickListener
{

    AlarmOptionListener(AlarmSystemDialogListener alarmsystemdialoglistener)
    {
        this.owner = alarmsystemdialoglistener;
    }

    /**
     * Applies the picked alarm mode, the list index, to options and settings. A sound or vibration
     * level at 0 is restored for a mode that uses it; a non-zero level is set to 0 for a mode that
     * doesn't.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
        cynetra.getOptions().setAlarmMode(i);
        cynetra.appState.getSettings().setAlarmMode(i);
        // modes 0 and 1 use sound, modes 2 and 3 do not
        if (cynetra.getOptions().getSoundLevel() == 0)
        {
            int j;
            // A saved level of 0 or less falls back to 5. For example, picking mode 1 from silence
            // with nothing saved gives sound 5.
            if (cynetra.appState.getSettings().getSavedSoundLevel() > 0)
                j = cynetra.appState.getSettings().getSavedSoundLevel();
            else
                j = 5;
            i = cynetra.getOptions().getAlarmMode();
            if (i == 0 || i == 1)
                cynetra.applySoundLevel(owner.activity, j);
        } else
        {
            i = cynetra.getOptions().getAlarmMode();
            if (i != 0 && i != 1)
                if (i == 2 || i == 3)
                    cynetra.applySoundLevel(owner.activity, 0);
        }
        // modes 0 and 2 vibrate, modes 1 and 3 do not
        if (cynetra.getOptions().getVibrationLevel() == 0)
        {
            int k;
            // Vibration follows the same rule, with 7 as the fallback.
            if (cynetra.appState.getSettings().getSavedVibrationLevel() > 0)
                k = cynetra.appState.getSettings().getSavedVibrationLevel();
            else
                k = 7;
            i = cynetra.getOptions().getAlarmMode();
            if (i == 0 || i != 1 && i == 2)
                cynetra.applyVibrationLevel(owner.activity, k);
        } else
        {
            i = cynetra.getOptions().getAlarmMode();
            if (i != 0)
                if (i == 1)
                    cynetra.applyVibrationLevel(owner.activity, 0);
                else
                if (i != 2 && i == 3)
                    cynetra.applyVibrationLevel(owner.activity, 0);
        }
        // Options then take the current levels, whichever branch ran.
        cynetra.getOptions().setSoundLevel(cynetra.currentSoundLevel());
        cynetra.getOptions().setVibrationLevel(cynetra.currentVibrationLevel());
        cynetra.refreshSettings(owner.activity, false);
    }

    final AlarmSystemDialogListener owner;
}
