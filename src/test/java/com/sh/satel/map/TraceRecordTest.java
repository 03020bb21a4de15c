package com.sh.satel.map;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.sh.db.SatelDbHelper;
import com.sh.db.trace.TraceLineBean;
import com.sh.db.trace.TracePointBean;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.map.trace.TraceActivity;
import com.sh.satel.activity.map.trace.TraceListActivity;
import com.sh.satel.activity.map.tracerecord.TraceRecordActivity;
import com.sh.satel.service.DataStoreSpeedCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TraceRecordTest extends MapHost {

    /** Track recording screen (by its intent): without a device it asks for one; its list shows the stored lines, a line is drawn. */
    @Test
    public void listsAndDrawsStoredTracks() throws Exception {
        MainActivity main = openMain("recorduser1");
        grantRequestedPermissions(main);
        settle(300);
        Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        long start = System.currentTimeMillis() - 3_600_000L;
        double[][] points = {{39.9087, 116.3975}, {39.9100, 116.3990}, {39.9120, 116.4010}, {39.9150, 116.4030}};
        onWorker(() -> store(userId, start - 86_400_000L, new double[][]{{31.23, 121.47}, {31.24, 121.48}}));
        long lineId = onWorker(() -> store(userId, start, points));

        TraceRecordActivity record = Robolectric.buildActivity(TraceRecordActivity.class,
                new Intent(main, TraceRecordActivity.class)).setup().get();
        settle(300);
        tap(record, "开始记录");
        settle(100);
        assertEquals("请连接设备", ShadowToast.getTextOfLatestToast());

        record.findViewById(R.id.ll_trace_list).performClick();
        TraceListActivity list = Robolectric.buildActivity(TraceListActivity.class, nextStarted(record)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_trace);
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() < 2; i++) {
            settle(100);
        }
        settle(100);
        assertEquals(2, rows.getAdapter().getItemCount()); // newest first
        assertTrue(texts(list).toString(), texts(list).contains("1.234 Km"));

        rows.getChildAt(0).findViewById(R.id.rl_trace_item).performClick();
        Intent open = nextStarted(list);
        assertEquals(lineId, ((TraceLineBean) open.getSerializableExtra("traceObj")).getId());
        TraceActivity trace = Robolectric.buildActivity(TraceActivity.class, open).setup().get();
        BaiduMap map = ((MapView) trace.findViewById(R.id.mv_mapview)).getMap();
        for (int i = 0; i < 50 && map.getOverlays().size() < 5; i++) {
            settle(100);
        }
        assertEquals(5, map.getOverlays().size());
        assertEquals(4, ((PolylineOptions) map.getOverlays().get(0).getOptions()).getPoints().size());
        assertEquals(points[0][0], ((MarkerOptions) map.getOverlays().get(1).getOptions()).getPosition().latitude, 1e-9);
        assertEquals(points[3][1], ((MarkerOptions) map.getOverlays().get(3).getOptions()).getPosition().longitude, 1e-9);
        assertEquals(17f, map.getMapStatus().zoom, 0f);

        // A line of two points is too short to draw: the code's notice.
        rows.getChildAt(1).findViewById(R.id.rl_trace_item).performClick();
        TraceActivity shortTrace = Robolectric.buildActivity(TraceActivity.class, nextStarted(list)).setup().get();
        assertTrue(awaitText(shortTrace, "暂无轨迹数据"));
    }

    /** A finished line of the user with its points, as a recording leaves them. */
    private static long store(Long userId, long from, double[][] points) {
        TraceLineBean line = new TraceLineBean();
        line.setUserid(userId);
        line.setRecordStatus(1);
        line.setDeviceType(1);
        line.setFromTime(from);
        line.setToTime(from + 1_800_000L);
        line.setSecond(1800);
        line.setDistance(1.234f);
        line.setSpeed(2.47f);
        line.setFromLat(points[0][0]);
        line.setFromLng(points[0][1]);
        line.setToLat(points[points.length - 1][0]);
        line.setToLng(points[points.length - 1][1]);
        long id = SatelDbHelper.getInstance().getTraceLineBeanDao().insertOne(line);
        List<TracePointBean> beans = new ArrayList<>();
        for (int i = 0; i < points.length; i++) {
            TracePointBean point = new TracePointBean();
            point.setTraceLineId(id);
            point.setTime(from + i * 600_000L);
            point.setLat(points[i][0]);
            point.setLng(points[i][1]);
            beans.add(point);
        }
        SatelDbHelper.getInstance().getTracePointBeanDao().insertTraceBean(beans);
        return id;
    }
}
