/*
 * Drives the user coupon screen through AppRun under Robolectric. The first test opens entry 2 of
 * the user menu from the main screen with alice's login and waits for her two claimed coupons. It
 * then taps rows: each tap shows an AlertDialog menu, whose entry 0 starts ShowQuanDialogActivity
 * with the coupon code and whose entry 1 starts a details screen. The second test logs bob in,
 * starts UserQuanActivity by intent and waits for the empty-list note.
 */
package com.miremex.ui.usercenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.quan.ShowQuanDialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserQuanActivityTest {
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    @Test
    public void claimedCouponsListedAndACodeShown() throws Exception {
        final Activity quan = AppRun.userMenu(AppRun.main(), 2, "alice", "alice123");
        assertTrue(quan instanceof UserQuanActivity);
        AppRun.waitFor("alice's coupons", () -> AppRun.texts(quan).contains("jd商城 满199减20 券")
                && AppRun.texts(quan).contains("和物日本 9折券"));

        ListView list = quan.findViewById(R.id.listview_userquan);
        AppRun.clickItem(list, 0);
        // The row tap shows a dialog, and getLatestDialog returns the most recent dialog
        // Robolectric saw, which is that menu.
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppRun.clickItem(menu.getListView(), 0);
        Activity code = AppRun.next(quan);
        assertTrue(code instanceof ShowQuanDialogActivity);
        // the newest claim comes first
        assertTrue(AppRun.texts(code).toString(), AppRun.texts(code).contains("券码：HW90-0050"));

        // the other entry of the menu: the coupon's details, from the gift detail
        AppRun.forgetStarted(quan);
        AppRun.clickItem(list, 1);
        menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppRun.clickItem(menu.getListView(), 1);
        // peek leaves the start in the queue, so next(quan) still gets it. The details screen
        // starts only after this wait, unlike the code screen, which starts at once.
        AppRun.waitFor("the coupon's details", () -> shadowOf(quan).peekNextStartedActivity() != null);
        final Activity details = AppRun.next(quan);
        assertTrue(AppRun.texts(details).toString(), AppRun.texts(details).stream().anyMatch(t -> t.startsWith("使用说明：")));
    }

    @Test
    public void noClaimsShowTheEmptyNote() throws Exception {
        AppRun.main();
        AppRun.logIn("bob", "bob456");
        final Activity quan = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), UserQuanActivity.class));
        AppRun.waitFor("the empty note", () -> AppRun.texts(quan).contains("暂无优惠券"));
    }
}
