/*
 * These tests check that the device settings screen stores each switch and the algorithm choice in
 * the sys_setting table and shows the stored values when it opens again, and that the 12/24-hour
 * spinner writes no row. Each test opens Main under its own user name and reaches its screen
 * through SettingsPath. The test thread then waits with settleUntil while onWorker reads the
 * table. The static helpers checked and selected come from ScSettingsTest.
 */
package com.sh.satel.settings;

import android.app.Activity;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.sh.db.SatelDbHelper;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.device.setting.DeviceSettingActivity;
import com.sh.satel.activity.device.timgsetting.TimeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.sh.satel.settings.ScSettingsTest.checked;
import static com.sh.satel.settings.ScSettingsTest.selected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's own settings: the switches and the algorithm choice on the
 * device settings screen are kept in sys_setting and shown again when the screen opens next; the
 * 12/24-hour screen only offers its choice.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest extends AppHost {
    /**
     * SWITCHES and TYPES are paired by index, so a switch added here needs its sys_setting type at
     * the same position in TYPES.
     */
    private static final int[] SWITCHES = {R.id.switch_msg_txt_split, R.id.switch_msg_location_share,
            R.id.switch_msg_time_share, R.id.switch_msg_notice, R.id.switch_send_status,
            R.id.switch_msg_callback, R.id.switch_voice_compress_level};
    /** The sys_setting type of each switch above, in the same order. */
    private static final int[] TYPES = {2, 3, 4, 5, 6, 7, 11};

    @Test
    public void switchesAndAlgorithmAreKeptAndShownAgain() throws Exception {
        MainActivity main = openMain("switches");
        ActivityController<DeviceSettingActivity> first = SettingsPath.settings(main);
        Activity settings = first.get();
        // Each switch's state is recorded before its click, so the later checks compare against
        // the flipped value and do not depend on the defaults.
        boolean[] was = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            was[i] = checked(settings, SWITCHES[i]);
            settings.findViewById(SWITCHES[i]).performClick();
        }
        settings.findViewById(R.id.rb_alg_third).performClick();
        for (int i = 0; i < TYPES.length; i++) {
            int at = i;
            // Each type's row may be written after the click returns, so this polls until the row
            // exists and its select flag differs from the recorded state; rows() reads the table
            // again on each poll.
            assertTrue("type " + TYPES[i], settleUntil(() -> rows().containsKey(TYPES[at])
                    && rows().get(TYPES[at]).getBooleanValue("select") != was[at], 3000));
        }
        // The third radio button is stored as algorithm 2, its zero-based position, in the row of
        // type 1.
        assertTrue(settleUntil(() -> rows().containsKey(1) && rows().get(1).getIntValue("algorithm") == 2, 3000));
        // The first screen is taken through pause, stop and destroy, so the next
        // SettingsPath.settings call builds a new screen that must fill itself from the stored
        // rows.
        first.pause().stop().destroy();

        Activity again = SettingsPath.settings(main).get();
        for (int i = 0; i < SWITCHES.length; i++) {
            int at = i;
            assertTrue("switch " + i, settleUntil(() -> checked(again, SWITCHES[at]) != was[at], 3000));
        }
        assertTrue(checked(again, R.id.rb_alg_third));
    }

    @Test
    public void timeFormatScreenOffersItsChoice() throws Exception {
        MainActivity main = openMain("clock");
        // This snapshot of every row is compared with the rows after the spinner change, which
        // shows the choice is only offered and not stored.
        Map<Integer, JSONObject> before = rows();
        Activity time = SettingsPath.open(main, "时间设置", TimeSettingActivity.class);
        assertEquals("24小时制", selected(time, R.id.sn_time_style));
        ((Spinner) time.findViewById(R.id.sn_time_style)).setSelection(1);
        settle(200);
        assertEquals("12小时制", selected(time, R.id.sn_time_style));
        assertEquals(before, rows());
    }

    /** The stored sys_setting rows by type, as JSON. */
    private static Map<Integer, JSONObject> rows() {
        List<SysSettingBean> all;
        try {
            // The read runs through onWorker, and any exception it throws becomes an
            // AssertionError that fails the calling test.
            all = onWorker(() -> SatelDbHelper.getInstance().getSysSettingBeanDao().getSettingAll());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Map<Integer, JSONObject> out = new HashMap<>();
        for (SysSettingBean row : all) {
            // Rows are keyed by type, so if two rows share a type the later one in the list
            // replaces the earlier.
            out.put(row.getType(), JSONObject.parseObject(row.getJson()));
        }
        return out;
    }
}
