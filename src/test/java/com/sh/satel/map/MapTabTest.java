/*
 * Robolectric test of the Map tab's location panel and map view. After a GPS fix it waits for the
 * altitude line to appear. It then checks that the panel, the map's location dot and the camera
 * all use the fix converted to Baidu coordinates, that the zoom buttons step the camera, and that
 * a drag moves the camera away while the location button brings it back. Last, magnetic and
 * accelerometer readings turn the compass.
 */
package com.sh.satel.map;

import android.hardware.Sensor;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.utils.GPSUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapTabTest extends MapHost {

    /** Map tab: position, coordinates, altitude, place, re-centre, zoom and the compass needle. */
    @Test
    public void showsMyPositionAndCompass() {
        Sensor magnetic = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        MainActivity main = openMain("mapuser1");
        grantRequestedPermissions(main);
        main.findViewById(R.id.navigation_map).performClick();
        settle(300);

        gpsFix(39.9087, 116.3975, 52.3);
        // Polls up to 50 times 100 ms (5 s); the altitude 52.3 is shown with two decimals.
        for (int i = 0; i < 50 && !texts(main).contains("海    拔：52.30 m"); i++) {
            settle(100);
        }
        double[] bd = GPSUtil.gps84_To_bd09(39.9087, 116.3975);
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.contains("位    置：北京市"));
        // The converted pair is latitude first (bd[0]) and longitude second, each printed to six
        // decimals.
        assertTrue(shown.toString(), shown.contains(String.format("经    度：%.6f", bd[1])));
        assertTrue(shown.toString(), shown.contains(String.format("纬    度：%.6f", bd[0])));
        assertTrue(shown.toString(), shown.contains("海    拔：52.30 m"));
        BaiduMap map = ((MapView) main.findViewById(R.id.mv_mapview)).getMap();
        assertEquals(bd[0], map.getLocationData().latitude, 1e-9);
        assertEquals(bd[0], map.getMapStatus().target.latitude, 1e-9);

        main.findViewById(R.id.ll_map_zoom_in).performClick();
        main.findViewById(R.id.ll_map_zoom_in).performClick();
        main.findViewById(R.id.ll_map_zoom_out).performClick();
        // Two steps in and one out end at 13, so the camera started at 12 and each step is one
        // level (12 + 2 − 1 = 13).
        assertEquals(13f, map.getMapStatus().zoom, 0f);

        View mapView = main.findViewById(R.id.mv_mapview);
        drag(mapView, 120, -80);
        assertNotEquals(bd[0], map.getMapStatus().target.latitude, 1e-4);
        main.findViewById(R.id.ll_map_location).performClick();
        LatLng target = map.getMapStatus().target;
        assertEquals(bd[0], target.latitude, 1e-9);
        assertEquals(bd[1], target.longitude, 1e-9);

        // Facing 270° then 280° (device flat): the needle eases halfway towards the new heading.
        sense(magnetic, 30f, 0f, -40f);
        sense(accelerometer, 0f, 0f, 9.8f);
        sense(magnetic, 29.54f, 5.21f, -40f);
        sense(accelerometer, 0f, 0f, 9.8f);
        assertTrue(texts(main).toString(), texts(main).contains("方位角：275.00"));
    }
}
