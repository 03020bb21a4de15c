/*
 * A Robolectric test drives the command screen that MainActivity's Mine tab reveals after repeated
 * avatar taps. It first opens the screen without a link to check the message a click gives. It
 * then connects an SC handheld and clicks every button in BUTTONS. Checks: each matching sentence
 * reached the handheld, the log shows sent and received HEX lines with decoded descriptions, and
 * the copy button puts the log on the clipboard. Finally the AT reset's OK must drop the link and
 * move to SelectActivity. openCmd builds each screen with a Robolectric controller from the intent
 * Main started.
 */
package com.sh.satel.misc;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.cmd.CmdActivity;
import com.sh.satel.activity.device.select.SelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The command screen, from Main's hidden Mine row, against an SC handheld stand-in: each
 * button's sentence reaches the terminal, the replies are logged as HEX/ASCII with their meaning,
 * the log is copied, and an AT command's OK ends the link.
 */
@RunWith(RobolectricTestRunner.class)
public class CmdTest extends AppHost {

    /**
     * Pairs of a button id and the command name the handheld must record after its click; btn_nmp
     * is expected to send --MSG.
     */
    private static final Object[][] BUTTONS = {
            {R.id.btn_lan, "--LAN"}, {R.id.btn_fwm, "--FWM"}, {R.id.btn_rem, "--REM"}, {R.id.btn_pof, "--POF"},
            {R.id.btn_ecp, "--ECP"}, {R.id.btn_tsd, "--TSD"}, {R.id.btn_uns, "--UNS"}, {R.id.btn_stm, "--STM"},
            {R.id.btn_scn, "--SCN"}, {R.id.btn_gsi, "--GSI"}, {R.id.btn_css, "--CSS"}, {R.id.btn_nmp, "--MSG"},
            {R.id.btn_csq, "--CSQ"}, {R.id.btn_cbt, "--CBT"}, {R.id.btn_cll, "--CLL"}, {R.id.btn_cth, "--CTH"},
            {R.id.btn_cap, "--CAP"}, {R.id.btn_sci, "--SCI"}, {R.id.btn_spm, "--SPM"}, {R.id.btn_upd, "--UPD"}};

    @Test
    public void eachButtonSendsItsSentenceRepliesAreLoggedAndCopiedAndAnAtOkEndsTheLink() {
        MainActivity main = openMain("cmd1");
        grantRequestedPermissions(main);
        settle(300);
        ActivityController<CmdActivity> cmd = openCmd(main);
        cmd.get().findViewById(R.id.btn_lan).performClick();
        // Before any terminal is connected, clicking a button gives this message.
        assertTrue(awaitText(cmd.get(), "编码有误，是否有随机码"));
        // The first screen is torn down so the second one, opened once connected, starts fresh.
        cmd.pause().stop().destroy();

        Terminal handheld = Terminal.sc("13912340002");
        main.findViewById(R.id.navigation_home).performClick();
        settle(200);
        connectTerminal(main, handheld);
        // Waits up to 5 s for the handheld's --SCI exchange, so the connection's own commands are
        // done before counting.
        assertTrue(settleUntil(() -> handheld.commands().contains("--SCI"), 5000));
        // Commands before this index belong to the connection; only the ones after it are matched
        // against BUTTONS.
        int before = handheld.commands().size();
        cmd = openCmd(main);
        for (Object[] button : BUTTONS) {
            cmd.get().findViewById((Integer) button[0]).performClick();
            // 150 ms after each click and 1500 ms after the last leave time for the handheld's
            // replies to reach the log.
            settle(150);
        }
        settle(1500);
        // Copied because subList is only a view of the handheld's list, which may still change
        // later.
        List<String> sent = new ArrayList<>(handheld.commands().subList(before, handheld.commands().size()));
        for (Object[] button : BUTTONS) {
            // The failure message names the missing command and lists everything sent.
            assertTrue(button[1] + " in " + sent, sent.contains((String) button[1]));
        }
        TextView log = cmd.get().findViewById(R.id.tv_cmd);
        String shown = log.getText().toString();
        // Sent and received lines are marked 发 and 收 with their HEX, and replies also carry a
        // decoded description.
        assertTrue(shown, shown.contains("]发 HEX:"));
        assertTrue(shown, shown.contains("]收 HEX:"));
        assertTrue(shown, shown.contains("描述:version:V1.0.0查询成功"));
        assertTrue(shown, shown.contains("描述:指令：接收成功 气压：-1013"));
        assertTrue(shown, shown.contains(" 高：35"));
        // One of the clicked commands leaves the handheld's card value at 13000000000.
        assertEquals("13000000000", handheld.get("card"));

        cmd.get().findViewById(R.id.tv_copy).performClick();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) cmd.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the log text exactly as shown.
        assertEquals(log.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        cmd.get().findViewById(R.id.btn_reset).performClick();
        assertTrue(awaitText(cmd.get(), "已成功执行AT指令，请重新连接设备"));
        // AT+RESET=1 is an AT line rather than a -- sentence, so it is looked for among the raw
        // received lines.
        assertTrue(handheld.received().contains("AT+RESET=1"));
        assertTrue(log.getText().toString().contains("收到 OK,操作成功，即将断开蓝牙"));
        // Acknowledging the dialog drops the link, starts SelectActivity and finishes the command
        // screen.
        tap(cmd.get(), "确定");
        settle(300);
        assertFalse(handheld.connected());
        assertEquals(SelectActivity.class.getName(), nextStarted(cmd.get()).getComponent().getClassName());
        assertTrue(cmd.get().isFinishing());
    }

    /** Mine tab, twelve fast taps on the avatar, the command row; returns the screen it opens. */
    private static ActivityController<CmdActivity> openCmd(MainActivity main) {
        main.findViewById(R.id.navigation_mine).performClick();
        settle(200);
        // The avatar is tapped twelve times only when the command row is not yet shown.
        if (!main.findViewById(R.id.ll_cmd).isShown()) {
            for (int i = 0; i < 12; i++) {
                main.findViewById(R.id.iv_avatar).performClick();
            }
        }
        main.findViewById(R.id.ll_cmd).performClick();
        // Checks the started intent names CmdActivity before building the screen from it.
        Intent intent = nextStarted(main);
        assertEquals(CmdActivity.class.getName(), intent.getComponent().getClassName());
        // A controller rather than open, so the caller can pause, stop and destroy the screen.
        ActivityController<CmdActivity> cmd = Robolectric.buildActivity(CmdActivity.class, intent).setup();
        settle(200);
        return cmd;
    }
}
