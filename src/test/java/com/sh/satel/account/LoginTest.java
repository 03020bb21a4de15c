/*
 * Drives the login screen against the test backend in three ways: switching from account to mobile
 * login through the title, logging in again after the network is cut, and being signed out when
 * the same account logs in elsewhere. Each test seeds or logs in its own user, acts on the screen,
 * then waits for the next started activity and checks its class. The mobile test also checks what
 * the backend received. networkOff is shared with other tests in this package.
 */
package com.sh.satel.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;

import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: the mobile + password mode, and logging in without network from the saved user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppHost {

    @Test
    public void logInByMobileAfterSwitchingTheLoginType() {
        backend.addUser("frank01", "13800000201", "frank1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the title offers the login-type choice, and the settles let it appear and then
        // apply before the field visibilities are checked.
        login.findViewById(R.id.login_title).performClick();
        settle(200);
        tap(login, "手机号密码登录");
        settle(200);
        assertEquals(View.GONE, login.findViewById(R.id.tv_account).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_mobile).getVisibility());
        type(login, R.id.tv_mobile, "13800000201");
        type(login, R.id.tv_password, "frank1234");
        ((CheckBox) login.findViewById(R.id.checkbox_aggree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();

        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        List<JSONObject> sent = backend.requests("/auth/mobileLogin");
        // The last request recorded for /auth/mobileLogin is the one this tap sent, and its JSON
        // body carries the mobile typed above.
        assertEquals("13800000201", sent.get(sent.size() - 1).getJSONObject("body").getString("mobile"));
    }

    @Test
    public void logInOfflineFromTheSavedUser() {
        backend.addUser("grace01", "13800000301", "grace1234");
        // A first online login gives the app a saved user, and the 500 ms settle gives it time
        // before the network goes away.
        awaitStarted(logIn("grace01", "grace1234"));
        settle(500);
        networkOff();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Nothing is typed here, so the earlier login's saved user is all this offline tap has to
        // go on.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    @Test
    public void aLoginOnAnotherPhoneSignsThisOneOut() throws IOException {
        MainActivity main = openMain("ivan01");
        // The main screen is paused and stopped so it sits in the background while the account
        // logs in elsewhere. Restarting and resuming it afterwards leads to the sign-out dialog
        // awaited below.
        mainScreen.pause().stop();
        // The same account signs in on another phone.
        Request other = new Request.Builder().url(backend.baseUrl() + "/app-api/auth/login")
                .post(RequestBody.create("{\"username\":\"ivan01\",\"password\":\"secret123\"}",
                        MediaType.get("application/json"))).build();
        // A plain OkHttp call, outside the app, logs the same user in on the backend. Code 0 in
        // the reply is asserted so the later dialog follows a login the backend accepted.
        try (Response response = new OkHttpClient().newCall(other).execute()) {
            assertEquals(0, JSONObject.parseObject(response.body().string()).getIntValue("code"));
        }
        mainScreen.restart().resume();
        assertTrue(awaitText(main, "登录信息已失效，请重新登录"));
        tap(main, "确定");
        assertEquals(LoginActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    static void networkOff() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes ConnectivityManager report no active network to
        // the app from here on in this test.
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
