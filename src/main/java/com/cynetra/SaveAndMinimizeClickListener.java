/*
 * Acts only when the outer activity reports alarm data. It loads alarms from the activity's data
 * path and reads alarmdata.xml from the app's files directory. It saves settings if an alarm file
 * exists there or the read succeeded. Finally it moves the task to the back.
 */
package com.cynetra;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class SaveAndMinimizeClickListener implements View.OnClickListener {
    final cynetra outer;

    SaveAndMinimizeClickListener(cynetra calculator) {
        this.outer = calculator;
    }

    @Override
    public final void onClick(View view) {
        if (cynetra.hasAlarmData(this.outer)) {
            cynetra.AlarmHelper.loadAlarms(cynetra.alarmHelper, cynetra.getAlarmDataPath(this.outer));
            cynetra.AlarmHelper helper = cynetra.alarmHelper;
            Intrinsics.checkNotNullExpressionValue(view, "arg0");
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "arg0.context");
            String filesDir = context.getFilesDir().toString();
            Intrinsics.checkNotNullExpressionValue(filesDir, "arg0.context.filesDir.toString()");
            // The read runs before the file check on every such click, but its result decides only
            // when no alarm file is found.
            boolean fileRead = cynetra.AlarmHelper.readFile(helper, filesDir, "alarmdata.xml", false);

            boolean shouldSave;
            if (cynetra.AlarmHelper.hasAlarmFile(cynetra.alarmHelper, filesDir)) {
                shouldSave = true;
            } else {
                shouldSave = fileRead;
            }

            if (shouldSave) {
                cynetra.saveSettings(this.outer);
            }

            // This runs whether or not settings were saved; without alarm data the click does
            // nothing at all.
            this.outer.moveTaskToBack(false);
        }

    }
}
