/*
 * Tests the coupon detail screen QuanDetailActivity, started directly with a "giftID" extra after
 * a login on LoginDialogActivity. Coupons that cannot be claimed must show their state on the
 * claim button or in a toast, without a confirm dialog. A user with too little score is refused
 * only after confirming. A failed load shows a retry view that loads the coupon once the server is
 * back. The rule field is typed AppRun.StandIn so the last test can stop and restart its server.
 */
package com.miremex.ui.quan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.jd.user_center.LoginDialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuanDetailActivityTest {
    @Rule
    public final AppRun.StandIn standIn = AppRun.standIn();

    private static void logIn(String user, String password) throws Exception {
        // The login screen is started on its own, not from the main screen, so the stored login
        // state is all the later screens share.
        Activity login = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginDialogActivity.class));
        AppRun.logInOn(login, user, password);
    }

    private static Activity open(String giftID) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuanDetailActivity.class);
        intent.putExtra("giftID", giftID);
        final Activity detail = AppRun.start(intent);
        // The loading layout hides once the coupon's data arrives, so open returns only a filled
        // screen.
        AppRun.waitFor("coupon " + giftID, () -> !detail.findViewById(R.id.loading_layout).isShown());
        return detail;
    }

    @Test
    public void aCouponUsedUpExpiredOrPausedGivesItsMessageInsteadOfAClaim() throws Exception {
        logIn("alice", "alice123");

        Activity usedUp = open("306");
        // For a used-up coupon the claim button carries the state text and sharing is hidden; the
        // paused coupon below keeps sharing.
        assertEquals("已兑换完", ((Button) usedUp.findViewById(R.id.submit_quandetail)).getText().toString());
        assertFalse(usedUp.findViewById(R.id.share_quandetail).isShown());

        Activity expired = open("307");
        assertEquals("已过期", ((Button) expired.findViewById(R.id.submit_quandetail)).getText().toString());

        Activity paused = open("308");
        assertTrue(paused.findViewById(R.id.share_quandetail).isShown());
        // A paused coupon's button still reacts, but only with a toast; no confirm dialog is
        // opened, so the latest alert dialog stays null.
        paused.findViewById(R.id.submit_quandetail).performClick();
        assertEquals("对不起，优惠券已暂停领取", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aUserShortOfScoreSeesHisScoreAndIsRefused() throws Exception {
        logIn("carol", "carol789");
        final Activity detail = open("301");
        assertTrue(AppRun.texts(detail).toString(), AppRun.texts(detail).contains("您的积分：5\u00a0\u00a0金币：0"));

        detail.findViewById(R.id.submit_quandetail).performClick();
        // A claim first asks for confirmation. After the positive button the server's answer comes
        // as a new dialog, so the wait is for the latest dialog to differ from the confirm.
        final AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        ShadowAlertDialog refusal = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("对不起，您的积分不足", refusal.getMessage().toString());
    }

    @Test
    public void aFailedLoadShowsTheRetryThatLoadsAgain() throws Exception {
        // The server is stopped before the screen starts, so its first load fails and shows the
        // retry view.
        standIn.server().stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuanDetailActivity.class);
        intent.putExtra("giftID", "302");
        final Activity detail = AppRun.start(intent);
        final View retry = detail.findViewById(R.id.neterror_iv_quandetail);
        AppRun.waitFor("the network error", retry::isShown);

        // The server is back before the retry tap; the retry view hides once the coupon has
        // loaded.
        standIn.restart();
        retry.performClick();
        AppRun.waitFor("the coupon", () -> AppRun.texts(detail).contains("东方优品 家居满100减15"));
        assertFalse(retry.isShown());
    }
}
