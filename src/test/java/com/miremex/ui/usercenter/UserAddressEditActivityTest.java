/*
 * Checks the address edit screen's field validation and the address list's picker mode for a
 * logged-in user. The setup starts the app and logs in before each test. One test starts the
 * editor for a new address with bad or missing fields and reads each field's error, the photo
 * toast and that the screen stays open. The other opens the list as a picker and checks the result
 * code and the address returned. Field filling is shared with UserAddressListActivityTest.
 */
package com.miremex.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.miremex.ui.usercenter.UserAddressListActivityTest.fill;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.UserAddressModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserAddressEditActivityTest {
    @Rule
    public final ExternalResource standIn = AppRun.standIn();

    @Before
    public void setUp() throws Exception {
        // the app started (the splash sets its host), alice logged in
        AppRun.main();
        // The login must follow the app start, since the start prepares the host.
        AppRun.logIn("alice", "alice123");
    }

    @Test
    public void badOrMissingFieldsAreRefused() throws Exception {
        // isUpDate set to false opens the editor for a new address.
        Activity edit = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), UserAddressEditActivity.class)
                .putExtra("isUpDate", false));
        fill(edit, R.id.contact_et_useraddressedit, "爱丽丝");
        // A 17-digit number, one digit short, is rejected as badly formed.
        fill(edit, R.id.idcardnum_et_useraddressedit, "11010519900101001");
        fill(edit, R.id.mobile_et_useraddressedit, "139-abc");
        // A street of only a space counts as empty, not as a bad format.
        fill(edit, R.id.detailaddress_et_useraddressedit, " ");
        edit.findViewById(R.id.right_bn_barsetting).performClick();

        // The contact is valid and gets no error, while every other field does.
        assertEquals(null, error(edit, R.id.contact_et_useraddressedit));
        assertEquals("身份证号码格式不正确", error(edit, R.id.idcardnum_et_useraddressedit));
        assertEquals("手机号码格式不正确", error(edit, R.id.mobile_et_useraddressedit));
        assertEquals("街道地址不能为空", error(edit, R.id.detailaddress_et_useraddressedit));
        // The postcode and the region were never filled, so they fail as empty.
        assertEquals("邮编不能为空", error(edit, R.id.zipcode_et_useraddressedit));
        assertEquals("地区不能为空", error(edit, R.id.addressselect_et_useraddressedit));
        assertTrue(ShadowToast.showedToast("身份证照片不能为空"));
        // Runs any pending work, so a delayed finish would be seen.
        AppRun.advance(1000);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void inPickerModeATapReturnsTheAddress() throws Exception {
        // isEditMode set to false turns the list into a picker, where a tap returns an address
        // instead of editing it.
        final Activity list = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), UserAddressListActivity.class)
                .putExtra("isEditMode", false));
        final ListView rows = list.findViewById(R.id.address_lv_useraddress);
        AppRun.waitFor("alice's addresses", () -> rows.getCount() == 2);
        // Taps the second of the two addresses.
        AppRun.clickItem(rows, 1);
        assertTrue(list.isFinishing());
        // The picker finishes with result code 2 and the chosen model as the serializable extra
        // "UserAddressModel".
        assertEquals(2, shadowOf(list).getResultCode());
        UserAddressModel picked = (UserAddressModel) shadowOf(list).getResultIntent().getSerializableExtra("UserAddressModel");
        assertEquals(202, picked.getiAddressNumber());
    }

    /**
     * Returns null when the field has no error, so missing errors can be asserted with equals.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
