package com.cynetra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

/** Shared steps of the user-driven tests: start from the launcher, find a control by its text, click. */
final class TestUi {
    static ActivityController<cynetra> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cynetra");
        return Robolectric.buildActivity(cynetra.class, launch).setup();
    }

    static View find(View v, String text) {
        return find(v, text, false);
    }

    /** The first shown view with this text; with control, only one that reacts to a click. */
    static View find(View v, String text, boolean control) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()
                && (!control || v.hasOnClickListeners())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, control);
                if (f != null) return f;
            }
        }
        return null;
    }

    static View find(Activity a, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View f = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text, true) : null;
        if (f == null) f = find(a.getWindow().getDecorView(), text, true);
        if (f == null) throw new AssertionError("no control shows \"" + text + "\"");
        return f;
    }

    static void click(Activity a, String... texts) {
        for (String t : texts) {
            find(a, t).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens a screen from the main screen's Options dialog. */
    static void open(Activity a, String button) {
        click(a, "Options", button);
    }
}
