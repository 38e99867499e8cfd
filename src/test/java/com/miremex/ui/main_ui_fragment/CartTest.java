/*
 * Drives the cart screen under Robolectric against the server rule from AppRun.standIn.
 * BuyingRun.cart logs in and opens the cart, then the test changes one line's count in edit mode
 * and saves it, and finally selects and deletes another line. Each step waits through
 * AppRun.waitFor on what the server sends back (a toast, the list rows, the badge), so the asserts
 * run only after the asynchronous reloads land.
 */
package com.miremex.ui.main_ui_fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.buying.BuyingRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    @Rule
    public final ExternalResource server = AppRun.standIn();

    @Test
    public void linesByTraderACountChangeAndADeleteChangeTheTotal() throws Exception {
        final Activity main = AppRun.main();
        // logged out: "去登录" and the login screen; then alice's lines, each under its mall and trader
        final ListView list = BuyingRun.cart(main, "alice", "alice123", "驼色");
        assertTrue(AppRun.texts(list).containsAll(java.util.Arrays.asList(
                "北美优选代购有限公司", "42mm 黑色", "欧洲精品买手店", "驼色")));
        AppRun.waitFor("the badge", () -> "2".contentEquals(((TextView) main.findViewById(R.id.tv_cart_count)).getText()));

        // edit: one more of 驼色, saved on 完成
        AppRun.click(main, R.id.tv_btp_edit);
        ViewGroup count = AppRun.row(list, "驼色").findViewById(R.id.ed_commodity_count);
        // Child 2 of the count widget is its increase control, so this test depends on the order
        // of ed_commodity_count's children.
        count.getChildAt(2).performClick();
        // A second tap on the edit button leaves edit mode, and that is what sends the changed
        // count to the server.
        AppRun.click(main, R.id.tv_btp_edit);
        AppRun.waitFor("the update", () -> "更新购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        // delete 42mm 黑色: the stand-in's list and count come back without it
        AppRun.click(main, R.id.tv_btp_edit);
        // Edit mode is entered again so the row's select box can mark it; btn_jiesuan then acts on
        // the marked rows and needs the confirm dialog's submit.
        AppRun.row(list, "42mm 黑色").findViewById(R.id.iv_commodity_select).performClick();
        AppRun.click(main, R.id.btn_jiesuan);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor("the delete", () -> !AppRun.texts(list).contains("42mm 黑色"));
        assertTrue(AppRun.texts(list).contains("驼色"));
        // The mall heading goes with its only line, so it disappears along with the deleted row.
        assertFalse(AppRun.texts(list).contains("北美优选代购有限公司"));
        // Both conditions are checked in one wait because the badge and the list refresh
        // separately.
        AppRun.waitFor("the badge after both", () -> "2".contentEquals(((TextView) main.findViewById(R.id.tv_cart_count)).getText())
                && AppRun.texts(list).contains("2"));
    }
}
