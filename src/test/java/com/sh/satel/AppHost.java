package com.sh.satel;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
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

import androidx.recyclerview.widget.RecyclerView;

import com.github.anrwatchdog.ANRWatchDog;
import com.luck.picture.lib.utils.DoubleUtils;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.commoninfo.CommomInfoDao;
import com.sh.libnetwork.ApiService;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.blescan.BleScanActivity;
import com.sh.satel.activity.device.select.SelectActivity;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.service.TrdImgCodecService;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import terminal.Terminal;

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
        for (int i = 0; i < 300 && shadowOf(login).peekNextStartedActivity() == null; i++) {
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
        mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        settle(500);
        return mainScreen.get();
    }

    /** The lifecycle of the Main screen openMain opened last (a test that builds Main may set it). */
    protected static ActivityController<MainActivity> mainScreen;

    private static final List<Service> hosted = new ArrayList<>();

    /**
     * Ends what the test's app started, as the system does when the app goes: the services a test
     * hosted, so their threads do not outlive the test; the app's calls in flight, whose late answers
     * (UserUtils.fetchUserInfo) would write this test's account into the next test's cache; the
     * login it saved, which the next start (App.onCreate) would restore in the background while
     * that test logs in; the sign-in dialog its screens may have left waiting; and the picture
     * selector's last tap, whose time the next test's clock, started again from boot, would read
     * as a repeat tap.
     */
    @After
    public void endServices() throws Exception {
        for (Service service : hosted) {
            service.onDestroy();
        }
        hosted.clear();
        OkHttpClient client = ReflectionHelpers.getStaticField(ApiService.class, "sOkHttpClient");
        client.dispatcher().cancelAll();
        ThreadPoolExecutor background = ReflectionHelpers.getStaticField(SatelThreadUtils.class, "ASYN");
        settleUntil(() -> client.dispatcher().runningCallsCount() == 0 && background.getActiveCount() == 0, 5000);
        onWorker(() -> {
            CommomInfoDao saved = SatelDbHelper.getInstance().getCommomInfoDao();
            for (CommomInfoBean login : saved.getAllByOnlyTag("offlineUser")) {
                saved.deleteOne(login);
            }
            return null;
        });
        ReflectionHelpers.setField(UserUtils.getInstance(), "unLoginPop", false);
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    /** Logs in as an account that already exists on the backend stand-in and opens the main screen. */
    public static MainActivity openMainAs(String name, String password) {
        Intent main = nextStarted(logIn(name, password));
        hostServices();
        mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        settle(500);
        return mainScreen.get();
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
        hosted.add(created);
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, service), created.onBind(intent));
    }

    /**
     * Connects the app to the terminal stand-in as a user does from Main ({@link #mainScreen}, whose
     * permission request was answered, see {@link #grantRequestedPermissions}): Bluetooth on, the terminal advertising, Home's "add device",
     * the terminal's kind on SelectActivity, then a tap on the terminal in BleScanActivity's list.
     * The screens go through their lifecycle as on a phone: Main back in front once the scan screen
     * closes itself on the connection. Returns the scan screen.
     */
    public static Activity connectTerminal(MainActivity main, Terminal terminal) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        terminal.advertise();
        View add = main.findViewById(R.id.ll_device_add);
        (add != null && add.isShown() ? add : main.findViewById(R.id.iv_add_device)).performClick();
        mainScreen.pause();
        ActivityController<SelectActivity> select = Robolectric.buildActivity(SelectActivity.class, nextStarted(main)).setup();
        mainScreen.stop();
        settle(200);
        select.get().findViewById(terminal.kind() == 1 ? R.id.ll_hezi : R.id.ll_shouchi).performClick();
        select.pause();
        ActivityController<BleScanActivity> scan = Robolectric.buildActivity(BleScanActivity.class, nextStarted(select.get())).setup();
        select.stop().destroy();
        settle(300);
        RecyclerView list = scan.get().findViewById(R.id.rv_device);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (terminal.name().contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) {
                row.findViewById(R.id.tv_connect).performClick();
            }
        }
        for (int i = 0; i < 500 && !scan.get().isFinishing(); i++) {
            waitFor(10);
            settle(1);
        }
        if (scan.get().isFinishing()) {
            scan.pause();
            mainScreen.restart().resume();
            scan.stop().destroy();
            settle(200);
        }
        return scan.get();
    }

    /** The activity the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Answers the activity's last permission request as a user who allows everything the dialog
     * offers: those permissions are granted and the activity gets the result Android delivers after
     * the dialog. WRITE_SETTINGS is a special permission the dialog never grants, so it stays
     * denied (Main asks again at its next start, and binds its services from that answer).
     */
    public static void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean special = Manifest.permission.WRITE_SETTINGS.equals(request.requestedPermissions[i]);
            results[i] = special ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            if (!special) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions[i]);
            }
        }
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
        // A touch goes to the innermost view that takes clicks, e.g. the row around a name.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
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

    /** Settles until the condition holds, for up to the given real time; returns whether it held. */
    public static boolean settleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle(20);
        }
        return true;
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
