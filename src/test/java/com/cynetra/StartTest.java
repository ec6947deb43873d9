/*
 * Robolectric tests of the first screen and of layout on a small display. The first test draws the
 * main screen into target/main-screen.png and checks that the empty list says so. The second test
 * opens five pages on a 320 by 470 dp screen. For each page, assertReachable checks that every
 * shown control fits whole.
 */
package com.cynetra;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import java.io.FileOutputStream;
import android.graphics.Rect;
import java.util.List;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherOpensMainScreenWithNoAlarms() throws Exception {
        cynetra activity = Ui.launch();
        String text = Ui.text(activity.getWindow().getDecorView());
        System.out.println("Main screen:\n" + text);
        View root = activity.getWindow().getDecorView();
        // Both sides are at least 1 because createBitmap throws on a zero size, which an
        // unlaid-out window would give.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(text, text.contains("No alarms"));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void everyControlCanBeReachedWholeOnANarrowScreen() {
        // Each array is a path of taps from the main screen. A fresh launch per path keeps one
        // page's state out of the next.
        for (String[] page : new String[][] {{"Look"}, {"Tools"}, {"Add", "Repeat"}, {"Options", "Calculator"}, {"Options", "Selection"}}) {
            cynetra a = Ui.launch();
            Ui.click(a, page);
            assertReachable(a);
        }
    }

    /** Each shown control and wheel has its whole label on one line and its full height, and shows whole unless it sits in a scrolling view. */
    static void assertReachable(cynetra a) {
        Rect r = new Rect();
        for (View v : Ui.all(a.getWindow().getDecorView(), View.class)) if ((v.hasOnClickListeners() || v instanceof NumberPicker) && v.isShown()) {
            boolean scrolls = false;
            // A scrolling ancestor of either kind excuses a control from being fully on screen,
            // since it can be scrolled into view.
            for (ViewParent p = v.getParent(); p != null; p = p.getParent()) scrolls |= p instanceof HorizontalScrollView || p instanceof ScrollView;
            int height = v.getHeight();
            // Remeasuring at the laid-out width with unbounded height gives the height the content
            // wants. If that is more than the height it got, the control is clipped.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            // A TextView with more than one line has a wrapped label. Outside scrolling views, the
            // visible rectangle must equal the whole size.
            assertTrue(v.toString(), v.getWidth() > 0 && v.getMeasuredHeight() <= height && !(v instanceof TextView && ((TextView) v).getLineCount() > 1)
                    && (scrolls || v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight()));
        }
    }
}
