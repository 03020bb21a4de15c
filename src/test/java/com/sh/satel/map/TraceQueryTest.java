/*
 * Tests the track query screen against the test backend. It seeds three points for the card number
 * stored under scCard, one point for another card and one point for the same card after the chosen
 * end, then picks a start and an end and waits for the result. It checks the single /location/all
 * request and the summary texts, recomputed from the points converted to BD-09. It also checks the
 * five overlays and the PNG that the save button writes into the media store. Last, it picks a
 * start more than seven days before the end and expects a refusal with no new request.
 */
package com.sh.satel.map;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.map.trace.TraceSelectActivity;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.GPSUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TraceQueryTest extends MapHost {
    /**
     * Shared by at(); it formats the times given to the backend and the startTime expected in the
     * query, in the default locale.
     */
    private static final SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /** Map label → track query: the span's points of the card from the backend, drawn and summed; saved as a picture. */
    @Test
    public void drawsTheCardsTrackAndSavesThePicture() {
        MainActivity main = openMain("traceuser1");
        grantRequestedPermissions(main);
        // The card number the app learnt from the terminal earlier.
        DataStoreSpeedCache.getInstance().setStringValue("scCard", "4000123");
        Calendar start = Calendar.getInstance();
        // The span lies two days back, inside the seven days the screen accepts, and seconds are
        // zeroed so at(start, 0) can equal the query's startTime.
        start.add(Calendar.DAY_OF_MONTH, -2);
        start.set(Calendar.SECOND, 0);
        double[][] points = {{39.9087, 116.3975}, {39.9187, 116.3975}, {39.9187, 116.4075}};
        // The card's points fall at minutes 10, 30 and 60, so the first to the last spans 50
        // minutes, which is the " 50 min" expected below.
        int[] minutes = {10, 30, 60};
        for (int i = 0; i < points.length; i++) {
            backend.addLocation("4000123", points[i][0], points[i][1], at(start, minutes[i]));
        }
        // Both extra rows must be left out: the first belongs to another card, and the second, at
        // minute 100, falls after the end at minute 90. The three-point polyline confirms it.
        backend.addLocation("4000999", 31.2, 121.4, at(start, 20));
        backend.addLocation("4000123", 39.9, 116.3, at(start, 100));
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 90);

        main.findViewById(R.id.navigation_map).performClick();
        settle(200);
        main.findViewById(R.id.ll_trace_label).performClick();
        TraceSelectActivity select = Robolectric.buildActivity(TraceSelectActivity.class, nextStarted(main)).setup().get();
        select.findViewById(R.id.tv_time_start).performClick();
        pickTime(start);
        select.findViewById(R.id.tv_time_end).performClick();
        pickTime(end);
        // Polls for up to 50 × 100 ms until the save button text appears, which marks the result
        // as shown.
        for (int i = 0; i < 50 && !texts(select).contains("保存轨迹图"); i++) {
            settle(100);
        }

        List<JSONObject> requests = backend.requests("/location/all");
        assertEquals(1, requests.size());
        JSONObject query = requests.get(0).getJSONObject("query");
        assertEquals("4000123", query.getString("cardNo"));
        assertEquals(at(start, 0), query.getString("startTime"));
        // The expected length is summed over consecutive pairs of the points converted to BD-09,
        // with DistanceUtil, in metres.
        double[][] bd = new double[3][];
        double metres = 0;
        for (int i = 0; i < 3; i++) {
            bd[i] = GPSUtil.gps84_To_bd09(points[i][0], points[i][1]);
            if (i > 0) {
                metres += DistanceUtil.getDistance(new LatLng(bd[i - 1][0], bd[i - 1][1]), new LatLng(bd[i][0], bd[i][1]));
            }
        }
        List<String> shown = texts(select);
        assertTrue(shown.toString(), shown.contains(String.format("%.3f Km", metres / 1000)));
        assertTrue(shown.toString(), shown.contains(" 50 min"));
        // Speed is km over hours: 50 min is 50/60 h, about 0.833 h, so the expected value is km ×
        // 1.2.
        assertTrue(shown.toString(), shown.contains(String.format("%.2f Km/h", metres / 1000 / (50 / 60.0))));
        // The From and To lines print the longitude (index 1) before the latitude (index 0).
        assertTrue(shown.toString(), shown.contains(String.format("From 经 %f   纬%f", bd[0][1], bd[0][0])));
        assertTrue(shown.toString(), shown.contains(String.format("To 经 %f   纬%f", bd[2][1], bd[2][0])));
        assertTrue(shown.toString(), shown.contains(at(start, 10)));

        BaiduMap map = ((MapView) select.findViewById(R.id.mv_mapview)).getMap();
        List<Overlay> overlays = map.getOverlays();
        // The expected overlay order is the polyline, the start marker, the 起点 text, the end
        // marker and then the 终点 text.
        assertEquals(5, overlays.size());
        List<LatLng> line = ((PolylineOptions) overlays.get(0).getOptions()).getPoints();
        assertEquals(3, line.size());
        assertEquals(bd[1][0], line.get(1).latitude, 1e-9);
        assertEquals(bd[0][1], ((MarkerOptions) overlays.get(1).getOptions()).getPosition().longitude, 1e-9);
        assertEquals("起点", ((TextOptions) overlays.get(2).getOptions()).getText());
        assertEquals(bd[2][1], ((MarkerOptions) overlays.get(3).getOptions()).getPosition().longitude, 1e-9);
        assertEquals("终点", ((TextOptions) overlays.get(4).getOptions()).getText());

        // Registering a stream on the media-store URI with id 1 captures the bytes the screen
        // writes there, so the picture can be decoded and measured.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picture is the first row the screen inserts into the media store: id 1.
        shadowOf(select.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png);
        select.findViewById(R.id.tv_save_map).performClick();
        settle(300);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        Bitmap picture = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        View mapView = select.findViewById(R.id.mv_mapview);
        // The picture keeps the map's width, and its height must exceed the map plus the summary
        // card.
        assertEquals(mapView.getWidth(), picture.getWidth());
        // The map, the card below it and the footer art.
        assertTrue(picture.getHeight() > mapView.getHeight() + select.findViewById(R.id.rl_trace_item).getHeight());
        assertEquals("image/png", shadowOf(select.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));

        // Eight days back from the chosen end: refused with the code's message, nothing fetched.
        Calendar early = (Calendar) start.clone();
        // The early start is eight days before start, and the end is start + 90 min, so the span
        // exceeds seven days.
        early.add(Calendar.DAY_OF_MONTH, -8);
        select.findViewById(R.id.tv_time_start).performClick();
        pickTime(early);
        settle(200);
        assertTrue(texts(select).contains("只能查询7天的数据"));
        // The request count stays 1, so the refused span sent no query.
        assertEquals(1, backend.requests("/location/all").size());
    }

    /**
     * Clones base so the caller's Calendar is not moved, and returns the time minutes later in
     * DF's format; for example, at(start, 10) is the time of the first point.
     */
    private static String at(Calendar base, int minutes) {
        Calendar c = (Calendar) base.clone();
        c.add(Calendar.MINUTE, minutes);
        return DF.format(c.getTime());
    }
}
