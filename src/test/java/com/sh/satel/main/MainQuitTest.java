package com.sh.satel.main;

import android.content.Intent;
import android.view.KeyEvent;

import com.sh.satel.AppHost;
import com.sh.satel.ExitRunner;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.service.TrdImgCodecService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quitting from the main screen. MainActivity is instrumented here (ExitRunner), so it reads
 * Robolectric's clock, and its System.exit call is recorded instead of ending the JVM.
 */
@RunWith(ExitRunner.class)
public class MainQuitTest extends AppHost {

    static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() {
        MainActivity main = MainScreenTest.openGranted("quit1");
        ExitRunner.takeExits();

        back(main);
        assertEquals("再按一次退出SATEL", ShadowToast.getTextOfLatestToast());
        // Later than two seconds, the press counts as a first one again.
        waitFor(2100);
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出SATEL", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), ExitRunner.takeExits());

        waitFor(1500);
        back(main);
        assertEquals(Collections.singletonList(0), ExitRunner.takeExits());
        // Before the exit, both services were released and stopped.
        ShadowApplication app = shadowOf(main.getApplication());
        List<String> stopped = new ArrayList<>();
        for (Intent intent = app.getNextStoppedService(); intent != null; intent = app.getNextStoppedService()) {
            stopped.add(intent.getComponent().getClassName());
        }
        assertTrue(stopped.containsAll(Arrays.asList(BleService.class.getName(), TrdImgCodecService.class.getName())));
        assertEquals(2, app.getUnboundServiceConnections().size());
    }
}
