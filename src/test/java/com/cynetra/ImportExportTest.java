/*
 * Exercises the app's file exchange end to end through its dialogs: exporting alarms and settings,
 * importing them into a wiped install, copying a picked image into the widget background, and
 * walking folders in the file browser. Every test starts the app, drives it by button labels, then
 * checks the files written under the external files folder or the state the app reads back. The
 * export and browse helpers share the same first steps, Options then a named button, and differ
 * only in whether a name is typed and saved.
 */
package com.cynetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImportExportTest {
    /**
     * Shared by every test for both the external folder the browsers open in and the internal
     * files folder the app keeps its own data in.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The browsers open here, so the test files are written and checked in this folder.
     */
    private File folder() { return app.getExternalFilesDir(null); }

    private static String read(File f) throws Exception { return new String(Files.readAllBytes(f.toPath())); }

    /**
     * The export dialog's only text field takes the name without extension; the extension comes
     * from the kind of export, as .cfg for alarms and .xml for settings.
     */
    private void export(cynetra a, String button, String name) {
        Ui.click(Ui.screen(a), "Options");
        Ui.click(Ui.dialog(), button);
        View d = Ui.dialog();
        Ui.edit(d, null).setText(name);
        Ui.click(d, "Save");
    }

    /**
     * Hands back the dialog that opens after the button so the caller can tap a file or folder row
     * in it.
     */
    private View browse(cynetra a, String button) {
        Ui.click(Ui.screen(a), "Options");
        Ui.click(Ui.dialog(), button);
        return Ui.dialog();
    }

    @Test
    public void alarmsExportedAndImportedIntoAFreshInstallAreListedAndScheduled() throws Exception {
        cynetra a = Ui.launch();
        Ui.addAlarm(a, 6, 15, "Wake");
        Ui.addAlarm(a, 8, 30, "Train");
        export(a, "Export", "two");
        assertTrue(new File(folder(), "two.cfg").exists());

        // Deleting the alarm file and cancelling each listed alarm leaves the next launch with no
        // stored or scheduled alarms, so anything listed or scheduled afterwards can only come
        // from the import.
        new File(app.getFilesDir(), "alarmdata.xml").delete();
        for (AlarmData d : cynetra.getCCAlarmDataList()) cynetra.cancelAlarm(app, d);
        cynetra fresh = Ui.launch();
        assertTrue(Ui.text(Ui.screen(fresh)).contains("No alarms"));
        Ui.click(browse(fresh, "Import config"), "two.cfg");

        String list = Ui.text(Ui.screen(fresh));
        assertTrue(list, list.contains("Wake") && list.contains("Train"));
        // Both imported alarms must be scheduled again, not only listed.
        assertEquals(2, AlarmsTest.scheduled().size());
    }

    @Test
    public void exportingAgainAsksAndCancelKeepsTheOldFile() throws Exception {
        cynetra a = Ui.launch();
        Ui.addAlarm(a, 6, 15, "Wake");
        export(a, "Export", "same");
        String before = read(new File(folder(), "same.cfg"));
        Ui.addAlarm(a, 9, 0, "Late");
        // The second export under the same name finds same.cfg already there and asks before
        // writing.
        export(a, "Export", "same");
        View ask = Ui.dialog();
        assertTrue(Ui.text(ask).contains("Do you want to overwrite it?"));
        Ui.click(ask, "Cancel");
        // Cancel must leave the first export's bytes untouched, even though the alarm list now
        // also holds Late.
        assertEquals(before, read(new File(folder(), "same.cfg")));
    }

    @Test
    public void exportWithAnEmptyNameWritesNothingAndStaysOpen() {
        cynetra a = Ui.launch();
        export(a, "Export", "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String[] files = folder().list();
        // File.list gives null when the folder does not exist, so both an absent and an empty
        // folder mean nothing was written.
        assertTrue(files == null || files.length == 0);
    }

    @Test
    public void settingsExportedAndImportedCarryAColour() {
        cynetra a = Ui.launch();
        Ui.click(Ui.screen(a), "Options");
        Ui.click(Ui.dialog(), "Widget");
        Ui.click(Ui.screen(a), "Text color");
        Ui.click(Ui.dialog(), "Amber");
        Ui.click(Ui.dialog(), "OK");
        Ui.click(Ui.screen(a), "Back");
        export(a, "Export settings", "look");

        new File(app.getFilesDir(), "settings.xml").delete();
        cynetra fresh = Ui.launch();
        // Checked before the import so the later assertion proves the import, not a leftover
        // default, set the value.
        assertNotEquals(215, cynetra.Companion.getSettings().getColors()[6]);
        Ui.click(browse(fresh, "Import settings"), "look.xml");
        int[] c = cynetra.Companion.getSettings().getColors();
        // Amber sets the three entries from index 5 of the colours array to 255, 215 and 0.
        assertArrayEquals(new int[] {255, 215, 0}, new int[] {c[5], c[6], c[7]});
    }

    @Test
    public void pngPickedInBackgroundModeBecomesTheWidgetBackground() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(new File(folder(), "photo.png").toPath(), png);
        // The same bytes under a name that holds ".png" but does not end in it, to show the row is
        // offered yet not accepted as an image.
        Files.write(new File(folder(), "photo.png.txt").toPath(), png);
        cynetra a = Ui.launch();
        Ui.click(Ui.screen(a), "Options");
        Ui.click(Ui.dialog(), "Widget");
        Ui.click(Ui.screen(a), "Import image");
        Ui.click(Ui.dialog(), "photo.png.txt");  // listed, as its name holds ".png", but not an image
        assertFalse(new File(app.getFilesDir(), "okbg1.png").exists());
        Ui.click(Ui.dialog(), "photo.png");
        // The picked file is copied byte for byte into okbg1.png in the internal files folder, and
        // its name is kept as the background type.
        assertArrayEquals(png, Files.readAllBytes(new File(app.getFilesDir(), "okbg1.png").toPath()));
        assertEquals("photo.png", cynetra.Companion.getSettings().getBackgroundType());
        // Exactly one toast is shown across both picks.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void browsersAreTitledByTheirTaskAndExportWritesToTheChosenFolder() {
        File sub = new File(folder(), "sub");
        sub.mkdirs();
        cynetra a = Ui.launch();
        assertTrue(Ui.text(browse(a, "Import settings")).contains("Import settings\n" + folder().getPath()));
        Ui.click(Ui.dialog(), "sub");  // a folder opened on import does not move the export's folder
        Ui.click(Ui.dialog(), "Cancel");
        View export = browse(a, "Export settings");
        Ui.click(export, "Folder");
        View browser = Ui.dialog();
        // The browser opened from the export dialog's Folder button starts at the default folder,
        // not at sub opened in the import browser before.
        assertTrue(Ui.text(browser).contains("Export settings\n" + folder().getPath() + "\n"));
        Ui.click(browser, "sub");
        assertTrue(Ui.text(browser).contains("Export settings\n" + sub.getPath()));
        // Choosing sub in the browser also updates the folder the export dialog shows, which is
        // where Save then writes look.xml.
        assertTrue(Ui.text(export).contains(sub.getPath() + "\n"));
        Ui.edit(export, null).setText("look");
        Ui.click(export, "Save");
        assertTrue(new File(sub, "look.xml").exists());
        browse(a, "Widget");
        Ui.click(Ui.screen(a), "Import font");
        // The font browser's title names its filter.
        assertTrue(Ui.text(Ui.dialog()).contains(".ttf .otf Fonts Files\n"));
    }

    @Test
    public void folderRowOpensTheFolderAndParentRowGoesUp() throws Exception {
        File sub = new File(folder(), "sub");
        sub.mkdirs();
        Files.write(new File(sub, "inner.cfg").toPath(), new byte[] {1});
        cynetra a = Ui.launch();
        View d = browse(a, "Import config");
        Ui.click(d, "sub");
        assertTrue(Ui.text(d).contains(sub.getPath() + "\n"));
        // Opening a folder row lists that folder's files, here the one written into sub.
        assertNotNull(Ui.find(d, "inner.cfg"));
        Ui.click(d, "..");
        // The ".." row returns to the parent folder, whose listing again shows the sub row.
        assertTrue(Ui.text(d).contains(folder().getPath() + "\n"));
        assertNotNull(Ui.find(d, "sub"));
    }
}
