/*
 * Robolectric tests that open MainActivity under a fresh user name per test and check it through
 * its views, the intents it starts, the services and receivers it registers, the cache it writes
 * and the toasts it shows. Most tests go through openGranted, which answers the permission request
 * and waits out the start-up check before any assertion. The static helpers read and switch the
 * bottom navigation, find the tab fragment on screen, and turn the home grid into a list of
 * visible titles so that a tile can be found and clicked by its text. Tests that need a second
 * screen build it from the intent MainActivity started, because Robolectric does not launch a
 * started activity by itself.
 */
package com.sh.satel.main;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lzf.easyfloat.EasyFloat;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.MainViewModel;
import com.sh.satel.activity.cmd.CmdActivity;
import com.sh.satel.activity.debug.DebugActivity;
import com.sh.satel.activity.device.setting.DeviceSettingActivity;
import com.sh.satel.activity.device.sos.SosActivity;
import com.sh.satel.activity.home.funcedit.FuncEditActivity;
import com.sh.satel.activity.home.group.GroupActivity;
import com.sh.satel.activity.home.pingan.PinganActivity;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.activity.map.trace.TraceSelectActivity;
import com.sh.satel.activity.mine.about.AboutAppActivity;
import com.sh.satel.activity.mine.about.FeedbackActivity;
import com.sh.satel.activity.mine.fee.FeeActivity;
import com.sh.satel.activity.mine.server.ServerActivity;
import com.sh.satel.activity.mine.userinfo.UserInfoActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.ui.device.DeviceFragment;
import com.sh.satel.ui.home.HomeFragment;
import com.sh.satel.ui.map.MapFragment;
import com.sh.satel.ui.mine.MineFragment;
import com.sh.satel.ui.msg.MsgFragment;
import com.sh.satel.utils.FunctionItemsUtil;
import com.sh.satel.wheel.FloatViewFactory;
import com.sh.satel.wheel.IconCardLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen from login: its set-up, the five tabs, the home tiles and their editor, and the
 * Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppHost {

    /**
     * This JVM hosts many runs of the app, and some of its state is static: each test here starts
     * as a fresh install would, with the home tiles never edited and no float left on the screen
     * by a main screen of an earlier test.
     */
    @Before
    public void freshStart() {
        // Without this key the tile list is the never-edited one, which is what the nine-tile
        // check and the editor test expect.
        DataStoreSpeedCache.getInstance().removeKey(FunctionItemsUtil.KEY_FUNCTION, DataStoreSpeedCache.VALUE_TYPE_STRING);
        // The notification and SOS floats are tagged per screen, as the tag plus the activity's
        // simple name, while the message-person float uses the bare tag; each has to be dismissed
        // under the exact tag it was shown with.
        EasyFloat.dismiss(FloatViewFactory.TAG_NOTIFICATION + "MainActivity", true);
        EasyFloat.dismiss(FloatViewFactory.TAG_SOS + "MainActivity", true);
        EasyFloat.dismiss(FloatViewFactory.TAG_MSG_PERSON, true);
    }

    /** Main as a user who allows the permissions sees it once the service check has run (2 s). */
    static MainActivity openGranted(String name) {
        // Opening alone leaves the permission request pending, and no BLE service exists then; the
        // waits below give the grant's callbacks time on the main looper, then let more than the 2
        // s check pass (2100 ms, 100 ms of margin).
        MainActivity main = openMain(name);
        grantRequestedPermissions(main);
        settle(300);
        waitFor(2100);
        return main;
    }

    /**
     * The tabs are children of the nav host fragment, not of the activity's own manager, and the
     * navigation component marks the tab it shows as the primary navigation fragment, so this
     * returns the tab on screen.
     */
    static Fragment shownTab(MainActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The bottom bar's selected item id is one of the R.id.navigation_* ids the tests compare
     * against.
     */
    static int selectedTab(MainActivity main) {
        return ((BottomNavigationView) main.findViewById(R.id.nav_view)).getSelectedItemId();
    }

    /**
     * Setting the id acts like a tap on that item, so the bar's listener and the navigation run;
     * the 200 ms settle lets the fragment transaction finish before the caller looks for the new
     * tab.
     */
    static void selectTab(MainActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(id);
        settle(200);
    }

    /** The home tiles' titles, in grid order. */
    static List<String> titles(GridLayout grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            // A child at alpha 0 is left out, so the list and its indexes cover only tiles that
            // can be seen; the nine-tile check counts this filtered list.
            if (tile.getAlpha() > 0) {
                out.add(((TextView) tile.findViewById(R.id.title)).getText().toString());
            }
        }
        return out;
    }

    static View tile(GridLayout grid, String title) {
        // The index in the visible list is used as a child index, so it names the right child only
        // while no alpha-0 child comes before the tile; an absent title gives -1, for which
        // getChildAt returns null.
        return grid.getChildAt(titles(grid).indexOf(title));
    }

    @Test
    public void mainOpensOnHomeAndStartsItsServicesOnceThePermissionsAreGranted() {
        // Opened without answering the permission request, so the first checks see the screen
        // before any service has started.
        MainActivity main = openMain("main1");
        assertEquals(R.id.navigation_home, selectedTab(main));
        assertTrue(shownTab(main) instanceof HomeFragment);
        assertTrue(texts(main).contains("常用功能"));
        // The request must include both Bluetooth permissions and fine location; containsAll lets
        // it ask for more.
        List<String> asked = Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION")));
        assertNull(main.getBleService());

        // After the grant the service must have been started by class name, the screen must hold a
        // BLE service, and a receiver for the adapter's state broadcasts must be registered.
        grantRequestedPermissions(main);
        settle(300);
        ShadowApplication app = shadowOf(main.getApplication());
        List<String> started = new ArrayList<>();
        for (Intent intent : app.getAllStartedServices()) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(BleService.class.getName()));
        assertNotNull(main.getBleService());
        assertFalse(app.getReceiversForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)).isEmpty());

        // The Baidu client (stand-in) listens to Android's providers; each fix is cached as BD-09.
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // ViewModelProvider on the activity returns the same MainViewModel the screen uses, so its
        // LiveData shows what the app posted.
        MainViewModel model = new ViewModelProvider(main).get(MainViewModel.class);
        // The second fix is about 8.7 degrees of latitude from the first (39.9042 − 31.2304), so
        // the wait below cannot be met by the value the first fix left behind.
        double[][] fixes = {{31.2304, 121.4737}, {39.9042, 116.4074}};
        for (double[] fix : fixes) {
            // The client asks for a fix every 2 s.
            waitFor(2100);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(fix[0]);
            location.setLongitude(fix[1]);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(location);
            // Polls up to 50 times 50 ms (2.5 s) until the LiveData latitude is within 0.02
            // degrees of the fix; the tolerance takes in the shift into Baidu coordinates, and a
            // timeout falls through to the assertions below.
            for (int i = 0; i < 50 && (model.commonLocationMutableLiveData.getValue() == null
                    || Math.abs(Double.parseDouble(model.commonLocationMutableLiveData.getValue().getLat()) - fix[0]) > 0.02); i++) {
                settle(50);
            }
            // The cached commonLocation entry is a JSON object with lat and lng keys, checked to
            // the same 0.02 degrees.
            JSONObject cached = JSONObject.parseObject(DataStoreSpeedCache.getInstance().getStringValue("commonLocation"));
            assertEquals(fix[0], cached.getDoubleValue("lat"), 0.02);
            assertEquals(fix[1], cached.getDoubleValue("lng"), 0.02);
            assertEquals(fix[0], Double.parseDouble(model.commonLocationMutableLiveData.getValue().getLat()), 0.02);
        }
        // No geocoder answers here, so Home names the place by the city of the Baidu fix's address.
        assertEquals("北京市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void closingMainBeforeThePermissionsAreAnsweredEndsItCleanly() {
        // The permission request is still open while mainScreen, the controller this class
        // inherits, takes the screen through pause, stop and destroy; the test passes if none of
        // these throws and the activity ends destroyed.
        openMain("main8");
        mainScreen.pause().stop().destroy();
        assertTrue(mainScreen.get().isDestroyed());
    }

    @Test
    public void theFiveTabsSwitchWithTheirFloats() {
        MainActivity main = openGranted("main2");
        // Each row holds a tab id, the fragment class that must be on screen after selecting it,
        // and a text that tab shows; Home comes last, so the screen ends on the tab it started on.
        Object[][] tabs = {
                {R.id.navigation_msg, MsgFragment.class, "发起会话"},
                {R.id.navigation_map, MapFragment.class, "离线地图"},
                {R.id.navigation_device, DeviceFragment.class, "添加设备"},
                {R.id.navigation_mine, MineFragment.class, "未连接设备"},
                {R.id.navigation_home, HomeFragment.class, "常用功能"}};
        for (Object[] tab : tabs) {
            selectTab(main, (Integer) tab[0]);
            assertEquals(tab[1], shownTab(main).getClass());
            // The texts are joined with | so the expected words can be part of a longer view text
            // and still match.
            assertTrue(String.join("|", texts(main)).contains((String) tab[2]));
            boolean msg = (Integer) tab[0] == R.id.navigation_msg;
            // The contacts button floats on the message tab only; the "not connected" bar stays up.
            assertEquals(msg, main.findViewById(R.id.iv_contract) != null);
            // The not-connected bar is checked on the other four tabs only; on the message tab
            // only the contacts button is asserted.
            if (!msg) {
                assertEquals("请先连接设备", ((TextView) main.findViewById(R.id.tv_notify_msg)).getText().toString());
            }
        }
        selectTab(main, R.id.navigation_msg);
        // Tapping the contacts button on the message tab must start the contacts screen, which is
        // named here as a string.
        main.findViewById(R.id.iv_contract).performClick();
        assertEquals("com.sh.satel.activity.msg.contract.ContactsActivity", nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void eachHomeTileReachesItsScreen() {
        MainActivity main = openGranted("main3");
        // Each row is a tile title and what tapping it must do: an activity class to start, or a
        // tab id to switch to with no activity started; the titles with \n match two-line tile
        // texts exactly.
        Object[][] tiles = {
                {"SOS", SosActivity.class},
                {"平安出行", PinganActivity.class},
                {"信息互动", R.id.navigation_msg},
                {"资费管理", FeeActivity.class},
                {"客服中心", ServerActivity.class},
                {"位置信息\n轨迹", TraceSelectActivity.class},
                {"团队位置\n共享", GroupActivity.class},
                {"设备状态", R.id.navigation_device},
                {"意见反馈", FeedbackActivity.class}};
        GridLayout grid = main.findViewById(R.id.gl_icon_group);
        // Nine visible tiles, the never-edited set.
        assertEquals(9, titles(grid).size());
        for (Object[] expected : tiles) {
            // The queue of started activities is cleared before every tap, so nextStarted returns
            // only this tap's intent, or null when the tile switches tabs.
            shadowOf(main.getApplication()).clearNextStartedActivities();
            tile(grid, (String) expected[0]).performClick();
            settle(200);
            Intent started = nextStarted(main);
            // A class means an activity starts while Home stays selected; otherwise the tab
            // switches with no activity to the message or device fragment, and the loop returns to
            // Home so that the next tile is in the grid again.
            if (expected[1] instanceof Class) {
                assertEquals(((Class<?>) expected[1]).getName(), started.getComponent().getClassName());
                assertEquals(R.id.navigation_home, selectedTab(main));
            } else {
                assertNull(started);
                assertEquals(expected[1], selectedTab(main));
                assertEquals(expected[1].equals(R.id.navigation_msg) ? MsgFragment.class : DeviceFragment.class,
                        shownTab(main).getClass());
                selectTab(main, R.id.navigation_home);
            }
        }
    }

    @Test
    public void editingTheHomeTilesSavesThemAndHomeRedraws() {
        MainActivity main = openGranted("main4");
        GridLayout home = main.findViewById(R.id.gl_icon_group);
        assertTrue(titles(home).contains("平安出行"));
        // The edit link starts the editor; its intent is captured and the editor is built from it
        // by hand.
        main.findViewById(R.id.tv_function_edit).performClick();
        Intent edit = nextStarted(main);
        assertEquals(FuncEditActivity.class.getName(), edit.getComponent().getClassName());

        // setup takes the editor to resumed while MainActivity stays alive, so both screens react
        // within one test.
        ActivityController<FuncEditActivity> editor = Robolectric.buildActivity(FuncEditActivity.class, edit).setup();
        FuncEditActivity screen = editor.get();
        GridLayout added = screen.findViewById(R.id.gl_icon_group_has_added);
        GridLayout notAdded = screen.findViewById(R.id.gl_icon_group_not_added);
        // The editor's added grid starts with Home's titles in Home's order.
        assertEquals(titles(home), titles(added));
        // SOS is fixed on Home: it has no add/remove control.
        assertEquals(View.GONE, card(added, "SOS").getAddSubMenu().getVisibility());
        // The control moves a tile between the two grids: here it moves the tile from added to
        // notAdded, and the next click moves a catalogue tile the other way.
        card(added, "平安出行").getAddSubMenu().performClick();
        card(notAdded, "WIFI热点").getAddSubMenu().performClick();
        assertFalse(titles(added).contains("平安出行"));
        assertTrue(titles(notAdded).contains("平安出行"));
        assertTrue(titles(added).contains("WIFI热点"));

        // homeFunc holds a JSON array of objects with a name field; it already matches the added
        // grid, in order, while the editor is still open.
        List<String> saved = new ArrayList<>();
        for (Object icon : JSONArray.parseArray(DataStoreSpeedCache.getInstance().getStringValue("homeFunc"))) {
            saved.add(((JSONObject) icon).getString("name"));
        }
        assertEquals(titles(added), saved);

        // Leaving the editor posts EventBus event 4, and Home redraws its grid from the cache.
        editor.pause().stop().destroy();
        settle(200);
        // The grid is looked up again after the redraw, and its titles must equal the saved order,
        // with WIFI热点 in it and 平安出行 gone.
        assertEquals(saved, titles((GridLayout) main.findViewById(R.id.gl_icon_group)));

        // A catalogue tile with no page yet opens nothing: the user stays on Home.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        tile((GridLayout) main.findViewById(R.id.gl_icon_group), "WIFI热点").performClick();
        settle(200);
        assertNull(nextStarted(main));
        assertEquals(R.id.navigation_home, selectedTab(main));
    }

    /**
     * The tile's first child is its IconCardLayout, which owns the add/remove control; a missing
     * title makes tile return null, and this then throws.
     */
    static IconCardLayout card(GridLayout grid, String title) {
        return (IconCardLayout) ((ViewGroup) tile(grid, title)).getChildAt(0);
    }

    @Test
    public void mineShowsTheProfileAndItsRowsReachTheirScreens() {
        // The user and a balance of 88.5 are put on the test backend before login so that Mine
        // shows them; the balance appears with two decimals, 88.5 as 88.50.
        backend.addUser("main5", "", "secret123");
        backend.setBalance("main5", 88.5);
        MainActivity main = openGranted("main5");
        selectTab(main, R.id.navigation_mine);
        assertEquals(backend.user("main5").getString("nickname"),
                ((TextView) main.findViewById(R.id.tv_avatar)).getText().toString());
        assertEquals("余额: 88.50 元", ((TextView) main.findViewById(R.id.tv_yue)).getText().toString());

        // Rows are found by view tag, and a tag need not match its class: TraceRecordActivity
        // opens TraceSelectActivity and SettingActivity opens DeviceSettingActivity.
        Object[][] rows = {
                {"UserInfoActivity", UserInfoActivity.class},
                {"FeeActivity", FeeActivity.class},
                {"TraceRecordActivity", TraceSelectActivity.class},
                {"AboutAPPActivity", AboutAppActivity.class},
                {"SosActivity", SosActivity.class},
                {"SettingActivity", DeviceSettingActivity.class}};
        // Tags are looked up inside the Mine fragment's own view.
        View mine = shownTab(main).getView();
        for (Object[] row : rows) {
            mine.findViewWithTag(row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
        // Clearing the cache asks first, and the positive button confirms it; the toast can come
        // later, so the loop polls up to 40 times 50 ms (2 s) for it.
        mine.findViewWithTag("fun_clear_cache").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 40 && !"清理完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            settle(50);
        }
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        // The device frame switches to the Device tab instead of starting an activity.
        mine.findViewWithTag("frame_device").performClick();
        settle(200);
        assertEquals(R.id.navigation_device, selectedTab(main));
        assertTrue(shownTab(main) instanceof DeviceFragment);
    }

    @Test
    public void logOutFromMineReturnsToLogin() {
        MainActivity main = openGranted("main6");
        selectTab(main, R.id.navigation_mine);
        // Log-out asks for confirmation; the short settle lets the dialog appear before its
        // confirm button is tapped by its text.
        main.findViewById(R.id.iv_logout).performClick();
        settle(100);
        tap(main, "确定");
        settle(200);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void twelveFastTapsOnTheAvatarShowTheDebugRows() throws InterruptedException {
        MainActivity main = openGranted("main7");
        selectTab(main, R.id.navigation_mine);
        View avatar = main.findViewById(R.id.iv_avatar);
        View debug = main.findViewById(R.id.ll_debug);
        View cmd = main.findViewById(R.id.ll_cmd);
        // Had the first six taps counted, the debug rows would already be visible at the sixth tap
        // after the pause (6 + 6 = 12); the GONE check after eleven taps shows the count
        // restarted, and the twelfth tap reveals both rows.
        for (int i = 0; i < 6; i++) {
            avatar.performClick();
        }
        // A pause of more than a second starts the count again.
        Thread.sleep(1100);
        for (int i = 0; i < 11; i++) {
            avatar.performClick();
        }
        assertEquals(View.GONE, debug.getVisibility());
        avatar.performClick();
        assertEquals(View.VISIBLE, debug.getVisibility());
        assertEquals(View.VISIBLE, cmd.getVisibility());
        debug.performClick();
        assertEquals(DebugActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        cmd.performClick();
        assertEquals(CmdActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
