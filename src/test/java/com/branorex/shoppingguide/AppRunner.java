/*
 * Brings up one activity under Robolectric against the running goods server and lets its answers
 * land. It then reports the visible texts and saves a PNG of the whole window.
 */
package com.branorex.shoppingguide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (README): runs the goods server, builds the
 * activity named by -Dactivity (IndexActivity by default), prints the texts it shows and writes a
 * screenshot to target/. Surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        AppTestSupport.startServer();
        String name = System.getProperty("activity", "IndexActivity");
        // The property is taken as a simple class name in the ui.activity package, and asSubclass
        // throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName("com.branorex.shoppingguide.ui.activity." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Four idles give about two seconds of real time, with the main looper running, for the
        // server's answers to reach the views.
        for (int i = 0; i < 4; i++) {
            AppTestSupport.idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println(name + " shows: " + AppTestSupport.texts(root));
        // NATIVE graphics mode makes this draw real pixels. The target directory must already
        // exist, or the FileOutputStream constructor throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
