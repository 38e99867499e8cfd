/*
 * Robolectric tests of the home tab's pages, each a child fragment found through fragment. They
 * cover the Recommend feed's first page, paging to the end, back-to-top and row taps, and the
 * first row of each other tab. They also cover the offline retry with a cached banner, and a
 * coupon claim that requires login and charges the account. Lists are driven the way a user scroll
 * would drive them: by setting the selection, advancing the scheduler and handing the scroll
 * listener SCROLL_STATE_IDLE. Server state carries across the steps of a test, such as balances
 * after a claim.
 */
package com.miremex.ui.main_fragment_pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ACache;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.ui.jd.user_center.LoginDialogActivity;
import com.miremex.ui.quan.QuanDetailActivity;
import com.miremex.ui.quan.ShowQuanDialogActivity;
import com.miremex.ui.info_detail.InfoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
/** The home tab's jobs: its deal feeds with the banner, and its coupons. */
public class HomeTabJobsTest {
    /**
     * The field is typed as AppRun.StandIn, not ExternalResource, because the offline test calls
     * server().stop() and restart() on it.
     */
    @Rule
    public final AppRun.StandIn standIn = AppRun.standIn();

    @Test
    public void feedsShowTheirDealsAndTheRecommendFeedPagesToTheEnd() throws Exception {
        final FragmentActivity main = (FragmentActivity) AppRun.main();
        final MainRecommendFragment page = fragment(main, MainRecommendFragment.class);
        final MyListView list = (MyListView) page.getView().findViewById(R.id.listview_haitao);
        // 20 rows is the first page. infolist is the fragment's backing list and is read directly.
        AppRun.waitFor("the first page", () -> page.infolist.size() == 20);

        // the Recommend tab: the jd mall's deals, the pinned one first, under the promotion banner
        assertEquals("双核智能手机 64G 全网通", page.infolist.get(0).getInfoTitle());
        // malls collects each row's mall value into a set, so a one-element set means every row
        // shares the same mall.
        assertEquals(Collections.singleton("jd"), malls(page.infolist));
        // The single header view is the promotion banner, so list positions sit one higher than
        // the matching infolist indexes.
        assertEquals(1, list.getHeaderViewsCount());
        assertTrue(AppRun.texts(list).contains("年末数码节"));

        // the end of the list asks for page two (the last 4 of 24), then finds no more
        scrollToEnd(list);
        // There are 24 deals in all: page one holds 20 and page two the remaining 4, so
        // infolist.get(23) is the last deal.
        AppRun.waitFor("the second page", () -> page.infolist.size() == 24);
        assertEquals("年货零食组合 第17号", page.infolist.get(23).getInfoTitle());
        // A second scroll to the end finds no page three. The footer text changes and the size
        // stays at 24.
        scrollToEnd(list);
        AppRun.waitFor("the end of the feed", () -> "已加载全部信息".equals(footText(list)));
        assertEquals(24, page.infolist.size());

        // back to the top, where a row opens the deal with its id
        View backTop = page.getView().findViewById(R.id.backtop_baseinfolistfragment);
        // Asserted shown here, after the list has been scrolled to its end.
        assertTrue(backTop.isShown());
        backTop.performClick();
        AppRun.advance(100);
        assertEquals(0, list.getFirstVisiblePosition());
        // Position 1 is the first deal, after the banner header at 0. Its id, 1001, arrives in the
        // infoid extra.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getIntExtra("infoid", 0));

        // the other tabs: each its own filters' deals
        assertEquals("保温杯 不锈钢 500ml", firstRow(main, 1, R.id.listview_haitao, HaiTaoFragment.class));
        assertEquals("代购 运动手表 GPS版", firstRow(main, 2, R.id.listview_haitao, DaigouFragment.class));
        assertEquals("手冲咖啡壶套装", firstRow(main, 3, R.id.listview_discover, DiscoverFragment.class));
    }

    @Test
    public void offlineTheFeedOffersARetryAndTheBannerComesFromTheLastHour() throws Exception {
        // the banner's answer as an earlier run cached it
        ACache.get(RuntimeEnvironment.getApplication()).put("PromotionDataCache",
                "[{\"ProName\":\"缓存的促销\",\"ProImage\":\"\",\"ProWebsite\":\"http://www.dealsite.example/youhui/1002\"}]", 3600);
        // Stopped before main starts, so the first feed request fails and the retry button
        // appears.
        standIn.server().stop();
        final FragmentActivity main = (FragmentActivity) AppRun.main();
        final MainRecommendFragment page = fragment(main, MainRecommendFragment.class);
        final MyListView list = (MyListView) page.getView().findViewById(R.id.listview_haitao);
        // button_tips may not exist until the error view has been inflated, hence the null check
        // before isShown.
        AppRun.waitFor("the retry", () -> page.getView().findViewById(R.id.button_tips) != null
                && page.getView().findViewById(R.id.button_tips).isShown());
        View retry = page.getView().findViewById(R.id.button_tips);
        // The banner's title comes from the cached entry. It is found through the list because the
        // banner is the list's header.
        assertEquals("缓存的促销", ((TextView) list.findViewById(R.id.title)).getText().toString());

        // Restarted before the tap, so the retry's request succeeds and the list takes the place
        // of the error view.
        standIn.restart();
        retry.performClick();
        AppRun.waitFor("the first page", () -> list.isShown() && page.infolist.size() == 20);
        assertTrue(AppRun.texts(list).contains("双核智能手机 64G 全网通"));
    }

