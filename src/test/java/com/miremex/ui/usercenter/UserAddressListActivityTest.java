/*
 * Runs the whole life of an address through the list and edit screens, starting from the user menu
 * after a login. A new address is refused without a contact and saved once it has one; the address
 * is then edited, listed and deleted by a long press. The test passes results between screens,
 * region choice and photo picks alike, by feeding each started intent a result. Rows are found by
 * the contact text among the visible child views. Each photo is a small JPEG written to a
 * temporary folder that JUnit removes after the test.
 */
package com.miremex.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.addr_edit.ChooseAddressActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserAddressListActivityTest {
    /**
     * Holds the JPEG files given as picked photos; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    @Test
    public void addressAddedEditedListedDeletedAndAMissingFieldRefused() throws Exception {
        // Menu index 5 is the address list; the test account has two addresses at the start.
        final Activity list = AppRun.userMenu(AppRun.main(), 5, "alice", "alice123");
        assertTrue(list instanceof UserAddressListActivity);
        final ListView rows = list.findViewById(R.id.address_lv_useraddress);
        AppRun.waitFor("alice's two addresses", () -> rows.getCount() == 2);
        assertTrue(AppRun.texts(list).contains("爱丽丝（公司）"));

        // a new address: the contact is left out and refused, then given
        list.findViewById(R.id.right_bn_barsetting).performClick();
        // The bar's right button on the list starts the editor for a new address.
        Activity edit = AppRun.next(list);
        fill(edit, R.id.idcardnum_et_useraddressedit, "330106199505050033");
        fill(edit, R.id.mobile_et_useraddressedit, "13900000103");
        fill(edit, R.id.detailaddress_et_useraddressedit, "文三路8号");
        fill(edit, R.id.zipcode_et_useraddressedit, "310012");
        // The region field does not take text; tapping it starts the region chooser.
        edit.findViewById(R.id.addressselect_et_useraddressedit).performClick();
        Activity choose = AppRun.next(edit);
        assertTrue(choose instanceof ChooseAddressActivity);
        ListView regions = choose.findViewById(R.id.lv_addr);
        AppRun.clickItem(regions, 2);       // 浙江省
        AppRun.clickItem(regions, 0);       // 杭州市
        AppRun.clickItem(regions, 1);       // 滨江区
        // Delivers the chooser's result to the editor, which joins the province, city and district
        // into one field.
        AppRun.deliverNext(choose, edit);
        assertEquals("浙江省杭州市滨江区", text(edit, R.id.addressselect_et_useraddressedit));
        // Both sides of the ID card need a photo, or the save is refused with a toast.
        photo(edit, R.id.idcard_front_Layout_useraddress);
        photo(edit, R.id.idcard_back_Layout_useraddress);

        // The first save lacks only the contact, so only its error appears and the editor stays
        // open.
        edit.findViewById(R.id.right_bn_barsetting).performClick();
        assertEquals("收件人不能为空", ((EditText) edit.findViewById(R.id.contact_et_useraddressedit)).getError().toString());
        assertFalse(edit.isFinishing());

        fill(edit, R.id.contact_et_useraddressedit, "爱丽丝（杭州）");
        edit.findViewById(R.id.right_bn_barsetting).performClick();
        // The editor is copied into a final variable for the lambda, since edit is reassigned
        // later.
        final Activity added = edit;
        AppRun.waitFor("the new address saved", added::isFinishing);
        AppRun.back(list, edit);
        // Returning to the list reloads it, so the wait is for the third row.
        AppRun.waitFor("three addresses", () -> rows.getCount() == 3);
        assertTrue(AppRun.texts(rows).contains("浙江省杭州市滨江区"));

        // edit it: the street changes
        int row = position(rows, "爱丽丝（杭州）");
        // Tapping a row in edit mode opens the editor with that address.
        AppRun.clickItem(rows, row);
        edit = AppRun.next(list);
        fill(edit, R.id.detailaddress_et_useraddressedit, "文三路18号");
        edit.findViewById(R.id.right_bn_barsetting).performClick();
        final Activity updated = edit;
        AppRun.waitFor("the address updated", updated::isFinishing);
        AppRun.back(list, edit);
        AppRun.waitFor("the new street listed", () -> AppRun.texts(rows).contains("文三路18号"));

        // a long press deletes it
        row = position(rows, "爱丽丝（杭州）");
        // The long-click listener is called directly with the row's view and position.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(row), row, row);
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The first menu item deletes; the wait checks both the count and that the contact is
        // gone.
        AppRun.clickItem(menu.getListView(), 0);
        AppRun.waitFor("the address deleted", () -> rows.getCount() == 2 && !AppRun.texts(rows).contains("爱丽丝（杭州）"));

        // the next new address asks for its own ID-card photos
        list.findViewById(R.id.right_bn_barsetting).performClick();
        edit = AppRun.next(list);
        // Clears earlier toasts, so the check below proves this save raised the photo toast
        // itself.
        ShadowToast.reset();
        // An empty editor's save must raise the photo toast, so the earlier photos do not carry
        // over to the next new address.
        edit.findViewById(R.id.right_bn_barsetting).performClick();
        assertTrue(ShadowToast.showedToast("身份证照片不能为空"));
    }

    /**
     * Package-private so the edit test can use it through a static import.
     */
    static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches only the visible child views, matching on the contact text; fails the test if no
     * row has it.
     */
    private static int position(ListView rows, String contact) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (AppRun.texts(rows.getChildAt(i)).contains(contact)) {
                return i;
            }
        }
        throw new AssertionError(contact + " not listed");
    }

    /** Picks an ID-card photo from the gallery for the photo field. */
    private void photo(Activity edit, int field) throws Exception {
        // Tapping a photo field shows a menu; item 1 starts a pick intent, which is read back from
        // the queue.
        edit.findViewById(field).performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppRun.clickItem(menu.getListView(), 1);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 60x40 bitmap compressed as JPEG at quality 90 gives a real image file for the
            // editor to read.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the pick intent with RESULT_OK and the file's URI, as a gallery would return it.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
