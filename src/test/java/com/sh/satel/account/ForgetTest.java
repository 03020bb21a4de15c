/*
 * Walks the forgot-password flow against the test backend. A user is seeded, the reset screen is
 * reached from the login screen, and an SMS code is requested and read back from the backend. Then
 * a mismatched confirmation, a wrong code and finally the right one are tried, in that order.
 * After the reset, the login screen it opens is checked for the prefilled password, the old
 * password is refused, and the new one reaches the main screen.
 */
package com.sh.satel.account;

import android.widget.CheckBox;
import android.widget.TextView;

import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.login.ForgetActivity;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.service.DataStoreSpeedCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reset a forgotten password with an SMS code from the login screen, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgetTest extends AppHost {

    @Test
    public void resetPasswordWithSmsCodeThenLogIn() {
        backend.addUser("jack0001", "13800000601", "oldpass123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        ForgetActivity forget = (ForgetActivity) open(nextStarted(login));
        type(forget, R.id.tv_mobile, "13800000601");
        forget.findViewById(R.id.tv_getsms).performClick();
        assertTrue(awaitText(forget, "验证码已发送"));
        // The code is read from the backend's record of sent SMS, so this read must come after the
        // tap that requested it.
        String code = backend.lastSmsCode("13800000601");
        type(forget, R.id.et_sms, code);
        type(forget, R.id.tv_password, "newpass123");
        type(forget, R.id.tv_confirm, "newpass12");
        forget.findViewById(R.id.btn_login).performClick();
        assertTrue(awaitText(forget, "两次密码不一样"));
        type(forget, R.id.tv_confirm, "newpass123");
        // A reset the server refuses keeps nothing of the new password.
        type(forget, R.id.et_sms, code + "0");
        // The code carries one extra digit while the other fields are valid, so only the server's
        // code check can fail this tap.
        forget.findViewById(R.id.btn_login).performClick();
        assertTrue(awaitText(forget, "重置失败验证码错误或已过期"));
        assertNotEquals("newpass123", DataStoreSpeedCache.getInstance().getStringValue("password"));
        type(forget, R.id.et_sms, code);
        forget.findViewById(R.id.btn_login).performClick();

        // awaitStarted returns the intent the reset screen started on success, and open builds the
        // login screen it names.
        LoginActivity again = (LoginActivity) open(awaitStarted(forget));
        // The reset screen keeps the new password, and the login screen it opens fills it in.
        assertEquals("newpass123", ((TextView) again.findViewById(R.id.tv_password)).getText().toString());
        type(again, R.id.tv_account, "jack0001");
        type(again, R.id.tv_password, "oldpass123");
        ((CheckBox) again.findViewById(R.id.checkbox_aggree)).setChecked(true);
        again.findViewById(R.id.btn_login).performClick();
        assertTrue(awaitText(again, "用户名或密码错误"));
        // No screen was started after the refused login, so the main screen is reached only with
        // the new password.
        assertNull(nextStarted(again));
        type(again, R.id.tv_password, "newpass123");
        again.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(again).getComponent().getClassName());
    }
}
