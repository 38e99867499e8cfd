/*
 * Robolectric tests of app launch, each run inside the AppRun.standIn() rule. The first checks
 * that the launcher reaches MainActivity and that its home feed shows a known first deal. The
 * second checks that back on the splash starts MainActivity once and finishes the splash, and that
 * after the splash is closed a later clock advance starts nothing more.
 */
package com.miremex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;

import com.miremex.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    @Test
    public void launcherOpensMainWithTheHomeFeed() throws Exception {
        final Activity main = AppRun.main();
        assertTrue(main instanceof MainActivity);
        // the Recommend tab's first row: the stand-in's pinned deal of the jd mall
        AppRun.waitFor("the home feed's first deal", () -> AppRun.texts(main).contains("双核智能手机 64G 全网通"));
    }

    @Test
    public void backOnTheSplashOpensTheMainScreenOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts whatever activity the package's launcher intent names, so the test follows the
        // manifest rather than a fixed class.
        Activity splash = AppRun.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.advance(0);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the system destroys the finished splash; its timer then opens no second main screen
        AppRun.close(splash);
        // Moving the clock well past the back press fires any delayed task the destroyed splash
        // left behind.
        AppRun.advance(3500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
