/*
 * Robolectric tests open the visible-satellite and beam-power screens from MainActivity's Device
 * tab with a connected BD box. The satellite test checks that opening the screen makes the app
 * send a GSV RMO sentence to the box. It checks that the per-system counts, sky view and list
 * follow the box's reports, and that stopping the screen sends a GSV stop. The beam-power test
 * sets the box's PWI value and checks the bar chart follows a change. connectedMain and
 * openFromDeviceTab are static so BreakdownTest reuses them.
 */
package com.sh.satel.misc;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.device.gnss.GnssActivity;
import com.sh.satel.activity.device.rnss.RnssActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The satellite screens of a BD box, from Main's Device tab against the terminal stand-in:
 * visible satellites (RMO GSV → sky view and list) and beam power (RMO PWI → bar chart).
 */
@RunWith(RobolectricTestRunner.class)
public class SatellitesTest extends AppHost {

    @Test
    public void visibleSatellitesAreCountedAndListedPerSystemWhileTheScreenIsShown() {
        Terminal box = Terminal.bd("15120601");
        MainActivity main = connectedMain("sat1", box);
        ActivityController<GnssActivity> gnss = openFromDeviceTab(main, R.id.ll_gnss_title, GnssActivity.class);
        // Opening the screen must send a sentence starting $CCRMO,GSV,2,1*; stopping it must send
        // one starting $CCRMO,GSV,1, as checked at the end.
        assertTrue(settleUntil(() -> box.received().stream().anyMatch(r -> r.startsWith("$CCRMO,GSV,2,1*")), 3000));

        // The box reports 4 GPS and 3 BeiDou satellites, so the sky view holds all 7 points.
        assertTrue(settleUntil(() -> texts(gnss.get()).contains("GPS 4") && texts(gnss.get()).contains("北斗 3"), 5000));
        // The sky view's points are read by reflection from its satleBeans field.
        List<?> sky = ReflectionHelpers.getField(gnss.get().findViewById(R.id.sv_satel), "satleBeans");
        assertEquals(7, sky.size());
        RecyclerView list = gnss.get().findViewById(R.id.rv_satel);
        // The list first holds the 4 GPS satellites; tv_bd switches it to the 3 BeiDou ones.
        assertTrue(settleUntil(() -> list.getAdapter().getItemCount() == 4, 3000));
        gnss.get().findViewById(R.id.tv_bd).performClick();
        assertTrue(settleUntil(() -> list.getAdapter().getItemCount() == 3, 3000));

        gnss.pause().stop();
        // lastIndexOf > 0 requires a CCRMO command after the first one, and the newest raw
        // sentence must be the GSV stop.
        assertTrue(settleUntil(() -> box.commands().lastIndexOf("CCRMO") > 0
                && box.received().get(box.received().size() - 1).startsWith("$CCRMO,GSV,1,"), 3000));
    }

    @Test
    public void beamPowerIsDrawnAsBarsFromThePwiReports() {
        // PWI 38 makes the first bar of both data sets 38.
        Terminal box = Terminal.bd("15120602").set("PWI", "38");
        MainActivity main = connectedMain("sat2", box);
        ActivityController<RnssActivity> rnss = openFromDeviceTab(main, R.id.ll_rnss_title, RnssActivity.class);
        BarChart chart = rnss.get().findViewById(R.id.lc_chart);

        // Up to 6 s for the first PWI report to give the chart its data.
        assertTrue(settleUntil(() -> chart.getData() != null, 6000));
        BarDataSet s2cd = (BarDataSet) chart.getData().getDataSetByIndex(0);
        BarDataSet s2cp = (BarDataSet) chart.getData().getDataSetByIndex(1);
        assertEquals("区域（S2C_d）", s2cd.getLabel());
        // Each data set holds a single bar.
        assertEquals(1, s2cd.getEntryCount());
        assertEquals(38f, s2cd.getEntryForIndex(0).getY(), 0f);
        assertEquals(38f, s2cp.getEntryForIndex(0).getY(), 0f);

        // A new PWI value on the box must reach data set 0 on a later report.
        box.set("PWI", "52");
        assertTrue(settleUntil(() -> ((BarDataSet) chart.getData().getDataSetByIndex(0)).getEntryForIndex(0).getY() == 52f, 6000));
    }

    /**
     * Opens Main as user, grants its permissions and connects the terminal, waiting up to 3 s; the
     * wait's result is not asserted, so callers check the link themselves.
     */
    static MainActivity connectedMain(String user, Terminal terminal) {
        MainActivity main = openMain(user);
        grantRequestedPermissions(main);
        settle(300);
        connectTerminal(main, terminal);
        settleUntil(terminal::connected, 3000);
        return main;
    }

    /** The Device tab, then the view with the id; returns the screen it opens, started and shown. */
    static <T extends Activity> ActivityController<T> openFromDeviceTab(MainActivity main, int id, Class<T> screen) {
        main.findViewById(R.id.navigation_device).performClick();
        settle(300);
        main.findViewById(id).performClick();
        Intent intent = awaitStarted(main);
        // Intents are taken one at a time until one names the wanted class; an intent without a
        // component never matches.
        while (!screen.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
            intent = nextStarted(main);
        }
        // setup runs create, start and resume, so the screen is live when returned.
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
