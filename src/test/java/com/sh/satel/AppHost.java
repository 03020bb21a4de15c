package com.sh.satel;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.anrwatchdog.ANRWatchDog;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.service.TrdImgCodecService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: the backend stand-in on this machine, the app pointed at it before its
 * Application is created, and what a screen shows.
 */
public abstract class AppHost {
    protected static BackendServer backend;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "test-worker");
        thread.setDaemon(true);
        return thread;
    });

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("satel.baseUrl", backend.baseUrl());
        }
    }

    /**
     * The app's ANR watchdog expects a main thread that runs by itself; under Robolectric the main
     * looper runs only when a test lets it, so the watchdog would end the run. It is stopped.
     */
    @Before
    public void stopAnrWatchDog() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ANRWatchDog) {
                thread.interrupt();
            }
        }
    }

    /**
     * Logs in from the login screen as a user does: types the name and password, ticks the
     * agreement, taps login and waits for the app to move on. Returns the login screen.
     */
    public static LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tv_account)).setText(name);
        ((TextView) login.findViewById(R.id.tv_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox_aggree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 100 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle(50);
        }
        return login;
    }

    /**
     * Logs in as a new user of the backend stand-in and opens the main screen the login moves to,
     * with the services it binds running as Android would run them.
     */
    public static MainActivity openMain(String name) {
        backend.addUser(name, "", "secret123");
        Intent main = nextStarted(logIn(name, "secret123"));
        hostServices();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle(500);
        return activity;
    }

    /** Creates the app's bound services, so that a bindService call reaches each of them. */
    public static void hostServices() {
        host(BleService.class);
        host(TrdImgCodecService.class);
    }

    private static void host(Class<? extends Service> service) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, service);
        Service created = Robolectric.buildService(service, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, service), created.onBind(intent));
    }

    /** The activity the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Answers the activity's last permission request as a user who allows everything: the
     * permissions are granted and the activity gets the result Android delivers after the dialog.
     */
    public static void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Taps the last visible text view on the activity's screen that shows exactly the given text.
     * An item of a list (e.g. a bottom menu's) is touched down and up, as lists act on the touch.
     */
    public static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View target = null;
        for (View view : found) {
            if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                target = view;
            }
        }
        if (target == null) {
            throw new AssertionError("no visible \"" + text + "\" in " + texts(activity));
        }
        for (View item = target; item.getParent() instanceof View; item = (View) item.getParent()) {
            if (item.getParent() instanceof AdapterView) {
                View list = (View) item.getParent();
                float x = item.getLeft() + item.getWidth() / 2f;
                float y = item.getTop() + item.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                waitFor(500);
                return;
            }
        }
        target.performClick();
    }

    /** Starts the activity the intent names, as Android would, and returns it. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the activity starts another one (up to 10 s); that intent, or null. */
    public static Intent awaitStarted(Activity activity) {
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            settle(50);
        }
        return nextStarted(activity);
    }

    /** Runs the main looper until the activity's screen shows the text (up to 10 s); whether it does. */
    public static boolean awaitText(Activity activity, String text) {
        for (int i = 0; i < 200 && !texts(activity).contains(text); i++) {
            settle(50);
        }
        return texts(activity).contains(text);
    }

    /** Types the text into the text field with the id, as the user would. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Runs the work on a worker thread and returns its result (Room refuses the main thread). */
    public static <T> T onWorker(Callable<T> work) throws Exception {
        return WORKER.submit(work).get();
    }

    /** Gives the phone a GPS fix at the place (WGS84), as Android's location provider would. */
    public static void locate(Activity activity, double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Lets the main looper run the given time, as the user waits. */
    public static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs what background threads posted to the main looper, for up to the given real time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The texts of the visible text views on the activity's screen, in view-tree order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
