/*
 * Applies the alarm mode picked in the alarm-system dialog. It stores the mode in both the options
 * and the settings and turns sound and vibration on or off to match. It then copies the levels now
 * in effect back into the options and refreshes the settings view.
 */
package com.cynetra;

import android.content.DialogInterface;

final class AlarmOptionListener
    implements android.content.DialogInterface.OnClickListener
{

    AlarmOptionListener(AlarmSystemDialogListener owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int mode)
    {
        // Closes the choice dialog before any level changes or the settings refresh.
        dialog.cancel();
        cynetra.getOptions().setAlarmMode(mode);
        cynetra.appState.getSettings().setAlarmMode(mode);
        // modes 0 and 1 use sound, modes 2 and 3 do not
        if (cynetra.getOptions().getSoundLevel() == 0)
        {
            int soundLevel;
            // A zero sound level is restored from the saved level when that is above 0, else set
            // to 5, but only for modes 0 and 1.
            if (cynetra.appState.getSettings().getSavedSoundLevel() > 0)
                soundLevel = cynetra.appState.getSettings().getSavedSoundLevel();
            else
                soundLevel = 5;
            mode = cynetra.getOptions().getAlarmMode();
            if (mode == 0 || mode == 1)
                cynetra.applySoundLevel(owner.activity, soundLevel);
        } else
        {
            mode = cynetra.getOptions().getAlarmMode();
            if (mode != 0 && mode != 1)
                if (mode == 2 || mode == 3)
                    cynetra.applySoundLevel(owner.activity, 0);
        }
        // modes 0 and 2 vibrate, modes 1 and 3 do not
        if (cynetra.getOptions().getVibrationLevel() == 0)
        {
            int vibrationLevel;
            // Same rule for vibration, defaulting to 7; the condition below reduces to mode 0 or
            // mode 2.
            if (cynetra.appState.getSettings().getSavedVibrationLevel() > 0)
                vibrationLevel = cynetra.appState.getSettings().getSavedVibrationLevel();
            else
                vibrationLevel = 7;
            mode = cynetra.getOptions().getAlarmMode();
            if (mode == 0 || mode != 1 && mode == 2)
                cynetra.applyVibrationLevel(owner.activity, vibrationLevel);
        } else
        {
            mode = cynetra.getOptions().getAlarmMode();
            // A non-zero vibration level is cut to 0 only for modes 1 and 3. Example: picking 1
            // with sound 0, nothing saved and vibration 4 gives sound 5 and vibration 0.
            if (mode != 0)
                if (mode == 1)
                    cynetra.applyVibrationLevel(owner.activity, 0);
                else
                if (mode != 2 && mode == 3)
                    cynetra.applyVibrationLevel(owner.activity, 0);
        }
        // Stores the levels actually in effect, not the ones requested.
        cynetra.getOptions().setSoundLevel(cynetra.currentSoundLevel());
        cynetra.getOptions().setVibrationLevel(cynetra.currentVibrationLevel());
        cynetra.refreshSettings(owner.activity, false);
    }

    final AlarmSystemDialogListener owner;
}
