/*
 * Robolectric tests that drive the alarm screen through the shared Ui helpers and check three
 * things: the order of the rows on screen, the alarmdata.xml file in the app's files directory,
 * and the entries the shadow AlarmManager records. The scheduled helper keeps only the alarm
 * entries, saved reads the stored file, and tap sends a raw touch to a row. Each test launches a
 * fresh screen, and several tests launch or recreate a second screen to prove that the state comes
 * back from storage.
 */
package com.cynetra;

import static com.cynetra.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /** The alarms' AlarmManager entries; the widget's daily update is left out. */
    static List<ScheduledAlarm> scheduled() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The entries are copied into a new list before filtering, so removeIf works on a list
        // this method owns and the shadow's own list is left as it was.
        List<ScheduledAlarm> all = new java.util.ArrayList<>(shadowOf(am).getScheduledAlarms());
        // Every recorded entry must carry an action, because startsWith is called on it; entries
        // under any other action prefix are dropped.
        all.removeIf(s -> !action(s).startsWith("com.cynetra.gogogo"));
        return all;
    }

    /**
     * Reads the action of the Intent that the shadow saved inside the alarm's PendingIntent.
     */
    static String action(ScheduledAlarm s) { return shadowOf(s.operation).getSavedIntent().getAction(); }

    static String saved() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "alarmdata.xml");
        // A missing file reads as an empty string, so contains checks fail instead of throwing.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    static void tap(View v) {
        // A down followed by an up at (1,1) goes through dispatchTouchEvent, so touch handlers on
        // the row see a real gesture; performClick would not reach them.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void savedAlarmsAreListedInRingOrderAndSurviveRestart() throws Exception {
        cynetra a = launch();
        // t holds the hour and minute one hour from now; that alarm is added after the two-hour
        // one, so the order on screen must come from ring time and not from insertion.
        int[] t = inMinutes(60);
        addAlarmIn(a, 120, "Later one");
        addAlarm(a, t[0], t[1], "Sooner one");
        String shown = text(screen(a));
        assertTrue(shown, shown.indexOf("Sooner one") >= 0 && shown.indexOf("Sooner one") < shown.indexOf("Later one"));
        assertEquals(2, scheduled().size());
        assertTrue(action(scheduled().get(0)).startsWith("com.cynetra.gogogo"));

        // A second launch has to rebuild the list from what was stored.
        cynetra again = launch();
        shown = text(screen(again));
        assertTrue(shown, shown.indexOf("Sooner one") >= 0 && shown.indexOf("Sooner one") < shown.indexOf("Later one"));
        // The countdown may read 59m instead of 1h 0m when a minute boundary passes between
        // inMinutes and drawing; for example, an alarm set at 10:00 for 11:00 reads 59m once the
        // clock shows 10:01.
        assertTrue(rowText(again, "Sooner one"), rowText(again, "Sooner one").matches(String.format("%02d:%02d Sooner one (1h 0m|59m)", t[0], t[1])));
    }

    @Test
    public void editingAnAlarmChangesItInPlace() throws Exception {
        cynetra a = launch();
        addAlarm(a, 6, 30, "Wake up");
        tap(row(a, "Wake up"));
        // The first picker holds the hour, so 06:30 becomes 09:30 and the minutes stay the same.
        pick(all(screen(a), android.widget.NumberPicker.class).get(0), 9);
        edit(screen(a), "Label").setText("Gym & more");
        click(screen(a), "Save");
        assertTrue(rowText(a, "Gym & more").startsWith("09:30 Gym & more"));
        assertFalse(text(screen(a)).contains("Wake up"));
        // The label is stored form-encoded: the spaces become + and the & becomes %26.
        assertTrue(saved(), saved().contains("Gym+%26+more"));
        // Editing replaces the alarm's entry instead of adding a second one.
        assertEquals(1, scheduled().size());
    }

    @Test
    public void timeChosenInTheTimeDialogIsSaved() throws Exception {
        cynetra a = launch();
        Robolectric.buildActivity(cynetra.class).setup().pause().stop().destroy();  // a second screen (the launcher's, over a task an alarm started) opens over it and closes
        // Resumes the first screen by hand so that it is the foreground screen again before the
        // taps.
        new android.app.Instrumentation().callActivityOnResume(a);
        click(screen(a), "Add");
        click(screen(a), "Time");
        idle();
        android.app.TimePickerDialog d = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.updateTime(9, 40);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A button now reads 09:40, which proves the dialog's choice reached the editor; tapping
        // it reopens the dialog.
        click(screen(a), "09:40");
        idle();
        d = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.updateTime(9, 45);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        edit(screen(a), "Label").setText("From dialog");
        click(screen(a), "Save");
        // The second choice, 09:45, replaces the first one.
        assertTrue(rowText(a, "From dialog"), rowText(a, "From dialog").startsWith("09:45 From dialog"));
    }

    @Test
    public void editorKeepsTheTypedLabelAndShowsTheTimeTheDialogSets() throws Exception {
        cynetra a = launch();
        click(screen(a), "Add");
        edit(screen(a), "Label").setText("Dentist");
        click(screen(a), "Time dialog");
        idle();
        // t is taken just before the neutral button is pressed, so the check below also accepts a
        // fresh reading in case the minute turns.
        int[] t = inMinutes(0);
        ((android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        List<android.widget.NumberPicker> p = all(screen(a), android.widget.NumberPicker.class);
        String shown = String.format("%02d:%02d", p.get(0).getValue(), p.get(1).getValue());
        assertTrue(shown, shown.equals(String.format("%02d:%02d", t[0], t[1])) || shown.equals(String.format("%02d:%02d", inMinutes(0)[0], inMinutes(0)[1])));
        // Both the pickers and the large text must show the same time.
        assertNotNull(find(screen(a), shown));  // the big time text shows it too
        click(screen(a), "Repeat");
        a = controller.recreate().get();  // turned: the new screen shows the Repeat page and keeps the typed label
        click(screen(a), "Save");
        click(screen(a), "Save");
        assertTrue(rowText(a, "Dentist"), rowText(a, "Dentist").startsWith(shown + " Dentist"));
    }

    @Test
    public void switchingOffCancelsAndOnSchedulesAgain() throws Exception {
        cynetra a = launch();
        addAlarm(a, 8, 15, "Switch me");
        // Saved so the test can check that switching the alarm back on reuses the same action.
        String action = action(scheduled().get(0));
        // The row's third child toggles the alarm on and off.
        row(a, "Switch me").getChildAt(2).performClick();
        assertTrue(scheduled().isEmpty());
        assertEquals("The alarm has been canceled", ShadowToast.getTextOfLatestToast());

        row(a, "Switch me").getChildAt(2).performClick();
        assertEquals(1, scheduled().size());
        assertEquals(action, action(scheduled().get(0)));
    }

    @Test
    public void deleteAsksAndOnlyOkDeletes() throws Exception {
        cynetra a = launch();
        addAlarm(a, 10, 0, "Keep me");
        addAlarm(a, 11, 0, "Drop me");
        tap(row(a, "Drop me"));
        click(screen(a), "Delete");
        assertEquals("Are you sure you want to delete?", shadowOf(latestDialog()).getTitle().toString());
        // Cancel in the dialog deletes nothing; Cancel in the editor then returns to the list.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        click(screen(a), "Cancel");
        assertTrue(text(screen(a)).contains("Drop me"));

        tap(row(a, "Drop me"));
        click(screen(a), "Delete");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(text(screen(a)).contains("Drop me"));
        assertTrue(text(screen(a)).contains("Keep me"));
        assertEquals("The alarm has been deleted", ShadowToast.getTextOfLatestToast());
        // The stored file must lose the deleted alarm and keep the other one.
        assertFalse(saved().contains("Drop"));
        assertTrue(saved().contains("Keep"));
        assertEquals(1, scheduled().size());
    }

    @Test
    public void anAlarmWithAnEmptyLabelIsKeptAndListed() throws Exception {
        cynetra a = launch();
        addAlarm(a, 5, 45, "");
        assertTrue(text(screen(a)), text(screen(a)).contains("05:45"));
        assertFalse(text(screen(a)).contains("No alarms"));
        // A fresh launch still lists the alarm, so an empty label survives saving and loading.
        assertTrue(text(screen(launch())).contains("05:45"));
    }

    @Test
    public void switchedOffStateIsSavedAndNotRescheduledAfterRestart() throws Exception {
        cynetra a = launch();
        addAlarm(a, 8, 15, "Quiet");
        // A widget bound to AlarmWidgetProvider is created so the test can check what it holds
        // after the alarm is switched off.
        int widget = shadowOf(AppWidgetManager.getInstance(a)).createWidget(AlarmWidgetProvider.class, R.layout.hellowidget_layout);
        option(a, "Save and minimize");  // reads alarmdata.xml again: the row must still switch the alarm the list holds
        row(a, "Quiet").getChildAt(2).performClick();
        // Once the alarm is off, the widget data holds no alarm name for this widget.
        assertNull(cynetra.WidgetData.INSTANCE.getAlarmName(widget));
        // Runs the restart path directly; an alarm stored as off must not be scheduled again.
        cynetra.restoreAlarms(RuntimeEnvironment.getApplication());
        assertTrue(scheduled().isEmpty());
    }
}
