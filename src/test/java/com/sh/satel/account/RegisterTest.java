/*
 * Registers a new account from the login screen against the test backend, then logs in with it.
 * The register screen is built from the intent the login screen started, while the login screen is
 * paused and stopped behind it. A code is requested and read from the backend. Register is then
 * pressed repeatedly, each time with one more form error fixed, and the tip shown last is checked
 * each time. After a successful registration both screens are moved on by their controllers, and a
 * wrong password and then the right one are tried.
 */
package com.sh.satel.account;

import android.widget.CheckBox;

import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.activity.login.RegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register with an SMS code from the login screen, then log in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppHost {

    @Test
    public void registerWithSmsCodeThenLogIn() {
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        login.findViewById(R.id.tv_regist).performClick();
        // Pausing and stopping the login controller puts that screen in the background the way a
        // real start would; restart and resume bring it back later in lifecycle order.
        loginScreen.pause().stop();
        ActivityController<RegistActivity> registScreen = Robolectric.buildActivity(RegistActivity.class, nextStarted(login)).setup();
        RegistActivity regist = registScreen.get();
        type(regist, R.id.tv_account, "ab");
        type(regist, R.id.tv_password, "abcdefgh");
        type(regist, R.id.tv_confirm, "abcdefgh");
        type(regist, R.id.tv_mobile, "13800000101");
        regist.findViewById(R.id.tv_getsms).performClick();
        assertTrue(awaitText(regist, "验证码已发送"));
        type(regist, R.id.et_sms, backend.lastSmsCode("13800000101"));

        // The agreement is unchecked and the name has two letters, yet the agreement tip is shown,
        // so that check runs first. Later calls show the order of the rest: name length, spaces,
        // password strength, then confirmation.
        assertEquals("请阅读并勾选下方协议", tipAfterRegister(regist));
        ((CheckBox) regist.findViewById(R.id.checkbox_aggree)).setChecked(true);
        assertEquals("用户名长度4-15", tipAfterRegister(regist));
        type(regist, R.id.tv_account, "eve 0101");
        assertEquals("用户名不能包含空格", tipAfterRegister(regist));
        type(regist, R.id.tv_account, "eve0101");
        assertEquals("密码至少包含字母、数字和特殊符号两种及以上", tipAfterRegister(regist));
        type(regist, R.id.tv_password, "abcd1234");
        assertEquals("两次密码不一样", tipAfterRegister(regist));
        type(regist, R.id.tv_confirm, "abcd1234");
        // The backend has no such user until the valid form is sent.
        assertNull(backend.user("eve0101"));
        regist.findViewById(R.id.btn_login).performClick();
        // A successful registration finishes the register screen; this polls for up to about 5 s.
        for (int i = 0; i < 100 && !regist.isFinishing(); i++) {
            settle(50);
        }
        assertTrue(regist.isFinishing());
        assertNotNull(backend.user("eve0101"));
        // Finishing alone does not move the controllers' lifecycle, so the register screen is
        // destroyed and the login screen restarted by hand.
        registScreen.pause().stop().destroy();
        loginScreen.restart().resume();

        type(login, R.id.tv_account, "eve0101");
        // A near-miss password must be refused and must start no screen.
        type(login, R.id.tv_password, "abcd12345");
        ((CheckBox) login.findViewById(R.id.checkbox_aggree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(awaitText(login, "用户名或密码错误"));
        assertNull(nextStarted(login));

        type(login, R.id.tv_password, "abcd1234");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    /** Taps "register" and returns the tip the screen shows last. */
    private static String tipAfterRegister(RegistActivity regist) {
        regist.findViewById(R.id.btn_login).performClick();
        settle(100);
        // The tip is taken as the last entry of texts, so this relies on the tip being the last
        // text the screen lists.
        return last(texts(regist));
    }

    private static String last(List<String> texts) {
        return texts.get(texts.size() - 1);
    }
}
