/*
 * Exercises the profile screen for a freshly seeded, logged-in user: editing the nickname and
 * avatar, changing the password, and deleting the account. Every test starts with profileOf, which
 * logs in, waits for the fetched profile to be cached, and opens the screen directly. Results are
 * checked on both sides, in the backend's user record and in the app's cache or database. The
 * remaining helpers find profile rows by view tag, read a TextView's text, and find the last shown
 * EditText, which is how dialog inputs are reached.
 */
package com.sh.satel.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.contract.ContactBean;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.activity.mine.userinfo.UserInfoActivity;
import com.sh.satel.service.DataStoreSpeedCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen (Mine → 个人信息): nickname, avatar, password change, account deletion. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppHost {

    @Test
    public void editNicknameAndAvatar() throws Exception {
        UserInfoActivity profile = profileOf("kate0001", "13800000701", "kate12345");
        assertEquals("kate0001", text(profile, R.id.tv_nickname));

        row(profile, "nickname").performClick();
        settle(200);
        // The nickname dialog's input is the last shown EditText in the window. An emoji makes the
        // app reject the name with the illegal-characters tip.
        lastEditText(profile).setText("Kate😀");
        tap(profile, "确定");
        assertTrue(awaitText(profile, "含非法字符"));
        lastEditText(profile).setText("凯特 K");
        tap(profile, "确定");
        // Polls up to 100 times for 50 ms each, about 5 s, until the screen shows the saved
        // nickname; if it never does, the assertion after the loop reports it.
        for (int i = 0; i < 100 && !"凯特 K".equals(text(profile, R.id.tv_nickname)); i++) {
            settle(50);
        }
        assertEquals("凯特 K", text(profile, R.id.tv_nickname));
        assertEquals("凯特 K", backend.user("kate0001").getString("nickname"));

        row(profile, "avatar").performClick();
        // The avatar row starts the picture selector, and its intent is kept so a result can be
        // delivered to it below.
        Intent picker = nextStarted(profile);
        // A small fixed byte array is written as the cropped file, and the same bytes are compared
        // after the download.
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "CROP_avatar.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        // Real and compress path both point at the written file, so whichever of the two the app
        // reads, it uploads these bytes.
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getAbsolutePath());
        media.setCompressPath(file.getAbsolutePath());
        media.setMimeType("image/jpeg");
        media.setWidth(10);
        media.setHeight(10);
        // receiveResult hands the activity an OK result for the picker intent, built by
        // PictureSelector from a one-item media list, as if a picture had been chosen.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        // The backend's avatar stays empty until the upload lands; it is polled for about 5 s.
        for (int i = 0; i < 100 && backend.user("kate0001").getString("avatar").isEmpty(); i++) {
            settle(50);
        }
        String avatar = backend.user("kate0001").getString("avatar");
        // The avatar URL is fetched directly, and its bytes must equal the written file, showing
        // the upload kept the content unchanged.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(picture, readAll(in));
        }
        settle(200);
        assertEquals(avatar, DataStoreSpeedCache.getInstance().getStringValue("avatar"));
    }

    @Test
    public void changePasswordThenLogInAgain() {
        UserInfoActivity profile = profileOf("leo00001", "13800000801", "leo123456");
        row(profile, "password").performClick();
        // The 400 ms wait lets the password dialog open. Its fields are then found through the
        // screen's own decor view.
        waitFor(400);
        ((TextView) profile.getWindow().getDecorView().findViewById(R.id.tv_oldpwd)).setText("leo123456");
        // Confirming with only the old password filled yields the 参数错误 tip; the new password is
        // added next.
        tap(profile, "确定");
        assertTrue(awaitText(profile, "参数错误"));
        ((TextView) profile.getWindow().getDecorView().findViewById(R.id.tv_newpwd)).setText("leo654321");
        tap(profile, "确定");
        assertTrue(awaitText(profile, "修改成功"));
        // After the success tip the test waits a second. It then expects the login screen to be
        // started, this screen to be finishing, and the token to be cleared.
        waitFor(1000);
        assertEquals(LoginActivity.class.getName(), awaitStarted(profile).getComponent().getClassName());
        assertTrue(profile.isFinishing());
        assertEquals("", DataStoreSpeedCache.getInstance().getStringValue("token"));

        // Logging in with the new password must succeed, and the cached userId must match the
        // backend's id for this user.
        awaitStarted(logIn("leo00001", "leo654321"));
        assertEquals(Long.valueOf(backend.user("leo00001").getLongValue("id")),
                DataStoreSpeedCache.getInstance().getLongValue("userId"));
    }

    @Test
    public void deleteAccountWipesItsData() throws Exception {
        UserInfoActivity profile = profileOf("mia00001", "13800000901", "mia123456");
        final long userId = backend.user("mia00001").getLongValue("id");
        // A sosContract record and one contact are stored under this user's id, so the deletion
        // below has local rows to remove.
        onWorker(() -> {
            SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(new CommomInfoBean(userId, "sosContract", "[]"));
            ContactBean contact = new ContactBean();
            contact.setName("妈妈");
            contact.setUserid(userId);
            contact.setMobile("13900000000");
            return SatelDbHelper.getInstance().getContactDao().insertOneContact(contact);
        });

        profile.findViewById(R.id.tv_destroy).performClick();
        settle(200);
        // The confirm dialog names the account's mobile in its question.
        assertTrue(texts(profile).contains("注销13800000901该手机号的账号吗？"));
        tap(profile, "确定");
        assertEquals(LoginActivity.class.getName(), awaitStarted(profile).getComponent().getClassName());
        // The backend drops the user record entirely. The local rows keyed by userId are checked
        // after a 500 ms settle.
        assertNull(backend.user("mia00001"));
        settle(500);
        assertNull(onWorker(() -> SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosContract")));
        assertEquals(0, (int) onWorker(() -> SatelDbHelper.getInstance().getContactDao().getContactAll(userId).size()));
        assertEquals("", DataStoreSpeedCache.getInstance().getStringValue("token"));
    }

    /** Logs in as a new user and opens the profile screen the way the Mine tab's row does. */
    private static UserInfoActivity profileOf(String name, String mobile, String password) {
        backend.addUser(name, mobile, password);
        LoginActivity login = logIn(name, password);
        awaitStarted(login);
        // The profile the login fetches is cached before the profile screen reads it.
        for (int i = 0; i < 200 && !mobile.equals(DataStoreSpeedCache.getInstance().getStringValue("mobile")); i++) {
            settle(50);
        }
        // setClassName with the login screen as context gives the intent an explicit component,
        // which open needs to build that activity.
        Intent intent = new Intent();
        intent.setClassName(login, UserInfoActivity.class.getName());
        return (UserInfoActivity) open(intent);
    }

    private static View row(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static EditText lastEditText(Activity activity) {
        return lastEditText(activity.getWindow().getDecorView());
    }

    private static EditText lastEditText(View view) {
        // A view counts only if it is an EditText and shown. Children are searched after the view
        // itself, and each non-null hit replaces the previous one, so the result is the last match
        // in depth-first order: of two shown fields in a dialog, the second.
        EditText found = view instanceof EditText && view.isShown() ? (EditText) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText hit = lastEditText(((ViewGroup) view).getChildAt(i));
                found = hit == null ? found : hit;
            }
        }
        return found;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // For a non-empty buffer, read returns at least one byte or -1 at end of stream, so the >
        // 0 test stops exactly at the end.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
