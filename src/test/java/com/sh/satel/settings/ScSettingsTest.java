/*
 * These tests cover the SC handheld's settings screens. Each one connects a scripted Terminal
 * through connected(), opens a screen through SettingsPath and waits until the form shows the
 * handheld's current value. It then changes the form, presses OK, and waits for the success or
 * error text with awaitText. It then reads the handheld's field back with get, and for unit and
 * language also reads the stored sys_setting row. The static helpers at the end read views and the
 * table for this class and for the other settings tests.
 */
package com.sh.satel.settings;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.device.language.LanguageSettingActivity;
import com.sh.satel.activity.device.onoffdevice.OnOffDeviceSettingActivity;
import com.sh.satel.activity.device.setting.NamePswSettingActivity;
import com.sh.satel.activity.device.setting.NoticeSettingActivity;
import com.sh.satel.activity.device.setting.PositionSCUpSettingActivity;
import com.sh.satel.activity.device.setting.SimSettingActivity;
import com.sh.satel.activity.device.setting.SosIntervalSettingActivity;
import com.sh.satel.activity.device.setting.UnitSettingActivity;
import com.sh.satel.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SC handheld's screens: from Main → Mine → settings, with a handheld
 * connected, each screen shows the handheld's current value (GSI), sets it by its command and
 * shows the handheld's answer; the handheld reports the new value at the next query.
 */
@RunWith(RobolectricTestRunner.class)
public class ScSettingsTest extends AppHost {

    @Test
    public void temperatureUnitRefusedThenSet() throws Exception {
        Terminal handheld = connected("unit");
        Activity unit = SettingsPath.open(mainScreen.get(), "单位设置", UnitSettingActivity.class);
        // The handheld's default unit, which the assertion below reads as 2, checks rb_ss once the
        // session answers.
        assertTrue(settleUntil(() -> checked(unit, R.id.rb_ss), 5000));

        unit.findViewById(R.id.rb_hs).performClick();
        // UNS 0 makes the handheld refuse the change, so the screen must show the failure text and
        // the unit must stay 2.
        handheld.set("UNS", "0");
        unit.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(unit, "设置失败"));
        assertEquals("2", handheld.get("unit"));

