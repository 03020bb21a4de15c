/*
 * Lets the user pick a start and end time, fetches the location track reported for the current
 * card over that span, and shows it on a satellite map with distance, speed and duration. Each
 * picked time goes to checkAndQuery, which checks the span (start before end, at most seven days)
 * and calls fetchData. fetchData chooses a card id from the bound BleService and cached values,
 * then runs the request on a worker thread. A non-empty result is converted to map coordinates in
 * place, summarised by dellTracePoint, shown on the card by renderCardTrace and drawn by
 * renderTrace, which records its overlays in currentTraceOverlay so the next query can remove
 * them. The save button takes a map snapshot and saveBitmap stacks it with the card and a footer
 * into one PNG in the shared Pictures collection.
 */
package com.sh.satel.activity.map.trace;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.annotation.TimeMode;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.sh.db.trace.TraceLineBean;
import com.sh.libcommon.utils.StringUtils;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.GetRequest;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.R;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.databinding.ActivityTraceSelectBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.GPSUtil;
import com.sh.satel.utils.SatelThreadUtils;

import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements ServiceDataListener and registers with BleService, but every listener callback is
 * empty; the service is used only for connection state and device type in fetchData.
 */
public class TraceSelectActivity extends AppCompatActivity implements ServiceDataListener {

    public final static String TAG = "TraceSelectActivity";
    /**
     * Request code passed to EasyPermissions; onRequestPermissionsResult only forwards to super,
     * so the code is never checked afterwards.
     */
    public final static int PER_MAP = 0x10A;
    /**
     * Parses the server's point timestamps in dellTracePoint; the pattern must match the "time"
     * strings returned by the track query.
     */
    public final static SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private ActivityTraceSelectBinding binding;
    private DatimePicker picker;
    /**
     * Checked once in intiView; if any is missing a request is shown, but setup continues without
     * waiting for the answer.
     */
    private String[] perms = {Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET
    };


    /**
     * 地图相关
     */
    private LatLng latLng;
    /**
     * Assigned in initMap and set to null in onDestroy after the map itself is destroyed.
     */
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;

    private boolean autoCenter = false;