    @Test
    public void aClaimAsksForLoginThenShowsTheCode() throws Exception {
        final FragmentActivity main = (FragmentActivity) AppRun.main();
        // carol, short of score, logs in and out in the user centre first
        AppRun.tab(main, 3);
        // Checking in while logged out leads to login. The second account signs in here and then
        // out again, so that its balance can be compared at the end.
        main.findViewById(R.id.checkin_bn_usercenter).performClick();
        AppRun.logIn(main, "carol", "carol789");
        AppRun.waitFor("carol's logout button", () -> AppRun.withText(main.getWindow().getDecorView(), "退出账号") != null);
        AppRun.clickText(main, "退出账号");
        AppRun.tab(main, 0);
        // AppRun.tab chooses the main tab, and the local tab helper then picks tab 4, the coupons
        // page, in the home tab's own strip.
        tab(main, 4);
        final ListView list = (ListView) fragment(main, QuanFragment.class).getView().findViewById(R.id.listview_quan);
        AppRun.waitFor("the coupons", () -> AppRun.texts(list).contains("东方优品 家居满100减15"));

        // the coupons that can be claimed come first, the newest first: 305, 304, 303, 302
        list.performItemClick(list.getChildAt(3), 3, 3);
        final Activity detail = AppRun.next(main);
        assertTrue(detail instanceof QuanDetailActivity);
        AppRun.waitFor("the coupon's details", () -> AppRun.texts(detail).contains("东方优品 家居满100减15"));

        // no user yet: the claim leads to the login screen
        detail.findViewById(R.id.submit_quandetail).performClick();
        // The detail screen is paused by hand around the login and resumed afterwards, so that it
        // picks up the new session on resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        Activity login = AppRun.next(detail);
        assertTrue(login instanceof LoginDialogActivity);
        AppRun.logInOn(login, "alice", "alice123");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);

        // alice claims it after confirming; the code and password come up, the code copies
        AppRun.forgetStarted(detail);
        detail.findViewById(R.id.submit_quandetail).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The claim answers only after the confirm. peek waits without consuming the intent, which
        // AppRun.next then takes.
        AppRun.waitFor("the coupon's code", () -> shadowOf(detail).peekNextStartedActivity() != null);
        final Activity code = AppRun.next(detail);
        assertTrue(code instanceof ShowQuanDialogActivity);
        String shown = AppRun.texts(code).get(1);
        // The second text is the code line. Only the prefix is checked, because the password
        // follows it.
        assertTrue(shown, shown.startsWith("券码：DF15-0039\n密码："));
        code.findViewById(R.id.copycode_bn).performClick();
        ClipboardManager clipboard = (ClipboardManager) code.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DF15-0039", clipboard.getText().toString());

        // back on main's user centre: the stand-in charged alice (520 - 30 score, 60 - 5 gold), and carol keeps hers
        AppRun.tab(main, 3);
        AppRun.result(main, null, Activity.RESULT_CANCELED, null);
        AppRun.waitFor("alice's score", () -> "490".equals(text(main, R.id.scores_tv_usercenter)));
        assertEquals("55", text(main, R.id.gold_tv_usercenter));
        AppRun.clickText(main, "退出账号");
        // Logging the second account back in shows its score unchanged at 5, so the claim charged
        // only the account that made it.
        main.findViewById(R.id.checkin_bn_usercenter).performClick();
        AppRun.logIn(main, "carol", "carol789");
        // Waits for the title to show the account's name, so the score read next belongs to the
        // new account, not the old one.
        AppRun.waitFor("carol's score", () -> "卡萝".equals(text(main, R.id.title_barsetting)));
        assertEquals("5", text(main, R.id.scores_tv_usercenter));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tab(FragmentActivity main, int tab) {
        // The strip's first child holds the tab views in order, and clicking child N selects page
        // N.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
    }

    private static String firstRow(FragmentActivity main, int tab, int listId, Class<? extends Fragment> type) {
        tab(main, tab);
        // 500 units of scheduler time let the chosen page attach and start loading before its
        // fragment is looked up.
        AppRun.advance(500);
        final View list = fragment(main, type).getView().findViewById(listId);
        AppRun.waitFor("tab " + tab + "'s rows", () -> AppRun.texts(list).size() > 0);
        return AppRun.texts(list).get(0);
    }

    /**
     * Collects the mall value of each row into a set. Duplicates collapse, so one element means
     * every row shares the same value.
     */
    private static Set<String> malls(List<InfoListModel> rows) {
        Set<String> out = new HashSet<>();
        for (InfoListModel row : rows) {
            out.add(row.getMallUrl());
        }
        return out;
    }

    /** The list scrolled to its last row and come to rest there, as after a fling. */
    private static void scrollToEnd(ListView list) {
        // getCount includes the header and footer rows, so count minus 1 lands on the very last
        // row.
        list.setSelection(list.getCount() - 1);
        AppRun.advance(100);
        // The listener is handed the idle state directly, since the test expects paging to start
        // from this callback once the list rests at its end.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static String footText(MyListView list) {
        // The footer comes from the library module, so its id is taken from com.miremex.library.R.
        return ((TextView) list.getFootView().findViewById(com.miremex.library.R.id.footloading_text)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The activity's fragments are the main tabs, and each one holds its pages as child
        // fragments. The first child of the requested type is returned.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return (T) f;
                }
            }
        }
        // Fails the test at once when no attached page has the requested type.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
