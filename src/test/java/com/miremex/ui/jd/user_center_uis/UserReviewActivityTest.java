package com.miremex.ui.jd.user_center_uis;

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
import com.miremex.stubserver.StubServer;
import com.miremex.ui.info_detail.InfoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserReviewActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sentAndReceivedCommentsListedAndATapOpensTheDeal() throws Exception {
        Activity splash = AppRun.launch();
        AppRun.advance(3500);
        Activity main = AppRun.next(splash);
        AppRun.tab(main, 3);
        AdapterView<?> grid = main.findViewById(R.id.usermenu_gv_usercenter);
        AppRun.clickItem(grid, 3);
        AppRun.logIn(main, "alice", "alice123");
        AppRun.clickItem(grid, 3);

        final UserReviewActivity reviews = (UserReviewActivity) AppRun.next(main);
        final View sent = reviews.fragments.get(0).getView();
        final View received = reviews.fragments.get(1).getView();
        AppRun.waitFor("alice's sent comments", () -> AppRun.texts(sent).contains("保温效果很好。")
                && AppRun.texts(sent).contains("价格真不错，已下单。"));
        AppRun.waitFor("the comments alice received", () -> AppRun.texts(received).contains("同买了，发货很快。"));
        assertTrue(AppRun.texts(received).contains("来自“小博”"));

        ListView list = sent.findViewById(R.id.listview_usersendreview);
        AppRun.clickItem(list, 0);
        Intent deal = shadowOf(reviews).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals(1008, deal.getIntExtra("infoid", 0));
    }
}
