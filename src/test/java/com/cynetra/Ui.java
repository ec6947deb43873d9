package com.cynetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app as a user: start from the launcher, find controls by their shown text, click. */
final class Ui {
    /** Starts the app from the launcher as a new process would: the companion's state starts empty. */
    static cynetra launch() {
        cynetra.Companion.setSettings(new cynetra.Settings());
        cynetra.setAlarmListLoaded(false);
        cynetra.setMode(0);
        cynetra.WidgetData.INSTANCE.setReloadSettings(true);
        cynetra.WidgetData.INSTANCE.setReloadData(true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cynetra");
        return Robolectric.buildActivity(cynetra.class, launch).setup().get();
    }

    static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static String text(View root) {
        StringBuilder sb = new StringBuilder();
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        return sb.toString();
    }

    static View find(View root, String shown) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) if (v instanceof TextView && !(v instanceof EditText) && shown.contentEquals(((TextView) v).getText())) return v;
        throw new AssertionError("no control \"" + shown + "\" in:\n" + text(root));
    }

    static View screen(cynetra a) { return a.getWindow().getDecorView(); }

    static View dialog() { return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }

    static void click(View root, String shown) {
        find(root, shown).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text field showing this hint, or the first plain one when hint is null. */
    static EditText edit(View root, String hint) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) if (v instanceof EditText && v.getVisibility() == View.VISIBLE && !(v.getParent() instanceof android.widget.NumberPicker)
                && (hint == null || hint.contentEquals(String.valueOf(((EditText) v).getHint())))) return (EditText) v;
        throw new AssertionError("no text field " + hint);
    }

    /** Adds an alarm through the editor: Add, Time (picker dialog), label, Save. */
    static void addAlarm(cynetra a, int hour, int minute, String label) {
        click(screen(a), "Add");
        click(screen(a), "Time");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        edit(screen(a), "Label").setText(label);
        click(screen(a), "Save");
    }
}
