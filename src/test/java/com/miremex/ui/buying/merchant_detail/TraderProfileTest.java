/*
 * Robolectric test that opens a trader's profile from the trader list and then its reviews. It
 * checks the profile text and contact line, and that tapping the review-type labels moves the
 * ViewPager to pages 2 and 3.
 */
package com.miremex.ui.buying.merchant_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.buying.BuyingRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TraderProfileTest {
    @Rule
    public final ExternalResource server = AppRun.standIn();

    @Test
    public void traderProfileAndReviewsByType() throws Exception {
        Activity select = BuyingRun.buy(AppRun.main(), 1401, "42mm 黑色");
        Activity traders = BuyingRun.traders(select, "42mm 黑色", "北美优选代购有限公司");
        // The row is found by the trader's name. AppRun.next takes the screen that the click
        // started, and the profile fills in later, hence the wait.
        AppRun.clickRow(traders, "北美优选代购有限公司");
        final Activity trader = AppRun.next(traders);
        AppRun.waitFor("the trader's profile", () -> AppRun.texts(trader).contains("专注美国商城代购，十年经验。"));
        assertTrue(AppRun.texts(trader).contains("na@traders.example"));

        AppRun.clickText(trader, "评价");
        AppRun.waitFor("the trader's reviews", () -> AppRun.texts(trader).contains("客服回复及时。"));
        // Page indexes follow the tab order: 中评 is expected at 2 and 差评 at 3, so reordering the
        // tabs breaks these asserts.
        ViewPager types = (ViewPager) trader.findViewById(R.id.vp_pinglun);
        AppRun.clickText(trader, "中评");
        assertEquals(2, types.getCurrentItem());
        // A review type with no entries shows the 暂无评论 placeholder, not an empty list.
        AppRun.waitFor("no neutral review", () -> AppRun.texts(trader).contains("暂无评论"));
        AppRun.clickText(trader, "差评");
        assertEquals(3, types.getCurrentItem());
    }
}
