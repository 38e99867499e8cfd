package com.miremex.ui.buying.commodity_select;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.stubserver.StubServer;
import com.miremex.ui.buying.trader_list.TraderSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecAndTraderTest {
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
    public void dealTagsThenTradersListed() throws Exception {
        Activity splash = AppRun.launch();
        AppRun.advance(3500);
        final Activity main = AppRun.next(splash);
        // the deal page's buy button (InfoDetailFragment.doBuy) asks for this screen with these extras
        Intent buy = new Intent(main, CommoditySelectActivity.class)
                .putExtra("infoId", 1401)
                .putExtra("info_detail_url", "http://www.dealsite.example/youhui/1401")
                .putExtra("info_detail_catUrl", "yundong");
        main.startActivity(buy);
        final Activity select = AppRun.next(main);
        AppRun.waitFor("the deal's tags", () -> AppRun.texts(select).contains("46mm 灰色"));
        AppRun.clickText(select, "46mm 灰色");
        select.findViewById(R.id.btn_select_trader).performClick();
        final Activity traders = AppRun.next(select);
        assertTrue(traders instanceof TraderSelectActivity);
        AppRun.waitFor("the tag's traders", () -> AppRun.texts(traders).contains("西岸海淘商行"));
        System.out.println(AppRun.texts(traders));
        AppRun.clickRow(traders, "北美优选代购有限公司");
        final Activity trader = AppRun.next(traders);
        AppRun.waitFor("the trader", () -> AppRun.texts(trader).contains("专注美国商城代购，十年经验。"));
        AppRun.clickText(trader, "评价");
        AppRun.waitFor("the reviews", () -> AppRun.texts(trader).contains("客服回复及时。"));
        System.out.println(AppRun.texts(trader));
        AppRun.clickText(trader, "中评");
        AppRun.waitFor("the reviews", () -> AppRun.texts(trader).contains("暂无评论"));
        System.out.println(AppRun.texts(trader));
    }
}
