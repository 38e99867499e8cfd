package com.miremex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;

import com.miremex.util.FirstTimeUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * MainActivity opens PushSubActivity only while the first-run flag is set, so the splash
     * must leave it set on the first run.
     */
    @Test
    public void firstRunOpensMainWithTheFirstRunFlagStillSet() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new FirstTimeUtil(splash).isFirstTimeRun());
    }
}
