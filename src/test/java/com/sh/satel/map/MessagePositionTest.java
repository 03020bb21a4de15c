/*
 * Robolectric test of the map screen that opens for a message's position. It first gives the phone
 * a GPS fix and waits until that place is cached. It then builds SimpleMapActivity from an intent
 * carrying the message's Baidu coordinates and checks the marker, the camera and zoom, my own
 * position, the zoom buttons and the re-centre button. A second screen, built without the position
 * extra, shows its notice, and confirming that notice finishes the screen.
 */
package com.sh.satel.map;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.map.common.SimpleMapActivity;
import com.sh.satel.utils.GPSUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessagePositionTest extends MapHost {

    /** A message's position (the intent AdapterTalk builds) on the map, beside my own; without one, the code's notice. */
    @Test
    public void showsTheMessagesPosition() {
        MainActivity main = openMain("positionuser1");
        grantRequestedPermissions(main);
        gpsFix(31.2304, 121.4737, 8);
        // The screen reads my position from the cache, so the cache must hold this fix before the
        // screen opens.
        awaitCachedPlace(31.2304, 121.4737);

        // As AdapterTalk opens it for a message sent from 39.9087 N, 116.3975 E (WGS84).
        Intent intent = new Intent(main, SimpleMapActivity.class);
        double[] gps = GPSUtil.gps84_To_bd09(39.9087, 116.3975);
        // The position extra is a two-string array, latitude then longitude, made by concatenating
        // each double with an empty string.
        intent.putExtra("position", new String[]{gps[0] + "", gps[1] + ""});
        SimpleMapActivity screen = Robolectric.buildActivity(SimpleMapActivity.class, intent).setup().get();
        waitFor(600);
        BaiduMap map = ((MapView) screen.findViewById(R.id.mv_mapview)).getMap();
        LatLng marker = ((MarkerOptions) map.getOverlays().get(0).getOptions()).getPosition();
        assertEquals(gps[0], marker.latitude, 1e-9);
        assertEquals(gps[1], marker.longitude, 1e-9);
        assertEquals(gps[0], map.getMapStatus().target.latitude, 1e-9);
        // The camera starts on the message's point at zoom 14, and the buttons below step it to 13
        // and then to 15.
        assertEquals(14f, map.getMapStatus().zoom, 0f);
        double[] mine = GPSUtil.gps84_To_bd09(31.2304, 121.4737);
        // My position went into the cache in Baidu coordinates and comes back through WGS84.
        assertEquals(mine[0], map.getLocationData().latitude, 1e-4);

        screen.findViewById(R.id.ll_map_zoom_out).performClick();
        assertEquals(13f, map.getMapStatus().zoom, 0f);
        screen.findViewById(R.id.ll_map_zoom_in).performClick();
        screen.findViewById(R.id.ll_map_zoom_in).performClick();
        assertEquals(15f, map.getMapStatus().zoom, 0f);
        screen.findViewById(R.id.ll_map_location).performClick();
        // Re-centring goes to my cached position, not to the message's, within the same 1e-4 as
        // the location dot.
        assertEquals(mine[1], map.getMapStatus().target.longitude, 1e-4);

        // A message without a position.
        SimpleMapActivity empty = Robolectric.buildActivity(SimpleMapActivity.class, new Intent(main, SimpleMapActivity.class)).setup().get();
        assertTrue(texts(empty).toString(), texts(empty).contains("定位无效"));
        tap(empty, "确定");
        assertTrue(empty.isFinishing());
    }
}
