package com.cynetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app as a user does: launcher start, finding controls by their shown text, clicks. */
final class AlarmUi {
    private AlarmUi() {}

    /** A fresh process: the alarms are read from filesDir again and the list screen shows. */
    static ActivityController<cynetra> launch() {
        cynetra.setAlarmListLoaded(false);
        cynetra.setMode(0);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cynetra");
        return Robolectric.buildActivity(cynetra.class, launch).setup();
    }

    static View screen(cynetra a) { return a.getWindow().getDecorView(); }

    static String text(View v) { return StartTest.screenText(v); }

    static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<View> vs = new ArrayList<>();
        views(root, vs);
        List<T> out = new ArrayList<>();
        for (View v : vs) if (type.isInstance(v)) out.add(type.cast(v));
        return out;
    }

    static TextView find(View root, String shown) {
        for (TextView t : all(root, TextView.class)) if (t.getText().toString().equals(shown)) return t;
        throw new AssertionError("no control shows '" + shown + "' in:\n" + text(root));
    }

    /** A tap on a shown word reaches the nearest control that listens for clicks. */
    static void click(View root, String shown) {
        View v = find(root, shown);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static View dialogView() { return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(); }

    /** Options on the main screen, then the option with the given text in its dialog. */
    static void option(cynetra a, String shown) {
        click(screen(a), "Options");
        click(dialogView(), shown);
    }

    static void pick(NumberPicker p, int value) {
        int old = p.getValue();
        p.setValue(value);
        shadowOf(p).getOnValueChangeListener().onValueChange(p, old, value);
    }

    /** Add, set hour and minute with the pickers, type the label, Save. */
    static void addAlarm(cynetra a, int hour, int minute, String label) {
        click(screen(a), "Add");
        List<NumberPicker> pickers = all(screen(a), NumberPicker.class);
        pick(pickers.get(0), hour);
        pick(pickers.get(1), minute);
        labelField(a).setText(label);
        click(screen(a), "Save");
    }

    /** The editor's label field (the pickers hold EditTexts of their own). */
    static EditText labelField(cynetra a) {
        for (EditText e : all(screen(a), EditText.class)) if (!(e.getParent() instanceof NumberPicker)) return e;
        throw new AssertionError("no label field");
    }

    /** hour:minute that many minutes from now. */
    static int[] inMinutes(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return new int[] {c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    static void addAlarmIn(cynetra a, int minutes, String label) {
        int[] t = inMinutes(minutes);
        addAlarm(a, t[0], t[1], label);
    }

    /** The list row whose text shows the label: [selection mark, text, on/off switch]. */
    static ViewGroup row(cynetra a, String label) {
        for (TextView t : all(screen(a), TextView.class)) {
            if (t.getText().toString().contains(label) && t.getParent() instanceof ViewGroup
                    && ((ViewGroup) t.getParent()).getChildCount() == 3) return (ViewGroup) t.getParent();
        }
        throw new AssertionError("no row '" + label + "' in:\n" + text(screen(a)));
    }

    static String rowText(cynetra a, String label) { return ((TextView) row(a, label).getChildAt(1)).getText().toString(); }

    static String mark(cynetra a, String label) { return ((TextView) ((ViewGroup) row(a, label).getChildAt(0)).getChildAt(0)).getText().toString(); }

    /** Runs what the main looper has due now (dialog buttons post their clicks). */
    static void idle() { shadowOf(android.os.Looper.getMainLooper()).idle(); }

    static AlertDialog latestDialog() { return ShadowAlertDialog.getLatestAlertDialog(); }
}
