/*
 * Walks one purchase end to end under Robolectric. An item in alice's cart goes to
 * BillConfirmActivity, where the total, the address rule and the network-failure handling are
 * checked. It then goes to SettlementActivity, where 支付宝 payment ends unpaid. The standIn rule's
 * server is stopped and restarted mid-test to force the failure path. unpaidOrders then queries
 * that server directly to confirm the order is listed with status 1.
 */
package com.miremex.ui.buying.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.UserInfoModel;
import com.miremex.ui.buying.BuyingRun;
import com.miremex.ui.buying.settlement.PayOKActivity;
import com.miremex.ui.buying.settlement.SettlementActivity;
import com.miremex.util.GlobalContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SettleAndPayTest {
    /**
     * Typed as AppRun.StandIn rather than ExternalResource because the test calls its server() and
     * restart().
     */
    @Rule
    public final AppRun.StandIn standIn = AppRun.standIn();

    @Test
    public void anOrderFromTheCartIsPlacedAndLeftUnpaid() throws Exception {
        final Activity main = AppRun.main();
        ListView list = BuyingRun.cart(main, "alice", "alice123", "42mm 黑色");
        AppRun.row(list, "42mm 黑色").findViewById(R.id.iv_commodity_select).performClick();
        AppRun.click(main, R.id.btn_jiesuan);

        // the bill, priced by the stand-in
        final Activity bill = AppRun.next(main);
        AppRun.waitFor("the bill's prices", () -> AppRun.texts(bill).contains("北美优选代购有限公司"));
        // 42mm 黑色 (tag 811): 1 x $199 and $10 shipping at 6.8, then the trader's 5 % and 30, the mall's 10 % tax:
        // 1353.20 + 68.00 + 67.66 + 30.00 + 135.32
        assertEquals("¥1654.18", ((TextView) bill.findViewById(R.id.tv_bills_total_cost_value)).getText().toString());

        // no address yet, then alice's address from the picker
        AppRun.click(bill, R.id.btn_submit_order);
        // submitOrder checks for loaded bills before the address, so this toast also shows that
        // the prices arrived.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        AppRun.click(bill, R.id.address_layout_billconfirm);
        final Activity addresses = AppRun.next(bill);
        AppRun.waitFor("alice's addresses", () -> AppRun.texts(addresses).contains("爱丽丝（公司）"));
        AppRun.clickRow(addresses, "爱丽丝（公司）");
        AppRun.back(bill, addresses);
        // onActivityResult joins contacts and phone with two spaces, which is the format matched
        // here.
        assertTrue(AppRun.texts(bill).contains("爱丽丝（公司）  13900000102"));

        // with the network down the order fails: the wait ends with a word and the bill stays
        standIn.server().stop();
        AppRun.click(bill, R.id.btn_submit_order);
        AppRun.waitFor("the order's failure", () -> "貌似网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        // The closed dialog and the screen that stays open together show that
        // BillConfirmActivity's onFail path ran.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(bill.isFinishing());
        standIn.restart();

        // the order, then the settlement with its number and the same total
        AppRun.click(bill, R.id.btn_submit_order);
        // onSuccess finishes the bill only after starting the settlement, so isFinishing marks a
        // placed order.
        AppRun.waitFor("the order", bill::isFinishing);
        final Activity settlement = AppRun.next(bill);
        assertTrue(settlement instanceof SettlementActivity);
        assertTrue(AppRun.texts(settlement).contains("订单号：900008"));
        assertEquals("¥1654.18", ((TextView) settlement.findViewById(R.id.tv_bills_total_cost_value)).getText().toString());

        // 支付宝: the stand-in's payment page, then the billing stand-in's unpaid answer
        ListView ways = settlement.findViewById(R.id.lv_pay);
        AppRun.row(ways, "支付宝").findViewById(R.id.btn_goto_pay).performClick();
        AppRun.waitFor("the payment's outcome", () -> "未完成支付".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every intent the settlement started, so a PayOKActivity launch cannot hide behind
        // another one.
        for (Intent started; (started = shadowOf(settlement).getNextStartedActivity()) != null; ) {
            assertNotEquals(PayOKActivity.class.getName(), started.getComponent().getClassName());
        }

        // the stand-in lists the order as unpaid (status 1)
        assertTrue(unpaidOrders().contains("\"iOrderID\":900008"));
    }

    /**
     * Reads the api host saved under bybconfig and asks the server's UserOrderList for page 1 of
     * up to 20 orders with status 1, sending the user ID and URL-encoded password. The whole UTF-8
     * body is returned, and try-with-resources closes the stream.
     */
    private static String unpaidOrders() throws Exception {
        UserInfoModel user = GlobalContext.getInstance().getUserinfo();
        String host = RuntimeEnvironment.getApplication().getSharedPreferences("bybconfig", Context.MODE_PRIVATE)
                .getString("api", "");
        URL url = new URL("http://" + host + "/WebService.asmx/UserOrderList?p_iUserID=" + user.getUserID()
                + "&p_strPwd=" + java.net.URLEncoder.encode(user.getStrAPPPwd(), "UTF-8")
                + "&p_iOrderStatus=1&p_iPageIndex=1&p_iPageSize=20");
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
