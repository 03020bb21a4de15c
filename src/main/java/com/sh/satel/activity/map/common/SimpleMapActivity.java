/*
 * Shows a satellite map with a marker at a position passed in the intent, plus the device's own
 * location layer. onCreate inflates the binding and calls intiView, which asks for any missing
 * permissions, sets up the map and its buttons, and schedules the self-location for 500 ms later.
 * It then places the marker and centres on it, or shows a dialog that closes the activity. The
 * self-location is stored in latLng for the location button, and the MapView lifecycle is
 * forwarded from the activity callbacks.
 */
package com.sh.satel.activity.map.common;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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
import com.baidu.mapapi.model.LatLng;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.satel.R;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.databinding.ActivitySimpleMapBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.GPSUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class SimpleMapActivity extends AppCompatActivity {
    /**
     * Request code passed to EasyPermissions. The result reaches onRequestPermissionsResult, which
     * only hands it to super.
     */
    public static final int PER_MAP = 0x10a;
    public static final String TAG = "TraceSelectActivity";

    public static final SimpleDateFormat DF =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private ActivitySimpleMapBinding binding;
    /**
     * Last self-location, set by initSelfLocation. While it is still null, the location button
     * does nothing because centerMap ignores null.
     */
    private LatLng latLng;
    private BaiduMap mBaiduMap;
    private String[] perms = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET};

    private MapView mMapView = null;
    private boolean autoCenter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 透明状态栏 此flag只能用在状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        binding = ActivitySimpleMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Runs after setContentView because it reads views from binding.
        intiView();
    }

    private void intiView() {
        // 检查定位权限
        if (!EasyPermissions.hasPermissions(this, perms)) {// 如果没有权限则发起申请
            // The request does not block. Setup below carries on whether or not the permissions
            // are granted.
            EasyPermissions.requestPermissions(this, "有以下权限才能正常使用", PER_MAP, perms);
        }

        // 关闭
        binding.ivGoback.setOnClickListener(v -> {
            finish();
        });

        // The map has to be set up before renderMarker and the delayed self-location, because both
        // use mBaiduMap.
        initMap();//加载地图

        // This runs on the main looper after the marker code below has already centred the map. It
        // only updates the location layer and does not move the camera.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initSelfLocation();//定位
            }
        }, 500);


        // Expected as string latitude then longitude, for example ["31.2", "121.5"].
        // Double.parseDouble throws NumberFormatException on text that is not a number, and the
        // values go to the marker unconverted.
        String[] position = getIntent().getStringArrayExtra("position");

        if (null != position && position.length != 0) {
            double lat=Double.parseDouble(position[0]);
            double lon = Double.parseDouble(position[1]);
            renderMarker(new LatLng(lat, lon));
        } else {
            // onClick returns false so the dialog closes normally, and the activity finishes along
            // with it.
            MessageDialog.show("提示", "定位无效", "确定").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                @Override
                public boolean onClick(MessageDialog baseDialog, View v) {
                    SimpleMapActivity.this.finish();
                    return false;
                }
            });
        }
    }

    //定位自己
    private void initSelfLocation() {
        // A null result means there is no fix. Nothing is drawn and latLng keeps its previous
        // value.
        double[] latlng = GPSUtil.getMsgPositionGps84();
        if (null == latlng) return; //没有定位
        // The raw pair passes through gps84_To_bd09 before drawing, unlike the intent position,
        // which is drawn as given.
        double[] latlngbd = GPSUtil.gps84_To_bd09(latlng[0], latlng[1]);
        String commonStr = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
        FileLog.e(TAG, "获取到的位置：" + commonStr);

        // The cached "commonLocation" JSON only supplies accuracy and direction. When it is empty,
        // both stay null.
        CommonLocation commonLocation = TextUtils.isEmpty(commonStr) ? null : JSONObject.parseObject(commonStr, CommonLocation.class);
        Float direction = null == commonLocation ? null : commonLocation.getDirection();
        Float radius = null == commonLocation ? null : commonLocation.getRadius();
        try {
            Double lat = latlngbd[0];
            Double lon = latlngbd[1];
            MyLocationData.Builder builder = new MyLocationData.Builder()
                    .latitude(lat).longitude(lon);

            // Accuracy and direction are set only when cached. Otherwise the Builder keeps its
            // defaults.
            if (null != radius) {
                builder.accuracy(radius);//精度
            }

            if (null != direction) {
                builder.direction(direction);//方向
            }
            MyLocationData locationData = builder.build();
            FileLog.e(TAG, "定位渲染：" + lon + "  " + lat);
            mBaiduMap.setMyLocationData(locationData);
            // Saved so the location button can re-centre on this point.
            latLng = new LatLng(lat, lon);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 显示地图上点的位置
     */
    private void renderMarker(LatLng item) {
        // Each call adds a new overlay without removing earlier ones, so repeated calls would
        // stack markers.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_origin);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(item)
                .icon(bitmap);

        mBaiduMap.addOverlay(markerOptions);
        centerMap(item);
    }

    private void initMap() {
        mMapView = binding.mvMapview;
        mBaiduMap = mMapView.getMap(); //获得地图
        // Satellite imagery rather than the standard map.
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);

        mMapView.showZoomControls(false);//隐藏缩放按钮
        // The location layer must be on for setMyLocationData in initSelfLocation to show
        // anything.
        mBaiduMap.setMyLocationEnabled(true); //设置定位图层
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false); // 关闭 3D 手势


        //属性设置加载
        binding.llMapLocation.setOnClickListener(v -> {
            centerMap(this.latLng);//定位
        });
        binding.llMapZoomIn.setOnClickListener(v -> {
            zoomIn();
        });
        binding.llMapZoomOut.setOnClickListener(v -> {
            zoomOut();
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // The map resumes before super.onResume(), mirroring onPause, where the map pauses before
        // super.
        mMapView.onResume(); //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();//在onPause中调用MapView.onPause(），实现地图生命周期管理
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        super.onDestroy();
        // Cleared after the map is destroyed, so the destroyed view is no longer referenced.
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


    private void centerMap(LatLng latLng) {
        // A null target is ignored. Otherwise the camera jumps to the point at a fixed zoom of 14,
        // replacing any zoom the user set.
        if (latLng != null) {
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(latLng)
                    .zoom(14)
                    .build();

            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            // 改变地图状态
            mMapView.getMap().setMapStatus(mMapStatusUpdate);
        }
    }

    /**
     * 地图放大
     */
    private void zoomIn() {
        // Zooms in one level from the current map status.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomIn();
        mBaiduMap.setMapStatus(msu);
    }

    /**
     * 地图缩小
     */
    private void zoomOut() {
        // Zooms out one level from the current map status.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomOut();
        mBaiduMap.setMapStatus(msu);
    }
}
