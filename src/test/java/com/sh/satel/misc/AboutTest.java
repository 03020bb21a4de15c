/*
 * Tests the About screen, reached from Main's Mine tab, under ExitRunner so that a System.exit is
 * recorded, not run. The cases cover the version label and the up-to-date notice, a newer version
 * downloaded and handed to the installer, and a refused forced update ending with exit code 0.
 * Feedback must reach /workorder/submit, and the customer-service number must open the dialer
 * before the call permission is granted and place a call after. The After hook clears the
 * backend's versions, the recorded exits, the clickStatus lock and every stored versionNew row, so
 * one test's offer never reaches the next.
 */
package com.sh.satel.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.commoninfo.CommomInfoDao;
import com.sh.satel.AppHost;
import com.sh.satel.ExitRunner;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.mine.about.FeedbackActivity;
import com.sh.satel.activity.mine.server.ServerActivity;
import com.sh.satel.utils.UpdateCheckerUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Mine → About jobs, from Main as a user goes: the version and the update offer with
 * its download (a forced update refused ends the app), feedback, and the customer-service call.
 * Runs under ExitRunner, so the update check's System.exit is recorded.
 */
@RunWith(ExitRunner.class)
public class AboutTest extends AppHost {

    /** The offer the update check keeps (tag versionNew) would be made again by every later screen. */
    @After
    public void withdrawVersions() throws Exception {
        // Removing the backend's versions and draining the recorded exits keeps
        // ExitRunner.takeExits() in the next test limited to its own exits.
        backend.clearOta();
        ExitRunner.takeExits();
        // A forced update ends the process on a phone; here the JVM goes on, so its back-key lock goes.
        UpdateCheckerUtil.clickStatus = -1;
        // Lets queued work run before the stored offers are removed.
        settle(200);
        onWorker(() -> {
            CommomInfoDao dao = SatelDbHelper.getInstance().getCommomInfoDao();
            // Deletes row by row until none is found, so duplicate versionNew rows are also
            // removed.
            for (CommomInfoBean kept = dao.getOneByOnlyTag("versionNew"); kept != null; kept = dao.getOneByOnlyTag("versionNew")) {
                dao.deleteOne(kept);
            }
            return null;
        });
    }

    @Test
    public void aboutShowsTheVersionAndANewerOneIsDownloadedForInstalling() throws Exception {
        MainActivity main = openMain("about1");
        Activity about = openAbout(main);
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.tv_appversion)).getText().toString());
        about.findViewById(R.id.rl_checkUpdate).performClick();
        // The backend holds no newer version yet, so the check reports the app as up to date.
        assertTrue(awaitText(about, "已经是最新版本了"));

        byte[] apk = "APK of 2.1".getBytes(StandardCharsets.UTF_8);
        backend.addAppVersion("2.1", apk, false);
        // A fresh About screen is opened because the offer appears only on a screen that checks
        // after the version was added.
        about = openAbout(main);
        assertTrue(awaitText(about, "发现新版本:2.1"));
        about.findViewById(R.id.tv_version).performClick();
        AlertDialog offer = awaitDialog();
        assertTrue(texts(about).toString(), offer.isShowing());
        // The positive button starts the download.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent install = awaitStarted(about);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri file = install.getData();
        assertEquals("satelupdate.apk", file.getLastPathSegment());
        // The file handed to the installer must be satelupdate.apk and must hold exactly the bytes
        // the backend served.
        assertArrayEquals(apk, Files.readAllBytes(new File(file.getPath()).toPath()));
        // At least two update checks are expected, at least one for each About screen opened.
        assertTrue(backend.requests("/ota/appPage").size() >= 2);
    }

    @Test
    public void aForcedUpdateCancelledEndsTheApp() {
        // The forced version is added before Main opens, so every check from then on sees it.
        backend.addAppVersion("3.0", new byte[]{1, 2, 3}, true);
        MainActivity main = openMain("about2");
        Activity about = openAbout(main);
        assertTrue(awaitText(about, "发现新版本:3.0"));
        about.findViewById(R.id.tv_version).performClick();
        // The negative button refuses the forced update.
        awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(100);

        assertTrue(texts(about).toString(), texts(about).contains("升级失败,即将退出"));
        waitFor(2200);
        // After 2.2 s exactly one exit, with code 0, must have been recorded.
        assertEquals(Collections.singletonList(0), ExitRunner.takeExits());
    }

    @Test
    public void feedbackFromAboutIsSentAsAWorkOrderAndAnEmptyOneIsRefused() {
        MainActivity main = openMain("about3");
        Activity about = openAbout(main);
        about.getWindow().getDecorView().findViewWithTag("FeedbackActivity").performClick();
        Activity feedback = open(nextStarted(about));
        assertTrue(feedback instanceof FeedbackActivity);

        // An empty submission still reaches the backend once, but no success toast may follow.
        feedback.findViewById(R.id.btn_submint_feeback).performClick();
        assertTrue(settleUntil(() -> backend.requests("/workorder/submit").size() == 1, 5000));
        settle(200);
        assertFalse("反馈成功".equals(ShadowToast.getTextOfLatestToast()));

        type(feedback, R.id.et_feedback, "地图加载慢");
        // The counter shows the five characters typed out of 240.
        assertTrue(texts(feedback).contains("5/240"));
        feedback.findViewById(R.id.btn_submint_feeback).performClick();
        assertTrue(settleUntil(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        settle(100);
        List<JSONObject> sent = backend.requests("/workorder/submit");
        JSONObject last = sent.get(sent.size() - 1);
        assertEquals("地图加载慢", last.getJSONObject("body").getString("content"));
        // The work order is sent with type "1", and the field is cleared after success.
        assertEquals("1", last.getJSONObject("body").getString("type"));
        assertEquals("", ((TextView) feedback.findViewById(R.id.et_feedback)).getText().toString());
    }

    @Test
    public void customerServiceFromAboutCallsTheNumberShown() {
        MainActivity main = openMain("about4");
        Activity about = openAbout(main);
        about.getWindow().getDecorView().findViewWithTag("ServerAcitvity").performClick();
        Activity server = open(nextStarted(about));
        assertTrue(server instanceof ServerActivity);
        TextView number = server.findViewById(R.id.tv_kefu_number);

        // Before the call permission is answered, the number opens in the dialer.
        number.performClick();
        // Until the permission is granted, tapping the number starts only ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, nextStarted(server).getAction());

        grantRequestedPermissions(server);
        number.performClick();
        Intent call = nextStarted(server);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Once granted, the tap places the call to the number exactly as shown.
        assertEquals("tel:" + number.getText(), call.getDataString());
    }

    /** Main's Mine tab, then its About row; returns the About screen. */
    static Activity openAbout(MainActivity main) {
        main.findViewById(R.id.navigation_mine).performClick();
        settle(200);
        main.getWindow().getDecorView().findViewWithTag("AboutAPPActivity").performClick();
        // The About intent is taken first, and the rest are drained so that later
        // nextStarted(main) calls see only new starts.
        Intent toAbout = nextStarted(main);
        while (nextStarted(main) != null) {
            // Main's permission request at its start, left unanswered here.
        }
        return open(toAbout);
    }

    private static AlertDialog awaitDialog() {
        // Waits up to 5 s for a dialog, and returns the latest one, which is null if none
        // appeared.
        settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
