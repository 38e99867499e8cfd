package com.miremex.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.miremex.AppRun;
import com.miremex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherOpensMainWithTheHomeFeed() throws Exception {
        Activity splash = AppRun.launch();
        AppRun.advance(3500);
        final Activity main = AppRun.next(splash);
        assertTrue(main instanceof MainActivity);
        // the Recommend tab's first row: the stand-in's pinned deal of the jd mall
        AppRun.waitFor("the home feed's first deal", () -> AppRun.texts(main).contains("双核智能手机 64G 全网通"));
    }
}
