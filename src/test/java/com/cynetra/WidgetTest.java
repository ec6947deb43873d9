/*
 * Robolectric tests of the home-screen widget and of its settings page. A widget is placed with
 * the AppWidgetManager shadow, which runs AlarmWidgetProvider on the widget layout. Tests then
 * read cynetra.WidgetData for the alarm chosen per id and check which image views drew visible
 * pixels. The settings tests change the colour, font or date format on the page reached by Options
 * then Widget. They check that the change reaches settings.xml and, after in-memory settings are
 * reset, WidgetData.
 */
package com.cynetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAppWidgetManager widgets() { return shadowOf(AppWidgetManager.getInstance(app)); }

    private static boolean drawn(View widget, int id) {
        // The widget's texts are drawn into bitmaps. Every second pixel on both axes is sampled,
        // and any pixel with non-zero alpha counts as drawn.
        Bitmap b = ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
        for (int x = 0; x < b.getWidth(); x += 2) for (int y = 0; y < b.getHeight(); y += 2) if (Color.alpha(b.getPixel(x, y)) != 0) return true;
        return false;
    }

    private static String settingsFile() throws Exception {
        // Reads settings.xml in the default charset so that tests can search it for saved values.
        return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.xml").toPath()));
    }

    private cynetra openLookPage() {
        cynetra a = Ui.launch();
        Ui.click(Ui.screen(a), "Options");
        Ui.click(Ui.dialog(), "Widget");
        return a;
    }

    @Test
    public void widgetShowsTheSoonerAlarmAndATapOpensTheApp() {
        cynetra a = Ui.launch();
        Calendar now = Calendar.getInstance();
        Calendar soon = (Calendar) now.clone();
        soon.add(Calendar.HOUR_OF_DAY, 1);
        Calendar later = (Calendar) now.clone();
        later.add(Calendar.HOUR_OF_DAY, 3);
        Ui.addAlarm(a, later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE), "Later");
        Ui.addAlarm(a, soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE), "Sooner");
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());  // the two alarms: no widget placed, no daily widget update

        // Placing the widget runs the provider's update, so WidgetData already holds the alarm
        // picked for this id.
        int id = widgets().createWidget(AlarmWidgetProvider.class, R.layout.hellowidget_layout);
        View widget = widgets().getViewFor(id);
        assertEquals("Sooner", cynetra.WidgetData.INSTANCE.getAlarmName(id));
        // The time text holds the hour and minute, the date and the weekday on three lines,
        // formatted in the default locale.
        assertEquals(new SimpleDateFormat("HH:mm\ndd/MM/yyyy\nEEEE", Locale.getDefault()).format(soon.getTime()), cynetra.WidgetData.INSTANCE.getAlarmTime(id));
        // The pattern allows 1h 0m, 1h 1m or any of 50 to 59 minutes, leaving room for rounding
        // and for time passing during the test.
        assertTrue(cynetra.WidgetData.INSTANCE.getRemainingTime(app, id).matches("(1h 0m|5\\dm|1h 1m)"));
        assertTrue(drawn(widget, R.id.widgettextTime));
        assertTrue(drawn(widget, R.id.widgettextName));
        assertFalse(drawn(widget, R.id.noalarm));

        // A tap on the widget's root must start cynetra with the extra Uniqid set to ClickWidget.
        widget.findViewById(R.id.widgetlayout).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(cynetra.class.getName(), started.getComponent().getClassName());
        assertEquals("ClickWidget", started.getStringExtra("Uniqid"));
    }

    @Test
    public void widgetWithoutAlarmsDrawsOnlyNoAlarmsAndRedrawsWhenOneIsSavedOrSwitched() {
        cynetra a = Ui.launch();
        int id = widgets().createWidget(AlarmWidgetProvider.class, R.layout.hellowidget_layout);
        View widget = widgets().getViewFor(id);
        // With no alarms, the name is null and only the noalarm view is drawn.
        assertNull(cynetra.WidgetData.INSTANCE.getAlarmName(id));
        assertTrue(drawn(widget, R.id.noalarm));
        assertFalse(drawn(widget, R.id.widgettextTime));

        Ui.addAlarm(a, 7, 0, "Placed");
        // Saving an alarm redraws the placed widget without another createWidget, and switching it
        // off brings back noalarm.
        assertTrue(drawn(widgets().getViewFor(id), R.id.widgettextTime));
        Ui.row(a, "Placed").getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(drawn(widgets().getViewFor(id), R.id.noalarm));

        Ui.newAlarmAt(a, 8, 0);  // a repeating alarm that rings: the widget is asked to draw its next ring
        Ui.click(a, "Repeat", "Repeating 1", "Save", "Save");
        // Broadcasts are cleared so that the check below sees only those sent while the alarm
        // rings.
        shadowOf(app).clearBroadcastIntents();
        RingTest.playable(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_ALARM));
        RingTest.ring(a);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction())));
    }

    @Test
    public void colourSavedInTheDialogIsTheOneTheWidgetUses() throws Exception {
        cynetra a = openLookPage();
        Ui.click(Ui.screen(a), "Text color");
        View d = Ui.dialog();
        ((SeekBar) d.findViewById(R.id.widgetcolor_seekbar_a)).setProgress(200);
        Ui.edit(d, "#RRGGBB").setText("#1A2B3C");
        Ui.click(d, "OK");

        // The alpha bar at 200 and #1A2B3C, which is 26, 43 and 60 in decimal, are saved as four
        // comma-separated numbers.
        assertTrue(settingsFile(), settingsFile().contains("200,26,43,60"));
        // In-memory settings are cleared, so the new widget must read the colours from the file.
        // Entries 4 to 7 hold the text colour's alpha, red, green and blue.
        cynetra.Companion.setSettings(new cynetra.Settings());
        widgets().createWidget(AlarmWidgetProvider.class, R.layout.hellowidget_layout);
        int[] c = cynetra.WidgetData.INSTANCE.getSettings().getColors();
        assertArrayEquals(new int[] {200, 26, 43, 60}, new int[] {c[4], c[5], c[6], c[7]});
    }

    @Test
    public void hexTextThatDoesNotParseLeavesTheBars() {
        cynetra a = openLookPage();
        Ui.click(Ui.screen(a), "Text color");
        View d = Ui.dialog();
        EditText hex = Ui.edit(d, "#RRGGBB");
        // A valid hex value first moves the bars to 0x10, 0x20 and 0x30. The invalid text that
        // follows must leave them there.
        hex.setText("#102030");
        hex.setText("#GGGGGG");
        assertEquals(0x10, ((SeekBar) d.findViewById(R.id.widgetcolor_seekbar_r)).getProgress());
        assertEquals(0x20, ((SeekBar) d.findViewById(R.id.widgetcolor_seekbar_g)).getProgress());
        assertEquals(0x30, ((SeekBar) d.findViewById(R.id.widgetcolor_seekbar_b)).getProgress());
    }

    @Test
    public void fontChosenOnTheLookPageIsTheWidgetsFont() throws Exception {
        cynetra a = openLookPage();
        Ui.click(Ui.screen(a), "Serif");
        // Serif sets font type 2 at once. BebasNeue's 3 must survive a reload of settings from the
        // file.
        assertEquals(2, cynetra.WidgetData.INSTANCE.getSettings().getFontType());
        Ui.click(Ui.screen(a), "BebasNeue");
        cynetra.Companion.setSettings(new cynetra.Settings());
        cynetra.WidgetData.INSTANCE.loadSettings(app);
        assertEquals(3, cynetra.WidgetData.INSTANCE.getSettings().getFontType());
    }

    @Test
    public void datePresetSavedShowsOnTheLookPageAndUnderTheWidgetsTime() throws Exception {
        cynetra a = Ui.launch();
        Ui.addAlarm(a, 7, 0, "Dated");
        Ui.click(Ui.screen(a), "Options");
        Ui.click(Ui.dialog(), "Widget");
        Ui.click(Ui.screen(a), "Date format");
        Ui.click(Ui.dialog(), "yyyy-MM-dd");
        Ui.click(Ui.dialog(), "Save");
        // After Save, the page shows the pattern above its weekday line, the file holds it, and
        // the widget's time for id 0 uses it.
        assertTrue(Ui.text(Ui.screen(a)).contains("yyyy-MM-dd\nEEEE"));
        assertTrue(settingsFile().contains("yyyy-MM-dd"));
        assertTrue(cynetra.WidgetData.INSTANCE.getAlarmTime(0).matches("07:00\n\\d{4}-\\d\\d-\\d\\d\n\\w+"));

        Ui.click(Ui.screen(a), "Date format");
        // With a pattern that does not format, the widget shows the time alone.
        Ui.all(Ui.dialog(), EditText.class).get(0).setText("qqq");
        Ui.click(Ui.dialog(), "Save");
        assertEquals("07:00", cynetra.WidgetData.INSTANCE.getAlarmTime(0));
    }
}
