/*
 * Robolectric tests of InfoDetailActivity, the deal page, which most tests reach by tapping a
 * home-feed row through openDeal. The tests cover the page's content and menu, posting a review,
 * voting once, starring a deal and managing it in favourites, sharing, and the error shown for an
 * unknown deal id. openDeal also keeps the main activity in a field, and the favourites and
 * sharing tests use it to switch to the user centre after leaving the deal page. Toasts, started
 * intents and popup windows are all read through Robolectric shadows.
 */
package com.miremex.ui.info_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.MainActivity;
import com.miremex.ui.jd.user_center.AgreementActivity;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.pingfen.PingfenSPUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DealPageTest {
    @Rule
    public final ExternalResource standIn = AppRun.standIn();
    /**
     * Set by openDeal on each call. A test that never calls openDeal leaves it null, so use it
     * only after a deal has been opened.
     */
    private Activity main;

    /** From the launcher to the home feed, then a tap on the deal's row. */
    private InfoDetailActivity openDeal(String title) throws Exception {
        main = AppRun.main();
        ListView feed = (ListView) main.findViewById(R.id.listview_haitao);
        // More than two rows is taken to mean the feed has loaded.
        AppRun.waitFor("the home feed", () -> feed.getCount() > 2);
        // A ListView builds only its visible rows. The loop therefore moves the selection one row
        // at a time and lets the scheduler run, until the title is among the built views or the
        // rows run out. If the title is never found, the call still falls through to clickRow.
        for (int i = 0; i < feed.getCount() && !AppRun.texts(feed).contains(title); i++) {
            feed.setSelection(i);
            AppRun.advance(20);
        }
        AppRun.clickRow(feed, title);
        InfoDetailActivity deal = (InfoDetailActivity) AppRun.next(main);
        AppRun.waitFor("the goods page", () -> AppRun.texts(deal).contains(title));
        // the first-run hint of the menu button comes up shortly after: before the popups a test opens
        AppRun.waitFor("the menu hint", () -> new FirstTimeUtil(deal).isGuideOfPopMenushown());
        return deal;
    }

    @Test
    public void aFeedRowOpensTheGoodsPage() throws Exception {
        final InfoDetailActivity deal = openDeal("双核智能手机 64G 全网通");
        AppRun.waitFor("you may also like", () -> AppRun.texts(deal).contains("猜你喜欢"));
        List<String> texts = AppRun.texts(deal);
        // The texts themselves are passed as the failure message, so a mismatch prints everything
        // that is shown.
        assertTrue(texts.toString(), texts.contains("1299元"));
        assertTrue(texts.toString(), texts.contains("jd商城  2026-12-10 09:30"));
        assertTrue(texts.toString(), texts.contains("值 36  不值 2"));
        WebView content = (WebView) deal.findViewById(R.id.content_wv_infodetail);
        // The body reaches the WebView through loadDataWithBaseURL and is read back here through
        // the shadow.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("到手价1299元"));
        assertTrue(new FirstTimeUtil(deal).isGuideOfPopMenushown());

        // the cart button: MainActivity on the cart tab
        deal.findViewById(R.id.btn_goto_cart).performClick();
        Intent cart = shadowOf(deal).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        // The open_main_page_i extra selects MainActivity's page, and 2 is the cart tab here. The
        // 0 is only the default that getIntExtra returns when the extra is missing.
        assertEquals(2, cart.getIntExtra("open_main_page_i", 0));
        // Advances the scheduler by 100 so that work posted by the cart click runs before the menu
        // opens.
        AppRun.advance(100);
        // the top menu's 帮助 opens the help page
        deal.findViewById(R.id.btn_top_more).performClick();
        ListView menu = (ListView) latestPopup().findViewById(R.id.lv_menu);
        // The rows of a list inside a popup are not built under Robolectric until populateItems
        // runs, so getChildAt would return null without this call.
        shadowOf(menu).populateItems();
        // Index 3 is expected to be 帮助. This assert protects the click below against a reordered
        // menu.
        assertEquals("帮助", AppRun.texts(menu.getChildAt(3)).get(0));
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        Activity help = AppRun.next(deal);
        assertTrue(help instanceof AgreementActivity);
        // AgreementActivity receives the page address in the Url extra.
        assertEquals("http://www.shophelper.example/web/help.html", help.getIntent().getStringExtra("Url"));
        // leaving the page counts towards the rating prompt
        deal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(deal.isFinishing());
        assertEquals(1, PingfenSPUtils.get(deal, "key_pingfen_infodetail_back_time", 0));
    }

    @Test
    public void aLoggedInUserPostsAReviewAndTheListShowsIt() throws Exception {
        final InfoDetailActivity deal = openDeal("双核智能手机 64G 全网通");
        // Switches to the reviews tab. The list fills only after it loads, so the wait looks for a
        // review known to be there.
        deal.findViewById(R.id.tv_tab_pinglun).performClick();
        final ListView list = (ListView) deal.findViewById(R.id.listview_inforeview);
        AppRun.waitFor("the reviews", () -> AppRun.texts(list).contains("内存够用吗？"));
        // This first tap happens while logged out and leads to login. AppRun.logIn completes the
        // login on the deal page, and the second tap then opens the review popup.
        deal.findViewById(R.id.addreview_inforeview).performClick();
        AppRun.logIn(deal, "alice", "alice123");
        deal.findViewById(R.id.addreview_inforeview).performClick();
        View pop = latestPopup();
        EditText text = (EditText) pop.findViewById(R.id.reviewcontent_et_review_pop);
        // two characters are refused before anything is sent
        text.setText("好价");
        pop.findViewById(R.id.rightbutton_review_pop).performClick();
        assertEquals("评论至少3个字哦", ShadowToast.getTextOfLatestToast());
        // The second refusal: input with markup gets its own toast, distinct from the one for the
        // length check.
        text.setText("<SCRIPT>alert(1)</SCRIPT>");
        pop.findViewById(R.id.rightbutton_review_pop).performClick();
        assertEquals("内容含有敏感字符", ShadowToast.getTextOfLatestToast());
        text.setText("刚下单，等收货");
        pop.findViewById(R.id.rightbutton_review_pop).performClick();
        AppRun.waitFor("the posted review listed", () -> AppRun.texts(list).contains("刚下单，等收货"));
        // A new review is expected to come first in the list. Index 3 relies on the row layout's
        // text order, with the body as the fourth text.
        assertEquals("刚下单，等收货", AppRun.texts(list.getChildAt(0)).get(3));
    }

    @Test
    public void aUsersVoteIsCountedOnce() throws Exception {
        final InfoDetailActivity deal = openDeal("双核智能手机 64G 全网通");
        final Button vote = (Button) deal.findViewById(R.id.vote_bn_infodetail);
        // The first vote runs while logged out and is expected to end at the login screen. The
        // counts stay at 36 and 2 until the logged-in vote.
        vote.performClick();
        latestPopup().findViewById(R.id.good_layout_pop_infodetail).performClick();
        AppRun.logIn(deal, "alice", "alice123");
        vote.performClick();
        latestPopup().findViewById(R.id.good_layout_pop_infodetail).performClick();
        AppRun.waitFor("the vote", () -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        // 36 plus one 值 vote gives 37, and 不值 stays at 2.
        assertEquals("值 37  不值 2", vote.getText().toString());
        vote.performClick();
        // A second vote, this time of the other kind, is refused with a toast and leaves both
        // counts as they were.
        latestPopup().findViewById(R.id.bad_layout_pop_infodetail).performClick();
        AppRun.waitFor("the second vote", () -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("值 37  不值 2", vote.getText().toString());
    }

    @Test
    public void aStarredDealIsListedInFavouritesThenRemoved() throws Exception {
        String title = "14英寸轻薄笔记本 16G+512G";
        final InfoDetailActivity deal = openDeal(title);
        // As with voting, the first attempt to star the deal runs while logged out and leads to
        // login.
        deal.findViewById(R.id.more_bn_infodetail).performClick();
        latestPopup().findViewById(R.id.collect_layout_pop_infodetail).performClick();
        AppRun.logIn(deal, "alice", "alice123");
        deal.findViewById(R.id.more_bn_infodetail).performClick();
        final View pop = latestPopup();
        pop.findViewById(R.id.collect_layout_pop_infodetail).performClick();
        // The popup's own text switches between 已收藏 and 已取消收藏, so the same view is polled after
        // each tap.
        AppRun.waitFor("the star", () -> AppRun.texts(pop).contains("已收藏"));
        // the star toggles
        pop.findViewById(R.id.collect_layout_pop_infodetail).performClick();
        AppRun.waitFor("the star off", () -> AppRun.texts(pop).contains("已取消收藏"));
        pop.findViewById(R.id.collect_layout_pop_infodetail).performClick();
        AppRun.waitFor("the star on again", () -> AppRun.texts(pop).contains("已收藏"));
        // Leaves the deal page, so that the main activity kept in the field is on top again.
        deal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // tab 4's grid: 收藏
        AppRun.tab(main, 3);
        AppRun.clickItem((AdapterView<?>) main.findViewById(R.id.usermenu_gv_usercenter), 1);
        final Activity favourites = AppRun.next(main);
        final ListView list = (ListView) favourites.findViewById(R.id.listview_usercollect);
        AppRun.waitFor("the starred deal listed", () -> AppRun.texts(list).contains(title));
        // a tap opens the deal
        AppRun.clickRow(list, title);
        Intent open = shadowOf(favourites).getNextStartedActivity();
        // 1002 is the id of the starred deal, and the deal opens with it in the infoid extra.
        assertEquals(1002, open.getIntExtra("infoid", 0));
        // a long press deletes it, here and on the server
        AppRun.longClickRow(list, title);
        // The long press opens a dialog whose first item deletes the entry. Its rows are built
        // with populateItems before the click.
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        shadowOf(items).populateItems();
        items.performItemClick(items.getChildAt(0), 0, 0);
        AppRun.waitFor("the deal removed", () -> !AppRun.texts(list).contains(title));
        ((SwipeRefreshLayout.OnRefreshListener) favourites).onRefresh();
        AppRun.waitFor("the list reloaded", () -> AppRun.texts(list).contains("双核智能手机 64G 全网通"));
        assertTrue(!AppRun.texts(list).contains(title));
    }

    @Test
    public void theDealsShareReachesTheShareServiceWithItsLink() throws Exception {
        final InfoDetailActivity deal = openDeal("双核智能手机 64G 全网通");
        deal.findViewById(R.id.btn_top_more).performClick();
        ListView menu = (ListView) latestPopup().findViewById(R.id.lv_menu);
        shadowOf(menu).populateItems();
        // Item 0 of the top menu opens the share popup, which offers WeChat.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        latestPopup().findViewById(R.id.weixin_popshare).performClick();
        AppRun.advance(100);
        // getmController exposes the page's UMSocialService, which records the last platform it
        // posted to and the content set for each platform.
        UMSocialService share = deal.getmController();
        assertEquals(SHARE_MEDIA.WEIXIN, share.getLastPostSharePlatform());
        BaseShareContent weixin = share.getShareMedia(SHARE_MEDIA.WEIXIN);
        assertEquals("http://www.dealsite.example/youhui/1001", weixin.getTargetUrl());
        assertEquals("双核智能手机 64G 全网通", weixin.getTitle());
        assertTrue(weixin.getShareImage().getUrl().endsWith("/img/deal1001.png"));
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        // WeChat's callback screen for this package
        Intent callback = new Intent().setClassName(deal.getPackageName(), deal.getPackageName() + ".wxapi.WXEntryActivity");
        assertTrue(deal.getPackageManager().resolveActivity(callback, 0) != null);

        // the user centre's 推荐给朋友 shares the app's download link
        deal.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.tab(main, 3);
        // The settings row is found by its label and opens the share popup. Its copy-link button
        // then puts the download address on the clipboard.
        AppRun.clickRow((ListView) main.findViewById(R.id.settings_lv_usercenter), "推荐给朋友");
        latestPopup().findViewById(R.id.copylink_popshare).performClick();
        // This is the older android.text.ClipboardManager, which is read with getText.
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.shop.example/down/", clipboard.getText().toString());
    }

    @Test
    public void aDealTheServerDoesNotKnowShowsTheLoadError() throws Exception {
        AppRun.main();
        // 9999 is an id with no deal behind it. The page is started directly by an intent that
        // carries only infoid, after main is up.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity.class).putExtra("infoid", 9999);
        final InfoDetailActivity deal = (InfoDetailActivity) AppRun.start(push);
        AppRun.waitFor("the load error", () -> AppRun.texts(deal).contains("加载失败，点击重试"));
    }

    private static View latestPopup() {
        // Returns the content view of the most recently shown popup, so callers must open the
        // popup they want right before calling this.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
