package com.miremex.ui.usercenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.stubserver.StubServer;
import com.miremex.ui.quan.ShowQuanDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserQuanActivityTest {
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
    public void claimedCouponsListedAndACodeShown() throws Exception {
        Activity splash = AppRun.launch();
        AppRun.advance(3500);
        Activity main = AppRun.next(splash);
        AppRun.tab(main, 3);
        AdapterView<?> grid = main.findViewById(R.id.usermenu_gv_usercenter);
        AppRun.clickItem(grid, 2);
        AppRun.logIn(main, "alice", "alice123");
        AppRun.clickItem(grid, 2);

        final Activity quan = AppRun.next(main);
        assertTrue(quan instanceof UserQuanActivity);
        AppRun.waitFor("alice's coupons", () -> AppRun.texts(quan).contains("jd商城 满199减20 券")
                && AppRun.texts(quan).contains("和物日本 9折券"));

        ListView list = quan.findViewById(R.id.listview_userquan);
        AppRun.clickItem(list, 0);
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppRun.clickItem(menu.getListView(), 0);
        Activity code = AppRun.next(quan);
        assertTrue(code instanceof ShowQuanDialogActivity);
        // the newest claim comes first
        assertTrue(AppRun.texts(code).toString(), AppRun.texts(code).contains("券码：HW90-0050"));

        // the other entry of the menu: the coupon's details, from the gift detail
        AppRun.clickItem(list, 1);
        menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppRun.clickItem(menu.getListView(), 1);
        AppRun.waitFor("the coupon's details", () -> shadowOf(quan).peekNextStartedActivity() != null);
        final Activity details = AppRun.next(quan);
        assertTrue(AppRun.texts(details).toString(), AppRun.texts(details).stream().anyMatch(t -> t.startsWith("使用说明：")));
    }

    @Test
    public void noClaimsShowTheEmptyNote() throws Exception {
        AppRun.launch();
        AppRun.advance(3500);
        AppRun.logIn("bob", "bob456");
        final Activity quan = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), UserQuanActivity.class));
        AppRun.waitFor("the empty note", () -> AppRun.texts(quan).contains("暂无优惠券"));
    }
}
