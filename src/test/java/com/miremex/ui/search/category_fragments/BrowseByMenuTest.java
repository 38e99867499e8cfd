/*
 * Tests browsing from the search tab's menu grids. A category, a hot tag and a foreign or domestic
 * mall each open SearchResult2Activity, titled with the tapped name and showing only its own tabs.
 * tap finds the cell by MenuItem name in the grid's adapter, and seeTabs checks the title and tab
 * titles, then waits for one known deal on each tab. Both tests start from
 * SearchByKeywordTest.openSearchTab and reach the mall grids on the second page of the tab strip.
 */
package com.miremex.ui.search.category_fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.miremex.AppRun;
import com.miremex.bean.MenuItem;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.main_ui_fragment.SearchByKeywordTest;
import com.miremex.ui.search.SearchResult2Activity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseByMenuTest {
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    /** Scrolls the grid to the cell that shows the name, taps it and starts the screen it asks for. */
    private static Activity tap(Activity main, int gridId, String name) throws Exception {
        GridView grid = (GridView) main.findViewById(gridId);
        // The search runs over the adapter's items rather than child views, because a GridView has
        // child views only for the rows it shows.
        for (int position = 0; position < grid.getCount(); position++) {
            if (((MenuItem) grid.getItemAtPosition(position)).getMenuName().equals(name)) {
                // setSelection scrolls the item into view, and the pause lets layout run before
                // the cell is read.
                grid.setSelection(position);
                AppRun.advance(100);
                // Child views are indexed from the first visible position, so position 10 with
                // position 8 first visible is child 2.
                View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
                // The cell must show exactly the name, a check that the right view was found.
                assertEquals(List.of(name), AppRun.texts(cell));
                // The adapter's item ID is passed so the grid's item listener gets what a real tap
                // would give it.
                grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
                return AppRun.next(main);
            }
        }
        // Reached only when no item in the grid has the name.
        throw new AssertionError(name + " not in the grid");
    }

    /** Checks the result screen's title and tabs, then each tab in turn shows the deal named for it. */
    private static void seeTabs(Activity result, String title, List<String> tabTitles, List<String> deals) {
        assertTrue(result instanceof SearchResult2Activity);
        assertEquals(title, ((TextView) result.findViewById(R.id.tv_btp_title)).getText().toString());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) result.findViewById(R.id.tabs)).getChildAt(0);
        // The tab titles must match exactly and in order, so a mall with fewer kinds of deals
        // shows fewer tabs.
        assertEquals(tabTitles, AppRun.texts(tabs));
        ViewPager pager = (ViewPager) result.findViewById(R.id.pager);
        for (int i = 0; i < deals.size(); i++) {
            tabs.getChildAt(i).performClick();
            String deal = deals.get(i);
            // deal is a fresh local on each pass so the lambda captures that pass's value.
            AppRun.waitFor(tabTitles.get(i) + ": " + deal, () -> AppRun.texts(AppRun.currentPage(pager)).contains(deal));
        }
    }

    @Test
    public void categoryAndMallListTheirDealsPerTab() throws Exception {
        Activity main = SearchByKeywordTest.openSearchTab();

        Activity category = tap(main, R.id.gv_shangpinfenlei, "运动户外");
        seeTabs(category, "运动户外", List.of("推荐", "海淘", "代购", "发现"),
                List.of("跑步鞋 轻量缓震款", "户外冲锋衣 防水透气", "代购 运动手表 GPS版", "瑜伽垫 加厚防滑"));

        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_strip)).getChildAt(0);
        // The second page of the tab strip holds the mall grids, and the pause lets it show before
        // its grid is looked up.
        pages.getChildAt(1).performClick();
        AppRun.advance(100);
        Activity mall = tap(main, R.id.gv_guowai, "和物日本");
        seeTabs(mall, "和物日本", List.of("海淘", "代购"), List.of("保湿面霜 50g 日本直邮", "代购 婴儿奶粉 3段 6罐"));
    }

    @Test
    public void hotTagAndDomesticMallOpenTheirOwnTabs() throws Exception {
        Activity main = SearchByKeywordTest.openSearchTab();

        Activity tag = tap(main, R.id.gv_remen, "数码");
        seeTabs(tag, "数码", List.of("推荐", "海淘"), List.of("双核智能手机 64G 全网通", "降噪头戴耳机 海淘好价"));

        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_strip)).getChildAt(0);
        pages.getChildAt(1).performClick();
        AppRun.advance(100);
        Activity mall = tap(main, R.id.gv_guonei, "jd商城");
        seeTabs(mall, "jd商城", List.of("推荐", "发现"), List.of("双核智能手机 64G 全网通", "桌面理线收纳盒"));
    }
}
