package com.sh.satel.account;

import com.sh.satel.AppHost;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The app's start with a saved login: the token is checked, and without network the saved user is taken. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppHost {
    private static final long TOKEN_LIFETIME = 7 * 24 * 3600 * 1000L;

    @Test
    public void savedLoginIsCheckedAtStart() {
        backend.addUser("henry01", "13800000401", "henry1234");
        awaitStarted(logIn("henry01", "henry1234"));
        settle(500);
        int cardChecks = backend.requests("/app/config/getPlatformCardNo").size();
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
        // Only an accepted token goes on to fetch the platform card numbers.
        for (int i = 0; i < 100 && backend.requests("/app/config/getPlatformCardNo").size() == cardChecks; i++) {
            settle(50);
        }
        assertEquals(cardChecks + 1, backend.requests("/app/config/getPlatformCardNo").size());

        backend.setTokenLifetime(0);
        try {
            awaitStarted(logIn("henry01", "henry1234"));
        } finally {
            backend.setTokenLifetime(TOKEN_LIFETIME);
        }
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void withoutNetworkTheSavedUserIsTaken() {
        backend.addUser("irene01", "13800000501", "irene1234");
        awaitStarted(logIn("irene01", "irene1234"));
        settle(500);
        LoginTest.networkOff();
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }

    /** Starts the app's launcher screen, lets its countdown run out and returns the screen it opens. */
    private static String screenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(2000);
        return awaitStarted(splash).getComponent().getClassName();
    }
}
