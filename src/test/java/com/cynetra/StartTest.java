package com.cynetra;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cynetra");
        cynetra activity = Robolectric.buildActivity(cynetra.class, launch).setup().get();
        String text = Ui.text(activity.getWindow().getDecorView());
        System.out.println("Main screen:\n" + text);
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(text, text.contains("No alarms"));
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    public void everyMainScreenControlIsVisibleOnANarrowScreen() {
        cynetra a = Ui.launch();
        Ui.click(a, "Options", "Selection");
        List<View> all = Ui.all(a.getWindow().getDecorView(), View.class);
        Rect r = new Rect();
        for (View v : all) if (v.hasOnClickListeners() && v.isShown()) assertTrue(v.toString(), v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight()
                && !(v instanceof TextView && ((TextView) v).getLineCount() > 1));
    }
}
