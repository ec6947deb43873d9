/*
 * Drives an alarm from editing to ringing: sound, volume, vibration and snooze options are set on
 * the editor's pages and saved, then the scheduled PendingIntent is played through OnLock_Service,
 * which opens the activity with the alarm. Robolectric's MediaPlayer only plays sources registered
 * through playable, and the activity's private player field is read by reflection to see what
 * plays or whether anything does. ring keeps the activity controller in controller so tests can
 * recreate the ringing screen as on a rotation. The last tests cover rescheduling after boot and
 * the service's notification and exit path.
 */
package com.cynetra;

import static com.cynetra.RepeatTest.nextScheduled;
import static com.cynetra.Ui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RingTest {
    /** An alarm at 07:30 with the given alarm mode row (0 sound and vibration .. 3 silent), saved. */
    static cynetra savedAlarm(int modeRow) {
        // The alarm mode dialog lists its rows in the order the doc comment gives; the two Saves
        // close the options page and then store the alarm, which schedules it.
        cynetra a = launch();
        newAlarmAt(a, 7, 30);
        click(a, "Options");
        click(a, "Alarm system");
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        d.clickOnItem(modeRow);
        shadowOf(Looper.getMainLooper()).idle();
        click(a, "Save");
        click(a, "Save");
        return a;
    }

    /** What AlarmManager fires: the scheduled PendingIntent's service intent, run by OnLock_Service. */
    static cynetra ring(cynetra a) {
        // Takes the current earliest scheduled alarm through the service and starts a fresh
        // activity with the intent it produced.
        return (controller = Robolectric.buildActivity(cynetra.class, fire()).setup()).get();
    }

    /** The intent with which the service opens the app for the alarm. */
    static Intent fire() {
        // The earliest scheduled PendingIntent is the one AlarmManager would fire next.
        PendingIntent pi = RepeatTest.nextAlarm().operation;
        Intent fired = shadowOf(pi).getSavedIntent();
        assertTrue(fired.getAction().startsWith("com.cynetra.gogogo"));
        // Start command numbers are arbitrary; the service is expected to react by starting the
        // activity.
        Robolectric.buildService(OnLock_Service.class, fired).create().startCommand(0, 1);
        Intent open = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The service marks the alarm opening with this Uniqid, which is what the activity reacts
        // to.
        assertEquals("AlarmReceiver", open.getStringExtra("Uniqid"));
        return open;
    }

    static Object player(cynetra a) throws Exception {
        // Null in this field means nothing is playing, which several tests assert after Stop, Save
        // or a silent alarm.
        java.lang.reflect.Field f = cynetra.class.getDeclaredField("player");
        f.setAccessible(true);
        return f.get(a);
    }

    /** The alarm's broadcast opens the ringing screen with a MediaPlayer playing this tone. */
    static void assertRingsWith(cynetra a, Uri tone) throws Exception {
        // Registers the tone before ringing so the player can prepare and start; the comparison is
        // by DataSource.
        DataSource ds = DataSource.toDataSource(a, playable(tone));
        MediaPlayer p = (MediaPlayer) player(ring(a));
        assertEquals(ds, shadowOf(p).getDataSource());
        assertTrue(p.isPlaying());
    }

    /** Lets Robolectric's MediaPlayer play this tone for a minute. */
    static Uri playable(Uri tone) {
        // Robolectric's MediaPlayer needs media info for each source; this gives a 60000 ms length
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), tone), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return tone;
    }

    static Vibrator vibrator() {
        return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** Kind of Ringtone, row 0: the system picker returns the tone. */
    static void pickTone(cynetra a, Uri tone) {
        click(a, "Kind of Ringtone");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Row 0 launches the system ringtone picker for a result; the test answers it as if the
        // user picked tone.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
    }

    @Test
    public void soundPageRingtoneIsSavedAndRung() throws Exception {
        cynetra a = launch();
        newAlarmAt(a, 7, 30);
        click(a, "Sound");
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        playable(tone);
        pickTone(a, tone);
        click(a, "Save");
        click(a, "Save");
        String stored = new String(java.nio.file.Files.readAllBytes(new java.io.File(a.getFilesDir(), "alarmdata.xml").toPath()));
        // The picked tone's URI must be written into the alarm file.
        assertTrue(stored, stored.contains(tone.toString()));
        AlarmsTest.tap(row(a, "07:30"));
        click(a, "Sound", "Kind of Ringtone");  // the saved alarm names its tone
        // Row 0 of the sound dialog shows the saved tone's title after reopening the alarm.
        assertEquals("Ringtone - " + RingtoneManager.getRingtone(a, tone).getTitle(a), ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        assertRingsWith(a, tone);
    }

    @Test
    public void previewEndsWithItsPageAndAnAlarmWithoutToneRingsTheDefault() throws Exception {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), picked = Uri.parse("content://media/internal/audio/media/8");
        // Both sources are registered because the preview and the ring could use either.
        for (Uri u : new Uri[] {alarmSound, picked}) playable(u);
        cynetra a = launch();
        newAlarmAt(a, 7, 30);
        click(a, "Sound");
        pickTone(a, picked);
        java.io.File song = new java.io.File(a.getExternalFilesDir(null), "song.mp3");
        java.nio.file.Files.write(song.toPath(), new byte[] {1});
        click(a, "Kind of Ringtone");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(Ui.dialog(), "song.mp3");
        click(Ui.dialog(), "Save");
        click(a, "Volume");  // the mute button saves the settings
        click(a, "Vibration");  // off
        assertEquals(0, all(screen(a), NumberPicker.class).get(0).getValue());  // the page's wheel and bar follow the buttons
        assertEquals(0, all(screen(a), SeekBar.class).get(1).getProgress());
        click(a, "Reset");  // the picked tone and music, the mute and the vibration off are dropped: this alarm has no tone of its own
        click(a, "Options");
        // Options' vibration shows 7 again, the value before the dropped changes.
        assertTrue(text(screen(a)).contains("Vibration: 7"));
        pick(all(screen(a), NumberPicker.class).get(0), 6);  // the volume wheel plays a preview
        assertTrue(((MediaPlayer) player(a)).isPlaying());
        click(a, "Save");
        // Leaving the options page ends the preview it started.
        assertNull(player(a));
        click(a, "Save");
        // With its tone dropped the alarm rings with the system's default alarm sound.
        assertRingsWith(a, alarmSound);
    }

    @Test
    public void musicFileChosenInTheBrowserIsSavedAndRung() throws Exception {
        cynetra a = launch();
        java.io.File song = new java.io.File(a.getExternalFilesDir(null), "song.mp3");
        java.nio.file.Files.write(song.toPath(), new byte[] {1});
        java.nio.file.Files.write(new java.io.File(song.getParent(), "notes.txt").toPath(), new byte[] {1});
        newAlarmAt(a, 7, 30);
        click(a, "Sound");
        click(a, "Kind of Ringtone");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        android.view.View browser = Ui.dialog();
        // notes.txt exists in the same folder but is not listed.
        assertFalse(Ui.text(browser).contains("notes.txt"));  // the music filter keeps only sound files
        assertTrue(Ui.text(browser).contains("Music\n"));
        Ui.click(browser, "song.mp3");
        Ui.click(browser, "Save");
        click(a, "Kind of Ringtone");
        assertEquals("Music - song.mp3", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);  // the ringtone picker, cancelled, keeps the music
        // A cancelled picker result must leave the chosen music in place.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(a, "Kind of Ringtone");
        assertEquals("Music - song.mp3", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(1));
        DataSource music = DataSource.toDataSource(a, playable(Uri.fromFile(song)));
        pick(all(screen(a), NumberPicker.class).get(0), 6);  // the volume wheel previews the music
        // The preview plays the chosen file, not a system tone.
        assertEquals(music, shadowOf((MediaPlayer) player(a)).getDataSource());
        click(a, "Save");
        click(a, "Save");
        assertRingsWith(a, Uri.fromFile(song));
    }

    @Test
    public void alarmRingsWithSoundAndVibrationUntilStopped() throws Exception {
        playable(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        cynetra r = ring(savedAlarm(0));
        assertTrue(cynetra.Status.current.isActive());
        // The ringing screen shows the alarm's time and minutes rung, here 0.
        assertTrue(text(screen(r)).contains("07:30 \n0m\n"));  // the alarm, rung for 0 minutes
        MediaPlayer p = (MediaPlayer) player(r);
        assertTrue(p.isPlaying());
        assertTrue(shadowOf(vibrator()).isVibrating());
        // The mode 0 alarm at the default vibration level vibrates with this pattern.
        assertArrayEquals(new long[] {0, 700, 300, 700, 300, 700, 300}, shadowOf(vibrator()).getPattern());
        // Moving the last trigger back 200000 ms, 3 minutes 20 seconds, makes the recreated screen
        // show 3m, because the minutes are counted from this stored time rather than from when the
        // screen was built.
        cynetra.Companion.setLastTrigger(System.currentTimeMillis() - 200000L);  // rung 3m20s, then turned: the count goes on
        assertTrue(text(screen(r = controller.recreate().get())).contains("\n3m\n"));
        click(r, "Stop");
        assertEquals(0, r.getWindow().getAttributes().flags & 0x00680000);  // no longer shown over the lock screen nor dismissing it
        r = controller.recreate().get();  // turned after Stop: the screen, built anew with the alarm's intent, does not ring it again
        assertFalse(cynetra.Status.current.isActive());
        assertNull(player(r));
        // After Stop the recreated screen neither plays nor vibrates.
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void silentAlarmNeitherPlaysNorVibratesAndEndsAPlayingPreview() throws Exception {
        playable(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        cynetra a = savedAlarm(3);
        AlarmsTest.tap(row(a, "07:30"));
        click(a, "Options");
        pick(all(screen(a), NumberPicker.class).get(0), 6);  // the volume wheel plays a preview
        assertTrue(((MediaPlayer) player(a)).isPlaying());
        // The alarm reaching an already open activity goes through onNewIntent instead of a new
        // screen.
        a.onNewIntent(fire());  // the service's flags bring the open app to the front
        assertTrue(cynetra.Status.current.isActive());
        // Mode 3 rings silently and also stops the preview that was playing.
        assertNull(player(a));
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void optionsPageLevelsSoundToggleAndSnoozeAreSavedAndRung() throws Exception {
        playable(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        cynetra a = launch();
        newAlarmAt(a, 7, 30);
        click(a, "Options");
        pick(all(screen(a), NumberPicker.class).get(0), 0);
        click(a, "Alarm system");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);  // Sound and Vibration brings the volume at 0 back
        idle();
        // The volume set to 0 before is raised back to 5 when sound is switched on with this mode.
        assertTrue(text(screen(a)).contains("Volume: 5"));
        SeekBar snooze = all(screen(a), SeekBar.class).get(0);
        // Calls the bar's listener directly with fromUser true, as a drag to 12 would.
        shadowOf(snooze).getOnSeekBarChangeListener().onProgressChanged(snooze, 12, true);
        java.util.List<NumberPicker> wheels = all(screen(a), NumberPicker.class);
        pick(wheels.get(0), 9);  // volume
        pick(wheels.get(1), 2);  // vibration
        String shown = text(screen(a));
        for (String label : new String[] {"Snooze: 12", "Repeat hours: 0", "Volume: 9", "Vibration: 2"}) assertTrue(shown, shown.contains(label));
        click(screen(a), "Sound");  // off
        click(a, "Extra option", "Display option");  // app settings, kept by the page's Save
        click(a, "Save");
        click(a, "Save");
        cynetra r = ring(a);
        // With Sound switched off the alarm rings without a player, yet the volume level 9 is kept
        // in AlarmPrefs.
        assertNull(player(r));
        assertEquals(9, cynetra.AlarmPrefs.INSTANCE.getVolume());
        // Vibration level 2 gives this pattern instead of the one at the default level 7.
        assertArrayEquals(new long[] {0, 200, 800, 200, 800, 200, 800}, shadowOf(vibrator()).getPattern());
        r.onBackPressed(); controller.pause().stop().destroy();  // Back closes the ringing screen: the app opened again shows the ringing alarm and snoozes it
        r = Robolectric.buildActivity(cynetra.class, r.getPackageManager().getLaunchIntentForPackage("com.cynetra")).setup().get();
        assertTrue(text(screen(r)).contains("07:30"));
        long now = System.currentTimeMillis();
        click(r, "Snooze");  // rings again after the alarm's snooze minutes
        assertFalse(cynetra.Status.current.isActive());
        // The snoozed alarm is scheduled about 12 minutes, 720000 ms, from the tap; 5000 ms allows
        // for time passing during the test.
        assertTrue(Math.abs(RepeatTest.nextAlarm().triggerAtTime - now - 12 * 60000L) < 5000);
        launch();  // a restart reads them back
        // Extra option was switched on and Display option off before the Saves, and both must
        // survive a restart.
        assertTrue(cynetra.Companion.getSettings().isExtraOptionEnabled() && !cynetra.Companion.getSettings().isDisplayOptionEnabled());
    }

    @Test
    public void optionsPageRedrawsAfterResetOptionsAndClear() throws Exception {
        Uri alarmSound = playable(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        cynetra a = launch();
        newAlarmAt(a, 7, 30);
        click(a, "Sound");
        pickTone(a, playable(Uri.parse("content://media/internal/audio/media/9")));
        // Only the sound page's Save is tapped, so the alarm stays open for the options page.
        click(a, "Save");  // a tone of its own, which the options' defaults below drop with its kind and name
        click(a, "Options");
        for (String reset : new String[] {"Reset options", "Clear"}) {
            click(screen(a), "Sound");
            // The Sound toggle shows OFF before each reset and ON after, so both Reset options and
            // Clear must redraw the page.
            assertTrue(text(screen(a)).contains("OFF\nSound"));
            click(a, reset);
            assertTrue(reset, text(screen(a)).contains("ON\nSound"));
        }
        pick(all(screen(a), NumberPicker.class).get(0), 6);  // the preview plays the default alarm sound
        assertEquals(DataSource.toDataSource(a, alarmSound), shadowOf((MediaPlayer) player(a)).getDataSource());
        pick(all(screen(a), NumberPicker.class).get(1), 2);
        click(a, "Reset", "Options");  // the page's Reset drops the vibration level picked
        // Reset on the options page drops the vibration level 2 picked, showing the default 7
        // again.
        assertTrue(text(screen(a)).contains("Vibration: 7"));
    }

    @Test
    public void bootSchedulesSwitchedOnAlarmsAgain() {
        cynetra a = launch();
        newAlarmAt(a, 6, 15);
        click(a, "Save");
        long when = nextScheduled(a);
        AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
        // Cancelling the PendingIntent empties the schedule, as a reboot would.
        am.cancel(RepeatTest.nextAlarm().operation);  // a reboot drops them
        assertNull(RepeatTest.nextAlarm());
        // The broadcast is limited to the app's package so only its boot receiver gets it; after
        // idle the same trigger time is scheduled again.
        a.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage("com.cynetra"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(when, nextScheduled(a));
    }

    @Test
    public void serviceNotificationOpensAppAndIsendCloses() {
        Context c = RuntimeEnvironment.getApplication();
        // A plain start with no action makes the service go to the foreground with its
        // notification.
        ServiceController<OnLock_Service> s = Robolectric.buildService(OnLock_Service.class, new Intent()).create().startCommand(0, 1);
        Notification n = shadowOf(s.get()).getLastForegroundNotification();
        assertNotNull(n);
        assertEquals("01", n.getChannelId());
        assertEquals("Notification block", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the cynetra activity.
        assertEquals(cynetra.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The home-key action with requestCode -2 makes the service open the app with Uniqid
        // gogogohomekey.
        s.withIntent(new Intent("com.cynetra.gogogohomekey").putExtra("requestCode", -2)).startCommand(0, 2);
        assertEquals("gogogohomekey", shadowOf((Application) c).getNextStartedActivity().getStringExtra("Uniqid"));
        click(launch(), "Options", "Exit");
        java.util.List<Intent> sent = shadowOf((Application) c).getAllStartedServices();
        // Exit on the options page sends the service an intent with isend set.
        assertTrue(sent.get(sent.size() - 1).getBooleanExtra("isend", false));
        // Feeding that intent to the service makes it open the activity with EXIT set and stop
        // itself.
        s.withIntent(sent.get(sent.size() - 1)).startCommand(0, 2);
        Intent exit = shadowOf((Application) c).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("EXIT", false));
        assertTrue(shadowOf(s.get()).isStoppedBySelf());
        int started = shadowOf((Application) c).getAllStartedServices().size();
        assertTrue(Robolectric.buildActivity(cynetra.class, exit).setup().get().isFinishing());  // EXIT reaching a new activity
        assertEquals(started, shadowOf((Application) c).getAllStartedServices().size());  // does not start the service again
    }
}
