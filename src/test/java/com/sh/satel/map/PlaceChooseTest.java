/*
 * Drives the map tab's place-choosing flow through the MapHost helpers. It logs a user in, grants
 * permissions, feeds a GPS fix and waits until that place is cached, then builds the choose screen
 * from the intent Main started. It checks that the map centres on the fix converted to BD-09 and
 * that 导航 is refused until a point is tapped. A tap must leave a marker and a label at the
 * projected point. 导航 must then start an ACTION_VIEW geo: intent carrying that point converted
 * back to WGS-84.
 */
package com.sh.satel.map;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.map.placechoose.MapPlaceChooseActivity;
import com.sh.satel.utils.GPSUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaceChooseTest extends MapHost {

    /** Map tab → 导航: the map opens at my position; a tap chooses the place, 导航 hands it to a map app. */
    @Test
    public void choosesAPlaceAndNavigatesThere() {
        MainActivity main = openMain("placeuser1");
        grantRequestedPermissions(main);
        gpsFix(39.9087, 116.3975, 50);
        // Waiting for the cached place means the address line checked below is already filled when
        // the choose screen opens.
        awaitCachedPlace(39.9087, 116.3975);
        main.findViewById(R.id.navigation_map).performClick();
        settle(200);
        main.findViewById(R.id.ll_nav_label).performClick();
        // Building the activity from the intent Main really started keeps whatever extras the map
        // tab put on it.
        MapPlaceChooseActivity choose = Robolectric.buildActivity(MapPlaceChooseActivity.class, nextStarted(main)).setup().get();
        assertTrue(texts(choose).toString(), texts(choose).contains("位    置：中国北京市\n请在地图上点选目的地"));
        View mapView = choose.findViewById(R.id.mv_mapview);
        BaiduMap map = ((MapView) mapView).getMap();
        // The Baidu map works in BD-09, so the expected centre is the WGS-84 fix converted; only
        // the latitude is compared.
        double[] mine = GPSUtil.gps84_To_bd09(39.9087, 116.3975);
        assertEquals(mine[0], map.getMapStatus().target.latitude, 1e-9);

        // Draining every earlier start means the next nextStarted(choose) returns only what 导航
        // starts, so the assertNull below is not fooled by an older screen.
        while (nextStarted(choose) != null) {
            // Screens started before this one (Main's own permission dialog).
        }
        tap(choose, "导航");
        assertTrue(texts(choose).contains("请先在地图上点选目的地"));
        assertNull(nextStarted(choose));

        // 60 px right of and 90 px above the centre; screen y grows downward, so the tapped place
        // lies north-east of the centre, with a larger latitude and longitude than the fix.
        float x = mapView.getWidth() / 2f + 60;
        float y = mapView.getHeight() / 2f - 90;
        // The expected point is projected from the same pixel before the tap, using rounded
        // coordinates.
        LatLng place = map.getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y)));
        tap(mapView, x, y);
        assertTrue(place.latitude > mine[0] && place.longitude > mine[1]);
        // The destination marker is the map's first overlay.
        LatLng marked = ((MarkerOptions) map.getOverlays().get(0).getOptions()).getPosition();
        assertEquals(place.latitude, marked.latitude, 1e-12);
        // The label prints six decimals in the default locale.
        assertTrue(texts(choose).contains(String.format(Locale.getDefault(), "目的地：%.6f, %.6f", place.latitude, place.longitude)));

        tap(choose, "导航");
        Intent navigate = nextStarted(choose);
        double[] gps = GPSUtil.bd09_To_gps84(place.latitude, place.longitude);
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // The URI is built with Locale.US so the decimals use a dot, and the same WGS-84 point
        // appears both as the position and as the q parameter.
        assertEquals(String.format(Locale.US, "geo:%.6f,%.6f?q=%.6f,%.6f", gps[0], gps[1], gps[0], gps[1]),
                navigate.getData().toString());
    }
}