        // With UNS 1 the same submission is accepted; the unit becomes 1 and is then stored under
        // TYPE_UNIT.
        handheld.set("UNS", "1");
        unit.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(unit, "设置成功"));
        assertEquals("1", handheld.get("unit"));
        assertTrue(settleUntil(() -> "1".equals(stored(SettingUtils.TYPE_UNIT, "unit")), 3000));
    }

    @Test
    public void deviceLanguage() throws Exception {
        Terminal handheld = connected("lan");
        Activity lang = SettingsPath.open(mainScreen.get(), "语言设置", LanguageSettingActivity.class);
        assertTrue(settleUntil(() -> checked(lang, R.id.rb_simplified_chinese), 5000));

        // Choosing English is sent as language 2, which is also written to the TYPE_LANG row.
        lang.findViewById(R.id.rb_english).performClick();
        lang.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(lang, "设置成功"));
        assertEquals("2", handheld.get("lang"));
        assertTrue(settleUntil(() -> "2".equals(stored(SettingUtils.TYPE_LANG, "lang")), 3000));
    }

    @Test
    public void smsNotice() {
        Terminal handheld = connected("rem");
        Activity notice = SettingsPath.open(mainScreen.get(), "通知设置", NoticeSettingActivity.class);
        // The notice switch starts on, so a single click turns it off and the handheld's voice
        // field becomes 0.
        assertTrue(settleUntil(() -> checked(notice, R.id.switch_notice), 5000));

        notice.findViewById(R.id.switch_notice).performClick();
        notice.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(notice, "设置成功"));
        assertEquals("0", handheld.get("voice"));
    }

    @Test
    public void sosDurationAndInterval() {
        Terminal handheld = connected("stm");
        handheld.set("sosDuring", "3").set("sosInterval", "2");
        Activity sos = SettingsPath.open(mainScreen.get(), "SOS发送间隔", SosIntervalSettingActivity.class);
        // A duration of 3 shows the 1-day item and an interval of 2 shows the 30-minute item.
        assertTrue(settleUntil(() -> "1天".equals(selected(sos, R.id.sn_time)), 5000));
        assertEquals("30分钟", selected(sos, R.id.sn_interval));

        ((Spinner) sos.findViewById(R.id.sn_time)).setSelection(4);
        ((Spinner) sos.findViewById(R.id.sn_interval)).setSelection(3);
        // Spinner positions 4 and 3 are sent as 5 and 4, one above each position.
        sos.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(sos, "设置成功"));
        assertEquals("5", handheld.get("sosDuring"));
        assertEquals("4", handheld.get("sosInterval"));
    }

    @Test
    public void positionMode() {
        Terminal handheld = connected("pof");
        handheld.set("position", "2");
        Activity mode = SettingsPath.open(mainScreen.get(), "位置上报", PositionSCUpSettingActivity.class);
        // A stored position mode of 2 selects the tracking-mode item before any change.
        assertTrue(settleUntil(() -> "追踪模式".equals(selected(mode, R.id.sn_position_time)), 5000));

        ((Spinner) mode.findViewById(R.id.sn_position_time)).setSelection(3);
        // Spinner position 3 is sent as mode 3.
        mode.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(mode, "设置成功"));
        assertEquals("3", handheld.get("position"));
    }

    @Test
    public void autoShutdownWithoutSatellite() {
        Terminal handheld = connected("tsd");
        Activity onOff = SettingsPath.open(mainScreen.get(), "开关机设置", OnOffDeviceSettingActivity.class);

        ((Spinner) onOff.findViewById(R.id.sn_kaiguanji_close_time)).setSelection(3);
        // Shutdown spinner position 3 is sent as 20.
        onOff.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(onOff, "设置成功"));
        assertEquals("20", handheld.get("shutdown"));
    }

    @Test
    public void defaultSimCard() {
        Terminal handheld = connected("scn");
        Activity sim = SettingsPath.open(mainScreen.get(), "SIM卡设置", SimSettingActivity.class);
        // An empty SIM number is refused as incomplete, so nothing reaches the handheld.
        sim.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(sim, "信息不完整"));

        type(sim, R.id.et_sim, "13800138000");
        sim.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(sim, "设置成功"));
        assertEquals("13800138000", handheld.get("card"));
    }

    @Test
    public void deviceUserAndPassword() {
        Terminal handheld = connected("upd");
        handheld.set("user", "keeper").set("password", "old123");
        Activity user = SettingsPath.open(mainScreen.get(), "用户名和密码", NamePswSettingActivity.class);
        assertTrue(settleUntil(() -> "keeper".equals(text(user, R.id.et_name)), 5000));
        assertEquals("old123", text(user, R.id.et_psw));

        // A three-letter name is refused before the password fields are checked.
        type(user, R.id.et_name, "abc");
        user.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(user, "用户名不符合要求"));
        type(user, R.id.et_name, "warden");
        type(user, R.id.et_psw, "new4567");
        user.findViewById(R.id.btn_ok).performClick();
        // A new password with an empty confirmation field is refused as a mismatch.
        assertTrue(awaitText(user, "两次密码不同"));
        type(user, R.id.et_re_psw, "new4567");
        user.findViewById(R.id.btn_ok).performClick();
        // Only after a valid name and two matching passwords does the handheld's user and password
        // change.
        assertTrue(awaitText(user, "设置成功"));
        assertEquals("warden", handheld.get("user"));
        assertEquals("new4567", handheld.get("password"));
    }

    /** Main with an SC handheld connected and its session open. */
    static Terminal connected(String user) {
        // The user name carries a prefix and the test's suffix, so each test opens Main as a
        // distinct user.
        MainActivity main = openMain("sc-" + user);
        grantRequestedPermissions(main);
        settle(300);
        Terminal handheld = Terminal.sc("13912345678");
        connectTerminal(main, handheld);
        // Waiting for the --SCI command confirms the session has begun; unlike the BD helper, no
        // extra settle follows.
        assertTrue(settleUntil(() -> handheld.commands().contains("--SCI"), 5000));
        return handheld;
    }

    static boolean checked(Activity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    static String selected(Activity screen, int id) {
        // String.valueOf turns a spinner with no selected item into the text null rather than
        // throwing.
        return String.valueOf(((Spinner) screen.findViewById(id)).getSelectedItem());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A field of the stored sys_setting row of the type, or null. */
    static String stored(int type, String field) {
        try {
            // The read runs on the worker through onWorker; a missing row gives null, and any
            // exception becomes an AssertionError.
            return onWorker(() -> {
                com.sh.db.syssetting.SysSettingBean row = SettingUtils.getSettingByType(type);
                return row == null ? null : JSONObject.parseObject(row.getJson()).getString(field);
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
