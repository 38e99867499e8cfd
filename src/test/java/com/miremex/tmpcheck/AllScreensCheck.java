package com.miremex.tmpcheck;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.miremex.AppRun;
import com.miremex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllScreensCheck {
    @Test
    public void all() throws Exception {
        StubServer server = AppRun.startServer();
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo a : info.activities) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(a.name);
                Robolectric.buildActivity(c, new Intent()).setup();
                AppRun.advance(100);
                System.out.println("OK   " + a.name);
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.miremex")) { at = e; break; }
                System.out.println("FAIL " + a.name + " : " + r + " @ " + at);
            }
        }
        server.stop();
    }
}
