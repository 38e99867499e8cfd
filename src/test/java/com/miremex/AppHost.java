/*
 * Drives AppRun for a single run. The rule starts a fresh server before run() and stops it
 * afterwards. run() starts the app, then for five seconds lets the app's clock run in step with
 * the wall clock, so server answers and timers are handled. It then walks the window's views for
 * their texts and renders the decor view into a PNG. Native graphics mode is what gives the bitmap
 * real pixels.
 */
package com.miremex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the host part only. It starts the backend stand-in, points the app's
 * host setting at it, starts the app from its launcher activity into MainActivity, prints what the
 * screen shows and saves a screenshot to target/app-screen.png. Not a test: surefire runs it only
 * when it is named (-Dtest=AppHost).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /**
     * JUnit calls the rule's before() ahead of run() and after() once it ends, so the server lives
     * exactly as long as the run.
     */
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    @Test
    public void run() throws Exception {
        Activity main = AppRun.main();
        // Each step advances the main looper by 50ms and sleeps 50ms, so background network
        // threads get real time to answer.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            AppRun.advance(50);
            Thread.sleep(50);
        }
        System.out.println("== " + main.getClass().getName() + " shows:");
        View screen = main.getWindow().getDecorView();
        print(screen);
        // The bitmap takes the decor view's laid-out size, which must be non-zero for createBitmap
        // to succeed.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/app-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    /** Prints the texts of the text views that are on the screen, in tree order. */
    private static void print(View view) {
        // Views that are hidden or clipped fully off screen are skipped, along with their whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
