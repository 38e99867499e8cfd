/*
 * Drives the account jobs of the user centre under Robolectric against the server rule. The tests
 * cover login with a wrong and then a right password, automatic login on the next start,
 * registration, password reset, daily check-in, logout, and an avatar change through camera and
 * crop screens. The helpers build on each other: userCentre opens the main screen on tab 3, and
 * loginScreen and loggedIn go through its login button. Each test waits with AppRun.waitFor for
 * what the server returns. One test changes the default time zone, and it is restored after every
 * test. The nested MediaScanner provider answers the media store call that the camera step makes.
 */
package com.miremex.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.miremex.AppRun;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.UserDataUtil;
import com.miremex.ui.jd.user_center.LoginDialogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs of the user centre tab: log in, register, check in, change the avatar, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public final ExternalResource standIn = AppRun.standIn();
    /**
     * JUnit builds a new instance for each test, so this holds the zone from before the test could
     * change it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        // TimeZone.setDefault is JVM-wide, so without this the check-in test's zone would leak
        // into the tests that follow.
        TimeZone.setDefault(zone);
    }

    /** The main screen on the user centre tab, on the app's first start: the push subscription screen it opens is left. */
    private Activity userCentre() throws Exception {
        Activity main = AppRun.main();
        AppRun.close(AppRun.next(main));
        // Tab index 3 is the user centre.
        AppRun.tab(main, 3);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void logInIsRefusedWithAWrongPasswordThenKeptAcrossStarts() throws Exception {
        final Activity main = userCentre();
        // While logged out, the check-in button reads "登录" and works as the login button.
        assertEquals("登录", text(main, R.id.checkin_bn_usercenter));
        final Activity login = loginScreen(main);
        assertTrue(login instanceof LoginDialogActivity);

        fill(login, R.id.username_et_login, "alice");
        fill(login, R.id.password_et_login, "alice12");
        login.findViewById(R.id.login_bn_login).performClick();
        // A wrong password gives this toast and leaves the login screen open for another try.
        AppRun.waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        fill(login, R.id.password_et_login, "alice123");
        login.findViewById(R.id.login_bn_login).performClick();
        AppRun.waitFor("the login", login::isFinishing);
        // AppRun.back returns from the finished login screen to the main screen, which then loads
        // the user's data.
        AppRun.back(main, login);
        AppRun.waitFor("alice in the user centre", () -> "爱丽丝".equals(text(main, R.id.title_barsetting)));
        assertEquals("3", text(main, R.id.rank_tv_usercenter));
        assertEquals("520", text(main, R.id.scores_tv_usercenter));
        assertEquals("60", text(main, R.id.gold_tv_usercenter));
        // The login also sets the JPush alias for the user.
        assertEquals("miremex_101", JPushInterface.getAlias());

        // the next start logs alice in again by itself
        JPushInterface.setAlias(main, "", null);
        final Activity again = AppRun.main();
        AppRun.tab(again, 3);
        AppRun.waitFor("alice again", () -> "爱丽丝".equals(text(again, R.id.title_barsetting)));
        assertEquals("miremex_101", JPushInterface.getAlias());
    }

    /** Opens the login screen from the user centre's login button. */
    private static Activity loginScreen(Activity main) throws Exception {
        main.findViewById(R.id.checkin_bn_usercenter).performClick();
        return AppRun.next(main);
    }

    private static void fill(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    @Test
    public void registerLogsTheNewUserInAndATakenNameIsRefused() throws Exception {
        final Activity main = userCentre();
        final Activity login = loginScreen(main);
        login.findViewById(R.id.register_tv_login).performClick();
        final Activity register = AppRun.next(login);
        // The taken username makes the server refuse; the other fields are kept, so the retry
        // below changes only the username.
        fill(register, R.id.username_et_register, "alice");
        fill(register, R.id.nickname_et_register, "大卫");
        fill(register, R.id.password_et_register, "dave000");
        fill(register, R.id.email_et_register, "dave@mail.example");
        register.findViewById(R.id.submit_bn_register).performClick();
        AppRun.waitFor("the refusal", () -> "注册失败，用户名、昵称或邮箱可能已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        fill(register, R.id.username_et_register, "dave");
        register.findViewById(R.id.submit_bn_register).performClick();
        AppRun.waitFor("the registration", register::isFinishing);
        // Returning to the login screen after a registration finishes it too, with the new user
        // logged in, and only then does the user centre show the new nickname.
        AppRun.back(login, register);
        AppRun.waitFor("the new user's login", login::isFinishing);
        AppRun.back(main, login);
        AppRun.waitFor("the new user in the user centre", () -> "大卫".equals(text(main, R.id.title_barsetting)));
    }

    @Test
    public void forgottenPasswordAnswersAsTheServerDoes() throws Exception {
        final Activity login = loginScreen(userCentre());
        fill(login, R.id.username_et_login, "nobody");
        login.findViewById(R.id.forgetpwd_tv_login).performClick();
        // The reset answer comes from the server: an unknown user gets an error toast, and a known
        // one gets the address the mail went to.
        AppRun.waitFor("unknown user", () -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        fill(login, R.id.username_et_login, "bob");
        login.findViewById(R.id.forgetpwd_tv_login).performClick();
        AppRun.waitFor("mail sent", () -> "重置密码邮件已发送至bob@mail.example".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user centre with the user logged in through its login button and shown. */
    private Activity loggedIn(String user, String password, final String nickname) throws Exception {
        final Activity main = userCentre();
        main.findViewById(R.id.checkin_bn_usercenter).performClick();
        // AppRun.logIn completes the login screen that the button click just opened.
        AppRun.logIn(main, user, password);
        AppRun.waitFor(user + " in the user centre", () -> nickname.equals(text(main, R.id.title_barsetting)));
        return main;
    }

    @Test
    public void checkInCountsOnceADay() throws Exception {
        // the device is in the app's (and the server's) time zone, where "today" is decided
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        final Activity main = loggedIn("alice", "alice123", "爱丽丝");
        final Button checkIn = (Button) main.findViewById(R.id.checkin_bn_usercenter);
        assertEquals("签到", checkIn.getText().toString());
        checkIn.performClick();
        // After a check-in the button shows the streak and is disabled, and the score goes from
        // 520 to 525.
        AppRun.waitFor("the check-in", () -> "已连续签到13天".equals(checkIn.getText().toString()));
        assertFalse(checkIn.isEnabled());
        assertEquals("525", text(main, R.id.scores_tv_usercenter));

        // the server takes a second check-in the same day as already done, and counts nothing
        checkIn.performClick();
        AppRun.advance(1000);
        AppRun.waitFor("the answer", () -> "已连续签到13天".equals(checkIn.getText().toString()));
        assertEquals("525", text(main, R.id.scores_tv_usercenter));
    }

    @Test
    public void logOutClearsTheUser() throws Exception {
        final Activity main = loggedIn("bob", "bob456", "小博");
        // The logout button is found by its text; after logout the same lookup returns null
        // because the button is gone.
        Button logout = (Button) AppRun.withText(main.getWindow().getDecorView(), "退出账号");
        logout.performClick();
        AppRun.advance(100);
        UserDataUtil user = UserDataUtil.getInstance(main);
        // Logout clears the login flag, the user info, the saved password and the push alias, and
        // the score shows "-".
        assertFalse(user.isLogin());
        assertEquals(null, user.getUserInfo());
        assertEquals("", user.getPassword());
        assertEquals("", JPushInterface.getAlias());
        assertEquals("登录", text(main, R.id.checkin_bn_usercenter));
        assertEquals("-", text(main, R.id.scores_tv_usercenter));
        assertEquals(null, AppRun.withText(main.getWindow().getDecorView(), "退出账号"));
        // the login button asks for a login again
        main.findViewById(R.id.checkin_bn_usercenter).performClick();
        // The login button opens LoginDialogActivity again.
        assertTrue(AppRun.next(main) instanceof LoginDialogActivity);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewAvatarIsUploadedAndItsUrlShown() throws Exception {
        final Activity main = loggedIn("alice", "alice123", "爱丽丝");
        // The provider is registered under MediaStore.AUTHORITY so the media store call made while
        // preparing the camera reaches MediaScanner, which records the file path and returns URI.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        final View avatar = main.findViewById(R.id.iv_usercenter);
        avatar.performClick();
        // Item 0 of the avatar dialog is the camera choice, as the action of the next intent
        // confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        // the camera writes its photo where the app asked, and answers
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // photo is the file URI of the path MediaScanner recorded; the camera gets the content
        // URI, but the crop step must get this file URI.
        Uri photo = Uri.fromFile(new File(MediaScanner.scanned));
        assertEquals(MediaScanner.URI, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        try (OutputStream out = new FileOutputStream(MediaScanner.scanned)) {
            // A 400 by 300 JPEG written to that path serves as the camera's photo.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // AppRun.result hands the camera's answer back to the main screen, which then starts the
        // crop.
        AppRun.result(main, camera.intent, Activity.RESULT_OK, null);

        // the crop screen answers with the square picture
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        // The crop answers with a 200 by 200 solid blue bitmap in the "data" extra, and that
        // colour is what identifies it after the upload and reload.
        Bitmap square = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        Intent cropped = new Intent().putExtra("data", square);
        AppRun.result(main, crop.intent, Activity.RESULT_OK, cropped);

        // the picture at the URL the stand-in gave back is shown: the blue square
        AppRun.waitFor("the uploaded avatar shown", () -> {
            Drawable shown = ((ImageView) avatar).getDrawable();
            if (!(shown instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
            int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            return Color.blue(pixel) > 200 && Color.red(pixel) < 50 && Color.green(pixel) < 50;
        });
        assertEquals("更新头像成功", ShadowToast.getTextOfLatestToast());
    }

    /** The device's media store, as far as the system asks it when a file is handed to the camera. */
    public static class MediaScanner extends ContentProvider {
        /**
         * The content URI returned for every call, which the camera intent's output extra must
         * equal.
         */
        static final Uri URI = Uri.parse("content://media/external/images/media/1");
        /**
         * Static because Robolectric builds the provider instance; the test reads the recorded
         * path from here after the app's call.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, URI);
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready; it has no data to set up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
