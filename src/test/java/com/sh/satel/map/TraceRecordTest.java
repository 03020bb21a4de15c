/*
 * Tests track recording in three cases. With a BD box terminal it checks the start, stop and query
 * sentences the app sends, then answers with TMD point sentences. It follows the stored line
 * through the list screen to the drawn map. With a handheld terminal, the phone's own fixes are
 * stored at the type-8 interval and summed when recording stops. A line stored with only two
 * points must show the no-data notice. The helpers sent, count and item read what a terminal
 * received, count a line's stored points off the main thread, and build one hex TMD item.
 */
package com.sh.satel.map;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.sh.db.SatelDbHelper;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.db.trace.TraceLineBean;
import com.sh.db.trace.TracePointBean;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.map.trace.TraceActivity;
import com.sh.satel.activity.map.trace.TraceListActivity;
import com.sh.satel.activity.map.tracerecord.TraceRecordActivity;
import com.sh.satel.bluetooth.ByteNumberUtils;
import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.GPSUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TraceRecordTest extends MapHost {

    /**
     * Track recording (its screen by intent) with a BD box: start sends TMS on, stop sends TMS off
     * and TMO for the span, the box's TMD points are stored with the line, listed and drawn.
     * Without a device the screen asks for one.
     */
    @Test
    public void recordsTheBoxesTrackListsAndDrawsIt() throws Exception {
        MainActivity main = openMain("recorduser1");
        grantRequestedPermissions(main);
        settle(300);
        // This first screen opens before any terminal is connected, so starting a recording only
        // raises the connect-device toast. It is torn down before the box connects, leaving one
        // record screen live afterwards.
        ActivityController<TraceRecordActivity> alone = Robolectric.buildActivity(TraceRecordActivity.class,
                new Intent(main, TraceRecordActivity.class)).setup();
        settle(300);
        tap(alone.get(), "开始记录");
        settle(100);
        assertEquals("请连接设备", ShadowToast.getTextOfLatestToast());
        alone.pause().stop().destroy();

        Terminal box = Terminal.bd("15120502").name("BD-REC");
        connectTerminal(main, box);
        TraceRecordActivity record = Robolectric.buildActivity(TraceRecordActivity.class,
                new Intent(main, TraceRecordActivity.class)).setup().get();
        settle(300);
        tap(record, "开始记录");
        // After the confirm dialog, the box must receive a TMS sentence switching recording on
        // with the same 300 s interval; sent() compares only the prefix up to "*".
        assertTrue(texts(record).contains("开始以300秒的间隔记录轨迹"));
        tap(record, "确定");
        until(() -> sent(box, "$CCTMS,1,300*"));
        assertTrue(texts(record).contains("停止记录"));

        // Without this pause the stop tap would fall within the button's one-second guard and be
        // ignored.
        settle(1100); // the button ignores a second tap within a second
        tap(record, "停止记录");
        tap(record, "确定");
        // Today's date in yyMMdd is expected as both ends of the TMO query for the span just
        // recorded.
        String day = new SimpleDateFormat("yyMMdd", Locale.CANADA).format(new Date());
        until(() -> sent(box, "$CCTMO," + day + "," + day + ",1*"));
        assertTrue(sent(box, "$CCTMS,0,300*"));

        // The box answers with the points it recorded, in two sentences, the last ending in "over".
        long t0 = System.currentTimeMillis() - 50_000;
        double[][] points = {{39.9087, 116.3975}, {39.9100, 116.3990}, {39.9120, 116.4010}, {39.9150, 116.4030}};
        box.send("$BDTMD," + item(t0, points[0]) + "," + item(t0 + 10_000, points[1]));
        // Pausing between the two sentences keeps the one ending in "over" from being handled
        // before the first.
        settle(300); // (the app hands each sentence to its screens on a task of its own, so they may pass each other)
        box.send("$BDTMD," + item(t0 + 20_000, points[2]) + "," + item(t0 + 30_000, points[3]) + ",over");
        TraceLineBean line = null;
        // Polls up to 100 × 50 ms for the user's first finished line (status 1), until it has a
        // nonzero distance.
        for (int i = 0; i < 100 && (line == null || line.getDistance() == 0); i++) {
            settle(50);
            line = onWorker(() -> SatelDbHelper.getInstance().getTraceLineBeanDao().getAllEd(1,
                    DataStoreSpeedCache.getInstance().getLongValue("userId")).get(0));
        }
        long lineId = line.getId();
        assertEquals(4, onWorker(() -> SatelDbHelper.getInstance().getTracePointBeanDao().getTraceBeanByLineId(lineId)).size());
        // The expected length is summed over the raw points as sent, in metres, then compared in
        // km to 1e-4.
        double metres = 0;
        for (int i = 1; i < points.length; i++) {
            metres += DistanceUtil.getDistance(new LatLng(points[i - 1][0], points[i - 1][1]), new LatLng(points[i][0], points[i][1]));
        }
        assertEquals(metres / 1000, line.getDistance(), 1e-4);
        assertEquals(30, line.getSecond());
        // The start longitude is expected exactly as the box sent it.
        assertEquals(points[0][1], line.getFromLng(), 1e-6);

        record.findViewById(R.id.ll_trace_list).performClick();
        TraceListActivity list = Robolectric.buildActivity(TraceListActivity.class, nextStarted(record)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_trace);
        // Waits up to 5 s for the list to lay out its first row.
        for (int i = 0; i < 50 && rows.getChildCount() < 1; i++) {
            settle(100);
        }
        assertTrue(texts(list).toString(), texts(list).contains(String.format("%.3f Km", metres / 1000)));
        assertTrue(texts(list).toString(), texts(list).contains(String.format("From 经 %f   纬%f", points[0][1], points[0][0])));

        rows.getChildAt(0).findViewById(R.id.rl_trace_item).performClick();
        TraceActivity trace = Robolectric.buildActivity(TraceActivity.class, nextStarted(list)).setup().get();
        BaiduMap map = ((MapView) trace.findViewById(R.id.mv_mapview)).getMap();
        for (int i = 0; i < 50 && map.getOverlays().size() < 5; i++) {
            settle(100);
        }
        // The drawn map has the polyline through all four points and start and end markers;
        // overlays 1 and 3 carry the first and last points, and the zoom is 17.
        assertEquals(5, map.getOverlays().size());
        assertEquals(4, ((PolylineOptions) map.getOverlays().get(0).getOptions()).getPoints().size());
        assertEquals(points[0][0], ((MarkerOptions) map.getOverlays().get(1).getOptions()).getPosition().latitude, 1e-6);
        assertEquals(points[3][1], ((MarkerOptions) map.getOverlays().get(3).getOptions()).getPosition().longitude, 1e-6);
        assertEquals(17f, map.getMapStatus().zoom, 0f);
    }

    /** With a handheld the phone's own fixes make the track: stored while recording, summed at the stop, drawn. */
    @Test
    public void recordsTheHandheldsTrackFromThePhonesFixes() throws Exception {
        MainActivity main = openMain("recorduser3");
        grantRequestedPermissions(main);
        settle(300);
        // With a handheld terminal, the phone's own location supplies the track.
        connectTerminal(main, Terminal.sc("13912345678"));
        // A fix is kept only when the track interval (the type-8 setting, here 1 s) has passed since the last one kept.
        onWorker(() -> {
            SysSettingBean interval = new SysSettingBean();
            interval.setType(8);
            interval.setJson("{\"fq\":1}");
            SatelDbHelper.getInstance().getSysSettingBeanDao().insertOneSysSettingBean(interval);
            return null;
        });
        TraceRecordActivity record = Robolectric.buildActivity(TraceRecordActivity.class,
                new Intent(main, TraceRecordActivity.class)).setup().get();
        settle(300);
        tap(record, "开始记录");
        tap(record, "确定");
        // The recording has started once scTrace holds a value.
        until(() -> !TextUtils.isEmpty(DataStoreSpeedCache.getInstance().getStringValue("scTrace")));

        // The second fix comes at once after the first and is not kept; the others come more than a second apart.
        double[][] fixes = {{31.2304, 121.4737}, {31.2312, 121.4744}, {31.2320, 121.4750}, {31.2345, 121.4772}};
        // Each fix waits out a 2.1 s location request cycle, and the last two also add 1.1 s
        // first; of the four fixes, three are expected to be stored.
        long[] pauses = {0, 0, 1100, 1100};
        for (int i = 0; i < fixes.length; i++) {
            settle(pauses[i]);
            waitFor(2100); // the location client asks for a fix every 2 s
            gpsFix(fixes[i][0], fixes[i][1], 10);
            settle(100);
        }
        Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        // The open line is the one with status 0 for this user.
        long lineId = onWorker(() -> SatelDbHelper.getInstance().getTraceLineBeanDao().getByStatus(0, userId)).getId();
        until(() -> count(lineId) == 3);
        // Counting again after a pause checks that the count stays at 3 and no late fix was added.
        settle(300);
        assertEquals(3, count(lineId));

        settle(1100); // the button ignores a second tap within a second
        tap(record, "停止记录");
        tap(record, "确定");
        TraceLineBean line = null;
        for (int i = 0; i < 100 && (line == null || line.getDistance() == 0); i++) {
            settle(50);
            line = onWorker(() -> SatelDbHelper.getInstance().getTraceLineBeanDao().getAllEd(1, userId).get(0));
        }
        // Stored start and end points are in BD-09, so the expected values are the first and last
        // fixes converted.
        double[] first = GPSUtil.gps84_To_bd09(fixes[0][0], fixes[0][1]);
        double[] last = GPSUtil.gps84_To_bd09(fixes[3][0], fixes[3][1]);
        assertEquals(first[0], line.getFromLat(), 1e-6);
        assertEquals(last[1], line.getToLng(), 1e-6);
        // A range is checked, not an exact sum.
        assertTrue(line.getDistance() > 0.4 && line.getDistance() < 0.6);

        Intent open = new Intent(record, TraceActivity.class);
        // Passing the line as the traceObj extra opens it the same way a list row does.
        open.putExtra("traceObj", line);
        TraceActivity trace = Robolectric.buildActivity(TraceActivity.class, open).setup().get();
        BaiduMap map = ((MapView) trace.findViewById(R.id.mv_mapview)).getMap();
        for (int i = 0; i < 50 && map.getOverlays().size() < 5; i++) {
            settle(100);
        }
        // The polyline holds only the three stored fixes.
        assertEquals(3, ((PolylineOptions) map.getOverlays().get(0).getOptions()).getPoints().size());
    }

    /**
     * Rethrows unchecked, so count can sit inside the until condition.
     */
    private static int count(long lineId) {
        try {
            return onWorker(() -> SatelDbHelper.getInstance().getTracePointBeanDao().getTraceBeanByLineId(lineId)).size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stored line of fewer than three points is not drawn: the code's notice. */
    @Test
    public void aLineOfTwoPointsIsNotDrawn() throws Exception {
        MainActivity main = openMain("recorduser2");
        Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        // A finished line (status 1) spanning ten minutes, owned by the logged-in user.
        TraceLineBean line = new TraceLineBean();
        line.setUserid(userId);
        line.setRecordStatus(1);
        line.setFromTime(System.currentTimeMillis() - 600_000L);
        line.setToTime(System.currentTimeMillis());
        long id = onWorker(() -> SatelDbHelper.getInstance().getTraceLineBeanDao().insertOne(line));
        // The generated id is set back so the extra passed to the screen refers to the stored row.
        line.setId(id);
        List<TracePointBean> beans = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TracePointBean point = new TracePointBean();
            point.setTraceLineId(id);
            // Two points, 0.01° apart in latitude, one fewer than the three the screen needs to
            // draw.
            point.setLat(31.23 + i / 100.0);
            point.setLng(121.47);
            beans.add(point);
        }
        onWorker(() -> {
            SatelDbHelper.getInstance().getTracePointBeanDao().insertTraceBean(beans);
            return null;
        });
        // As the list opens a line.
        Intent open = new Intent(main, TraceActivity.class);
        open.putExtra("traceObj", line);
        TraceActivity trace = Robolectric.buildActivity(TraceActivity.class, open).setup().get();
        assertTrue(awaitText(trace, "暂无轨迹数据"));
    }

    /**
     * Returns true if any sentence the terminal received starts with head, so the checksum after
     * "*" is never compared; it returns false when nothing was received.
     */
    private static boolean sent(Terminal terminal, String head) {
        for (String sentence : terminal.received()) {
            if (sentence.startsWith(head)) {
                return true;
            }
        }
        return false;
    }

    /** One TMD item: 21 bytes in hex (head, fix status, time, longitude, latitude, speed, height, heading). */
    private static String item(long time, double[] point) {
        // Each write(bytes, 0, n) keeps only the first n bytes of a helper's output, giving fields
        // of 1+1+1+4+4+4+2+2+2 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xAA);
        out.write(0x55);
        out.write(1);
        out.write(FrameUtils.getTimestampBytes(new Date(time)), 0, 4);
        // The longitude (point[1]) is written before the latitude (point[0]), while the point
        // arrays hold latitude first.
        out.write(FrameUtils.getLatLngBytes(point[1], FrameUtils.TYPE_LNG), 0, 4);
        out.write(FrameUtils.getLatLngBytes(point[0], FrameUtils.TYPE_LAT), 0, 4);
        out.write(FrameUtils.getSpeedBytes(3.5f), 0, 2);
        out.write(ByteNumberUtils.unsigned_short_2byte(520), 0, 2);
        out.write(FrameUtils.getDirectionBytes(45f), 0, 2);
        return TextByteUtils.printHexString(out.toByteArray());
    }
}
