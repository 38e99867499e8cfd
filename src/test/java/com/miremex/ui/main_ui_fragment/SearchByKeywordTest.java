/*
 * Tests the search tab. A keyword entered with Enter opens SearchResult2Activity, each of whose
 * tabs lists its matching deals, and the keyword is kept in a history that a later start shows and
 * can search again. The second test covers the history's rules: blank input starts nothing, one
 * press starts one search, a repeated keyword is stored once, and the clear button empties both
 * the list and its ACache entry. openSearchTab is public because other tests start from it.
 */
package com.miremex.ui.main_ui_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ACache;
import com.miremex.ui.search.SearchResult2Activity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchByKeywordTest {
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    /** Starts the app from its launcher and opens the search tab. */
    public static Activity openSearchTab() throws Exception {
        Activity main = AppRun.main();
        main.findViewById(R.id.id_indicator_two).performClick();
        // The pause lets the posted work for the newly shown tab run before its views are read.
        AppRun.advance(100);
        return main;
    }

    /** Types the keyword into the search tab's box and presses Enter (key down, then up). */
    private static void searchByEnter(Activity main, String keyword) {
        EditText box = (EditText) main.findViewById(R.id.search_et_searchbase);
        box.setText(keyword);
        box.requestFocus();
        // Robolectric keeps the activity's current focus apart from the view tree
        shadowOf(main).setCurrentFocus(box);
        // Both key actions are sent as a real key press would be; the second test checks that
        // together they start only one search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Opens the result tab at index and waits for the title of one of its deals. */
    private static void seeTab(Activity result, int index, String title) {
        // The tab strip's first child holds one view per tab, so a child index matches a page
        // index of the pager.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) result.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        ViewPager pager = (ViewPager) result.findViewById(R.id.pager);
        // Pages fill from the server asynchronously, so the test waits on the current page instead
        // of asserting once.
        AppRun.waitFor("tab " + index + ": " + title, () -> AppRun.texts(AppRun.currentPage(pager)).contains(title));
    }

    @Test
    public void keywordListsMatchingDealsInEachTabAndStaysInHistory() throws Exception {
        Activity main = openSearchTab();
        searchByEnter(main, "机");
        Activity result = AppRun.next(main);
        assertTrue(result instanceof SearchResult2Activity);
        List<String> bar = AppRun.texts(result);
        // The bar shows the keyword along with the four tab titles.
        assertTrue(bar.toString(), bar.containsAll(List.of("机", "推荐", "海淘", "代购", "发现")));
        seeTab(result, 0, "双核智能手机 64G 全网通");
        seeTab(result, 1, "降噪头戴耳机 海淘好价");
        seeTab(result, 2, "代购 咖啡机 胶囊款");
        seeTab(result, 3, "机械键盘 茶轴");

        // the next start of the app lists the keyword in the search history; a tap searches it again
        Activity again = openSearchTab();
        ListView history = (ListView) again.findViewById(R.id.search_history_listview);
        AppRun.advance(100);
        // Row 0 holds the newest entry, and its first text is the keyword.
        assertEquals("机", AppRun.texts(history.getChildAt(0)).get(0));
        // performItemClick with the row view and position 0 reaches the list's item listener as a
        // tap on the row would.
        history.performItemClick(history.getChildAt(0), 0, 0);
        Activity second = AppRun.next(again);
        // The new result screen's own search box carries the keyword it searched.
        assertEquals("机", ((EditText) second.findViewById(R.id.et_search)).getText().toString());
        seeTab(second, 0, "双核智能手机 64G 全网通");
    }

    @Test
    public void historyKeepsNewestFirstOnceEachAndClearEmptiesIt() throws Exception {
        Activity main = openSearchTab();
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue and later nulls mean nothing new was started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened (the first-run push settings) is not part of this test
        }
        // A keyword of only spaces counts as empty and starts no search.
        searchByEnter(main, "   ");
        assertNull(shadowOf(main).getNextStartedActivity());

        searchByEnter(main, "机");
        // one press searches once, and the history under the box lists the keyword at once
        assertEquals("机", shadowOf(main).getNextStartedActivity().getStringExtra("keyword"));
        // This second null shows that key down and key up together started a single search.
        assertNull(shadowOf(main).getNextStartedActivity());
        ListView shown = (ListView) main.findViewById(R.id.search_history_listview);
        AppRun.advance(100);
        assertEquals(List.of("机"), AppRun.texts(shown));
        EditText box = (EditText) main.findViewById(R.id.search_et_searchbase);
        // The top bar's right icon searches "手机" without Enter, a second way into the same
        // history.
        box.setText("手机");
        ViewGroup topbar = (ViewGroup) ((View) box.getParent()).findViewById(R.id.miremex_topbar);
        topbar.getChildAt(2).performClick(); // its right (search) icon
        // "机" is searched again; the history keeps its earlier entry in place instead of repeating
        // or moving it, as the two-entry list below shows.
        searchByEnter(main, "机");
        Intent last = shadowOf(main).getNextStartedActivity();
        assertEquals("机", last.getStringExtra("keyword"));

        Activity again = openSearchTab();
        ListView history = (ListView) again.findViewById(R.id.search_history_listview);
        AppRun.advance(100);
        // Newest first: "手机" came after the first "机", and the repeat of "机" added nothing.
        assertEquals(List.of("手机", "机"), AppRun.texts(history));
        Button clear = (Button) again.findViewById(R.id.clearbn_search_history);
        // The clear button shows only while there is history.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        AppRun.advance(100);
        assertEquals(List.of(), AppRun.texts(history));
        assertEquals(View.GONE, clear.getVisibility());
        // Clearing removes the "search_history" key from ACache itself, not only the rows on
        // screen.
        assertNull(ACache.get(again).getAsObject("search_history"));
    }
}
