/*
 * Boots the app the way a launcher would and prints what each screen shows. The launch intent
 * comes from the package manager, so the first activity is whichever one the manifest marks as the
 * launcher. Each later screen is the next activity the current one started, built and set up
 * fresh. At most four screens are visited, each printed three times with waits in between, and the
 * walk ends early once a screen starts nothing.
 */
package com.sh.satel;

import android.app.Activity;
import android.content.Intent;

import com.sh.satel.activity.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the README gives it: Robolectric hosts the app from its manifest, the launcher
 * activity opens, and each screen the app moves to is printed with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHost {

    @Test
    public void start() {
        System.out.println("backend stand-in: " + backend.baseUrl() + ", app's base URL: " + App.baseUrl);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        for (int step = 0; step < 4 && screen != null; step++) {
            // Three rounds of a 1000 ms wait plus a 300 ms settle give timed moves, such as a
            // countdown, a chance to fire before the next started activity is read.
            for (int second = 0; second < 3; second++) {
                show(screen);
                waitFor(1000);
                settle(300);
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
    }

    private static void show(Activity screen) {
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + String.join(" | ", texts(screen)));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the class named by the intent's component so Robolectric can build that
            // activity; an unknown name becomes an IllegalStateException that fails the test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
