/*
 * Shows one recorded trace on a Baidu map. The TraceLineBean passed in the launching intent's
 * "traceObj" extra fills a summary card. Its points are then read from the database on a
 * background thread and drawn on the UI thread as a polyline with start and end markers. The last
 * cached device location, a JSON string under "commonLocation", is put on the map at start and
 * read again half a second after each resume. A save button writes a map snapshot as a PNG into
 * the shared Pictures collection. initMap must run before initLocation and initCard, because both
 * use mBaiduMap, which only initMap assigns.
 */
package com.sh.satel.activity.map.trace;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.trace.TraceLineBean;
import com.sh.db.trace.TracePointBean;
import com.sh.libcommon.utils.DisplayUtil;
import com.sh.libcommon.utils.StringUtils;
import com.sh.satel.R;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.databinding.ActivityTraceBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class TraceActivity extends AppCompatActivity {
    public static final String TAG="TraceActivity";

    private ActivityTraceBinding binding;
    private BaiduMap mBaiduMap;

    /**
     * Checked together at startup; if any one is missing, all of them are requested under PER_MAP.
     */
    private String[] perms ={
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        binding = ActivityTraceBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);
        // Runs right after setContentView, because every step inside reads views from binding.
        intiView();
    }

    private void intiView() {

        // The permission request is asynchronous, so the map, location and card setup below go
        // ahead without waiting for the user's answer.
        if (!EasyPermissions.hasPermissions(this,perms)){
            EasyPermissions.requestPermissions(this, "有以下权限才能正常使用", PER_MAP, perms);
        }

        binding.ivGoback.setOnClickListener(v -> {
            TraceActivity.this.finish();
        });

        // The order matters: initLocation and initCard both draw on mBaiduMap, which initMap
        // assigns.
        initMap();
        initLocation();
        initCard();
    }

    /**
     * Parses the cached location JSON into a CommonLocation and, when lat and lng are both
     * non-empty, feeds it to the map's my-location layer and recenters on it. Accuracy and
     * direction are optional and only set when present. An empty cache value leaves the map and
     * latLng untouched. Because onResume calls this again, it must stay safe to repeat.
     */
    private void initLocation() {
        String stringValue = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
        FileLog.e(TAG,"获取到的位置："+stringValue);
        if (!TextUtils.isEmpty(stringValue)){
            CommonLocation commonLocation = JSONObject.parseObject(stringValue, CommonLocation.class);
            String lat = commonLocation.getLat();
            String lng = commonLocation.getLng();
            Float direction = commonLocation.getDirection();
            Float radius = commonLocation.getRadius();
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)){

                try {

                    // Latitude and longitude are stored as strings; a non-numeric value throws
                    // NumberFormatException here, which the catch below logs, leaving the map
                    // unchanged.
                    Double latDouble = Double.parseDouble(lat);
                    Double lngDouble = Double.parseDouble(lng);

                    MyLocationData.Builder builder = new MyLocationData.Builder().latitude(latDouble).longitude(lngDouble);

                    // A null radius or direction is skipped, so the builder keeps its own default
                    // for that field.
                    if (radius!=null) builder.accuracy(radius);

                    if (direction != null) builder.direction(direction);

                    MyLocationData locData = builder.build();

                    FileLog.e(TAG,""+lngDouble+"  "+latDouble);

                    mBaiduMap.setMyLocationData(locData);

                    // Kept so that the locate button, through centerMap, can return to this point
                    // later.
                    latLng = new LatLng(latDouble, lngDouble);

                    centerMap();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the summary card from the trace in the intent, then starts drawing its points. The
     * cast assumes the "traceObj" extra holds a TraceLineBean.
     */
    private void initCard() {
        Intent intent = getIntent();
        TraceLineBean trace = (TraceLineBean) intent.getSerializableExtra("traceObj");

        // getFromTime is used as epoch milliseconds for java.util.Date, both for this day label
        // and for the start time below.
        String day = StringUtils.getDay(new Date(trace.getFromTime()));
        binding.includeRvItemTrace.tvGroupTime.setVisibility(View.VISIBLE);
        // Adds 10 dp of left padding, converted to pixels for this screen's density.
        binding.includeRvItemTrace.tvGroupTime.setPadding(DisplayUtil.dp2px(this,10),0,0,0);
        binding.includeRvItemTrace.tvGroupTime.setText(day);

        float distance = trace.getDistance();
        float speed = trace.getSpeed();
        if (distance<10){
            binding.includeRvItemTrace.tvTraceDistance.setText(StringUtils.textSizeSpan("",20,String.format("",distance)));
        }else {
            binding.includeRvItemTrace.tvTraceDistance.setText(StringUtils.textSizeSpan("",20,String.format("",distance)));
        }
        if (speed<10){
            binding.includeRvItemTrace.tvTraceSpeed.setText(StringUtils.textSizeSpan("",20,String.format("",speed)));
        }else {
            binding.includeRvItemTrace.tvTraceSpeed.setText(StringUtils.textSizeSpan("",20,String.format("",speed)));
        }
        // The trace's duration in seconds goes through changeTimeFormat and then getTimeTemp
        // before it is displayed.
        binding.includeRvItemTrace.tvTraceTime.setText(StringUtils.getTimeTemp(StringUtils.changeTimeFormat(trace.getSecond())));
        binding.includeRvItemTrace.tvFrom.setText(
                StringUtils.textColorSpan(this,R.color.black_alpah_60,
                        ""+String.format("",trace.getFromLat(),trace.getFromLng()),"From"));
        // Start and end times are shown with the full pattern year-month-day hour:minute:second.
        binding.includeRvItemTrace.tvFromTime.setText(StringUtils.dateFormat("yyyy-MM-dd HH:mm:ss",new Date(trace.getFromTime())));
        binding.includeRvItemTrace.tvTo.setText(
                StringUtils.textColorSpan(this,R.color.black_alpah_60,
                        ""+String.format("",trace.getToLat(),trace.getToLng()),""));
        binding.includeRvItemTrace.tvToTime.setText(StringUtils.dateFormat("yyyy-MM-dd HH:mm:ss",new Date(trace.getToTime())));

        // Drawing starts only after the card is filled, and it finishes asynchronously.
        renderTrace(trace);
    }

    /**
     * Loads the trace's points by line id off the main thread, then draws them on the UI thread. A
     * trace with fewer than three points, or a null result, gets a message dialog instead of a
     * drawing.
     */
    private void renderTrace(TraceLineBean trace) {

        SatelThreadUtils.asyn(()->{

            List<TracePointBean> traceBeanDaoTraceBeanByLineId = SatelDbHelper.getInstance().getTracePointBeanDao().getTraceBeanByLineId(trace.getId());
            // The points are read off the main thread; the dialog and the map are drawn on it.
            SatelThreadUtils.ui(() -> {
            // For example, a trace with 2 stored points takes this branch. The dialog cannot be
            // cancelled, and its OK button finishes the activity.
            if (traceBeanDaoTraceBeanByLineId == null || traceBeanDaoTraceBeanByLineId.size()<3) {

                MessageDialog.show("","暂无轨迹数据","").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        finish();
                        return false;
                    }
                }).setCancelable(false).setOnBackPressedListener(baseDialog -> false);
                return;
            }

            List<LatLng> latLngList = new ArrayList<>();

            // The first and last entries, in the order the DAO returns them, are taken as the
            // start and end of the trace.
            TracePointBean startPoint = traceBeanDaoTraceBeanByLineId.get(0);
            TracePointBean endPoint = traceBeanDaoTraceBeanByLineId.get(traceBeanDaoTraceBeanByLineId.size() - 1);

            LatLng origin_location = new LatLng(startPoint.getLat(), startPoint.getLng());
            LatLng destination_location = new LatLng(endPoint.getLat(), endPoint.getLng());


            // Every stored point becomes one polyline vertex, in list order.
            for (TracePointBean point : traceBeanDaoTraceBeanByLineId){
                latLngList.add(new LatLng(point.getLat(),point.getLng()));
            }

            // A semi-transparent green line, 10 wide, through all the points.
            OverlayOptions ooPolyline = new PolylineOptions().width(10).color(0xAA00FF00).points(latLngList);
            mBaiduMap.addOverlay(ooPolyline);

            // Type 1 marks the start and type 2 the end; renderMarker picks the icon from this
            // value.
            renderMarker(origin_location,1);
            renderMarker(destination_location,2);

            // Centers on the start point at zoom level 17, replacing any centering that
            // initLocation did earlier.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(origin_location).zoom(17f).build());
            mBaiduMap.setMapStatus(mapStatusUpdate);
            });

        });

    }

    /**
     * Inserts a new image row into MediaStore's external images under the Pictures relative path,
     * named with the current milliseconds followed by "map.png". It then streams the bitmap into
     * that row as PNG. RELATIVE_PATH is a MediaStore column that exists from Android 10 on. Any
     * exception is caught and printed. The bitmap is recycled at the end, so it must not be used
     * after this call.
     */
    public void saveBitmap(Context context, Bitmap bitmap) {
        try {
            // 设置保存参数到ContentValues中
            ContentValues contentValues = new ContentValues();
            // 设置文件名
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis()+"map.png");
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // RELATIVE_PATH是相对路径不是绝对路径
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (TextUtils.isEmpty(uri.toString())) {
                Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
                return;
            }

            // 根据当前Uri构建一个OutputStream
            try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
                // PNG is lossless, so the quality value 100 has no effect; compress returns false
                // if encoding fails, which takes the else branch.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
             e.printStackTrace();
        }
        // 回收资源
        if (bitmap != null) {
            // Reached after a write attempt or a caught exception, but not after the early return
            // above. A recycled bitmap can no longer be drawn.
            bitmap.recycle();
        }
    }

    /**
     * 添加marker
     * @param origin_location
     */
    private void renderMarker(LatLng origin_location,int type) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(type==1?R.mipmap.icon_location_blue:R.mipmap.icon_location_origin);//构建Marker图标
        MarkerOptions option = new MarkerOptions()
                .position(origin_location)//设置位置坐标
                .icon(bitmap);//设置图标样式
        mBaiduMap.addOverlay(option);

        String text = type==1?"":"";

        TextOptions ooText = new TextOptions()
                .text(text)//文字内容
                .bgColor(0xaaFFFF00)//背景色
                .fontSize(24)//字号
                .fontColor(0xFFFF00FF)//文字颜色
                .position(origin_location);
        mBaiduMap.addOverlay(ooText);
    }

    private boolean autoCenter = false;

    /**
     * Binds mMapView and mBaiduMap from the layout, hides the built-in zoom controls, and wires
     * the locate, zoom-in, zoom-out and save buttons to this map.
     */
    private void initMap() {
        mMapView = binding.mvMapview;
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(2);
        mMapView.showZoomControls(false);
        // The my-location layer must be on for setMyLocationData in initLocation to show anything.
        mBaiduMap.setMyLocationEnabled(true);
        // Turns off the tilt (overlooking) gesture, so the view stays top-down.
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

        binding.llMapLocation.setOnClickListener(v -> {
            centerMap();
        });

        binding.llMapZoomIn.setOnClickListener(v -> {
            zoomIn();
        });

        binding.llMapZoomOut.setOnClickListener(v -> {
            zoomOut();
        });

        binding.includeRvItemTrace.tvSaveMap.setVisibility(View.VISIBLE);
        binding.includeRvItemTrace.tvSaveMap.setOnClickListener(view -> {
            // The snapshot arrives asynchronously through this callback, and saveBitmap takes over
            // the bitmap and recycles it.
            mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    saveBitmap(TraceActivity.this,bitmap);
                }
            });
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to the superclass; the outcome of the PER_MAP request is not handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Assigned in initMap and set to null in onDestroy; the lifecycle methods below forward to it.
     */
    private MapView mMapView = null;

    @Override
    public void onResume() {
        // MapView needs the activity's resume and pause forwarded to it.
        mMapView.onResume();
        super.onResume();

        Handler han = new Handler(Looper.getMainLooper());

        // Reloads the cached location 500 ms after each resume, so a position stored while the
        // activity was in the background shows up. Each resume posts a new delayed task.
        han.postDelayed(new Runnable() {
            @Override
            public void run() {
                initLocation();
            }
        },500);
    }
    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // The map view is destroyed before the reference is dropped.
        mMapView.onDestroy();
        super.onDestroy();
        mMapView = null;

    }


    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Request code passed to EasyPermissions when the startup permissions are requested.
     */
    public static final int PER_MAP = 266;
    /**
     * Null until initLocation parses a cached location; while it is null, centerMap does nothing.
     */
    private LatLng latLng;

    /**
     * Moves the map center to the cached location and keeps the current zoom, because the builder
     * only sets a target.
     */
    private void centerMap() {

        if (latLng!=null) {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).build());
            mMapView.getMap().setMapStatus(mapStatusUpdate);
        }

    }

    /**
     * Zooms in by one level from the current zoom.
     */
    private void zoomIn(){
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    /**
     * Zooms out by one level from the current zoom.
     */
    private void zoomOut(){
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    }


}
