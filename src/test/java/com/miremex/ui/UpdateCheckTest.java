/*
 * Drives the update check the app makes at start. With a newer version served, a dialog titled
 * 版本更新 appears, and its positive button starts DownloadService. Running that service ends with
 * notification 102 titled 下载成功. Without serveVersion, once the answer has been handled, no dialog
 * appears.
 */
package com.miremex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.miremex.AppRun;
import com.miremex.library.ConfigUtil;
import com.miremex.service.DownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update check at the start, the dialog, and the download with its MD5 checked. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The field keeps the AppRun.StandIn type because the first test calls its server() to set the
     * version the update check is answered with.
     */
    @Rule
    public final AppRun.StandIn standIn = AppRun.standIn();

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsTheCheckedApk() throws Exception {
        // serveVersion gives the answer a version code and name. The dialog appearing shows the
        // app counts them as newer.
        standIn.server().serveVersion(7, "2.1.3");
        final Activity main = AppRun.main();
        AppRun.waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AppRun.advance(0) runs pending work without moving time on, before the started service
        // is read.
        AppRun.advance(0);
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());

        // Robolectric only records a started service, so the service is built and started here
        // from the recorded Intent.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        final NotificationManager notifications =
                (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.waitFor("the downloaded APK", () -> {
            // The wait ends only when notification 102 exists and carries the success title.
            Notification n = shadowOf(notifications).getNotification(102);
            return n != null && "下载成功".equals(shadowOf(n).getContentTitle().toString());
        });
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        Activity main = AppRun.main();
        // the answer is handled once its splash image address is stored
        AppRun.waitFor("the update answer", () -> !ConfigUtil.getInstance(main).getSplashImageUrl().equals(""));
        // One more second of time gives a dialog the chance to appear before the check that none
        // did.
        AppRun.advance(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
