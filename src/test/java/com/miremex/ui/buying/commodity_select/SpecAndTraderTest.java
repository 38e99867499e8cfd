/*
 * Robolectric tests of the screen reached through BuyingRun.buy and the trader list reached
 * through BuyingRun.traders. One test walks a watch deal from its tags to its traders and a priced
 * line. The other checks a clothing deal's size-guide link and the refusal to go on when no tag is
 * chosen.
 */
package com.miremex.ui.buying.commodity_select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.buying.BuyingRun;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecAndTraderTest {
    /**
     * Wraps every test, so each one starts with the rule's resource set up and ends with it
     * released, as ExternalResource does in before and after.
     */
    @Rule
    public final ExternalResource server = AppRun.standIn();

    @Test
    public void dealTagsThenTradersListed() throws Exception {
        // 1401 picks the deal. The screen's texts then include the title and the other tag, 46mm
        // 灰色, which the next step uses.
        Activity select = BuyingRun.buy(AppRun.main(), 1401, "42mm 黑色");
        List<String> shown = AppRun.texts(select);
        assertTrue(shown.contains("代购 运动手表 GPS版"));
        assertTrue(shown.contains("46mm 灰色"));
        // no size guide outside the clothing categories
        assertEquals(android.view.View.GONE, select.findViewById(R.id.tv_goto_size_readme).getVisibility());

        // Here a different tag is chosen than the one passed to buy, which shows that the trader
        // list follows the tag picked on this screen. The price line is matched whole, newline
        // included, so any change to its labels or separator breaks the assert.
        Activity traders = BuyingRun.traders(select, "46mm 灰色", "北美优选代购有限公司");
        shown = AppRun.texts(traders);
        assertTrue(shown.contains("西岸海淘商行"));
        assertTrue(shown.contains("商品单价：美元 229.00\n数量：1"));
    }

    @Test
    public void clothingDealOffersTheSizeGuideAndNoTagNoTraders() throws Exception {
        Activity select = BuyingRun.buy(AppRun.main(), 1402, "驼色");
        assertTrue(select.findViewById(R.id.tv_goto_size_readme).isShown());
        // two tags and none chosen: the next step is refused
        while (shadowOf(select).getNextStartedActivity() != null) {
        }
        // The empty loop above drains the intents started while the screen opened, so the null
        // check below sees only what this click starts. With no tag chosen, the click shows a
        // toast and starts nothing.
        select.findViewById(R.id.btn_select_trader).performClick();
        assertEquals("请选择商品标签", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());
    }
}
