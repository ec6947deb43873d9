/*
 * Robolectric tests of the text tools page and of the camera pictures. The text tests set text in
 * the Edit dialog, commit it with OK or drop it with Cancel, and show it with Decode. They also
 * check that shared, encoded text survives a fresh launch. The picture tests feed a red image
 * through takePicture, then check that it is shown, saved as image.png, loaded again and cleared.
 * Field a holds the current activity so that the After hook can close the latest dialog and leave
 * the page.
 */
package com.cynetra;

import static com.cynetra.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
    cynetra a;

    @After
    public void back() {
        // A leftover dialog is dismissed, then Back is pressed only when the screen shows it.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null) d.dismiss();
        if (find(a.getWindow().getDecorView(), "Back") != null) click(a, "Back");
    }

    cynetra openTools() {
        a = launch();
        option(a, "Text tools");
        return a;
    }

    /**
     * Opens the Edit dialog and returns its first EditText. A null argument leaves the current
     * text, which is how tests read it. Idling runs posted work, such as resizing, before the
     * caller looks.
     */
    EditText editText(String text) {
        click(a, "Edit");
        Dialog d = ShadowDialog.getLatestDialog();
        EditText e = all(d.getWindow().getDecorView(), EditText.class).get(0);
        if (text != null) e.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        return e;
    }

    @Test
    public void commitThenDecodeShowsPlainText() {
        openTools();
        // Both "%20" and "+" decode to a space, giving "a b c".
        editText("a%20b+c");
        click(a, "OK");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(a, "Decode");
        assertEquals("a b c", editText(null).getText().toString());
        click(a, "Cancel");
        assertNotNull(find(a.getWindow().getDecorView(), "a\u00a0b\u00a0c"));
    }

    @Test
    public void cancelClosesWithoutCommitAndMalformedEscapeChangesNothing() {
        openTools();
        editText("ok%20");
        click(a, "OK", "Decode");
        // This malformed text is typed and then cancelled, so the committed "ok%20" still decodes
        // to "ok ".
        editText("bad%zz");
        click(a, "Cancel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(a, "Decode");
        assertEquals("ok ", editText(null).getText().toString());
        click(a, "Close");
        editText("bad%zz");
        // Once committed, the malformed escape makes Decode leave the text unchanged.
        click(a, "OK", "Decode");
        assertEquals("bad%zz", editText(null).getText().toString());
        click(a, "Cancel");
        assertNotNull(find(a.getWindow().getDecorView(), "ok\u00a0"));
    }

    @Test
    public void shareStoresTheEncodedTextThatDecodeReadsAfterARestart() {
        openTools();
        editText("a b&c");
        // Cancel drops the edit, but Share stores the encoded form of the typed text: "a b&c"
        // becomes "a+b%26c", with the space as a plus sign and the ampersand as %26.
        click(a, "Cancel", "Share");
        cynetra.Companion.setEncodedText(""); // a new process starts without it
        // The in-memory copy was cleared, so the launch must load the encoded text from storage.
        a = launch();
        option(a, "Text tools");
        assertEquals("a+b%26c", cynetra.Companion.getEncodedText());
        click(a, "Decode");  // before the Edit dialog first shows the editor
        assertNotNull(find(screen(a), "a\u00a0b&c"));
        assertEquals("a b&c", editText(null).getText().toString());
        editText("new");
        click(a, "OK", "Refresh");  // the reloaded screen keeps the committed text, not the one stored before
        // Refresh builds a new activity, so the current one is fetched from the companion.
        a = cynetra.Companion.getCurrent();
        click(a, "Decode");
        assertNotNull(find(screen(a), "new"));
    }

    @Test
    public void typingGrowsTheEditorAndKeepsTheCaretInView() throws Exception {
        openTools();
        EditText e = editText("one line");
        // The height is taken with one line of text. After ten lines it must be more than three
        // times as tall, and its minimum height must follow its height, so the editor grows
        // instead of scrolling inside itself.
        int before = e.getHeight();
        StringBuilder sb = new StringBuilder("one line");
        for (int i = 0; i < 9; i++) sb.append("\nline ").append(i);
        e.getText().replace(0, e.length(), sb);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(before + " -> " + e.getHeight(), e.getHeight() > before * 3);
        assertEquals(e.getHeight(), e.getMinHeight());
        e.setSelection(e.length());
        // Thirty more lines typed at the caret grow the editor past the scroll view. The outer
        // ScrollView must scroll so that the caret's line top stays inside the visible part.
        for (int i = 0; i < 30; i++) {
            e.getText().insert(e.getSelectionStart(), "\nmore");
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.widget.ScrollView sv = cynetra.getScrollView(a);
        int caretTop = e.getLayout().getLineTop(e.getLayout().getLineForOffset(e.getSelectionStart()));
        assertTrue(sv.getScrollY() + " " + caretTop, sv.getScrollY() > 0 && caretTop > sv.getScrollY() && caretTop < sv.getScrollY() + sv.getHeight());
        // Calling the observer's dispatch directly fires the scroll-changed listeners the app
        // registered.
        java.lang.reflect.Method drawn = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        drawn.setAccessible(true);
        drawn.invoke(sv.getViewTreeObserver());  // as the next frame does: the scrolled editor slides the bar away
        click(a, "Close");
        android.graphics.Rect r = new android.graphics.Rect();
        // After Close, Decode is off screen and Show bar is visible. Tapping Show bar brings the
        // bar back.
        assertFalse(control(screen(a), "Decode").getGlobalVisibleRect(r));
        assertTrue(control(screen(a), "Show bar").getGlobalVisibleRect(r));
        click(a, "Show bar");
        assertTrue(control(screen(a), "Decode").getGlobalVisibleRect(r));
        editText(null);  // a second Edit dialog slides the bar too
        // A scroll to the top and back down, each followed by a dispatch, is a scroll made while
        // the second dialog is open.
        sv.scrollTo(0, 0);
        drawn.invoke(sv.getViewTreeObserver());
        sv.scrollTo(0, e.getHeight());
        drawn.invoke(sv.getViewTreeObserver());
        click(a, "Close");
        assertFalse(control(screen(a), "Decode").getGlobalVisibleRect(r));
    }

    @Test
    public void cameraPictureIsShownSavedAndCleared() throws Exception {
        openTools();
        click(a, "Camera");
        // Without the camera permission, the tap only starts the permission request, and no camera
        // intent follows it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, "Camera");
        // With permissions granted, the tap starts image capture with an output Uri that the
        // picture must be written to.
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(out);

        a = controller.recreate().get();  // the camera app turned the screen: the app is re-created before the picture comes back
        // The result reaches the recreated activity, so the output Uri must outlive recreation.
        takePicture(camera);
        assertEquals(Color.RED, shownImage(a).getPixel(0, 0));
        // fixOrientation must return the same bitmap object when the provider gives no file path.
        assertSame(shownImage(a), BitmapUtils.INSTANCE.fixOrientation(a, shownImage(a), Uri.parse("content://com.cynetra.none/1")));  // a provider that gives no file path

        click(a, "Save image");
        // The saved file must come back after a new launch at its width of 4.
        assertTrue(new File(a.getFilesDir(), "image.png").exists());
        a.finish();
        a = launch();
        // The tools page is opened only if the new launch does not already show it.
        if (find(a.getWindow().getDecorView(), "Camera") == null) option(a, "Text tools");
        assertEquals(4, shownImage(a).getWidth());

        // Clear images removes both the shown picture and the saved file.
        click(a, "Clear images");
        assertNull(shownImage(a));
        assertFalse(new File(a.getFilesDir(), "image.png").exists());
    }

    /** Plays the camera app: writes a red picture to the intent's output Uri and returns RESULT_OK. */
    void takePicture(Intent camera) {
        // Writes a 4 by 2 red PNG into memory. The content resolver shadow serves those bytes for
        // the intent's output Uri. RESULT_OK is then delivered with no data intent, so the app
        // must read the picture from that Uri.
        Bitmap photo = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(a.getContentResolver()).registerInputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void imagePageResetDropsThePictureAndSaveKeepsIt() {
        a = launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, "Add");
        a = controller.recreate().get();  // a turn of the screen: the editor comes back without the main page having been built
        click(a, "Images", "Clear background", "Camera");
        // No control shows a bare "Clear".
        assertNull(find(a.getWindow().getDecorView(), "Clear")); // its two clear buttons say what they clear
        takePicture(shadowOf(a).getNextStartedActivity());
        assertNotNull(shownImage(a));
        // Reset drops the unsaved picture. After Save, the picture is in image.png and is shown
        // again when Images is reopened.
        click(a, "Reset", "Images");
        assertNull(shownImage(a));
        click(a, "Camera");
        takePicture(shadowOf(a).getNextStartedActivity());
        click(a, "Save");
        assertTrue(new File(a.getFilesDir(), "image.png").exists());
        click(a, "Images");
        assertEquals(Color.RED, shownImage(a).getPixel(0, 0));
        click(a, "Reset", "Cancel");
    }

    static Bitmap shownImage(cynetra a) {
        // The first ImageView that is not an ImageButton is taken to show the picture. Its
        // drawable is cast to BitmapDrawable, and the result is null when there is no drawable.
        ImageView v = all(screen(a), ImageView.class).stream().filter(i -> !(i instanceof android.widget.ImageButton)).findFirst().get();
        return v.getDrawable() == null ? null : ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

}
