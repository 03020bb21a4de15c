/*
 * Robolectric tests drive the troubleshooting screen, reached from MainActivity's Device tab,
 * against scripted BD and SC terminals and firmware published on the backend. Each test publishes
 * a firmware where it needs one and connects a terminal. It then opens the screen through
 * openBreakdown and answers each dialog by tapping its button text. Results are checked on both
 * sides: the screen's texts and next started intent, and the terminal's recorded commands, raw
 * received sentences and key values. withdrawFirmware runs after every test and removes what was
 * published.
 */
package com.sh.satel.misc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.device.breakdown.BreakdownActivity;
import com.sh.satel.activity.device.select.SelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The troubleshooting screen, from the Device tab's "故障排查" tile against the terminal
 * stand-in and the firmware the backend stand-in publishes: the terminal's firmware version, the
 * newer firmware downloaded and sent (BD: SPU parts; SC: OTA packs, a failed one sent again),
 * and the factory reset (BD FSS, SC RST) that ends the link.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakdownTest extends AppHost {

    @After
    public void withdrawFirmware() {
        // Clears the firmware the test published, so a later test is offered an upgrade only if it
        // adds its own.
        backend.clearOta();
    }

    @Test
    public void bdBoxGetsTheNewerFirmwareInPartsAndIsResetToFactorySettings() {
        // 1500 bytes; the box later reports this size under "image", and the transfer is expected
        // to take exactly two DAT sentences.
        byte[] image = image(1500);
        // Published for type BD-ZD as version "2"; the upgrade question quotes the version exactly
        // as given here.
        backend.addFirmware("BD-ZD", "2", image);
        Terminal box = Terminal.bd("15120701");
        MainActivity main = SatellitesTest.connectedMain("bk1", box);
        Activity breakdown = openBreakdown(main);

        // The version line must appear, and the box must have been queried with CCVEQ, before the
        // upgrade is offered.
        assertTrue(awaitText(breakdown, "固件版本: V1.0.0"));
        assertTrue(box.commands().contains("CCVEQ"));
        assertTrue(awaitText(breakdown, "检测到有新的固件版本2 是否升级？\n\n注意！升级过程中关闭或断开蓝牙可能会导致设备异常！"));
        // Confirming starts the download and transfer; the box's VE value changing to V2 shows it
        // took the whole image, allowing up to 15 s.
        tap(breakdown, "确定");
        assertTrue(settleUntil(() -> "V2".equals(box.get("VE")), 15000));
        assertEquals("1500", box.get("image"));
        // Counts only sentences starting $CCSPU,DAT,2, among the raw lines the box received.
        assertEquals(2, box.received().stream().filter(s -> s.startsWith("$CCSPU,DAT,2,")).count());
        // The upgrade row is hidden once the box runs the newest version.
        assertTrue(settleUntil(() -> breakdown.findViewById(R.id.tv_ota).getVisibility() == View.GONE, 3000));

        // SO is set away from 0,0 so that the reset can be seen to bring it back.
        box.set("SO", "1,1");
        breakdown.findViewById(R.id.tv_reset).performClick();
        // The short settle lets the confirmation dialog show before its 确定 is tapped.
        settle(100);
        tap(breakdown, "确定");
        assertTrue(awaitText(breakdown, "已恢复出厂设置，请重新连接"));
        assertEquals("0,0", box.get("SO"));
        // Acknowledging the last dialog drops the link, starts SelectActivity and finishes this
        // screen.
        tap(breakdown, "确定");
        settle(300);
        assertFalse(box.connected());
        assertEquals(SelectActivity.class.getName(), nextStarted(breakdown).getComponent().getClassName());
        assertTrue(breakdown.isFinishing());
    }

    @Test
    public void scHandheldGetsTheNewerFirmwareInOtaPacksAFailedPackAgain() {
        // 450 bytes, which the pack count below relies on: parts of at most 200 bytes give
        // ceil(450 / 200) = 3 parts after the header pack.
        byte[] image = image(450);
        backend.addFirmware("SC-ZD", "V1.1.0", image);
        // otaFailures 1 makes the handheld refuse one pack, so the resend path is taken.
        Terminal handheld = Terminal.sc("13912340001").set("otaFailures", "1");
        MainActivity main = SatellitesTest.connectedMain("bk2", handheld);
        // Waits for the handheld's --SCI exchange before the screen opens; the wait's result is
        // not asserted.
        settleUntil(() -> handheld.commands().contains("--SCI"), 5000);
        Activity breakdown = openBreakdown(main);

        assertTrue(awaitText(breakdown, "固件版本: V1.0.0"));
        assertTrue(awaitText(breakdown, "检测到有新的固件版本V1.1.0 是否升级？\n\n注意！升级过程中关闭或断开蓝牙可能会导致设备异常！"));
        tap(breakdown, "确定");
        assertTrue(awaitText(breakdown, "已升级成功，请重新连接"));
        assertEquals("V1.1.0", handheld.get("firmware"));
        assertEquals("450", handheld.get("image"));
        // The header pack was refused once and sent again, then three parts of at most 200 bytes.
        assertEquals(5, handheld.commands().stream().filter("--OTA"::equals).count());
        tap(breakdown, "确定");
        settle(300);
        assertFalse(handheld.connected());
        assertEquals(SelectActivity.class.getName(), nextStarted(breakdown).getComponent().getClassName());
    }

    @Test
    public void resetWithoutALinkAsksForOneAPackRefusedTooOftenStopsTheUpgradeAndTheHandheldIsReset() {
        // This user has no terminal yet, so the screen is first opened without a link.
        MainActivity main = openMain("bk3");
        grantRequestedPermissions(main);
        settle(300);
        // Built directly rather than through the Device tab, to reach the screen while nothing is
        // connected.
        Intent toBreakdown = new Intent().setClassName(main, BreakdownActivity.class.getName());
        Activity unlinked = open(toBreakdown);
        // With no link, reset only asks for a connection and sends nothing.
        unlinked.findViewById(R.id.tv_reset).performClick();
        assertTrue(awaitText(unlinked, "请连接设备"));

        backend.addFirmware("SC-ZD", "V1.2.0", image(300));
        // otaFailures 50 is more refusals than the screen's twelve sends, so the header pack is
        // never accepted.
        Terminal handheld = Terminal.sc("13912340003").set("otaFailures", "50");
        connectTerminal(main, handheld);
        settleUntil(() -> handheld.commands().contains("--SCI"), 5000);
        Activity breakdown = openBreakdown(main);
        assertTrue(awaitText(breakdown, "检测到有新的固件版本V1.2.0 是否升级？\n\n注意！升级过程中关闭或断开蓝牙可能会导致设备异常！"));
        tap(breakdown, "确定");

        assertTrue(awaitText(breakdown, "第0包失败超过10次，停止升级"));
        assertTrue(texts(breakdown).contains("升级失败"));
        // The header pack: sent once and again after each refusal until the twelfth refusal.
        assertEquals(12, handheld.commands().stream().filter("--OTA"::equals).count());
        // The aborted upgrade leaves the handheld's firmware unchanged.
        assertEquals("V1.0.0", handheld.get("firmware"));

        // lang is set to 2 so the SC reset (--RST) can be seen to bring it back to 1.
        handheld.set("lang", "2");
        breakdown.findViewById(R.id.tv_reset).performClick();
        settle(100);
        tap(breakdown, "确定");
        assertTrue(awaitText(breakdown, "已恢复出厂设置，请重新连接"));
        assertTrue(handheld.commands().contains("--RST"));
        assertEquals("1", handheld.get("lang"));
    }

    /** Device tab, its "故障排查" tile; returns the screen it opens. */
    static Activity openBreakdown(MainActivity main) {
        // The tile is only reachable on the Device tab, so the tab is clicked and given time to
        // lay out first.
        main.findViewById(R.id.navigation_device).performClick();
        settle(300);
        tap(main, "故障排查");
        Intent intent = awaitStarted(main);
        // Checks the intent the tap started names BreakdownActivity before building the screen
        // from it.
        assertEquals(BreakdownActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** A firmware image of printable bytes (no sentence end can appear inside a pack). */
    private static byte[] image(int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            // Cycles through A to Z: byte i is 'A' + i % 26, e.g. index 27 gives 'B'.
            b[i] = (byte) ('A' + i % 26);
        }
        return Arrays.copyOf(b, size);
    }
}
