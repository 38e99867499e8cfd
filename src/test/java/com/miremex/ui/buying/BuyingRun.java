/*
 * Test helpers for the buying screens. Each starts from an activity the caller holds, waits until
 * the next screen shows text the caller names, and returns it, so that screen's data is loaded.
 * buy opens InfoDetailActivity for a deal id and taps its buy button to reach
 * CommoditySelectActivity. traders picks a tag and opens the trader list. cart logs in from
 * MainActivity's cart tab and returns the cart list.
 */
package com.miremex.ui.buying;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.buying.commodity_select.CommoditySelectActivity;
import com.miremex.ui.info_detail.InfoDetailActivity;

/**
 * The buying screens' way in for tests: a deal's page and its buy button, then a tag and its
 * traders; and the cart tab.
 */
public final class BuyingRun {

    /**
     * The private constructor keeps the class to its static helpers.
     */
    private BuyingRun() {
    }

    /**
     * The deal's page (as a deal link opens it), then its buy button 立即代购: the spec screen it
     * opens, once its tags are shown.
     */
    public static Activity buy(Activity from, int infoId, final String aTag) throws Exception {
        // The deal id travels in the "infoid" extra of the Intent.
        final Activity deal = AppRun.start(new Intent(from, InfoDetailActivity.class).putExtra("infoid", infoId));
        AppRun.waitFor("the deal's buy button", () -> AppRun.texts(deal).contains("立即代购"));
        AppRun.clickText(deal, "立即代购");
        // AppRun.next takes the activity the deal page started. The type check makes a wrong
        // screen fail here rather than at the tag wait.
        final Activity select = AppRun.next(deal);
        assertTrue(select instanceof CommoditySelectActivity);
        AppRun.waitFor("the deal's tags", () -> AppRun.texts(select).contains(aTag));
        return select;
    }

    /** Chooses the tag, taps "选择商家" and waits for the trader named. */
    public static Activity traders(Activity select, String tag, final String aTrader) throws Exception {
        AppRun.clickText(select, tag);
        // The trader button is pressed by its id rather than by its text.
        select.findViewById(R.id.btn_select_trader).performClick();
        final Activity traders = AppRun.next(select);
        AppRun.waitFor("the tag's traders", () -> AppRun.texts(traders).contains(aTrader));
        return traders;
    }

    /** MainActivity's cart tab, logged out: "去登录" and the login screen, then the user's cart once it shows the text. */
    public static ListView cart(final Activity main, String user, String password, final String aLine) throws Exception {
        // Tab index 2 is the cart tab, which shows the login hint while no one is logged in.
        AppRun.tab(main, 2);
        AppRun.waitFor("the login hint", () -> AppRun.texts(main).contains("还没有登录"));
        AppRun.click(main, R.id.btn_hint_goto);
        AppRun.logIn(main, user, password);
        // The list is looked up in MainActivity after logIn, and the wait then covers the cart
        // loading for that user.
        final ListView list = main.findViewById(R.id.lv_cart);
        AppRun.waitFor("the cart", () -> AppRun.texts(list).contains(aLine));
        return list;
    }
}
