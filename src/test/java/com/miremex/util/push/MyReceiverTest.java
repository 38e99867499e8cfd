/*
 * Sends the push SDK's notification-opened broadcast with a JSON payload and checks which screen
 * is started for it. An infoid opens a deal and a redirectUrl a VIEW intent. PushType 1 to 3 open
 * order logistics, messages and order detail, and any other type opens MainActivity and sets
 * ConfigUtil's RecShouldRefresh. The second test shows that types 1 to 3 start nothing without a
 * login, and neither does type 0 or a payload that is not JSON.
 */
package com.miremex.util.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ConfigUtil;
import com.miremex.ui.MainActivity;
import com.miremex.ui.info_detail.InfoDetailActivity;
import com.miremex.ui.jd.user_content.UserMessageActivity;
import com.miremex.ui.usercenter.OrderDetailActivity;
import com.miremex.ui.usercenter.OrderLogisticListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tapped push notification opens the screen its payload names. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    @Rule
    public final ExternalResource standIn = AppRun.standIn();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** The push SDK's broadcast for a tapped notification with the payload; the screen it opened, or null. */
    private Intent open(String extra) {
        // The category is the app's package name, as the SDK's own broadcasts are addressed.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(opened);
        AppRun.advance(10);
        // Reading the intent removes it from the queue, so each call sees only what its own
        // broadcast started, or null when it started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachPushReachesItsScreen() throws Exception {
        Activity main = AppRun.main();
        AppRun.forgetStarted(main);
        // Logs alice in through the user centre tab, since the user pushes below open nothing
        // without a login.
        AppRun.click(main, R.id.id_indicator_four);
        AppRun.click(main, R.id.checkin_bn_usercenter);
        AppRun.logIn(main, "alice", "alice123");

        Intent deal = open("{\"infoid\":1001}");
        assertEquals(InfoDetailActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals(1001, deal.getIntExtra("infoid", 0));

        Intent web = open("{\"redirectUrl\":\"http://m.shop.example/event/\"}");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://m.shop.example/event/", web.getDataString());

        Intent logistics = open("{\"PushType\":1,\"PushParam\":\"900004\"}");
        assertEquals(OrderLogisticListActivity.class.getName(), logistics.getComponent().getClassName());
        // PushParam comes as the string "900004" but is handed on as the int extra orderID.
        assertEquals(900004, logistics.getIntExtra("orderID", 0));

        Intent messages = open("{\"PushType\":2}");
        assertEquals(UserMessageActivity.class.getName(), messages.getComponent().getClassName());

        // This intent is actually started, to show that the order screen loads order 900002.
        final Activity order = AppRun.start(open("{\"PushType\":3,\"PushParam\":\"900002\"}"));
        assertTrue(order instanceof OrderDetailActivity);
        AppRun.waitFor("the order", () -> AppRun.texts(order).contains("订单编号：900002"));

        Intent other = open("{\"PushType\":9}");
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
        assertTrue(new ConfigUtil(app).getRecShouldRefresh());
    }

    @Test
    public void userPushesNeedALoginAndABadPayloadOpensNothing() throws Exception {
        AppRun.forgetStarted(AppRun.main());
        assertNull(open("{\"PushType\":1,\"PushParam\":\"900004\"}"));
        assertNull(open("{\"PushType\":2}"));
        assertNull(open("{\"PushType\":3,\"PushParam\":\"900002\"}"));
        assertNull(open("{\"PushType\":0}"));
        assertNull(open("not json"));
    }
}
