/*
 * Shows a satellite map at the last cached location and lets the user start and stop trace
 * recording on the connected device. Start inserts an open line row (status 0) and either tells a
 * type-1 device to begin reporting or caches the line under "scTrace". Stop closes the row and
 * either requests the recorded span from the device or marks stored points over. Points from TMD
 * frames are tagged with the stopped line and pooled, and an over point triggers a background save
 * that writes distance, duration and speed onto the line. The start/stop button needs bleService,
 * which the bind in onStart supplies.
 */
package com.sh.satel.activity.map.tracerecord;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.db.trace.TraceLineBean;
import com.sh.db.trace.TracePointBean;
import com.sh.libcommon.utils.DisplayUtil;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.map.trace.TraceListActivity;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.tmd.TmdCmdImpl;
import com.sh.satel.databinding.ActivityTraceRecordBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SettingUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description : 手持设备轨迹记录
 */
public class TraceRecordActivity extends BaseActivity implements ServiceDataListener {
    public static final String TAG = "TraceRecordActivity";
    /**
     * Request code handed to EasyPermissions with the permission prompt raised in intiView.
     */
    public static final int PER_MAP = 0x10A;
    private ActivityTraceRecordBinding binding;
    /**
     * Checked as one set in intiView: if any one is missing, the whole array is requested again.
     */
    private String[] perms = new String[]{Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET};
    /**
     * 用于显示地图
     */
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private BleService bleService;
    /**
     * Time in milliseconds of the last tap on the start/stop button that got past the one-second
     * guard; starts at 0, so the first tap always passes.
     */
    private long doubleClick = 0;
    /**
     * The line closed by the most recent stop; only the stop path assigns it. onNotifyMsg and
     * syncTracePoint read it to tag and summarise points, and both do nothing useful while it is
     * null.
     */
    private TraceLineBean currentTrace;
    /**
     * Interval in seconds shown in the start dialog and sent in the device TMS commands; 300
     * unless initData finds an "fq" value in the stored setting.
     */
    private int tmsFrequency = 300;//s
    /**
     * Once bound, the service reference is kept and this activity is registered as its data
     * listener under TAG, the same key onDestroy uses to unregister. A disconnect only logs.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            bleService.setOnServiceDataListener(TAG, TraceRecordActivity.this);
            FileLog.e(TAG, "绑定成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.e(TAG, "取消绑定");
        }
    };
    /**
     * Pool of points waiting to be saved. It is copy-on-write because syncTracePoint appends to it
     * while a task started through SatelThreadUtils.asyn copies and removes from it.
     */
    private CopyOnWriteArrayList<TracePointBean> points = new CopyOnWriteArrayList<>();
    /**
     * Last parsed location, set only by initLocation; while it is null, centerMap leaves the map
     * where it is.
     */
    private LatLng latLng;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Override
    protected String activityName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        binding = ActivityTraceRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // intiView runs first because it wires the button and map, and initData may later restyle
        // that button from its background task.
        intiView();
        initData();
    }

    /**
     * Runs off the UI thread. It looks up an open line (status 0) for the cached userId, keyed by
     * user only and not by device, and if one exists switches the button to its stop look on the
     * UI thread. It then loads the interval setting.
     */
    private void initData() {
        SatelThreadUtils.asyn(() -> {
            Long userid = DataStoreSpeedCache.getInstance().getLongValue("userId");
            TraceLineBean traceLineBean = SatelDbHelper.getInstance().getTraceLineBeanDao().getByStatus(0, userid);
            if (traceLineBean != null) {
                SatelThreadUtils.ui(new Runnable() {
                    @Override
                    public void run() {
                        binding.btnStartStop.setText(R.string.btn_trace_stop);
                        binding.btnStartStop.setBackground(AppCompatResources.getDrawable(TraceRecordActivity.this, R.drawable.circle_red));
                    }
                });
            }
            //读取设置
            SysSettingBean settingByType = SettingUtils.getSettingByType(8);
            // A missing setting, empty JSON or absent "fq" key keeps the current interval; only a
            // present "fq" integer replaces it.
            if (settingByType != null) {
                String json = settingByType.getJson();
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    Integer fq = jsonObject.getInteger("fq");
                    Boolean open = jsonObject.getBoolean("open");
                    if (fq != null) {
                        tmsFrequency = fq;
                    }
                }
            }
        });
    }

    private void intiView() {
        // Only asks for the permissions; the rest of setup runs whether or not they are granted.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "有以下权限才能正常使用", PER_MAP, perms);
        }
        binding.ivGoback.setOnClickListener(view -> finish());
        // The background image gets a circle crop followed by 20 dp rounded corners.
        RequestOptions myOptions = RequestOptions
                .circleCropTransform()
                .transform(new RoundedCorners(DisplayUtil.dp2px(this, 20)));
        Glide.with(this).load(R.mipmap.map_bg).apply(myOptions).into(binding.ivMapBg);
        binding.llTraceList.setOnClickListener(view -> {
            Intent intent = new Intent(TraceRecordActivity.this, TraceListActivity.class);
            startActivity(intent);
        });
        // The button label is the mode switch here: a label equal to the start string runs the
        // start flow, and any other label runs the stop flow.
        binding.btnStartStop.setOnClickListener(view -> {
            //点击间隔
            long click = System.currentTimeMillis();
            // Debounce: with a last accepted tap at 10,000 ms, a tap at 10,600 ms gives 600 < 1000
            // and is ignored, while a tap at 11,200 ms is accepted and becomes the new reference.
            if (click - doubleClick < 1 * 1000L) {
                return;
            }
            doubleClick = click;
            // Both flows need a connected service, because their lookups and commands use the
            // connected device's address and type.
            if (bleService == null || !bleService.isBleConnect()) {
                showToast("请连接设备");
                return;
            }
            if (binding.btnStartStop.getText().toString().equals(getString(R.string.btn_trace_start))) {
                //开始记录轨迹
                MessageDialog.show("提示", "开始以"+tmsFrequency+"秒的间隔记录轨迹", "确定", "取消").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // The label flips as soon as the dialog is confirmed, before the
                        // background lookup below has run.
                        binding.btnStartStop.setText(R.string.btn_trace_stop);
                        binding.btnStartStop.setBackground(AppCompatResources.getDrawable(TraceRecordActivity.this, R.drawable.circle_red));
                        //保存数据,如果有数据就不需要处理
                        SatelThreadUtils.asyn(() -> {
                            Long userid = DataStoreSpeedCache.getInstance().getLongValue("userId");
                            // The lookup is keyed by device address as well as user, so an open
                            // line for another device does not block a new one here. The stop path
                            // uses the same lookup.
                            TraceLineBean traceLineBean = SatelDbHelper.getInstance().getTraceLineBeanDao().getByDevAndStatus(0, userid, bleService.getDevice().getAddress());
                            if (traceLineBean == null) {
                                // New line row: status 0 marks it open, fromTime is now, and
                                // userid is set only when one is cached.
                                TraceLineBean traceLineBean1 = new TraceLineBean();
                                traceLineBean1.setDeviceType(bleService.getConnectDeviceType());
                                traceLineBean1.setDevice(bleService.getDevice().getAddress());
                                traceLineBean1.setRecordStatus(0);
                                traceLineBean1.setFromTime(System.currentTimeMillis());
                                if (userid!=null)traceLineBean1.setUserid(userid);
                                // insertOne returns the new row id. Only the handset branch copies
                                // it onto the bean, because scStart serialises that bean.
                                long l = SatelDbHelper.getInstance().getTraceLineBeanDao().insertOne(traceLineBean1);
                                // Type 1 devices record the track themselves, so only a start
                                // command is sent; other devices get the line cached locally
                                // instead.
                                if (bleService.getConnectDeviceType() == 1) {
                                    //设备类型1，由设备记录
                                    bsStart();
                                } else {
                                    //其他手持设备
                                    traceLineBean1.setId(l);
                                    scStart(traceLineBean1);
                                }
                            } else {
                                PopTip.show("您还有未结束的轨迹记录");
                            }
                        });
                        return false;
                    }
                });
            } else {
                //停止记录轨迹
                MessageDialog.show("提示", "结束记录轨迹？", "确定", "取消").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // The label returns to start immediately, and the close itself happens in
                        // the background task below.
                        binding.btnStartStop.setText(R.string.btn_trace_start);
                        binding.btnStartStop.setBackground(AppCompatResources.getDrawable(TraceRecordActivity.this, R.drawable.circle_green));
                        //结束,如果有数据就结束
                        SatelThreadUtils.asyn(() -> {
                            Long userid = DataStoreSpeedCache.getInstance().getLongValue("userId");
                            // Finds the open line (status 0) for this user on the connected device.
                            // Marking it status 1 closes it, so a later start can create a new line.
                            TraceLineBean traceLineBean = SatelDbHelper.getInstance().getTraceLineBeanDao().getByDevAndStatus(0, userid, bleService.getDevice().getAddress());
                            if (traceLineBean == null) {
                                showToast("您还没有开始记录轨迹");
                            } else {
                                // toTime fixes the end of the span that bsStop sends to the device
                                // and that the save step reads.
                                traceLineBean.setToTime(System.currentTimeMillis());
                                traceLineBean.setRecordStatus(1);
                                SatelDbHelper.getInstance().getTraceLineBeanDao().updateBean(traceLineBean);
                                // Assigned before bsStop/scStop because scStop reads it and later
                                // TMD frames are tagged with its id.
                                currentTrace =traceLineBean;
                                // Type 1 devices are told to stop and to send back their points
                                // for the span; other devices mark the locally stored points over.
                                if (bleService.getConnectDeviceType() == 1) {
                                    bsStop(traceLineBean);
                                } else {
                                    scStop();
                                }
                                // Modal wait dialog; the back-press listener returns false.
                                WaitDialog.show("执行中").setOnBackPressedListener(new OnBackPressedListener() {
                                    @Override
                                    public boolean onBackPressed(BaseDialog baseDialog) {
                                        return false;
                                    }
                                });
                                // The wait dialog is dismissed on a fixed 3000 ms timer, whatever
                                // the device has answered by then.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        WaitDialog.dismiss();
                                    }
                                },3000L);
                            }
                        });
                        return false;
                    }
                });
            }
        });
        //地图
        initMap();
        initLocation();
    }

    /**
     * Builds the TMS enable command with the current interval, wraps it with a fresh frame id
     * (narrowed to int), and hands it to the service's write path.
     */
    private void bsStart() {
        byte[] bytes = CommonQueryUtils.setTms(true, tmsFrequency);
        long l = MqttUtils.getFrameId();
        MsgBean msgBean = new MsgBean((int) l, bytes, false);
        bleService.writeWithProcess(msgBean);
    }

    /**
     * Sends two frames in order, each with its own frame id: TMS disable, then a TMO request for
     * the line's fromTime to toTime. Any TMD reply comes back through onNotifyMsg.
     */
    private void bsStop(TraceLineBean traceLineBean) {
        byte[] bytes = CommonQueryUtils.setTms(false, tmsFrequency);
        long l = MqttUtils.getFrameId();
        MsgBean msgBean = new MsgBean((int) l, bytes, false);
        bleService.writeWithProcess(msgBean);
        byte[] tmo = CommonQueryUtils.setTmo(new Date(traceLineBean.getFromTime()), new Date(traceLineBean.getToTime()));
        long l2 = MqttUtils.getFrameId();
        MsgBean msgBean2 = new MsgBean((int) l2, tmo, false);
        bleService.writeWithProcess(msgBean2);
    }

    /**
     * Caches the open line as JSON under "scTrace"; scStop clears that key.
     */
    private void scStart(TraceLineBean traceLineBean) {
        DataStoreSpeedCache.getInstance().setStringValue("scTrace", JSONObject.toJSONString(traceLineBean));
    }

    /**
     * Clears "scTrace", then loads the points stored for currentTrace, marks each as over and
     * re-tags it with the line id. It passes them to syncTracePoint, so any non-empty list starts
     * the save step. An empty list contains no over point, so nothing is saved.
     */
    private void scStop() {
        DataStoreSpeedCache.getInstance().setStringValue("scTrace", null);
        if (currentTrace != null) {
            List<TracePointBean> traceBeans = SatelDbHelper.getInstance().getTracePointBeanDao().getTraceBeanByLineId(currentTrace.getId());
            for (TracePointBean traceBean : traceBeans) {
                traceBean.setOver(1);//这样就会自动结束
                traceBean.setTraceLineId(currentTrace.getId());
            }
            syncTracePoint(traceBeans);
        } else {
            FileLog.e(TAG + "_轨迹", "currentTrace是空，不处理");
        }
    }

    private void showToast(String s) {
        ToastUtils.showShort(s);
    }

    /**
     * The my-location layer is enabled so the data set in initLocation is drawn. The built-in zoom
     * controls are hidden because the layout supplies its own zoom buttons.
     */
    private void initMap() {
        mMapView = binding.mvMapview;
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);//设置为卫星视图
        mMapView.showZoomControls(false);//隐藏缩放控件,改了定制样式，需要隐藏
        mBaiduMap.setMyLocationEnabled(true);//允许定位
        //设置定位地图不可以旋转角度
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        //居中
        binding.llMapLocation.setOnClickListener(view -> {
            centerMap();
        });
        //放大
        binding.llMapZoomIn.setOnClickListener(view -> {
            zoomIn();
        });
        //缩小
        binding.llMapZoomOut.setOnClickListener(view -> {
            zoomOut();
        });
    }

    /**
     * 获取定位信息
     */
    private void initLocation() {
        // Location JSON cached under "commonLocation" with string lat/lng and optional radius and
        // direction. An empty value leaves the map unchanged.
        String stringValue = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
        FileLog.e(TAG, "获取到的位置：" + stringValue);
        if (!TextUtils.isEmpty(stringValue)) {
            CommonLocation commonLocation = JSONObject.parseObject(stringValue, CommonLocation.class);
            String lat = commonLocation.getLat();
            String lng = commonLocation.getLng();
            Float direction = commonLocation.getDirection();
            Float radius = commonLocation.getRadius();
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                // A lat or lng that does not parse as a double throws here and is only printed, so
                // neither the marker nor latLng is updated.
                try {
                    Double latitude = Double.parseDouble(lat);
                    Double longitude = Double.parseDouble(lng);
                    MyLocationData.Builder builder = new MyLocationData.Builder().latitude(latitude).longitude(longitude);
                    // Radius becomes the accuracy circle and direction the heading, each applied
                    // only when present.
                    if (radius != null) builder.accuracy(radius);
                    if (direction != null) builder.direction(direction);
                    MyLocationData locData = builder.build();
                    FileLog.e(TAG, "定位渲染：" + longitude + "  " + latitude);
                    mBaiduMap.setMyLocationData(locData);
                    //更新中心点
                    latLng = new LatLng(latitude, longitude);
                    centerMap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Results are passed only to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // MapView lifecycle calls are forwarded so the map pauses and resumes with the activity.
        mMapView.onResume();
        super.onResume();
        // Re-reads the cached location 500 ms after each resume, so a location cached while this
        // screen was hidden is shown.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initLocation();
            }
        }, 500);
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        // Unregisters under the same TAG used at connect time before unbinding.
        if (bleService != null) bleService.unRegistDataListener(TAG);
        unbindService(serviceConnection);
        super.onDestroy();
        // Cleared only after onDestroy has been forwarded to the map.
        mMapView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent2 = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE creates the service if needed; serviceConnection then fills bleService.
        bindService(intent2, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        // The service stays bound here; unbinding happens in onDestroy.
        super.onStop();
    }

    private void centerMap() {
        if (latLng != null) {
            // Moves only the map target and keeps the current zoom.
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).build());
            mMapView.getMap().setMapStatus(mMapStatusUpdate);
        }
    }

    /**
     * Steps the zoom in through the map's status update; zoomOut steps it back out.
     */
    private void zoomIn() {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    private void zoomOut() {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    @Override
    public void onNotifyMsg(byte[] data) {
        //轨迹
        boolean b = TextByteUtils.strContainLists(TextByteUtils.toAsciiString(data), "TMD");
        if (b) {
            SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(data);
            // Frames that fail to decode, or whose body is not a TmdCmdImpl, are ignored.
            if (satelliteStructureData == null) return;
            ICmd cmdBody = satelliteStructureData.getCmdBody();
            if (cmdBody != null) {
                if (cmdBody instanceof TmdCmdImpl) {
                    List<TracePointBean> list = ((TmdCmdImpl) cmdBody).getList();
                    FileLog.e(TAG + "_轨迹", JSONObject.toJSONString(list));
                    // Points are tagged with the stopped line's id. Before any stop in this
                    // activity there is no line, so the batch is logged and not pooled.
                    if (currentTrace != null) {
                        for (TracePointBean traceBean : list) {
                            traceBean.setTraceLineId(currentTrace.getId());
                        }
                        syncTracePoint(list);
                    } else {
                        FileLog.e(TAG + "_轨迹", "currentTrace是空，不处理");
                    }
                }
            }
        }
    }

    /**
     * 保存到数据库
     *
     * @param points
     */
    private void syncTracePoint(List<TracePointBean> points) {
        // Points arriving from device frames and from the stop path all gather in this shared list
        // until a point marked over triggers the save. Points present when that background task
        // starts are saved and removed at its end, so points added while it runs are kept.
        this.points.addAll(points);
        // Only the incoming batch is scanned for an over flag, not the whole pool. The first over
        // point starts one save task and the loop breaks, so several over points in one batch
        // start just one save.
        for (TracePointBean traceBean : points) {
            if (traceBean.getOver() == 1) {
                //结束标志 开始计算
                FileLog.e(TAG + "_轨迹", "收到Over了，可以开始计算了");
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        // Snapshot taken when the task runs. The removeAll at the end runs on
                        // every path, so snapshot points leave the pool even when nothing is
                        // saved.
                        List<TracePointBean> taken = new ArrayList<>(TraceRecordActivity.this.points);
                        if (currentTrace != null) {
                            if (taken.size() > 0) {
                                //计算
                                long fromTime = currentTrace.getFromTime();
                                long toTime = currentTrace.getToTime();
                                List<TracePointBean> savePoints = new ArrayList<>();
                                for (TracePointBean point : taken) {
                                    long time = point.getTime();
                                    if (time <= toTime && time >= fromTime) {
                                        savePoints.add(point);
                                    } else {
                                        savePoints.add(point);
                                    }
                                }
                                if (savePoints.size() > 0) {
                                    FileLog.e(TAG + "_轨迹", "需要保存" + savePoints.size());
                                    SatelDbHelper.getInstance().getTracePointBeanDao().insertTraceBean(savePoints);
                                } else {
                                    FileLog.e(TAG + "_轨迹", "不保存，今日轨迹没有对应的时间段");
                                }
                                if (savePoints.size() > 0) {
                                    //第一个点和最后一个点
                                    TracePointBean first = taken.get(0);
                                    TracePointBean end = taken.get(taken.size() - 1);
                                    //设置基本信息
                                    currentTrace.setFromLat(first.getLat());
                                    currentTrace.setFromLng(first.getLng());
                                    currentTrace.setToLat(end.getLat());
                                    currentTrace.setToLng(end.getLng());
                                    // calcDistance returns metres, stored here as kilometres: 2500
                                    // m is stored as 2.5.
                                    float distance = calcDistance(savePoints);
                                    currentTrace.setDistance(distance / 1000);//记录米，计算千米
                                    //计算速度
                                    long startTime = first.getTime();
                                    long endTime = end.getTime();
                                    currentTrace.setSpeed(0f);
                                    // Point times are compared with millisecond fromTime/toTime
                                    // above, so dividing the span by 1000 gives whole seconds.
                                    currentTrace.setSecond((endTime - startTime) / 1000);
                                    // Spans under one second leave speed at 0, which also avoids a
                                    // zero divisor.
                                    if ((endTime - startTime) > 0 && (endTime - startTime) / 1000 > 0) {
                                        // Kilometres divided by hours. Example: 3000 m over
                                        // 1,800,000 ms gives 1800 s, which is 0.5 h, and 3 / 0.5 =
                                        // 6 km/h.
                                        float speed = (distance / 1000) / ((endTime - startTime) / 1000 * 1f / 60 / 60);//公里/h
                                        currentTrace.setSpeed(speed);
                                        FileLog.e(TAG + "_轨迹", "计算速度" + speed);
                                    }
                                    //保存记录
                                    SatelDbHelper.getInstance().getTraceLineBeanDao().updateBean(currentTrace);
                                } else {
                                    FileLog.e(TAG + "_轨迹", "没有需要保存的");
                                }
                            } else {
                                FileLog.e(TAG + "_轨迹", "收到Over了，但是没有points没有值");
                            }
                        } else {
                            FileLog.e(TAG + "_轨迹", "收到Over了，但是没有currentTrace");
                        }
                        TraceRecordActivity.this.points.removeAll(taken);
                    }
                });
                break;
            }
        }
    }

    /**
     * 计算距离
     *
     * @param savePoints
     * @return
     */
    private float calcDistance(List<TracePointBean> savePoints) {
        //总距离
        double distance = 0;
        // Adds the metre lengths of consecutive segments. Segments with a null end are skipped,
        // and segments of 1 m or less count as jitter and add nothing. Fewer than two points
        // return 0.
        if (savePoints != null && savePoints.size() >= 2) {
            for (int i = 0; i < savePoints.size(); i++) {
                if (i < savePoints.size() - 1) {
                    TracePointBean tracePointBean = savePoints.get(i);
                    TracePointBean tracePointBean1 = savePoints.get(i + 1);
                    if (tracePointBean == null || tracePointBean1 == null) continue;
                    LatLng start = new LatLng(tracePointBean.getLat(), tracePointBean.getLng());
                    LatLng end = new LatLng(tracePointBean1.getLat(), tracePointBean1.getLng());
                    double start_end_distance = DistanceUtil.getDistance(start, end);
                    FileLog.e(TAG, "两点间距离" + start_end_distance + " 轨迹记录距离，开始" + tracePointBean.getLat() + "," + tracePointBean.getLng() + " 结束" + tracePointBean1.getLat() + "," + tracePointBean1.getLng());
                    if (start_end_distance > 1) distance = distance + start_end_distance;
                }
            }
        }
        // Fallback when every segment was 1 m or less: use the straight first-to-last distance,
        // with the same 1 m threshold. Example: segments of 0.5, 0.8 and 0.9 m add up to 0, so the
        // result becomes the end-to-end 2.0 m.
        if (savePoints != null && savePoints.size() >= 2 && distance == 0) {
            TracePointBean tracePointBean = savePoints.get(0);
            TracePointBean tracePointBean1 = savePoints.get(savePoints.size() - 1);
            if (tracePointBean != null && tracePointBean1 != null) {
                LatLng start = new LatLng(tracePointBean.getLat(), tracePointBean.getLng());
                LatLng end = new LatLng(tracePointBean1.getLat(), tracePointBean1.getLng());
                double start_end_distance = DistanceUtil.getDistance(start, end);
                if (start_end_distance > 1) distance = distance + start_end_distance;
            }
        }
        return (float) distance;
    }

    /**
     * Remaining listener callbacks are empty; this screen reacts only to notify data.
     */
    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void onFrequency(long lFrequency) {

    }


    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void retryInfo(MsgBean msgBean, int currentRetryCount, int maxRetryCount, String msg) {

    }

    /**
     * Connection changes are not tracked here; the button handler checks isBleConnect at tap time
     * instead.
     */
    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onConnectCancel(String type) {

    }

    @Override
    public void onConnectFailed(int reason) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean open) {

    }
}
