package com.miremex.ui.main_fragment_pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.stubserver.StubServer;
import com.miremex.ui.jd.user_center.LoginDialogActivity;
import com.miremex.ui.quan.QuanDetailActivity;
import com.miremex.ui.quan.ShowQuanDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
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
    public void aClaimAsksForLoginThenShowsTheCode() throws Exception {
        Activity splash = AppRun.launch();
        AppRun.advance(3500);
        final FragmentActivity main = (FragmentActivity) AppRun.next(splash);
        LinearLayout tabs = (LinearLayout) ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        final ListView list = (ListView) fragment(main, QuanFragment.class).getView().findViewById(R.id.listview_quan);
        AppRun.waitFor("the coupons", () -> AppRun.texts(list).contains("东方优品 家居满100减15"));

        // the coupons that can be claimed come first, the newest first: 305, 304, 303, 302
        list.performItemClick(list.getChildAt(3), 3, 3);
        final Activity detail = AppRun.next(main);
        assertTrue(detail instanceof QuanDetailActivity);
        AppRun.waitFor("the coupon's details", () -> AppRun.texts(detail).contains("东方优品 家居满100减15"));

        // no user yet: the claim leads to the login screen
        detail.findViewById(R.id.submit_quandetail).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        Activity login = AppRun.next(detail);
        assertTrue(login instanceof LoginDialogActivity);
        AppRun.logIn(login, "alice", "alice123");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);

        // alice claims it after confirming; the code and password come up, the code copies
        detail.findViewById(R.id.submit_quandetail).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the coupon's code", () -> shadowOf(detail).peekNextStartedActivity() != null);
        final Activity code = AppRun.next(detail);
        assertTrue(code instanceof ShowQuanDialogActivity);
        String shown = AppRun.texts(code).get(1);
        assertTrue(shown, shown.startsWith("券码：DF15-0039\n密码："));
        code.findViewById(R.id.copycode_bn).performClick();
        ClipboardManager clipboard = (ClipboardManager) code.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DF15-0039", clipboard.getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
