/*
 * Checks which screen a link leads to. The first test follows real taps: the home banner opens a
 * deal, a link in the deal's web text opens another deal, and the buy button opens the mall page
 * with the mall's link. The second test calls UIHelper.gotoView directly from a bare Activity and
 * reads the intents it starts, covering deal links, mall-page links and links that start nothing.
 * shownBannerImage walks the view tree to find the banner page on screen.
 */
package com.miremex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.external_web.MallViewActivity;
import com.miremex.ui.info_detail.InfoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkRoutingTest {
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    @Test
    public void dealLinksOpenTheDealAndOtherLinksTheMallPage() throws Exception {
        final Activity main = AppRun.main();
        AppRun.waitFor("the home banner", () -> AppRun.texts(main).contains("年末数码节"));
        // the banner's …/youhui/1001 opens that deal
        shownBannerImage(main.getWindow().getDecorView()).performClick();
        final InfoDetailActivity deal = (InfoDetailActivity) AppRun.next(main);
        // infoID is read straight off the started activity; 1001 is the number at the end of the
        // banner's link.
        assertEquals(1001, deal.infoID);
        AppRun.waitFor("the goods page", () -> AppRun.texts(deal).contains("直达链接"));

        // a link in the deal's text to …/detail/1301 opens that deal
        WebView content = (WebView) deal.findViewById(R.id.content_wv_infodetail);
        // Robolectric draws no page, so the web view client is called as a tapped link would call
        // it. Only the screen it starts is checked, not the returned value.
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "http://faxian.dealsite.example/detail/1301");
        Activity linked = AppRun.next(deal);
        assertTrue(linked instanceof InfoDetailActivity);
        assertEquals(1301, ((InfoDetailActivity) linked).infoID);

        // the mall's own link opens the mall page with it
        deal.findViewById(R.id.buy_bn_infodetail).performClick();
        Activity mall = AppRun.next(deal);
        assertTrue(mall instanceof MallViewActivity);
        WebView page = (WebView) mall.findViewById(R.id.webview_mallview);
        assertEquals("http://go.dealsite.example/to/1001", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void eachKindOfLinkReachesItsScreenOrNone() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.gotoView("http://haitao.dealsite.example/youhui/1201", "", from);
        Intent deal = shadowOf(from).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), deal.getComponent().getClassName());
        // The 1201 at the end of the link arrives as the infoid extra, and this host's deal link
        // also sets the bar title.
        assertEquals(1201, deal.getIntExtra("infoid", 0));
        assertEquals("海淘详情", deal.getStringExtra("bartitle"));
        UIHelper.gotoView("http://www.dealsite.example/tag/tunhuo", "", from);
        assertEquals(MallViewActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        UIHelper.gotoView("http://quan.dealsite.example/some/other/page", "", from);
        Intent mall = shadowOf(from).getNextStartedActivity();
        assertEquals(MallViewActivity.class.getName(), mall.getComponent().getClassName());
        // A link routed to the mall page travels as the url extra, so the mall page can load it
        // unchanged.
        assertEquals("http://quan.dealsite.example/some/other/page", mall.getStringExtra("url"));
        // a matched coupon link, and a site link that no pattern knows, open nothing
        UIHelper.gotoView("http://quan.dealsite.example/detail/88", "", from);
        UIHelper.gotoView("http://www.dealsite.example/a/b/c", "", from);
        // getNextStartedActivity takes each intent off the queue. The queue was empty after the
        // earlier reads, so this one null covers both calls above.
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    /** The banner's image that its pager shows now. */
    private static View shownBannerImage(View view) {
        // Only a pager that is on screen counts. Its shown page is the child whose left edge
        // equals the pager's scroll: with pages 720 wide and scrollX 720, the child at left 720 is
        // picked, whatever its index among the children.
        if (view instanceof ViewPager && view.isShown()) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page instanceof ImageView && page.getLeft() == pager.getScrollX()) {
                    return page;
                }
            }
        }
        // Searches the children depth-first and returns the first match. A pager with no matching
        // image is searched too, so a pager nested inside it can still be found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownBannerImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
