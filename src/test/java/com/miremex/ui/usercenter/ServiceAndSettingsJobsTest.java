/*
 * Runs the user centre's jobs from the launcher through Robolectric. Each test opens MainActivity,
 * switches to the fourth tab and works through its settings list or its menu grid. The
 * customer-service test records chats through static fields on KFAPIs: the chat count, workgroup,
 * title, first message and nickname. These fields are compared with absolute counts, so the
 * counter is reset before each test. Settings are checked by leaving a screen and opening it
 * again, and push state is read back from JPushInterface. The helpers find the settings list and
 * search a view tree for the visible list.
 */
package com.miremex.ui.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.jd.user_center.AgreementActivity;
import com.miremex.ui.jd.user_center.LoginDialogActivity;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.push.PushUtil;
import com.zaltetro.lib.interfaces.KFAPIs;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user centre's jobs, each from the launcher: customer service, settings, push tags, rating
 * from the settings, help and about.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndSettingsJobsTest {
    /**
     * As a JUnit rule, the resource from AppRun.standIn() wraps every test.
     */
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    @Before
    public void setUp() throws Exception {
        // The consult test waits for the counts 1, 2 and 3, so the static counter must start from
        // zero in each test.
        KFAPIs.startChatCount = 0;
    }

    /** Launcher → MainActivity → the "我" tab. */
    private static Activity userCentre() throws Exception {
        Activity main = AppRun.main();
        assertTrue(main instanceof MainActivity);
        // The fourth indicator is the user centre tab; the same activity is returned, now showing
        // that tab.
        AppRun.click(main, R.id.id_indicator_four);
        return main;
    }

    private static ListView settings(Activity main) {
        return (ListView) main.findViewById(R.id.settings_lv_usercenter);
    }

    /**
     * A depth-first, pre-order search that returns the first ListView currently shown. This
     * matters where several pager pages each hold a list and only the visible one is wanted.
     * Returns null if none is shown.
     */
    private static ListView shownList(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = shownList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void consultATraderOrOurServiceOrAboutAnOrder() throws Exception {
        Activity main = userCentre();
        // Before a login, the consult button starts the login dialog activity instead of the
        // consult screen.
        AppRun.click(main, R.id.right_bn2_barsetting);
        assertTrue(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()
                .equals(LoginDialogActivity.class.getName()));
        AppRun.logIn(main, "alice", "alice123");

        // After the login, the same button opens the trader consult screen.
        AppRun.click(main, R.id.right_bn2_barsetting);
        Activity consult = AppRun.next(main);
        final ListView traders = (ListView) consult.findViewById(R.id.listview_traderconsult);
        AppRun.waitFor("the traders", () -> AppRun.texts(traders).contains("北美优选"));
        // The trader list holds only traders, not the app's own service entry.
        assertFalse(AppRun.texts(traders).contains("比呀比"));
        AppRun.clickRow(traders, "北美优选");
        AppRun.waitFor("the chat", () -> KFAPIs.startChatCount == 1);
        assertEquals("miremex_11", KFAPIs.chatWorkgroupId);
        assertEquals("北美优选", KFAPIs.chatTitle);
        // A chat with a trader alone starts with an empty first message.
        assertEquals("", KFAPIs.chatFirstMessage);
        // The chat tag starts with the user's nickname followed by an opening parenthesis.
        assertTrue(KFAPIs.tagNickname.startsWith("爱丽丝 ("));

        // "联系比呀比" → the pop-up's online chat: our own workgroup
        AppRun.click(consult, R.id.contactbiyabi_bn_traderconsult);
        // The contact button shows a popup window; its content view holds the online chat button.
        View pop = shadowOf(consult.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.online_bn_contactbiyabi).performClick();
        AppRun.waitFor("the chat", () -> KFAPIs.startChatCount == 2);
        // The online button opens the app's own workgroup, without a trader suffix.
        assertEquals("miremex", KFAPIs.chatWorkgroupId);

        // an order's "咨询": its trader, and the order as the first message
        GridView grid = (GridView) main.findViewById(R.id.usermenu_gv_usercenter);
        // The first grid item opens the order manager.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        final Activity orders = AppRun.next(main);
        AppRun.waitFor("the orders", () -> AppRun.texts(orders).contains("900002"));
        // The orders screen has one list per page, so the visible one is searched for before the
        // row is clicked.
        AppRun.clickRow(shownList(orders.getWindow().getDecorView()), "900002");
        final Activity order = AppRun.next(orders);
        AppRun.waitFor("the order", () -> AppRun.texts(order).contains("东瀛好物代购社"));
        AppRun.click(order, R.id.consult_bn_orderdetail);
        AppRun.waitFor("the chat", () -> KFAPIs.startChatCount == 3);
        // The order's chat goes to the workgroup of the order's trader.
        assertEquals("miremex_13", KFAPIs.chatWorkgroupId);
        // The first message lists the order number, status, mall name and first commodity,
        // separated by full-width spaces.
        assertTrue(KFAPIs.chatFirstMessage, KFAPIs.chatFirstMessage.startsWith(
                "订单编号：900002　订单状态：已付款　电商名称：和物日本　商品名称：1、保湿面霜 50g 日本直邮"));
    }

    @Test
    public void settingsAreKeptAfterReopening() throws Exception {
        Activity main = userCentre();
        AppRun.clickRow(settings(main), "设置");
        Activity config = AppRun.next(main);
        // Tapping the push row stops push at once; the library's stopped state reflects this
        // before the screen closes.
        AppRun.click(config, R.id.pushswitch_layout);
        assertTrue(JPushInterface.isPushStopped(config));
        // Turns sound off; it is read back unchecked after reopening.
        AppRun.click(config, R.id.sounds_layout);
        AppRun.click(config, R.id.quiettime_layout);
        AppRun.click(config, R.id.quiettime_layout);
        // The time picker opens its own screen, whose values are confirmed and which is then
        // closed.
        AppRun.click(config, R.id.timepicker_pushconfig);
        Activity time = AppRun.next(config);
        ((NumberPicker) time.findViewById(R.id.start_np_time)).setValue(22);
        ((NumberPicker) time.findViewById(R.id.end_np_time)).setValue(7);
        AppRun.click(time, R.id.confirm_bn_time);
        AppRun.close(time);
        // The silence window is the start hour, start minute, end hour and end minute, so 22 and 7
        // become {22, 0, 7, 0} with zero minutes.
        assertArrayEquals(new int[]{22, 0, 7, 0}, JPushInterface.getSilenceTime());
        AppRun.click(config, R.id.fontsize_layout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Back finishes the settings screen, and closing it saves the choices.
        AppRun.click(config, R.id.back_bn_barsetting);
        AppRun.close(config);
        // leaving the screen builds the notification style: vibration without sound
        assertEquals(Notification.DEFAULT_VIBRATE, JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults);

        AppRun.clickRow(settings(main), "设置");
        Activity again = AppRun.next(main);
        // A new settings screen reads every choice back from storage: push off, sound off,
        // vibration and quiet time on, the window text and the font size.
        assertFalse(((CheckBox) again.findViewById(R.id.pushswitch_box)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.sounds_box)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.vibration_box)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.quiettime_box)).isChecked());
        assertEquals("从22:00到7:00", ((TextView) again.findViewById(R.id.quiettime_tv)).getText().toString());
        assertEquals("小", ((TextView) again.findViewById(R.id.fontsize_tv)).getText().toString().trim());
        AppRun.click(again, R.id.pushswitch_layout);
        // Tapping the push row again resumes push.
        assertFalse(JPushInterface.isPushStopped(again));
    }

    @Test
    public void firstRunTagsGoToPushWithBothPrefixes() throws Exception {
        // On a first run the launcher goes straight on to the push-content screen, which
        // AppRun.next picks up.
        Activity main = AppRun.main();
        Activity sub = AppRun.next(main);
        assertTrue(sub instanceof PushSubActivity);
        GridView tags = (GridView) sub.findViewById(R.id.gridview_pushsub);
        // Items 0 and 3 are chosen, so the counter reads two of eight.
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        tags.performItemClick(tags.getChildAt(3), 3, 0);
        assertTrue(AppRun.texts(sub).contains("2/8"));
        AppRun.click(sub, R.id.right_bn_barsetting);
        // Lets the save after the confirm button run before the tags are read.
        AppRun.advance(100);

        // Push gets all eight tags, each with both prefixes, not only the two chosen.
        HashSet<String> expected = new HashSet<>();
        for (String tag : Arrays.asList("数码", "美妆个护", "特色推荐", "消费提示", "今日头条", "促销活动", "购物攻略", "业界资讯")) {
            expected.add("国内_" + tag);
            expected.add("海淘_" + tag);
        }
        assertEquals(expected, JPushInterface.getTags());
        // Only the two chosen tags are kept locally; the set comparison ignores order.
        assertEquals(new LinkedHashSet<>(Arrays.asList("数码", "美妆个护")), new PushUtil(main).getPushTagSet());
        // Saving the choice clears the first-run flag.
        assertFalse(new FirstTimeUtil(main).isFirstTimeRun());

        // the settings' "推送内容" opens the same list with the kept choice
        AppRun.click(main, R.id.id_indicator_four);
        AppRun.clickRow(settings(main), "设置");
        Activity config = AppRun.next(main);
        AppRun.click(config, R.id.pushwhat_layout);
        // The push-content row opens the same tag screen, showing the kept count of two of eight.
        assertTrue(AppRun.texts(AppRun.next(config)).contains("2/8"));
    }

    @Test
    public void rateHelpAndAboutFromTheSettings() throws Exception {
        Activity main = userCentre();
        AppRun.clickRow(settings(main), "给比呀比好评");
        // The rating row starts a view intent on the app's store page instead of an activity of
        // the app.
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.miremex.jdgouwuzhushou", rate.getDataString());

        AppRun.clickRow(settings(main), "帮助说明");
        Activity help = AppRun.next(main);
        assertTrue(help instanceof AgreementActivity);
        assertTrue(AppRun.texts(help).contains("帮助说明"));
        // The help row opens AgreementActivity with the help title and loads the help page into
        // its web view.
        assertEquals("http://www.shop.example/web/help.html",
                shadowOf((WebView) help.findViewById(R.id.webview_mallview)).getLastLoadedUrl());

        AppRun.clickRow(settings(main), "关于");
        Activity about = AppRun.next(main);
        // The about screen shows its title, a version label and the version.
        assertTrue(AppRun.texts(about).containsAll(Arrays.asList("关于", "当前版本", "2.1.2")));
        // The about list has its own help row, which opens the same AgreementActivity.
        AppRun.clickRow((ListView) about.findViewById(R.id.listview_about), "帮助说明");
        assertTrue(AppRun.next(about) instanceof AgreementActivity);
    }
}
