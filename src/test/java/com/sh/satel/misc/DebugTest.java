/*
 * Robolectric tests cover the debug screen reached through the hidden Mine rows, and HuotiActivity
 * on its own. The first test stores a crash log through the DAO on a worker, reveals the debug row
 * by twelve avatar taps and opens it. It then checks the log's list entry and that sharing today's
 * log file sends a content URI inside a chooser. Last, cleaning must leave that file with only its
 * cleaning header line. The second test builds HuotiActivity alone and checks its title and back
 * button.
 */
package com.sh.satel.misc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.sh.db.SatelDbHelper;
import com.sh.db.log.CrashLog;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.debug.DebugActivity;
import com.sh.satel.activity.device.huoti.HuotiActivity;
import com.sh.satel.utils.FileLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The debug screen, from Main's hidden Mine row: the crash log list, sharing today's log
 * file and clearing the logs; and the static HuotiActivity page.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugTest extends AppHost {

    @Test
    public void debugRowListsCrashLogsSharesTodaysLogAndClearsIt() throws Exception {
        CrashLog crash = new CrashLog();
        crash.setLog("java.lang.IllegalStateException: test crash at com.sh.satel.Somewhere");
        crash.setCrashdate("2026-12-18 10:00:00");
        // The DAO insert runs through onWorker, off the main thread; returning null satisfies its
        // value-returning form.
        onWorker(() -> {
            SatelDbHelper.getInstance().getCrashLogDao().insertOneLog(crash);
            return null;
        });
        MainActivity main = openMain("debug1");
        main.findViewById(R.id.navigation_mine).performClick();
        settle(200);
        for (int i = 0; i < 12; i++) {
            main.findViewById(R.id.iv_avatar).performClick();
        }
        main.findViewById(R.id.ll_debug).performClick();
        Intent toDebug = nextStarted(main);
        assertEquals(DebugActivity.class.getName(), toDebug.getComponent().getClassName());
        Activity debug = open(toDebug);

        assertTrue(awaitText(debug, "发生时间：2026-12-18 10:00:00"));
        // The list cuts the log after 30 characters ("java.lang." is 10, "IllegalStateExceptio"
        // 20) and adds an ellipsis.
        assertTrue(texts(debug).contains("java.lang.IllegalStateExceptio……"));
        // The path field names today's log file; its name is matched against the shared URI below.
        File log = new File(((TextView) debug.findViewById(R.id.et_path)).getText().toString());
        // On a phone the log folder and the FileProvider's roots are the one external storage. Here
        // each test has its own, while FileLog keeps the folder of the first test of this JVM that
        // loaded it and FileProvider the roots of its first use: both are pointed at that folder.
        String folder = FileLog.MYLOG_PATH_SDCARD_DIR;
        // Takes the part of FileLog's folder before /Android/data/ as the storage root, e.g. a
        // folder <root>/Android/data/... gives <root>.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(folder.substring(0, folder.indexOf("/Android/data/"))));
        // An empty sCache makes FileProvider build its roots again on its next use, now from the
        // storage set above.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());

        debug.findViewById(R.id.btn_share).performClick();
        Intent chooser = nextStarted(debug);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // The content URI's path must end with the log file's own name.
        assertTrue(shared.toString(), shared.getPath().endsWith(log.getName()));

        // Cleaning asks for confirmation first; 是的 confirms.
        debug.findViewById(R.id.btn_log_clean).performClick();
        settle(100);
        tap(debug, "是的");
        assertTrue(awaitText(debug, "日志已清理"));
        String kept = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(kept, kept.startsWith("=============清理时间："));
        // After trim, splitting on newlines gives one element, so the file holds the header line
        // and nothing else.
        assertEquals(1, kept.trim().split("\n").length);
    }

    @Test
    public void huotiPageShowsItsTitleAndBackClosesIt() {
        // HuotiActivity needs no intent extras or link; setup runs create, start and resume.
        Activity huoti = Robolectric.buildActivity(HuotiActivity.class).setup().get();
        assertTrue(texts(huoti).toString(), ((TextView) huoti.findViewById(R.id.eh_title)).getText().length() > 0);
        huoti.findViewById(R.id.iv_goback).performClick();
        assertTrue(huoti.isFinishing());
    }
}
