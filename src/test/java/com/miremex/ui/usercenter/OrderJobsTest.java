/*
 * Drives the order screens through Robolectric: each test logs in from the launcher, opens the
 * order manager from the user menu, switches its pager tabs, finds orders by ID and taps their row
 * buttons, then checks the screens, dialogs, toasts and chat calls that follow. The helpers chain:
 * tab settles the pager and returns the list of that tab's fragment, row waits for an order and
 * scrolls it into view, and tapButton clicks a button in that row and returns the activity it
 * started, if any. The manager field is set only by openOrders, so every test calls it before any
 * helper that reads the field. PayTask's answer is static and is reset after each test. One test
 * instead builds rows from an OrderListAdapter over JSON parsed in the test itself.
 */
package com.miremex.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.usercenter.model.OrderModel;
import com.zaltetro.lib.interfaces.KFAPIs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order jobs, each from the launcher through the user centre's "订单" item as alice. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * As a JUnit rule, the resource from AppRun.standIn() is set up before each test and torn down
     * after it.
     */
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    /**
     * Set by openOrders; tab and tapButton read it, so they fail with a NullPointerException if
     * called first.
     */
    private OrderManagerActivity manager;

    @After
    public void tearDown() {
        // The pay answer is static and outlives a test, so it is cleared here; a test that changes
        // it cannot leak a paid answer into the next test's first payment.
        PayTask.setPayAnswer(null);
    }

    /** Launcher, the "我" tab, "订单" (a login first, as alice): the order manager. */
    private void openOrders() throws Exception {
        // Menu index 0 is the orders item; the cast fails if that item starts any other activity.
        manager = (OrderManagerActivity) AppRun.userMenu(AppRun.main(), 0, "alice", "alice123");
    }

    /** Taps the tab with the title and returns its order list. */
    private ListView tab(String title) {
        // The tab is found by its visible title within the tab strip, not by position.
        AppRun.withText(manager.findViewById(R.id.tabs_ordermanager), title).performClick();
        // the pager's scroll to the page ends as its frames would end it: the first draw takes the
        // last step, the next finds it done, and the next frame lets go of the pages out of reach
        AppRun.advance(1000);
        ViewPager pager = manager.findViewById(R.id.pager_ordermanager);
        pager.computeScroll();
        pager.computeScroll();
        AppRun.advance(100);
        // The title order here must match the order of manager.fragments. A title outside these
        // four gives -1, so the get call fails.
        int index = Arrays.asList("进行中", "已完成", "待付款", "已关闭").indexOf(title);
        return (ListView) manager.fragments.get(index).getView().findViewById(R.id.listview_orderlist);
    }

    /** The row of the order once the list has it, scrolled to. */
    private static View row(ListView list, int orderID) {
        // Rows arrive asynchronously from the list load, so the search for the ID is polled until
        // it finds the order.
        AppRun.waitFor("order " + orderID, () -> position(list, orderID) >= 0);
        // A ListView only creates child views for rows on screen, so the list is scrolled to the
        // order before its view is looked up.
        list.setSelection(position(list, orderID));
        // Lets the layout pass after setSelection run, so the row's view exists when AppRun.row
        // searches by the ID text.
        AppRun.advance(100);
        return AppRun.row(list, orderID + "");
    }

    /**
     * Searches the adapter, not the child views, so off-screen orders are found too; returns -1
     * when the adapter is null or lacks the ID.
     */
    private static int position(ListView list, int orderID) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items that are not OrderModel are skipped rather than cast.
            if (item instanceof OrderModel && ((OrderModel) item).getiOrderID() == orderID) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row's button with the label; the screen it asks for, if any. */
    private Activity tapButton(ListView list, int orderID, String label) throws Exception {
        // The button is found before the queue is drained, because row() itself can run the
        // looper.
        View button = AppRun.withText(row(list, orderID), label);
        // Pops every started-activity intent already queued, for example the detail or a screen
        // from an earlier step. This way, the peek below can only see what this click started.
        while (shadowOf(manager).getNextStartedActivity() != null) {
            // only what the button asks for counts
        }
        button.performClick();
        AppRun.advance(100);
        // Returns null when the click started nothing, as with buttons that open a dialog instead.
        // Otherwise, AppRun.next takes the queued intent.
        return shadowOf(manager).peekNextStartedActivity() == null ? null : AppRun.next(manager);
    }

    /**
     * Expects the most recent dialog to be the support AlertDialog, or the cast fails. The
     * positive button stands for the user's OK.
     */
    private static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text, followed by
        // another toast, does not satisfy the wait.
        AppRun.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ordersListAndDetail() throws Exception {
        openOrders();
        // The first visit waits for the initial load of the in-progress tab.
        row(tab("进行中"), 900002);
        // two tabs away and back: the list shows its orders again
        tab("已关闭");
        ListView inProgress = tab("进行中");
        View paid = row(inProgress, 900002);
        // An order in this tab shows its paid status, its mall name and a cancel button.
        assertTrue(AppRun.texts(paid).containsAll(List.of("已付款", "和物日本", "取消订单")));
        // Order 900001 belongs to the unpaid tab and must not appear among the in-progress orders.
        assertNull(AppRun.row(inProgress, "900001"));
        // Passes the row's current adapter position, since getPositionForView maps the view back
        // to its item.
        inProgress.performItemClick(paid, inProgress.getPositionForView(paid), 0);
        Activity detail = AppRun.next(manager);
        AppRun.waitFor("the detail", () -> AppRun.texts(detail).contains("订单编号：900002"));
        // the yen prices of the hewu mall take the bundled currency name
        assertTrue(AppRun.texts(detail).containsAll(List.of("保湿面霜 50g 日本直邮", "日元 3980x1", "已付款", "实付：￥254.09")));
        // the consult button opens the trader's chat with the order as its first message
        int chats = KFAPIs.startChatCount;
        // The count is read before the click, so the wait checks for exactly one new chat,
        // whatever earlier tests did to the static counter.
        detail.findViewById(R.id.consult_bn_orderdetail).performClick();
        AppRun.waitFor("the chat", () -> KFAPIs.startChatCount == chats + 1);
        assertTrue(KFAPIs.chatFirstMessage.startsWith("订单编号：900002　订单状态：已付款"));
        // an item opens its deal
        ListView items = (ListView) detail.findViewById(R.id.commodity_listview_orderdetail);
        // Only the first commodity row is tapped; getChildAt(0) is the first visible child.
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertEquals("com.miremex.ui.info_detail.InfoDetailActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payAnUnpaidOrder() throws Exception {
        openOrders();
        ListView unpaid = tab("待付款");
        Activity pay = tapButton(unpaid, 900001, "马上付款");
        // the billing stand-in answers unpaid
        pay.findViewById(R.id.zhifubao_bn_paydialog).performClick();
        waitForToast("未完成支付");
        assertFalse(pay.isFinishing());
        // a paid answer: the order reads as being confirmed, without its buttons
        PayTask.setPayAnswer("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"&sign=\"x\"}");
        pay.findViewById(R.id.zhifubao_bn_paydialog).performClick();
        AppRun.waitFor("the paid dialog to close", pay::isFinishing);
        // Returns to the manager so that its list is shown and can refresh.
        AppRun.back(manager, pay);
        // The row is looked up again on each poll, because the list rebuilds its views and an old
        // row view would stay stale.
        AppRun.waitFor("the pending payment", () -> AppRun.texts(row(unpaid, 900001)).contains("支付结果确认中..."));
        assertFalse(AppRun.texts(row(unpaid, 900001)).contains("马上付款"));
    }

    @Test
    public void cancelAPaidOrder() throws Exception {
        openOrders();
        // Order 900002 is the paid order seen in the in-progress tab; the cancel button starts the
        // cancel screen.
        Activity cancel = tapButton(tab("进行中"), 900002, "取消订单");
        // a paid order gets the refund note
        assertTrue(cancel.findViewById(R.id.tuikuanshuoming_tv_ordercancel).isShown());
        ((Spinner) cancel.findViewById(R.id.cancelreason_sp_ordercanceldialog)).setSelection(1);
        ((TextView) cancel.findViewById(R.id.addreason_et_ordercanceldialog)).setText("买错了");
        // The selected reason at index 1 and the extra text are sent with the submit.
        cancel.findViewById(R.id.submit_bn_ordercanceldialog).performClick();
        AppRun.waitFor("the cancel to finish", cancel::isFinishing);
        AppRun.back(manager, cancel);
        // After the cancel, the same order ID is looked for under the closed tab, with its refund
        // text.
        View closed = row(tab("已关闭"), 900002);
        assertTrue(AppRun.texts(closed).contains("用户取消订单，退款中"));
    }

    @Test
    public void confirmReceipt() throws Exception {
        openOrders();
        ListView inProgress = tab("进行中");
        // Confirming receipt starts no activity, so tapButton must return null; a confirmation
        // dialog appears instead.
        assertNull(tapButton(inProgress, 900003, "确认收货"));
        confirmDialog();
        waitForToast("操作成功！");
        // Uses the adapter search, not a row lookup, because the order is gone and row() would
        // wait forever.
        AppRun.waitFor("the order to leave the list", () -> position(inProgress, 900003) < 0);
        ListView done = tab("已完成");
        // the tab was loaded before: the user pulls it to refresh
        ((OrderListFragment) manager.fragments.get(1)).onRefresh();
        // The done list was fetched before the refresh; the same ListView instance receives the
        // reloaded rows.
        AppRun.waitFor("the received order", () -> position(done, 900003) >= 0);
        assertTrue(AppRun.texts(row(done, 900003)).contains("交易成功"));
    }

    @Test
    public void deleteAClosedOrder() throws Exception {
        openOrders();
        ListView closed = tab("已关闭");
        // The started activity is ignored, because deletion goes through a confirmation dialog.
        tapButton(closed, 900005, "删除订单");
        confirmDialog();
        waitForToast("操作成功！");
        // Polls until no row view carries the ID text.
        AppRun.waitFor("the order to leave the list", () -> AppRun.row(closed, "900005") == null);
    }

    @Test
    public void trackAShipment() throws Exception {
        openOrders();
        // The logistics button starts a list of shipments for order 900003.
        Activity list = tapButton(tab("进行中"), 900003, "查看物流");
        ListView items = (ListView) list.findViewById(R.id.listview_orderlogisticlist);
        // the newest step first
        AppRun.waitFor("the shipment", () -> AppRun.texts(items).contains("快递员已揽件，正在派送"));
        // Taps the first shipment, which starts the screen with its legs.
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity legs = AppRun.next(list);
        // Lets the legs screen lay out its rows before their texts are read.
        AppRun.advance(100);
        assertTrue(AppRun.texts(legs).containsAll(List.of("转运公司：示例快递\n转运单号：SF900003", "快递员已揽件，正在派送")));
        ListView steps = (ListView) legs.findViewById(R.id.listview_logistic);
        // The second step, at index 1, opens the foreign-leg screen.
        steps.performItemClick(steps.getChildAt(1), 1, 1);
        Activity foreign = AppRun.next(legs);
        ListView leg = (ListView) foreign.findViewById(R.id.listview_fremdnesslogistic);
        AppRun.waitFor("the foreign leg", () -> AppRun.texts(leg).contains("Departed to destination country"));
        // newest first
        assertTrue(AppRun.texts(leg.getChildAt(0)).contains("Departed to destination country"));
    }

    @Test
    public void reviewACompletedOrderOnce() throws Exception {
        openOrders();
        ListView done = tab("已完成");
        Activity review = tapButton(done, 900004, "评价订单");
        // The intent is kept so that the same review screen, with the same extras, can be started
        // again after the review is sent.
        Intent reviewIntent = review.getIntent();
        // Picks the medium rating button before the service rating and the text are set.
        review.findViewById(R.id.medium_bn_ordertradereview).performClick();
        ((RatingBar) review.findViewById(R.id.ratingBar_service)).setRating(4);
        ((TextView) review.findViewById(R.id.reviewcontent_et_ordertraderreview)).setText("发货慢了点");
        // The bar's right button submits the review.
        review.findViewById(R.id.right_bn_barsetting).performClick();
        AppRun.waitFor("the review to finish", review::isFinishing);
        AppRun.back(manager, review);
        // Once the review is saved, the order's row loses its review button.
        AppRun.waitFor("the button to go", () -> !AppRun.texts(row(done, 900004)).contains("评价订单"));
        // the same order again, from a screen opened before
        Activity again = AppRun.start(reviewIntent);
        again.findViewById(R.id.right_bn_barsetting).performClick();
        waitForToast("您已经评价过了哦");
        // A second review for the same order is refused with a toast, and the screen stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void listRowsFollowStatusRefundAndPayment() throws Exception {
        // A bare activity is enough to inflate the rows and to host each one as content.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shared tail gives every order the same cost, the same time and one commodity already
        // reviewed (iIsReview 1). It also closes each order's object, so each prefix below leaves
        // its brace open.
        String items = ",\"ModelOrderCost\":{\"decTotalPrice\":\"10\",\"iCurrency\":1},\"dtOrderTime\":\"2026-12-01T10:00:00.123\","
                + "\"ListOrdersCommodity\":[{\"iIsReview\":1,\"strInfoTitle\":\"t\",\"decCommodityPrice\":\"10\",\"iQuantity\":1}]}";
        ArrayList<OrderModel> orders = new ArrayList<>(JSON.parseArray("["
                + "{\"iOrderID\":1,\"iOrderStatus\":7,\"iCloseType\":2,\"iIsRefund\":1,\"iRefundType\":2" + items + ","
                + "{\"iOrderID\":2,\"iOrderStatus\":6" + items + ","
                + "{\"iOrderID\":3,\"iOrderStatus\":1" + items + ","
                + "{\"iOrderID\":4,\"iOrderStatus\":5,\"iIsRefund\":2,\"strOrderStatusDes\":\"海关清关中\"" + items + "]",
                OrderModel.class));
        // The adapter is built over these four parsed orders, with no order manager involved.
        OrderListAdapter adapter = new OrderListAdapter(activity, orders);
        // Marks order ID 3 as just paid; the third row must then show the pending text instead of
        // the pay button.
        adapter.addOrderHadPaySet(3);
        FrameLayout parent = new FrameLayout(activity);
        // Order 1, with status 7, close type 2 and a refund of type 2, shows the refund text and a
        // delete button.
        List<String> closed = AppRun.texts(show(adapter.getView(0, null, parent), activity));
        assertTrue(closed.containsAll(List.of("对不起，代购失败，已退还税费", "删除订单")));
        // a reviewed order offers no review
        List<String> done = AppRun.texts(show(adapter.getView(1, null, parent), activity));
        assertTrue(done.containsAll(List.of("交易成功", "删除订单", "查看物流")));
        assertFalse(done.contains("评价订单"));
        // a payment just made: no buttons until the server moves the order
        List<String> paying = AppRun.texts(show(adapter.getView(2, null, parent), activity));
        assertTrue(paying.contains("支付结果确认中..."));
        assertFalse(paying.contains("马上付款"));
        // a refund in progress hides the actions; the server's own status text wins
        List<String> refunding = AppRun.texts(show(adapter.getView(3, null, parent), activity));
        assertTrue(refunding.contains("海关清关中"));
        assertFalse(refunding.contains("确认收货"));
    }

    /**
     * Makes the row the activity's content and runs the looper briefly, so its children are laid
     * out before their texts are read.
     */
    private static View show(View row, Activity activity) {
        activity.setContentView(row);
        AppRun.advance(10);
        return row;
    }

    @Test
    public void cardPaymentTheUserCancelsAndAReviewWithScriptAreRefused() throws Exception {
        openOrders();
        Activity pay = tapButton(tab("待付款"), 900001, "马上付款");
        // The bank-card button starts a separate card payment screen, which the wait below polls
        // for.
        pay.findViewById(R.id.yinhangka_bn_paydialog).performClick();
        AppRun.waitFor("the card payment screen",
                () -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity card = AppRun.next(pay);
        // Going back from the card screen without paying must leave a cancel toast, and the pay
        // screen must stay open.
        AppRun.back(pay, card);
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // The same manager is reused: the tab switch happens behind the open pay screen.
        Activity review = tapButton(tab("已完成"), 900004, "评价订单");
        ((TextView) review.findViewById(R.id.reviewcontent_et_ordertraderreview)).setText("<SCRIPT>x</SCRIPT>");
        review.findViewById(R.id.right_bn_barsetting).performClick();
        // The check is synchronous: the toast is asserted right after the click, without waiting.
        assertEquals("包含敏感字符", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
    }
}
