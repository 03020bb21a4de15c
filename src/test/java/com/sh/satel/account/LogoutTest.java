/*
 * Logs a user in to the main screen, logs out through the Mine tab's confirm dialog, and checks
 * that the login's traces are cleared: the logged-in flag, the cached token and expiry, and the
 * stored offline user. With the network then cut, a login tap on the new login screen must fail
 * with the no-credentials tip, since the offline path has nothing left to use.
 */
package com.sh.satel.account;

import com.sh.db.SatelDbHelper;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log out from the Mine tab: the saved login is gone, so without network there is no way in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AppHost {

    @Test
    public void logoutClearsTheSavedLogin() throws Exception {
        MainActivity main = openMain("nina0001");
        assertTrue(UserUtils.getInstance().isLogin());
        // The offline user must exist before logout, or its absence afterwards would prove
        // nothing.
        assertNotNull(onWorker(() -> SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("offlineUser")));

        main.switchTab(R.id.navigation_mine);
        settle(300);
        main.findViewById(R.id.iv_logout).performClick();
        settle(200);
        tap(main, "确定");
        LoginActivity login = (LoginActivity) open(awaitStarted(main));
        settle(500);

        assertFalse(UserUtils.getInstance().isLogin());
        assertEquals("", DataStoreSpeedCache.getInstance().getStringValue("token"));
        // Logout leaves expire cached as 0 rather than removing it, so the comparison is against a
        // boxed zero.
        assertEquals(Long.valueOf(0), DataStoreSpeedCache.getInstance().getLongValue("expire"));
        assertNull(onWorker(() -> SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("offlineUser")));
        LoginTest.networkOff();
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(awaitText(login, "无网且无有效登录凭证，无法登录"));
    }
}
