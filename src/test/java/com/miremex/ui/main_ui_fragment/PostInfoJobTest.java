/*
 * Walks the deal-tip form from the home tab. While logged out, the top-bar button first asks for a
 * login; after that it opens PostInfoActivity, whose help link shows a bundled HTML page. The test
 * then checks the title's 100-character cap and that saving keeps the title in UserDataUtil. It
 * also checks that a submit with only a title is refused with the form left open, and that a full
 * submit finishes the screen and clears the saved title.
 */
package com.miremex.ui.main_ui_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.UserDataUtil;
import com.miremex.ui.jd.user_center_uis.BaoliaoShuoMingActivity;
import com.miremex.ui.jd.user_center_uis.PostInfoActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A deal tip from the home tab's top-bar button. */
@RunWith(RobolectricTestRunner.class)
public class PostInfoJobTest {
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    private static void fill(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    @Test
    public void aTipIsPostedAfterLoginAndAnEmptyOneRefused() throws Exception {
        Activity main = AppRun.main();
        // AppRun.next returns the screen the start opened; closing it leaves the main screen in
        // front for the top-bar lookups.
        AppRun.close(AppRun.next(main));
        // the home tab's own top bar: its right-hand button (title, left, right)
        ViewGroup topbar = (ViewGroup) main.findViewById(R.id.fl_main).findViewById(R.id.miremex_topbar);
        // While logged out, this first tap leads to the login that AppRun.logIn completes; only
        // the second tap reaches the form.
        topbar.getChildAt(2).performClick();
        AppRun.logIn(main, "alice", "alice123");
        topbar.getChildAt(2).performClick();
        final Activity post = AppRun.next(main);
        assertTrue(post instanceof PostInfoActivity);

        post.findViewById(R.id.whatisbaoliao_tv).performClick();
        Activity help = AppRun.next(post);
        assertTrue(help instanceof BaoliaoShuoMingActivity);
        // the page it loads: the heading of its title, then what a tip is and the form's fields
        String url = shadowOf((WebView) help.findViewById(R.id.agreement_wv)).getLastLoadedUrl();
        String page = new String(help.getAssets().open(url.replace("file:///android_asset/", "")).readAllBytes(), StandardCharsets.UTF_8);
        // The page text is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(page, page.contains("<h3>比呀比用户协议</h3>") && page.contains("什么是爆料？") && page.contains("爆料理由"));

        // a 101st character typed at the end of the title is taken off again
        EditText title = (EditText) post.findViewById(R.id.baoliao_title);
        // The field is filled to its 100-character limit and the cursor is put at the end, so the
        // insert below acts like typing a 101st character.
        title.setText("耳".repeat(100));
        title.setSelection(100);
        title.getText().insert(100, "机");
        // The field's filter must undo the insert and leave the cursor where it was.
        assertEquals("耳".repeat(100), title.getText().toString());
        assertEquals(100, title.getSelectionStart());

        fill(post, R.id.baoliao_title, "耳机半价");
        // Saving stores the draft title in UserDataUtil without submitting anything.
        post.findViewById(R.id.baoliao_save_bn).performClick();
        assertEquals("耳机半价", UserDataUtil.getInstance(post).getPostTitle());
        post.findViewById(R.id.baoliao_submit_bn).performClick();
        // A title alone is not enough: submitting without link and reason gives this toast and
        // keeps the screen open.
        assertEquals("提交失败，请检查输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());

        fill(post, R.id.baoliao_url, "http://item.jd.example/1001.html");
        fill(post, R.id.baoliao_reason, "历史最低价");
        post.findViewById(R.id.baoliao_submit_bn).performClick();
        // The submit goes through the server, so the finish is awaited before the toast and the
        // cleared draft are checked.
        AppRun.waitFor("the tip posted", post::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserDataUtil.getInstance(post).getPostTitle());
    }
}
