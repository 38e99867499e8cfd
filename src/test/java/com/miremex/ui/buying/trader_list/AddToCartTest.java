/*
 * Robolectric test that drives the trader list's add-to-cart button through each of its guards. A
 * logged-out tap opens the login screen, and a logged-in tap with no trader chosen is refused.
 * With a trader chosen, the line is added and the app goes back to the deal page, after which the
 * cart tab's badge counts the line. A tag that is out of stock is refused.
 */
package com.miremex.ui.buying.trader_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.buying.BuyingRun;
import com.miremex.ui.info_detail.InfoDetailActivity;
import com.miremex.ui.jd.user_center.LoginDialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {
    @Rule
    public final ExternalResource server = AppRun.standIn();

    @Test
    public void addedLineCountsOnTheBadgeAndOutOfStockIsRefused() throws Exception {
        final Activity main = AppRun.main();
        Activity select = BuyingRun.buy(main, 1401, "42mm 黑色");
        final Activity traders = BuyingRun.traders(select, "46mm 灰色", "北美优选代购有限公司");
        // With no session, the tap is expected to start LoginDialogActivity. AppRun.logInOn
        // completes the login on that screen, and then the same trader list is used again.
        AppRun.clickText(traders, "加入购物车");
        // logged out: the login screen first
        Activity login = AppRun.next(traders);
        assertTrue(login instanceof LoginDialogActivity);
        AppRun.logInOn(login, "alice", "alice123");
        // logged in, no trader chosen yet
        AppRun.clickText(traders, "加入购物车");
        assertEquals("请选择代购商家", ShadowToast.getTextOfLatestToast());

        // Tapping 选择 chooses the trader. The success toast arrives only after an answer comes
        // back, so the test waits for it instead of asserting it at once.
        AppRun.clickText(traders, "选择");
        AppRun.clickText(traders, "加入购物车");
        AppRun.waitFor("the cart's answer", () -> "成功加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // After a success the list starts InfoDetailActivity, which takes the user back to the
        // deal page.
        Intent back = shadowOf(traders).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), back.getComponent().getClassName());

        // the cart tab: alice's line and the new one
        main.findViewById(R.id.id_indicator_three).performClick();
        // The badge is compared with contentEquals because getText returns a CharSequence. The
        // expected 3 depends on the cart the account already holds.
        AppRun.waitFor("the cart badge", () -> "3".contentEquals(
                ((android.widget.TextView) main.findViewById(R.id.tv_cart_count)).getText()));
        assertTrue(main.findViewById(R.id.hint_red_dot_cart).isShown());

        // a tag out of stock is refused
        select = BuyingRun.buy(main, 1202, "银色");
        // its only trader comes chosen
        final Activity none = BuyingRun.traders(select, "银色", "北美优选代购有限公司");
        // This deal has only one trader, so that trader comes preselected and the tap goes
        // straight through. The refusal then comes back as a toast.
        AppRun.clickText(none, "加入购物车");
        AppRun.waitFor("the refusal", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}
