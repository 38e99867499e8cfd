/*
 * Launches the app through AppRun with the AppRun.standIn rule in place. It checks that the launch
 * lands on MainActivity, and that the home feed comes to show its first deal's title.
 */
package com.miremex.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.miremex.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * As an ExternalResource, the rule runs its setup before each test and its teardown after it.
     */
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    @Test
    public void launcherOpensMainWithTheHomeFeed() throws Exception {
        // AppRun.main returns the activity the launch ends on, hence the type check.
        final Activity main = AppRun.main();
        assertTrue(main instanceof MainActivity);
        // the Recommend tab's first row: the stand-in's pinned deal of the jd mall
        AppRun.waitFor("the home feed's first deal", () -> AppRun.texts(main).contains("双核智能手机 64G 全网通"));
    }
}
