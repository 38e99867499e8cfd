/*
 * Robolectric test of UserReviewActivity, opened from the user centre's menu while logged in. It
 * checks that the sent and received comment lists, each held in its own fragment, load. It also
 * checks that tapping a sent comment opens the deal it was posted on.
 */
package com.miremex.ui.jd.user_center_uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
public class UserReviewActivityTest {
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    @Test
    public void sentAndReceivedCommentsListedAndATapOpensTheDeal() throws Exception {
        // AppRun.userMenu is given grid item 3 and the account's credentials. It returns the
        // started screen, which is cast here.
        final UserReviewActivity reviews = (UserReviewActivity) AppRun.userMenu(AppRun.main(), 3, "alice", "alice123");
        // fragments holds the sent list at 0 and the received list at 1. Each list loads on its
        // own, so each is waited for separately.
        final View sent = reviews.fragments.get(0).getView();
        final View received = reviews.fragments.get(1).getView();
        AppRun.waitFor("alice's sent comments", () -> AppRun.texts(sent).contains("保温效果很好。")
                && AppRun.texts(sent).contains("价格真不错，已下单。"));
        AppRun.waitFor("the comments alice received", () -> AppRun.texts(received).contains("同买了，发货很快。"));
        // Received comments name their author in the form 来自“…”.
        assertTrue(AppRun.texts(received).contains("来自“小博”"));

        ListView list = sent.findViewById(R.id.listview_usersendreview);
        AppRun.clickItem(list, 0);
        Intent deal = shadowOf(reviews).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), deal.getComponent().getClassName());
        // 1008 is the deal of the first sent comment, and it is passed in the infoid extra.
        assertEquals(1008, deal.getIntExtra("infoid", 0));
    }
}
