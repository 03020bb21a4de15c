/*
 * Robolectric tests that drive MainActivity as a user would, with a scripted terminal, and check
 * the link's effects in three places: the commands the terminal received, the device row in
 * SatelDbHelper (read through onWorker), and the DataStoreSpeedCache keys shown on the Device tab.
 * Each test logs in, grants Main's permissions, connects the terminal, then polls with until
 * before it asserts. until, openDeviceTab and kv are the shared helpers: until keeps running the
 * app until a Check holds, and kv reads cache keys with null turned into an empty string. Cache,
 * database and backend state persist across steps within a test, so each test uses its own user
 * name.
 */
package com.sh.satel.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sh.db.SatelDbHelper;
import com.sh.db.bledevice.BleDeviceBean;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.contract.ContactBean;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.service.DataStoreSpeedCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The terminal link's jobs, from Main as a user goes, against the terminal stand-in: scan and connect (the
 * device saved and found again at the next start), the session start of both terminal kinds shown
 * on the Device tab, the refresh by pulling Home, and disconnecting and forgetting the device.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalLinkTest extends AppHost {

    /** Frames run as on a phone (the SOS tests hold them to the clock, and that outlives a test). */
    @Before
    public void framesRun() {
        ShadowChoreographer.setPaused(false);
    }


    @Test
    public void scanListsTheTerminalTapConnectsSavesItAndMainReconnectsAtTheNextStart() throws Exception {
        backend.addUser("link1", "", "secret123");
        // nextStarted returns the intent the login screen started. It is kept so that Main can be
        // built twice from the same intent, once per app start.
        Intent toMain = nextStarted(logIn("link1", "secret123"));
        // hostServices is called again before the second start, after the first Main is destroyed.
        hostServices();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        mainScreen = first;
        grantRequestedPermissions(first.get());
        settle(300);
        Terminal box = Terminal.bd("15120502").name("BD3-BOX");

        Activity scan = connectTerminal(first.get(), box);

        assertTrue(texts(scan).contains("BD3-BOX"));
        assertTrue(box.connected());
        assertTrue(scan.isFinishing());
        // until does not hand back the value it polled, and it does not fail on timeout. The row
        // is therefore read once more and asserted.
        until(() -> onWorker(() -> SatelDbHelper.getInstance().getBleDeviceDao().getDeviceByAddress(box.address())) != null);
        BleDeviceBean saved = onWorker(() -> SatelDbHelper.getInstance().getBleDeviceDao().getDeviceByAddress(box.address()));
        assertEquals("BD3-BOX", saved.getName());
        assertEquals(1, saved.getDevicetype());
        assertEquals(1, saved.getNeedauto());

        // The app closes (its link with it); at the next start Main finds the saved box by itself.
        first.pause().stop().destroy();
        // Destroying the first Main must drop the link. Otherwise the later reconnect would prove
        // nothing.
        assertFalse(box.connected());
        hostServices();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        grantRequestedPermissions(again);
        settle(300);
        // box.commands() keeps every command from both app starts. The first session's start
        // already sent one CCICR, so a second one means Main reconnected by itself.
        until(() -> count(box.commands(), "CCICR") == 2);

        assertTrue(box.connected());
        assertTrue(texts(again).contains("已连接"));
    }

    @Test
    public void bdSessionStartIsAnsweredAndTheDeviceTabShowsCardClassFrequencyAndBattery() throws Exception {
        MainActivity main = openMain("link2");
        grantRequestedPermissions(main);
        settle(300);
        // The BA answer set here is the one this test expects the battery icon to show as
        // battery_4.
        Terminal box = Terminal.bd("15950047").set("BA", "80,12");

        connectTerminal(main, box);
        // icInfo holding the card number is the sign that the session start has been answered.
        until(() -> kv("icInfo").contains("15950047"));
        assertTrue(box.commands().toString(), box.commands().containsAll(
                Arrays.asList("CCSOQ", "CCBAQ", "CCRMO", "CCCNQ", "CCVEQ", "CCTPQ", "CCBTQ", "CCICR")));
        assertTrue(box.received().contains("$CCRMO,PWI,2,2*32"));

        // The Device tab is read only once the battery icon has switched, since that comes from a
        // separate query.
        List<String> device = openDeviceTab(main, () -> icon(main, R.id.iv_power) == R.mipmap.battery_4);
        assertTrue(device.toString(), device.contains("已连接"));
        assertTrue(device.toString(), device.contains("用户号：15950047"));
        assertTrue(device.toString(), device.contains("运营商：北斗三号用户"));
        assertTrue(device.toString(), device.contains("频度：1 s"));
        assertTrue(device.toString(), device.contains("等级：3"));
        assertEquals(R.mipmap.battery_4, icon(main, R.id.iv_power));
    }

    @Test
    public void scSessionAsksForTheDevicePasswordThenPushesAndQueriesOverSmallMtu() throws Exception {
        MainActivity main = openMain("link3");
        grantRequestedPermissions(main);
        settle(300);
        // Both rows take the logged-in user's backend id, so the app finds them as this user's
        // contact and SOS data.
        long userId = backend.user("link3").getLongValue("id");
        ContactBean contact = new ContactBean();
        contact.setUserid(userId);
        contact.setName("老王");
        contact.setSatelid("15950047");
        CommomInfoBean sos = new CommomInfoBean();
        sos.setUserid(userId);
        sos.setTag("sosContract");
        sos.setContent("[{\"name\":\"小李\",\"number\":\"13800000000\"}]");
        // Both inserts run on the worker thread. The insertOneInfo result only gives onWorker a
        // value to return.
        onWorker(() -> {
            SatelDbHelper.getInstance().getContactDao().insertContacts(Arrays.asList(contact));
            return SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(sos);
        });
        // The password 8888 is the one the terminal accepts. The mtu(23) setting puts the whole
        // session over a small MTU.
        Terminal handheld = Terminal.sc("13912345678").set("user", "admin").set("password", "8888").mtu(23);

        connectTerminal(main, handheld);
        // The terminal's answer may come while the scan screen closes (its dialog goes with it);
        // Main asks again on the next tab switch while the session has no random.
        main.findViewById(R.id.navigation_device).performClick();
        until(() -> texts(main).contains("COR用户名、密码错误请输入COR账号密码"));
        assertTrue(texts(main).toString(), texts(main).contains("COR用户名、密码错误请输入COR账号密码"));
        // Counting the COR requests first lets the next wait look for exactly one more, the one
        // carrying the typed credentials.
        int asked = count(handheld.commands(), "--COR");

        authenticate(main, "admin", "1234");
        until(() -> count(handheld.commands(), "--COR") == asked + 1);
        assertTrue(handheld.received().get(handheld.received().size() - 1).contains("admin,1234"));
        // The wrong password 1234 brings the COR prompt back.
        until(() -> texts(main).contains("COR用户名、密码错误请输入COR账号密码"));
        assertTrue(texts(main).toString(), texts(main).contains("COR用户名、密码错误请输入COR账号密码"));

        authenticate(main, "admin", "8888");
        until(() -> {
            List<String> all = handheld.commands();
            // Only commands after the last --COR count, so this waits for --SCI from the session
            // that followed the accepted password.
            return all.subList(all.lastIndexOf("--COR") + 1, all.size()).contains("--SCI");
        });
        List<String> session = handheld.commands();
        session = session.subList(session.lastIndexOf("--COR") + 1, session.size());
        assertTrue(session.toString(), session.containsAll(Arrays.asList("--SPM", "--SCP", "--ECP")));
        // The last three commands must come in exactly this order.
        assertEquals(Arrays.asList("--CTH", "--CSS", "--SCI"), session.subList(session.size() - 3, session.size()));
        // 15950047 is the satellite id of the contact inserted above, so the SCP push carries the
        // contact list.
        assertTrue(handheld.received().stream().anyMatch(s -> s.startsWith("$--SCP") && s.contains("15950047")));

        List<String> device = openDeviceTab(main, () -> !kv("scCard").isEmpty());
        assertTrue(device.toString(), device.contains("卡号：13912345678"));
        assertTrue(device.toString(), device.contains("插卡状态：已插卡"));
    }

    @Test
    public void pullingHomeQueriesTheDeviceStateAgain() throws Exception {
        MainActivity main = openMain("link4");
        grantRequestedPermissions(main);
        settle(300);
        Terminal box = Terminal.bd("15120502");
        connectTerminal(main, box);
        until(() -> kv("icInfo").contains("15120502"));
        // A new IC answer makes the refreshed state distinguishable from the first read, which is
        // checked through frequency 60 below.
        box.set("IC", "15120502,15120502,0,2,0,N,3,N,1,1,1,1,1,60,2,0,0,0,0,0,128,0,0");
        // before marks where the refresh's commands start. The subList below then compares exactly
        // its first five, in order.
        int before = box.commands().size();

        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        until(() -> kv("icInfo").contains("\"rdssFrameFrequency\":\"60\""));

        assertEquals(Arrays.asList("CCSOQ", "CCTPQ", "CCBTQ", "CCICR", "CCBAQ"), box.commands().subList(before, before + 5));
        List<String> device = openDeviceTab(main, () -> true);
        assertTrue(device.toString(), device.contains("运营商：北斗二号用户"));
        assertTrue(device.toString(), device.contains("频度：60 s"));
    }

    @Test
    public void disconnectOnTheDeviceTabDropsTheLinkAndForgetsTheDevice() throws Exception {
        MainActivity main = openMain("link5");
        grantRequestedPermissions(main);
        settle(300);
        Terminal box = Terminal.bd("15120502");
        connectTerminal(main, box);
        until(() -> onWorker(() -> SatelDbHelper.getInstance().getBleDeviceDao().getDeviceByAddress(box.address())) != null);
        // The tab is read only after at least two CCICR queries have been sent.
        openDeviceTab(main, () -> count(box.commands(), "CCICR") >= 2);

        main.findViewById(R.id.ll_device_disconnect).performClick();
        until(() -> !box.connected());
        // The extra settle lets the device row be deleted and the tab redraw before the checks.
        settle(300);

        assertFalse(box.connected());
        assertNull(onWorker(() -> SatelDbHelper.getInstance().getBleDeviceDao().getDeviceByAddress(box.address())));
        assertEquals(View.GONE, main.findViewById(R.id.ll_device).getVisibility());
        assertTrue(texts(main).toString(), texts(main).contains("请先连接设备"));
    }

    /** Switches to the Device tab and waits until the given condition holds. */
    private static List<String> openDeviceTab(MainActivity main, Check answered) throws Exception {
        main.findViewById(R.id.navigation_device).performClick();
        // until can time out silently. Callers that pass a real condition still assert on the
        // returned texts.
        until(answered);
        // The settle gives the tab time to draw its values before texts reads them.
        settle(500);
        return texts(main);
    }

    /** Types the device user and password into the app's (newest) COR dialog and taps 认证. */
    private static void authenticate(MainActivity main, String name, String password) {
        EditText nameField = null;
        EditText passwordField = null;
        View ok = null;
        // Every view is visited and each match overwrites the last, so the one found last in
        // traversal order is used. If none is found, the field stays null and setText throws.
        for (View v : views(main.getWindow().getDecorView())) {
            if (v.getId() == R.id.tv_name) {
                nameField = (EditText) v;
            } else if (v.getId() == R.id.tv_pwd) {
                passwordField = (EditText) v;
            } else if (v instanceof TextView && "认证".contentEquals(((TextView) v).getText())) {
                ok = v;
            }
        }
        nameField.setText(name);
        passwordField.setText(password);
        ok.performClick();
        settle(200);
    }

    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        // The loop rereads size() each round, so children appended during the walk are visited
        // too. This makes it a breadth-first walk that starts at root.
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) all.get(i);
                for (int c = 0; c < g.getChildCount(); c++) {
                    all.add(g.getChildAt(c));
                }
            }
        }
        return all;
    }

    private static int icon(Activity activity, int id) {
        ImageView view = activity.findViewById(id);
        // The result is 0 when there is no such view. Otherwise it is the resource id the drawable
        // was created from, comparable with R.mipmap ids.
        return view == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Unlike BooleanSupplier, holds may throw, so conditions can call onWorker.
     */
    private interface Check {
        boolean holds() throws Exception;
    }

    private static String kv(String key) {
        String value = DataStoreSpeedCache.getInstance().getStringValue(key);
        // Missing keys become "", so callers can call contains or isEmpty without a null check.
        return value == null ? "" : value;
    }

    private static int count(List<String> commands, String head) {
        int n = 0;
        for (String c : commands) {
            // Only exact equality counts, so a head must match the whole recorded command.
            if (c.equals(head)) {
                n++;
            }
        }
        return n;
    }

    private static void until(Check done) throws Exception {
        // The condition is checked before any wait, so one that already holds returns at once.
        // Otherwise there are at most 100 rounds of waitFor(100) plus settle(50), and the method
        // returns quietly when they run out.
        for (int i = 0; i < 100 && !done.holds(); i++) {
            waitFor(100);
            settle(50);
        }
    }
}
