/*
 * Checks that the splash screen, with no saved login, leads to the login screen once the main
 * looper has been idled for three seconds.
 */
package com.sh.satel;

import android.content.Intent;
import android.os.Looper;

import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.activity.splash.SplashActivity;
import com.sh.satel.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {
    @Test
    public void splashCountsDownToLogin() {
        // No saved login (other tests in this JVM leave one in the app's static cache).
        UserUtils.getInstance().logout();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor advances the main looper's clock by 3 s and runs whatever is due by then, so the
        // splash's delayed start of the next screen happens inside the test. If nothing was
        // started, next is null and the assertion line fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
