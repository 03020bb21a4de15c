/*
 * Robolectric test of the compass screen opened from the Map tab. With GPS off, the screen starts
 * the location settings and hides the pressure label. Once GPS is turned on, one fix and two
 * sensor readings fill in altitude, heading and pressure. GPS is switched off before the compass
 * is built, because its setup is what starts the settings intent.
 */
package com.sh.satel.map;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.location.LocationManager;
import android.provider.Settings;

import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.map.compass.CompassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompassTest extends MapHost {

    /** Map tab → compass: heading, air pressure and GPS altitude; with GPS off it offers the location settings. */
    @Test
    public void showsHeadingPressureAndAltitude() {
        Sensor orientation = addSensor(Sensor.TYPE_ORIENTATION);
        Sensor pressure = addSensor(Sensor.TYPE_PRESSURE);
        MainActivity main = openMain("compassuser1");
        grantRequestedPermissions(main);
        main.findViewById(R.id.navigation_map).performClick();
        settle(200);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        main.findViewById(R.id.ll_compass_label).performClick();
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class, nextStarted(main)).setup().get();
        // The settings intent was started by setup alone; nothing on the compass was tapped.
        Intent settings = nextStarted(compass);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertFalse(texts(compass).contains("气压: "));

        // Back from the settings with GPS on.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gpsFix(39.9087, 116.3975, 1520.75);
        sense(orientation, 91.5f, 0f, 0f);
        // Pressure is shown to one decimal (846.25 as 846.3) and altitude to two (1520.75m).
        sense(pressure, 846.25f);
        settle(100);
        List<String> shown = texts(compass);
        assertTrue(shown.toString(), shown.contains("1520.75m"));
        assertTrue(shown.toString(), shown.contains("91.5°"));
        assertTrue(shown.toString(), shown.contains("气压: "));
        assertTrue(shown.toString(), shown.contains("846.3hPa"));

        // A turn of less than two degrees leaves the dial as it is.
        sense(orientation, 92.9f, 0f, 0f);
        // 92.9 is 1.4 degrees from 91.5, below the threshold, so the text stays; 180 is 88.5
        // degrees away and replaces it, shown with one decimal.
        assertTrue(texts(compass).contains("91.5°"));
        sense(orientation, 180f, 0f, 0f);
        assertTrue(texts(compass).contains("180.0°"));
    }
}