    /**
     * Null until onServiceConnected runs; fetchData calls it without a check, so queries assume
     * binding has already completed.
     */
    private BleService bleService;
    /**
     * Bound in onStart and unbound in onStop, so it reconnects each time the activity becomes
     * visible.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FileLog.e(TAG, "连接成功");
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            // Registers this activity under TAG as the key, so BleService can tell this listener
            // apart from others.
            bleService.setOnServiceDataListener(TAG, TraceSelectActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.e(TAG, "连接失败");
        }
    };

    /**
     * Holds the polyline, marker and label overlays of the latest render; created lazily by
     * renderTrace, which must run before renderMarker adds to it.
     */
    private List<Overlay> currentTraceOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Draws the layout under a translucent status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        binding = ActivityTraceSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        intiView();
    }

    private void intiView() {

        // Permission request is asynchronous; the map and card are set up immediately whatever the
        // user answers.
        if (!EasyPermissions.hasPermissions(TraceSelectActivity.this, perms)) {
            EasyPermissions.requestPermissions(TraceSelectActivity.this, "有以下权限才能正常使用", PER_MAP, perms);
        }
        binding.ivGoback.setOnClickListener(v -> finish());
        initMap();
        // Runs initLocation once, half a second after initMap, on the main thread because it
        // writes to mBaiduMap.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initLocation();
            }
        }, 500L);
        initCard();
    }

    /**
     * 初始化当前的位置
     */
    private void initLocation() {
        // Location comes from GPSUtil's last WGS-84 position, converted with gps84_To_bd09; the
        // cached commonLocation JSON supplies only accuracy and direction, and nothing is drawn
        // unless both the position and that JSON exist.
        double[] gpsLocation = GPSUtil.getMsgPositionGps84();
        if (gpsLocation != null) {
            double[] doubles = GPSUtil.gps84_To_bd09(gpsLocation[0], gpsLocation[1]);
            String value = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
            FileLog.e(TAG, "获取到的位置：" + value);
            if (!TextUtils.isEmpty(value)) {
                CommonLocation commonLocation = JSONObject.parseObject(value, CommonLocation.class);
                Float direction = commonLocation.getDirection();//设备方向 顺时针 0-360
                Float radius = commonLocation.getRadius();//定位精度
                try {
                    Double lat = doubles[0];
                    Double lon = doubles[1];
                    MyLocationData.Builder builder = new MyLocationData.Builder()
                            .latitude(lat).longitude(lon);
                    // Accuracy and direction are optional in the cached JSON; absent values are
                    // simply not set on the builder.
                    if (radius != null) {
                        builder.accuracy(radius);
                    }
                    if (direction != null) {
                        builder.direction(direction);
                    }
                    MyLocationData locData = builder.build();
                    FileLog.e(TAG, "定位渲染：" + lon + "  " + lat);
                    //将定位数据设置到地图中
                    mBaiduMap.setMyLocationData(locData);
                    // Kept so the location button (centerMap) can re-centre on this point later.
                    latLng = new LatLng(lat, lon);
                    centerMap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Picks a card id, then queries the track on a worker thread; results and empty-data messages
     * go back to the UI thread through SatelThreadUtils.ui.
     */
    private void fetchData(String start, String end) {
        String card;
        // Device type 1 stores card info as JSON under icInfo; otherwise scCard is wrapped into
        // the same shape, e.g. "123" becomes {"userId":"123"}, and an empty or literal "null"
        // value yields no card.
        if (bleService.isBleConnect() && bleService.getConnectDeviceType() == 1) {//连接的是IC具有卡信息
            card = DataStoreSpeedCache.getInstance().getStringValue("icInfo");
        } else {//vc卡或者登录的卡
            String scCard = DataStoreSpeedCache.getInstance().getStringValue("scCard");
            card = TextUtils.isEmpty(scCard) || "null".equals(scCard) ? "" : "{\"userId\":\"" + scCard + "\"}";
        }
        String finalCard = card;
        // Captured as final so the lambda can use it; the token is read on the worker thread just
        // before the request.
        SatelThreadUtils.asyn(()->{
            String token = DataStoreSpeedCache.getInstance().getStringValue("token");
            if (!TextUtils.isEmpty(finalCard)) {
                JSONObject cardJson = JSONObject.parseObject(finalCard);
                if (cardJson != null) {
                    String userId = cardJson.getString("userId");
                    WaitDialog.show("查询中").setOnBackPressedListener(new OnBackPressedListener() {
                        @Override
                        public boolean onBackPressed(BaseDialog dialog) {
                            WaitDialog.dismiss();
                            return false;
                        }
                    });
                    // start and end arrive already in "yyyy-MM-dd HH:mm:00" form from
                    // checkAndQuery; the token is sent as the Authorization header.
                    GetRequest request = (GetRequest) ApiService.get(String.format("/location/all?startTime=%s&endTime=%s&cardNo=%s", start, end, userId))
                            .addHeader("Authorization", token);
                    request.execute(new JsonCallback<Result<List<TraceDto>>>() {
                        @Override
                        public void onSuccess(ApiResponse<Result<List<TraceDto>>> response) {
                            // A null data list and an empty list both show the no-data message and
                            // hide the result card; only a non-empty list is rendered.
                            if (response.body != null) {
                                List<TraceDto> list = response.body.getData();
                                if (list == null) {
                                    SatelThreadUtils.ui(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.includeRvItemTraceSelect.llTraceMsg.setVisibility(View.VISIBLE);
                                            binding.includeRvItemTraceSelect.rlTraceItem.setVisibility(View.GONE);
                                            binding.includeRvItemTraceSelect.tvToTime.setVisibility(View.GONE);
                                            binding.includeRvItemTraceSelect.llSaveBtn.setVisibility(View.GONE);
                                            binding.includeRvItemTraceSelect.tvTraceMsg.setText("该时段无数据,请确保位置上报已开启");
                                            PopTip.show("该时段无数据,请确保位置上报已开启");
                                        }
                                    });
                                } else {
                                    if (list != null && list.size() != 0) {
                                        SatelThreadUtils.ui(new Runnable() {
                                            @Override
                                            public void run() {
                                                binding.includeRvItemTraceSelect.llTraceMsg.setVisibility(View.GONE);
                                                binding.includeRvItemTraceSelect.rlTraceItem.setVisibility(View.VISIBLE);
                                                binding.includeRvItemTraceSelect.tvToTime.setVisibility(View.VISIBLE);
                                                binding.includeRvItemTraceSelect.llSaveBtn.setVisibility(View.VISIBLE);
                                                // Order matters: coordinates are converted in place
                                                // first, so distance, From/To labels and the
                                                // polyline all use the converted values.
                                                translateCoord(list);
                                                TraceLineBean traceLineBean = dellTracePoint(list);
                                                renderCardTrace(list, traceLineBean);
                                            }

                                            // Converts each point in place; a point whose
                                            // conversion throws keeps its original coordinates and
                                            // the rest are still converted.
                                            private void translateCoord(List<TraceDto> list) {
                                                for (TraceDto traceDto : list) {
                                                    try {
                                                        double latitude = traceDto.getLatitude();
                                                        double longitude = traceDto.getLongitude();
                                                        double[] doubles = GPSUtil.gps84_To_bd09(latitude, longitude);
                                                        traceDto.setLatitude(doubles[0]);
                                                        traceDto.setLongitude(doubles[1]);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                        });
                                    } else {
                                        SatelThreadUtils.ui(new Runnable() {
                                            @Override
                                            public void run() {
                                                binding.includeRvItemTraceSelect.llTraceMsg.setVisibility(View.VISIBLE);
                                                binding.includeRvItemTraceSelect.rlTraceItem.setVisibility(View.GONE);
                                                binding.includeRvItemTraceSelect.tvToTime.setVisibility(View.GONE);
                                                binding.includeRvItemTraceSelect.llSaveBtn.setVisibility(View.GONE);
                                                binding.includeRvItemTraceSelect.tvTraceMsg.setText("该时段无数据,请确保位置上报已开启");
                                                PopTip.show("该时段无数据,请确保位置上报已开启");
                                            }
                                        });
                                    }

                                }
                            }
                            // Dismissed on every success path, including a null body; the UI
                            // updates above are posted and may run after this.
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void onError(ApiResponse<Result<List<TraceDto>>> response) {
                            WaitDialog.dismiss();
                            if (response != null && response.body != null) {
                                PopTip.show("" + response.body.getMsg());
                            }
                            if (response != null && response.message != null && response.message.contains("host")) {
                                TipDialog.show(TraceSelectActivity.this, "请检查网络", WaitDialog.TYPE.WARNING);
                            }
                        }

                        @Override
                        public void onCacheSuccess(ApiResponse<Result<List<TraceDto>>> response) {
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void onUnAuth(ApiResponse<Result<List<TraceDto>>> response) {
                            WaitDialog.dismiss();
                        }
                    });
                }
            } else {
                PopTip.show("暂无卡信息！");
            }
        });

    }

    /**
     * Start and end text views each open the date-time picker; 0 marks start, 1 marks end.
     */
    private void initCard() {
        binding.includeRvItemTraceSelect.tvTimeStart.setOnClickListener(v -> {
            onYearMonthDayTime(0);
        });
        binding.includeRvItemTraceSelect.tvTimeEnd.setOnClickListener(v -> {
            onYearMonthDayTime(1);
        });
    }

    /**
     * Under 10 km distance gets three decimals and larger values one, e.g. 2.34567 shows "2.346
     * Km" and 12.34 shows "12.3 Km"; speed under 10 km/h gets two decimals.
     */
    private void renderCardTrace(List<TraceDto> list, TraceLineBean traceLineBean) {
        float distance = traceLineBean.getDistance();//千米
        float speed = traceLineBean.getSpeed();//公里每小时
        if (distance < 10) {
            binding.includeRvItemTraceSelect.tvTraceDistance.setText(
                    StringUtils.textSizeSpan("@#%s@# Km", 20, String.format("%.3f", distance))
            );
        } else {
            binding.includeRvItemTraceSelect.tvTraceDistance.setText(
                    StringUtils.textSizeSpan("@#%s@# Km", 20, String.format("%.1f", distance))
            );
        }
        if (speed < 10) {
            binding.includeRvItemTraceSelect.tvTraceSpeed.setText(
                    StringUtils.textSizeSpan("@#%s@# Km/h", 20, String.format("%.2f", speed))
            );
        } else {
            binding.includeRvItemTraceSelect.tvTraceSpeed.setText(
                    StringUtils.textSizeSpan("@#%s@# Km/h", 20, String.format("%.1f", speed))
            );
        }
        // Duration is built from traceLineBean's seconds through StringUtils helpers.
        binding.includeRvItemTraceSelect.tvTraceTime.setText(
                StringUtils.getTimeTemp(StringUtils.changeTimeFormat(traceLineBean.getSecond()))
        );
        // "From" replaces the @#%s@# marker in grey; coordinates print with %f, i.e. six decimals.
        binding.includeRvItemTraceSelect.tvFrom.setText(StringUtils.textColorSpan(this, R.color.black_alpah_60, "@#%s@# " + String.format("经 %f   纬%f", traceLineBean.getFromLng(), traceLineBean.getFromLat()), "From"));

        binding.includeRvItemTraceSelect.tvFromTime.setText(StringUtils.dateFormat("yyyy-MM-dd HH:mm:ss", new Date(traceLineBean.getFromTime())));

        binding.includeRvItemTraceSelect.tvTo.setText(StringUtils.textColorSpan(this, R.color.black_alpah_60, "@#%s@# " + String.format("经 %f   纬%f", traceLineBean.getToLng(), traceLineBean.getToLat()), "To"));

        binding.includeRvItemTraceSelect.tvToTime.setText(StringUtils.dateFormat("yyyy-MM-dd HH:mm:ss", new Date(traceLineBean.getToTime())));
        // The map is drawn last, after all card text is filled.
        renderTrace(list);
    }

    /**
     * 轨迹信息和封装和计算
     *
     * @param list 上报的轨迹
     */
    private TraceLineBean dellTracePoint(List<TraceDto> list) {
        // Caller guarantees a non-empty list. From/To coordinates follow list order, while the
        // times are sorted separately by min/max below.
        TraceLineBean traceLineBean = new TraceLineBean();
        TraceDto from = list.get(0);
        TraceDto to = list.get(list.size() - 1);
        traceLineBean.setFromLat(from.getLatitude());
        traceLineBean.setFromLng(from.getLongitude());
        traceLineBean.setToLat(to.getLatitude());
        traceLineBean.setToLng(to.getLongitude());
        //两点间的距离
        float _distance = calcDistance(list);
        float distance = _distance / 1000;//公里
        traceLineBean.setDistance(distance);
        try {
            long fromTime = DF.parse(from.getTime()).getTime();
            long toTime = DF.parse(to.getTime()).getTime();
            traceLineBean.setFromTime(Math.min(fromTime, toTime));
            traceLineBean.setToTime(Math.max(fromTime, toTime));
            float speed = 0;
            traceLineBean.setSpeed(speed);
            // times is negative when the list is newest-first; abs keeps the duration and speed
            // positive.
            long times = toTime - fromTime;
            long second = Math.abs(times / 1000);
            traceLineBean.setSecond(second);
            // A zero span leaves speed at 0, avoiding division by zero.
            if (Math.abs(times) > 0) {//时间
                //轨迹数据的时间偏差时间
                long second2 = Math.abs(times) / 1000;
                if (second2 > 0) {
                    // Kilometres divided by hours: 3 km over 1800 s gives 1800/60/60 = 0.5 h, so 6
                    // km/h.
                    speed = distance / (second2 * 1.0f / 60.0f / 60.0f);
                    traceLineBean.setSpeed(speed);
                    FileLog.e(TAG + "_轨迹", "计算速度" + speed);
                }
            }

        } catch (ParseException e) {
            // On a bad timestamp speed and seconds fall back to 0 and the from/to times are not
            // set.
            e.printStackTrace();
            traceLineBean.setSpeed(0);
            traceLineBean.setSecond(0);
            traceLineBean.setSpeed(0);
        }
        return traceLineBean;
    }

    /**
     * 通过 GeoHasher 计算两点间的距离
     */
    private double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        // Delegates to GeoHasher.GetDistance; getLevel multiplies this result by 1000 before
        // comparing it with its scale table.
        return GeoHasher.GetDistance(lat1, lon1, lat2, lon2);
    }

    /**
     * Sums DistanceUtil distances (metres) between consecutive points, skipping pairs with a null
     * point and any step of 1 m or less. If that sum is 0, the straight line from first to last
     * point is used instead, also only when over 1 m: steps of 0.5, 0.8 and 0.6 m sum to 0, so the
     * first-to-last gap counts.
     */
    private float calcDistance(List<TraceDto> list) {
        double _distancee = 0;
        if (list != null && list.size() >= 2) {
            for (int i = 0; i < list.size(); i++) {
                // Stops before the last index so list.get(i + 1) stays in range.
                if (i >= list.size() - 1) {
                    break;
                }
                TraceDto trace1 = list.get(i);
                TraceDto trace2 = list.get(i + 1);
                if (trace1 == null || trace2 == null) {
                    continue;
                }
                // 获取到两个记录的经纬度
                double lat1 = trace1.getLatitude();
                double lng1 = trace1.getLongitude();
                double lat2 = trace2.getLatitude();
                double lng2 = trace2.getLongitude();
                double distance = DistanceUtil.getDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
                FileLog.e(TAG, "两点间距离" + distance + " 轨迹记录距离，开始" + lat1 + "," + lng1 + " 结束" + lat2 + "," + lng2);
                if (distance > 1f) {
                    _distancee += distance;
                }
            }
        }
        if (list != null && list.size() >= 2 && _distancee == 0) {
            TraceDto trace1 = list.get(0);
            TraceDto trace2 = list.get(list.size() - 1);
            if (trace1 != null && trace2 != null) {
                // 获取到两个记录的经纬度
                double distance = DistanceUtil.getDistance(new LatLng(trace1.getLatitude(), trace1.getLongitude()),
                        new LatLng(trace2.getLatitude(), trace2.getLongitude()));
                if (distance > 1f) {
                    _distancee += distance;
                }
            }
        }
        return (float) _distancee;
    }

    /**
     * 巡检轨迹渲染
     *
     * @param trace
     */
    private void renderTrace(List<TraceDto> trace) {
        // 渲染前清除上一次画的轨迹
        if (currentTraceOverlay != null) {
            // Removes every overlay recorded by earlier renders before drawing the new track.
            mBaiduMap.removeOverLays(currentTraceOverlay);
        } else {
            currentTraceOverlay = new ArrayList<>();
        }
        // With fewer than two points nothing new is drawn, but the old overlays are already
        // removed.
        if (trace == null || trace.size() < 2) {
            return;
        }
        List<LatLng> list = new ArrayList<>();
        TraceDto statTraceDto = trace.get(0);
        TraceDto endTraceDto = trace.get(trace.size() - 1);
        // If the first point's time is later than the last one's, start and end swap so the "起点"
        // marker sits on the earliest point; a parse failure keeps list order.
        try {
            String start = statTraceDto.getTime();
            String end = endTraceDto.getTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateStart = df.parse(start);
            Date dateEnd = df.parse(end);
            if (dateStart.getTime() > dateEnd.getTime()) {
                statTraceDto = trace.get(trace.size() - 1);
                endTraceDto = trace.get(0);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LatLng startLatLng = new LatLng(statTraceDto.getLatitude(), statTraceDto.getLongitude());
        LatLng endLatLng = new LatLng(endTraceDto.getLatitude(), endTraceDto.getLongitude());
        // Bounding box starts at the start point and the loop widens it over every point while
        // collecting the polyline.
        double maxlat = statTraceDto.getLatitude(), maxlon = statTraceDto.getLongitude(),
                minlat = statTraceDto.getLatitude(), minlon = statTraceDto.getLongitude();
        for (int i = 0; i < trace.size(); i++) {
            TraceDto temp = trace.get(i);
            maxlat = Math.max(temp.getLatitude(), maxlat);
            maxlon = Math.max(temp.getLongitude(), maxlon);
            minlat = Math.min(temp.getLatitude(), minlat);
            minlon = Math.min(temp.getLongitude(), minlon);
            list.add(new LatLng(temp.getLatitude(), temp.getLongitude()));
        }
        // 10 px line in green with 0xAA alpha, so the satellite image shows through.
        OverlayOptions option = new PolylineOptions()
                .width(10)
                .color(0xAA00FF00)
                .points(list);
        Overlay polyline = mBaiduMap.addOverlay(option);
        currentTraceOverlay.add(polyline);
        renderMarker(startLatLng, 1);
        renderMarker(endLatLng, 2);
        // Zoom level comes from the bounding-box diagonal via getLevel.
        int level = getLevel(maxlat, maxlon, minlat, minlon);
        MapStatus.Builder builder = new MapStatus.Builder();
        // First status centres on the start point at that zoom; the second update then moves the
        // target to the box centre.
        builder.target(startLatLng).zoom(level);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
        // Half the box span; e.g. latitudes 30.0 to 30.2 give offset 0.1 and centre 30.1.
        double offsetLat = (maxlat - minlat) / 2;
        double offestLon = (maxlon - minlon) / 2;
        FileLog.e(TAG + "_轨迹", "中间" + minlat + offsetLat + "  " + minlon + offestLon);
        MapStatusUpdate mapStatusUpdate2 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(minlat + offsetLat, minlon + offestLon)).build());
        mMapView.getMap().setMapStatus(mapStatusUpdate2);
    }

    //根据两点间的距离，获取地图缩放级别
    private int getLevel(double maxlat, double maxlon, double minlat, double minlon) {
        // The GeoHasher distance times 1000 is compared with the table; the first entry larger
        // than it picks the level 18 - i + 5. E.g. 0.3 gives 300, first larger entry is 500 at
        // index 5, so level 18; 3 gives 3000, entry 5000 at index 8, level 15; 0 gives level 23.
        double distance = calculateDistance(maxlat, maxlon, minlat, minlon);

        int[] level = {10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000,
                25000, 50000, 100000, 200000, 500000, 1000000, 2000000};

        Log.i("info", "distance==" + distance);

        // 18 matches the table length; a value at or beyond the largest entry falls through to
        // level 12.
        for (int i = 0; i < 18; i++) {

            double differ = level[i] - (distance * 1000);
            if (differ > 0) {
                return 18 - i + 5;
            }
        }

        return 12;
    }

    /**
     * Scales width and height by the same factor, without filtering.
     */
    public static Bitmap getScaleBitmap(Bitmap bitmap, double scale) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) scale, (float) scale); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        return resizeBmp;
    }

    /**
     * Builds one image: the map snapshot on top, the trace card rendered below it, and the footer
     * scaled to the snapshot's width at the bottom, all drawn at x = 0.
     */
    public void saveBitmap(Context context, Bitmap bm) {
        RelativeLayout relativeLayout = binding.includeRvItemTraceSelect.rlTraceItem;
        // Renders the card at its current laid-out size; Bitmap.createBitmap throws if the card
        // has zero width or height.
        Bitmap create = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        relativeLayout.draw(new Canvas(create));


        Bitmap decodeFile = BitmapFactory.decodeResource(context.getResources(), R.mipmap.footer);
        int footerWidth = decodeFile.getWidth();
        int walkQrImageWidth = bm.getWidth();
        // Footer is scaled to match the snapshot width, e.g. a 1080 px snapshot and 540 px footer
        // give scale 2.0.
        double scale = 1.0 * walkQrImageWidth / footerWidth;
        Bitmap scaledFooter = getScaleBitmap(decodeFile, scale);
        // Canvas height is the sum of the three parts; width follows the snapshot, so a wider card
        // is clipped.
        Bitmap bmOverlay = Bitmap.createBitmap(bm.getWidth(), bm.getHeight() + relativeLayout.getHeight() + scaledFooter.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bm, 0, 0, null);
        canvas.drawBitmap(create, 0, bm.getHeight(), null);
        canvas.drawBitmap(scaledFooter, 0, bm.getHeight() + relativeLayout.getHeight(), null);


        try {
            ContentValues contentValues = new ContentValues();
            // Name is the current millisecond time plus "map.png"; RELATIVE_PATH places it under
            // Pictures, a column MediaStore honours from Android 10.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + "map.png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // A failed insert stops here, before any bitmap is recycled.
            if (uri == null || TextUtils.isEmpty(uri.toString())) {
                Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            // try-with-resources closes the stream; compress returning false is reported as a
            // failed save.
            try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
                if (bmOverlay.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show();
        }
        // Recycles the passed-in snapshot too, so the caller must not use bm after this call.
        if (bm != null) bm.recycle();
        if (create != null) create.recycle();
        if (bmOverlay != null) bmOverlay.recycle();
        if (scaledFooter != null) scaledFooter.recycle();

    }

    /**
     * 渲染终点图标
     *
     * @param latLng
     * @param type   1起点 2，终点
     */
    private void renderMarker(LatLng latLng, int type) {
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(type == 1 ? R.mipmap.icon_location_blue : R.mipmap.icon_location_origin);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        Overlay marker = mBaiduMap.addOverlay(option);
        // Marker and label are recorded so the next renderTrace removes them; type 1 gets the blue
        // icon and "起点", any other type the other icon and "终点".
        currentTraceOverlay.add(marker);
        // Text label at the same position, yellow background with 0xAA alpha.
        OverlayOptions textOption = new TextOptions()
                .text(type == 1 ? "起点" : "终点")
                .bgColor(0xAAFFFF00)
                .fontSize(24)
                .fontColor(0xFFFF00FF)
                .position(latLng);
        Overlay text = mBaiduMap.addOverlay(textOption);
        currentTraceOverlay.add(text);
    }

    /**
     * Satellite map with own location layer, no built-in zoom buttons and no overlooking gesture;
     * custom buttons handle centring and zoom.
     */
    private void initMap() {
        mMapView = binding.mvMapview;
        mBaiduMap = mMapView.getMap();
        //地图显示卫星图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        // 隐藏默认+ -号
        mMapView.showZoomControls(false);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//禁用地图俯视等手势
        binding.llMapLocation.setOnClickListener(v -> centerMap());
        binding.llMapZoomIn.setOnClickListener(v -> zoomIn());
        binding.llMapZoomOut.setOnClickListener(v -> zoomOut());
        binding.includeRvItemTraceSelect.tvSaveMap.setVisibility(View.VISIBLE);
        binding.includeRvItemTraceSelect.tvToTime.setVisibility(View.VISIBLE);
        // The snapshot arrives asynchronously; saveBitmap runs in the callback and recycles the
        // bitmap.
        binding.includeRvItemTraceSelect.tvSaveMap.setOnClickListener(v -> {
            mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    saveBitmap(TraceSelectActivity.this, bitmap);
                }
            });
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 重写生命周期方法
     */
    @Override
    public void onResume() {
        // Baidu MapView needs the activity's lifecycle calls forwarded to it.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        super.onDestroy();
        mMapView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected then fills
        // bleService.
        bindService(new Intent(this, BleService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with bindService in onStart.
        unbindService(serviceConnection);
    }

    /**
     * Does nothing until initLocation has stored latLng.
     */
    private void centerMap() {
        if (latLng != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
            mMapView.getMap().setMapStatus(mapStatusUpdate);
        }
    }

    private void zoomIn() {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    private void zoomOut() {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    /**
     * BLE callbacks are not used by this screen and are left empty.
     */
    @Override
    public void onBluetoothStatusChanged(boolean isConnect) {

    }

    @Override
    public void onConnectCancel(String address) {
    }

    @Override
    public void onConnectFailed(int errorCode) {
    }

    @Override
    public void onConnectStatus(int newState) {

    }


    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onNotifyMsg(byte[] bytes) {

    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void retryInfo(MsgBean bean, int retryCount, int totalRetryCount, String method) {

    }

    @Override
    public void onFrequency(long frequency) {

    }

    /**
     * type 0 writes the start field, anything else the end field; the range covers the past two
     * years up to now, and every pick calls checkAndQuery, which waits until both fields hold a
     * time.
     */
    public void onYearMonthDayTime(int type) {
        picker = new DatimePicker(this);
        DatimeWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatimePickedListener(new OnDatimePickedListener() {
            @Override
            public void onDatimePicked(int year, int month, int day, int hour, int minute, int second) {
                // Zero-padded "yyyy/MM/dd HH:mm", the same pattern checkAndQuery parses back.
                String format = String.format(Locale.getDefault(), "%04d/%02d/%02d %02d:%02d", year, month, day, hour, minute);
                if (type == 0) {
                    binding.includeRvItemTraceSelect.tvTimeStart.setText(format);
                } else {
                    binding.includeRvItemTraceSelect.tvTimeEnd.setText(format);
                }
                checkAndQuery();
            }
        });
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY);
        wheelLayout.setTimeMode(TimeMode.HOUR_24_NO_SECOND);
        wheelLayout.setRange(DatimeEntity.yearOnFuture(-2), DatimeEntity.now());
        wheelLayout.setDateLabel("年", "月", "日");
        wheelLayout.setTimeLabel("时", "分", "秒");
        wheelLayout.setDefaultValue(DatimeEntity.now());
        picker.show();
    }

    /**
     * 校验日期格式和拉去数据
     */
    public void checkAndQuery() {
        // Parses both fields with the picker's pattern, rejects start not before end, limits the
        // span to seven days and sends times in the API's pattern with seconds fixed at 00.
        String timeStart = binding.includeRvItemTraceSelect.tvTimeStart.getText().toString();
        String timeEnd = binding.includeRvItemTraceSelect.tvTimeEnd.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        SimpleDateFormat sdfApi = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.getDefault());
        if (TextUtils.isEmpty(timeStart) || TextUtils.isEmpty(timeEnd)) {
            return;
        }
        // Proceeds only when both texts contain a colon, as every picked value does.
        if (timeStart.contains(":") && timeEnd.contains(":")) {
            long start = 0L;
            long end = 0L;
            try {
                start = sdf.parse(timeStart).getTime();
                end = sdf.parse(timeEnd).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                binding.includeRvItemTraceSelect.llTraceMsg.setVisibility(View.VISIBLE);
                binding.includeRvItemTraceSelect.rlTraceItem.setVisibility(View.GONE);
                binding.includeRvItemTraceSelect.tvToTime.setVisibility(View.GONE);
                binding.includeRvItemTraceSelect.llSaveBtn.setVisibility(View.GONE);
                binding.includeRvItemTraceSelect.tvTraceMsg.setText("请选择正确的时间段");
                PopTip.show("请选择正确的时间段");
                return;
            }
            if (start >= end) {
                binding.includeRvItemTraceSelect.llTraceMsg.setVisibility(View.VISIBLE);
                binding.includeRvItemTraceSelect.rlTraceItem.setVisibility(View.GONE);
                binding.includeRvItemTraceSelect.tvToTime.setVisibility(View.GONE);
                binding.includeRvItemTraceSelect.llSaveBtn.setVisibility(View.GONE);
                binding.includeRvItemTraceSelect.tvTraceMsg.setText("请选择正确的时间段");
                PopTip.show("请选择正确的时间段");

            } else {
                // 7*24*60*60*1000 = 604,800,000 ms fits in int before the 1L; a span of exactly
                // seven days is allowed.
                if ((end - start) > 7 * 24 * 60 * 60 * 1000 * 1L) {
                    PopTip.show("只能查询7天的数据");
                    return;
                }
                // Formats both times with seconds set to 00 for the query string.
                fetchData(sdfApi.format(new Date(start)), sdfApi.format(new Date(end)));
            }
        }
    }
}
