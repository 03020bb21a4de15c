/*
 * These tests cover the BD box's settings screens. Each one connects a scripted Terminal through
 * connected(), sets the box's stored field with set, and opens a screen through SettingsPath. The
 * screen's form must show the box's answer. A valid submission must then reach the box, seen
 * either as a raw sentence in received() or as the changed field read back by get. Invalid input
 * must produce the screen's error text instead.
 */
package com.sh.satel.settings;

import android.app.Activity;
import android.widget.Spinner;

import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.device.setting.PositionSUpSettingActivity;
import com.sh.satel.activity.device.setting.PositionUpSettingActivity;
import com.sh.satel.activity.device.setting.PwiSettingActivity;
import com.sh.satel.activity.device.setting.ReportCardActivity;
import com.sh.satel.activity.device.setting.TmsSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import terminal.Terminal;

import static com.sh.satel.settings.ScSettingsTest.selected;
import static com.sh.satel.settings.ScSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The BD box's screens: from Main → Mine → settings, with a box connected,
 * each screen queries the box, fills its form from the answer and sets the box by its command.
 */
@RunWith(RobolectricTestRunner.class)
public class BdSettingsTest extends AppHost {

    @Test
    public void beamInfoOutput() {
        Terminal box = connected("pwi");
        Activity pwi = SettingsPath.open(mainScreen.get(), "PWI设置", PwiSettingActivity.class);
        // Pressing OK with the frequency empty must show the frequency prompt rather than send
        // anything.
        pwi.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(pwi, "请输入频度"));

        type(pwi, R.id.et_frequency, "3");
        pwi.findViewById(R.id.btn_ok).performClick();
        // With frequency 3 and the default mode, the sentence sent is $CCRMO,PWI,2,3; the checksum
        // after * is not compared.
        assertTrue(settleUntil(() -> box.received().stream().anyMatch(s -> s.startsWith("$CCRMO,PWI,2,3*")), 3000));
        ((Spinner) pwi.findViewById(R.id.sn_open_mode)).setSelection(1);
        pwi.findViewById(R.id.btn_ok).performClick();
        // Moving the mode spinner to position 1 changes only the middle field, from 2 to 1.
        assertTrue(settleUntil(() -> box.received().stream().anyMatch(s -> s.startsWith("$CCRMO,PWI,1,3*")), 3000));
    }

    @Test
    public void periodicStatusReport() {
        Terminal box = connected("tms");
        box.set("TM", "1,600");
        Activity tms = SettingsPath.open(mainScreen.get(), "轨迹上报", TmsSettingActivity.class);
        // The box's TM value 1,600 fills the frequency field with 600 and selects the first mode
        // item.
        assertTrue(settleUntil(() -> "600".equals(text(tms, R.id.et_frequency)), 5000));
        assertEquals("打开", selected(tms, R.id.sn_open_mode));

        type(tms, R.id.et_frequency, "100");
        tms.findViewById(R.id.btn_ok).performClick();
        // A frequency of 100 is below the range named in the error text, so nothing is set on the
        // box.
        assertTrue(awaitText(tms, "频度范围300s-86400s"));
        type(tms, R.id.et_frequency, "3600");
        ((Spinner) tms.findViewById(R.id.sn_open_mode)).setSelection(1);
        tms.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(tms, "设置成功"));
        // Mode position 1 with frequency 3600 reaches the box as 0,3600, so the flag comes first
        // and the period second.
        assertTrue(settleUntil(() -> "0,3600".equals(box.get("TM")), 5000));
    }

    @Test
    public void positionReportInterval() {
        Terminal box = connected("rms");
        box.set("RM", "15120502,300,3");
        Activity position = SettingsPath.open(mainScreen.get(), "位置上报", PositionUpSettingActivity.class);
        // RM 15120502,300,3 shows the 300-second interval as the 5-minute item and the count 3 as
        // the 3-item entry.
        assertTrue(settleUntil(() -> "5分钟".equals(selected(position, R.id.sn_position_time)), 5000));
        assertEquals("3个", selected(position, R.id.sn_position_num));
        assertEquals("15120502", text(position, R.id.et_card));

        type(position, R.id.et_card, "123");
        position.findViewById(R.id.btn_ok).performClick();
        // A three-digit card is refused for its length before anything is sent.
        assertTrue(awaitText(position, "上报卡长度有误"));
        type(position, R.id.et_card, "15120503");
        ((Spinner) position.findViewById(R.id.sn_position_time)).setSelection(5);
        ((Spinner) position.findViewById(R.id.sn_position_num)).setSelection(4);
        position.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(position, "设置成功"));
        // Interval position 5 and count position 4 reach the box as 3600 and 5, after the new card
        // number.
        assertTrue(settleUntil(() -> "15120503,3600,5".equals(box.get("RM")), 3000));
    }

    @Test
    public void rfOffPositionRecordInterval() {
        Terminal box = connected("rps");
        box.set("RP", "15120502,600");
        Activity position = SettingsPath.open(mainScreen.get(), "短报文位置上报", PositionSUpSettingActivity.class);
        // RP 15120502,600 shows the 10-minute item, so this screen reads the interval in seconds.
        assertTrue(settleUntil(() -> "10分钟".equals(selected(position, R.id.sn_position_time)), 5000));
        assertEquals("15120502", text(position, R.id.et_card));

        ((Spinner) position.findViewById(R.id.sn_position_time)).setSelection(4);
        position.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(position, "设置成功"));
        // Interval position 4 is sent as 1800, and the card number is kept as it was shown.
        assertTrue(settleUntil(() -> "15120502,1800".equals(box.get("RP")), 3000));
    }

    @Test
    public void reportCardSyncedToABoxWithoutMainCard() {
        // The platform returns one card, 4000001, before the box connects.
        backend.setPlatformCardNos(Collections.singletonList("4000001"));
        Terminal box = connected("cns");
        // CN 0, describes a box that holds no cards, so the screen should show the platform card
        // and push it to the box.
        box.set("CN", "0,");
        Activity card = SettingsPath.open(mainScreen.get(), "上报卡号", ReportCardActivity.class);
        assertTrue(settleUntil(() -> "4000001".equals(text(card, R.id.tv_name)), 5000));
        assertTrue(awaitText(card, "已同步至设备"));
        assertTrue(settleUntil(() -> box.get("CN").contains("4000001"), 3000));
    }

    /** Main with a BD box connected and its status queried. */
    static Terminal connected(String user) {
        // The user name carries a prefix and the test's suffix, so each test opens Main as a
        // distinct user.
        MainActivity main = openMain("bd-" + user);
        grantRequestedPermissions(main);
        settle(300);
        Terminal box = Terminal.bd("15120502");
        connectTerminal(main, box);
        // Waiting for the CCICR query confirms the app has begun the session; the fixed settle
        // afterwards lets the box's answer be handled before a screen opens.
        assertTrue(settleUntil(() -> box.commands().contains("CCICR"), 5000));
        settle(500);
        return box;
    }
}
