/*
 * Shared helpers that drive the app under Robolectric. launch resets the static state held in
 * cynetra's companion and its objects, builds the activity from the launcher intent, and keeps the
 * controller for recreate. Views are found by walking the whole tree and matching shown text.
 * click taps the nearest ancestor that listens and then runs the main looper, so the tap's effects
 * are in place when it returns. The alarm helpers go through Add, the time picker dialog, the
 * Label field and Save, as a user would.
 */
package com.cynetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app as a user does: start from the launcher, find controls by their shown text, tap them. */
final class Ui {
    private Ui() {}

    /** Starts the app from the launcher as a new process would: the companion's state starts empty. */
    static cynetra launch() {
        // Static fields outlive an activity within one test run, so each is reset here. Without
        // the reset, one test's settings, mode or ringing alarm would leak into the next launch.
        cynetra.Companion.setSettings(new cynetra.Settings());
        cynetra.setAlarmListLoaded(false);
        cynetra.setMode(0);
        cynetra.AlarmPrefs.INSTANCE.setEnabled(false);  // no alarm rings in a new process
        cynetra.Companion.setRinging(null);
        cynetra.WidgetData.INSTANCE.setReloadSettings(true);
        cynetra.WidgetData.INSTANCE.setReloadData(true);
        // The launcher intent from the package manager gives the activity the same action and
        // category as a tap on its icon.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cynetra");
        // The controller is stored before its activity is returned, so recreate() acts on this
        // launch.
        return (controller = Robolectric.buildActivity(cynetra.class, launch).setup()).get();
    }

    /** The last launched screen's controller: recreate() turns the device. */
    static org.robolectric.android.controller.ActivityController<cynetra> controller;

    static View screen(Activity a) { return a.getWindow().getDecorView(); }

    /**
     * The latest dialog, whether or not it is showing; one must exist.
     */
    static View dialog() { return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }

    static AlertDialog latestDialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    /** Runs what the main looper has due now (dialog buttons post their clicks). */
    static void idle() { ShadowLooper.idleMainLooper(); }

    /**
     * Depth-first with each parent before its children, so results come in layout order. Hidden
     * views are included, and callers filter them.
     */
    static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    /** Every text under root, one per line. */
    static String text(View root) {
        StringBuilder sb = new StringBuilder();
        for (TextView t : all(root, TextView.class)) sb.append(t.getText()).append('\n');
        return sb.toString();
    }

    /** The first shown view with this text, or null. */
    static View find(View root, String shown) {
        // contentEquals compares with any CharSequence, so styled text matches too.
        for (TextView t : all(root, TextView.class)) if (t.isShown() && shown.contentEquals(t.getText())) return t;
        return null;
    }

    /** The control a tap on this shown word reaches: the word's own view or the nearest one under it that listens. */
    static View control(View root, String shown) {
        for (TextView t : all(root, TextView.class)) {
            if (!t.isShown() || !shown.contentEquals(t.getText())) continue;
            // Walks up from the text to the first view with a click listener, so a label inside a
            // clickable row or button reaches it.
            for (View v = t; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v.hasOnClickListeners()) return v;
        }
        return null;
    }

    static void click(View root, String shown) {
        View c = control(root, shown);
        if (c == null) throw new AssertionError("no control shows \"" + shown + "\" in:\n" + text(root));
        c.performClick();
        // A click may post work, as dialog buttons do, so the looper is idled before returning.
        idle();
    }

    /** Taps each word in turn, in the showing dialog when it has that control, else on the screen. */
    static void click(Activity a, String... shown) {
        for (String s : shown) {
            // The dialog is checked again for each word, because the tap before may have opened or
            // closed one. A showing dialog that has the word wins over the screen.
            Dialog d = ShadowDialog.getLatestDialog();
            click(d != null && d.isShowing() && control(d.getWindow().getDecorView(), s) != null ? d.getWindow().getDecorView() : screen(a), s);
        }
    }

    /** Options on the main screen, then the option with the given text in its dialog. */
    static void option(Activity a, String shown) {
        click(a, "Options", shown);
    }

    /** The text field showing this hint, or the first plain one when hint is null. */
    static EditText edit(View root, String hint) {
        for (EditText e : all(root, EditText.class)) if (e.getVisibility() == View.VISIBLE && !(e.getParent() instanceof NumberPicker)
                && (hint == null || hint.contentEquals(String.valueOf(e.getHint())))) return e;
        throw new AssertionError("no text field " + hint);
    }

    static void pick(NumberPicker p, int value) {
        int old = p.getValue();
        p.setValue(value);
        // setValue does not notify the listener, so the listener is called by hand with the old
        // and new values.
        shadowOf(p).getOnValueChangeListener().onValueChange(p, old, value);
    }

    /** Add, set the time in the time picker dialog. */
    static void newAlarmAt(cynetra a, int hour, int minute) {
        click(a, "Add", "Time");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // The positive button commits the time; idling runs the work the click posts.
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Adds an alarm through the editor: Add, Time (picker dialog), label, Save. */
    static void addAlarm(cynetra a, int hour, int minute, String label) {
        newAlarmAt(a, hour, minute);
        edit(screen(a), "Label").setText(label);
        click(a, "Save");
    }

    /** hour:minute that many minutes from now. */
    static int[] inMinutes(int minutes) {
        Calendar c = Calendar.getInstance();
        // Calendar carries minutes over into the hour and day: 23:50 plus 30 minutes gives 0 and
        // 20.
        c.add(Calendar.MINUTE, minutes);
        return new int[] {c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    static void addAlarmIn(cynetra a, int minutes, String label) {
        int[] t = inMinutes(minutes);
        addAlarm(a, t[0], t[1], label);
    }

    /** Opens a rule dialog by its button, clicks the given rows, then presses the given button. */
    static void choose(cynetra a, String button, int dialogButton, int... rows) {
        click(a, button);
        AlertDialog d = latestDialog();
        // Rows are clicked in the given order, then dialogButton, such as Dialog.BUTTON_POSITIVE,
        // is pressed.
        for (int r : rows) shadowOf(d).clickOnItem(r);
        d.getButton(dialogButton).performClick();
        idle();
    }

    /** The list row whose text shows the label: [selection mark, text, on/off switch]. */
    static ViewGroup row(cynetra a, String label) {
        for (TextView t : all(screen(a), TextView.class)) {
            // A row is a parent with exactly three children whose text contains the label. The
            // first in tree order wins, so with equal labels the upper row is returned.
            if (t.getText().toString().contains(label) && t.getParent() instanceof ViewGroup
                    && ((ViewGroup) t.getParent()).getChildCount() == 3) return (ViewGroup) t.getParent();
        }
        throw new AssertionError("no row '" + label + "' in:\n" + text(screen(a)));
    }

    static String rowText(cynetra a, String label) { return ((TextView) row(a, label).getChildAt(1)).getText().toString(); }

    /**
     * Child 0 is itself a group, and its first child shows "[x]" or "[ ]".
     */
    static String mark(cynetra a, String label) { return ((TextView) ((ViewGroup) row(a, label).getChildAt(0)).getChildAt(0)).getText().toString(); }
}
