/*
 * Robolectric test that the user centre signals unread messages and clears that signal once they
 * have been read. It logs in through the messages grid item and waits for the red dot on the tab
 * and the badge on the item. It then opens the messages screen with its personal and system lists
 * and follows a deal link in a system message. Finally it finishes that screen and hands main a
 * cancelled result, after which both dots are expected to go. shows matches by substring because a
 * message body's shown text holds more than the words searched for.
 */
package com.miremex.ui.jd.user_content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.info_detail.InfoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    @Test
    public void unreadCountsShownThenClearedAfterReading() throws Exception {
        final Activity main = AppRun.main();
        AppRun.tab(main, 3);
        final AdapterView<?> grid = main.findViewById(R.id.usermenu_gv_usercenter);
        // Item 4 is messages. Tapping it while logged out leads to login, which AppRun.logIn
        // completes on main.
        AppRun.clickItem(grid, 4);
        AppRun.logIn(main, "alice", "alice123");

        // alice has an unread personal and an unread system message
        final View tabDot = main.findViewById(R.id.hint_red_dot_user_center);
        AppRun.waitFor("the unread dots", () -> tabDot.getVisibility() == View.VISIBLE
                && grid.getChildAt(4).findViewById(R.id.newmsgtips_iv).getVisibility() == View.VISIBLE);

        // The second tap, now logged in, starts UserMessageActivity. Its fragments 0 and 1 are the
        // personal and system lists.
        AppRun.clickItem(grid, 4);
        final UserMessageActivity messages = (UserMessageActivity) AppRun.next(main);
        final View mine = messages.fragments.get(0).getView();
        final View system = messages.fragments.get(1).getView();
        AppRun.waitFor("the personal messages", () -> shows(mine, "您的订单 900003 已发货，请注意查收。"));
        AppRun.waitFor("the system messages", () -> shows(system, "欢迎使用，年末数码节火热进行中：查看详情"));
        // Unread personal messages carry a 新 label.
        assertTrue(AppRun.texts(mine).contains("新"));

        // the deal link inside the system message opens the deal
        ListView list = system.findViewById(R.id.listview_usermessage);
        // Clears the intents started so far, so the next read returns the one started by this
        // click.
        shadowOf(messages).clearNextStartedActivities();
        // Row 1 is the system message that holds the deal link.
        AppRun.clickItem(list, 1);
        Intent deal = shadowOf(messages).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals(1001, deal.getIntExtra("infoid", 0));

        // both lists were marked read: back on the user centre the dots go
        messages.finish();
        // Hands main a cancelled result, as if the messages screen had returned. The dots are
        // expected to clear only after this.
        AppRun.result(main, null, Activity.RESULT_CANCELED, null);
        AppRun.waitFor("the dots cleared", () -> tabDot.getVisibility() != View.VISIBLE
                && grid.getChildAt(4).findViewById(R.id.newmsgtips_iv).getVisibility() == View.GONE);
    }

    /** Whether a shown text of the view holds the words (message bodies are HTML, shown with their paragraph breaks). */
    private static boolean shows(View view, String words) {
        // Checks for a substring in every shown text. It returns true if any of them holds the
        // words, and false for a view with no texts.
        return AppRun.texts(view).stream().anyMatch(t -> t.contains(words));
    }
}
