/*
 * Robolectric tests of the main list's selection mode and of three options-dialog entries. Each
 * test starts a fresh activity through Ui.launch and drives it only by shown text and by a row's
 * children: child 0 is the selection mark, child 1 the alarm text and child 2 the on/off switch.
 * Selection is entered from the options dialog or by a long press. Rows are then marked and Copy,
 * Delete, Select all or Cancel is pressed. The checks cover the clipboard, the rows shown, the
 * scheduled alarms and the saved alarm data.
 */
package com.cynetra;

import static com.cynetra.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.AlarmClock;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    /**
     * The alarms are 60, 120 and 180 minutes ahead, so their order on the list is fixed. Each one
     * goes through the editor and Save, so each is also scheduled and saved.
     */
    static cynetra threeAlarms() {
        cynetra a = launch();
        addAlarmIn(a, 60, "First");
        addAlarmIn(a, 120, "Second");
        addAlarmIn(a, 180, "Third");
        return a;
    }

    static ClipboardManager clipboard(cynetra a) { return (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE); }

    @Test
    public void copyPutsMarkedRowsOnClipboard() {
        cynetra a = threeAlarms();
        // An earlier clip is put on the clipboard first, so the check below proves that Copy
        // replaced it.
        clipboard(a).setPrimaryClip(ClipData.newPlainText("old", "copied earlier"));
        row(a, "Third").getChildAt(2).performClick();  // switched off: no time left, on the row or the clipboard
        option(a, "Selection");
        // A click on the mark child toggles that row's mark.
        row(a, "First").getChildAt(0).performClick();
        row(a, "Third").getChildAt(0).performClick();
        assertEquals("[x]", mark(a, "First"));
        // The texts are read after Third was switched off, so the expected clip holds the rows as
        // now shown, joined by newlines in list order.
        String first = rowText(a, "First"), third = rowText(a, "Third");
        click(screen(a), "Copy");
        assertEquals(first + "\n" + third, clipboard(a).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("The copy was successful", ShadowToast.getTextOfLatestToast());
        // A copy ends selection mode, which hides the mark column again.
        assertEquals(View.GONE, row(a, "First").getChildAt(0).getVisibility());
        // Thirty minutes ahead places the twins above the three earlier alarms.
        int[] t = inMinutes(30);
        addAlarm(a, t[0], t[1], "Twin");
        addAlarm(a, t[0], t[1], "Twin");  // the first two rows show one text: they are two lines
        option(a, "Selection");
        click(a, "Select all", "Copy");
        // The three earlier alarms plus both twins give five lines. So Select all marks every row,
        // including the switched-off one, and equal texts are not merged.
        assertEquals(5, clipboard(a).getPrimaryClip().getItemAt(0).getText().toString().split("\n").length);
    }

    @Test
    public void deleteRemovesExactlyTheMarkedAlarms() throws Exception {
        cynetra a = threeAlarms();
        option(a, "Selection");
        row(a, "First").getChildAt(0).performClick();
        row(a, "Third").getChildAt(0).performClick();
        // Delete acts on the marked rows. Three places must agree afterwards: the rows shown, the
        // alarms scheduled with AlarmManager, and the saved data.
        click(screen(a), "Delete");
        String shown = text(screen(a));
        assertTrue(shown, shown.contains("Second") && !shown.contains("First") && !shown.contains("Third"));
        // Only Second stays scheduled, so deleting rows also cancels their pending alarms.
        assertEquals(1, AlarmsTest.scheduled().size());
        String saved = AlarmsTest.saved();
        assertTrue(saved.contains("Second") && !saved.contains("First") && !saved.contains("Third"));
    }

    @Test
    public void selectAllMarksEveryRowAndSecondPressClears() {
        cynetra a = threeAlarms();
        option(a, "Selection");
        // Select all toggles: the first press marks all three rows and the second press unmarks
        // them all.
        click(screen(a), "Select all");
        for (String l : new String[] {"First", "Second", "Third"}) assertEquals("[x]", mark(a, l));
        click(screen(a), "Select all");
        for (String l : new String[] {"First", "Second", "Third"}) assertEquals("[ ]", mark(a, l));
        // Cancel leaves selection mode, so the mark views are hidden again.
        click(screen(a), "Cancel");
        assertEquals(View.GONE, row(a, "First").getChildAt(0).getVisibility());
    }

    @Test
    public void longPressStartsSelectionWithThatRowMarked() throws Exception {
        cynetra a = threeAlarms();
        // The touch goes down and never comes up. Sleeping past the long-press timeout and then
        // running the main looper for 200 ms lets the long press fire.
        row(a, "Second").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, row(a, "Second").getChildAt(0).getVisibility());
        assertEquals("[x]", mark(a, "Second"));
        assertEquals("[ ]", mark(a, "First"));
        // a long press in selection mode marks that row too and keeps the marks made
        float x = row(a, "First").getChildAt(1).getLeft() + 1;
        row(a, "First").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("[x]", mark(a, "First"));
        assertEquals("[x]", mark(a, "Second"));
    }

    @Test
    public void anotherAlarmAppOpensStoreOrSystemAlarmsAndKeepsChoice() throws Exception {
        // from Android 11 (the target SDK) the clock app and the system alarms are found only when the manifest names them
        String manifest = new String(java.nio.file.Files.readAllBytes(new File("AndroidManifest.xml").toPath()));
        assertTrue(manifest.contains("<package android:name=\"com.Clock1\"") && manifest.contains("<action android:name=\"android.intent.action.SHOW_ALARMS\""));
        cynetra a = launch();
        option(a, "Another alarm app");
        // Choosing the entry closes the options dialog before the chooser opens. Item 0 starts the
        // store page for the clock package.
        assertFalse(cynetra.getOptionsDialog(a).isShowing());
        shadowOf(latestDialog()).clickOnItem(0);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=com.Clock1", store.getDataString());

        // An activity is registered for ACTION_SHOW_ALARMS with the default category, so the
        // second choice resolves and starts it.
        ComponentName clock = new ComponentName("com.android.deskclock", "com.android.deskclock.Alarms");
        IntentFilter filter = new IntentFilter(AlarmClock.ACTION_SHOW_ALARMS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(clock);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(clock, filter);
        option(a, "Another alarm app");
        shadowOf(latestDialog()).clickOnItem(1);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(a).getNextStartedActivity().getAction());

        option(a, "Another alarm app");
        // When the chooser is reopened, the item picked last is shown checked, so the choice is
        // kept between openings.
        assertEquals(1, latestDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void saveAndMinimizeWritesSettingsAndMovesTaskBack() {
        cynetra a = launch();
        addAlarm(a, 7, 0, "Morning");
        // The file is deleted first, so its presence afterwards proves this option wrote it.
        File settings = new File(a.getFilesDir(), "settings.xml");
        settings.delete();
        option(a, "Save and minimize");
        assertFalse(cynetra.getOptionsDialog(a).isShowing());
        assertTrue(settings.exists());
        // Minimizing moves the task to the back instead of finishing the activity.
        assertTrue(shadowOf(a).isTaskMovedToBack());
    }
}
