/*
 * Shows a satellite map with the current position, an address readout and a compass needle.
 * onCreateView binds the layout and takes the activity-scoped MainViewModel, then wires observers
 * and buttons, sets up the sensors and configures the map. Each CommonLocation posted to the
 * shared LiveData is parsed, written into the text views and fed to the map's location layer, and
 * the first valid fix centers the map once. Magnetometer and accelerometer events flow through
 * onSensorChanged into getSensorValue, which smooths the heading and rotates the needle. The
 * sensorRun and isThisPage flags decide when the sensors are registered: on start, on resume and
 * when the map tab is selected. They are unregistered on pause or when another tab is selected.
 */
package com.sh.satel.ui.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.sh.satel.R;
import com.sh.satel.activity.MainViewModel;
import com.sh.satel.activity.device.sos.SosActivity;
import com.sh.satel.activity.map.compass.CompassActivity;
import com.sh.satel.activity.map.offline.OfflineActivity;
import com.sh.satel.activity.map.placechoose.MapPlaceChooseActivity;
import com.sh.satel.activity.map.trace.TraceSelectActivity;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.databinding.FragmentMapBinding;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.JumpRouter;

import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class MapFragment extends Fragment implements EasyPermissions.PermissionCallbacks, SensorEventListener {
    public static final int PER_MAP = 0x10a;//地图的权限
    private static final String TAG = "MapFragment";
    private FragmentMapBinding binding;
    private SensorManager mSensorManager;
    /**
     * True while this fragment is registered with the sensor manager; both open and close check
     * it, so registration and unregistration each happen once per cycle even when several
     * lifecycle calls arrive.
     */
    private boolean sensorRun = false;
    /**
     * Set from the selected tab id, and to true in initLuopan; while false, openSensorListener
     * refuses to register, so a resume behind another tab leaves the sensors off.
     */
    private boolean isThisPage = false;
    /**
     * Last smoothed heading in degrees, kept in 0 to under 360; each new reading is blended
     * against it and the needle animates from it.
     */
    private float lastDegree = 0;
    private Sensor accelerometerSensor;//加速度
    private Sensor magneticSensor;//磁场

    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private MainViewModel mainViewModel;
    /**
     * Latest position from the location observer or MyLocationListener; it stays null until the
     * first fix, and centerMap does nothing while it is null.
     */
    private LatLng latLng;
    /**
     * Becomes true once the first fix has centered the map, so later fixes move the location
     * marker but do not re-center the view.
     */
    private boolean autoCenter = false;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        binding = FragmentMapBinding.inflate(inflater, container, false);
        //获取根布局
        FrameLayout root = binding.getRoot();
        // Scoped to the hosting activity, so this fragment shares one MainViewModel instance, and
        // its LiveData, with the activity and any other fragment that asks for it the same way.
        mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        initView();
        initLuopan(container.getContext());
        initBaiduMap();
        return root;
    }

    /**
     * Takes the MapView from the binding and sets satellite type, hidden built-in zoom controls,
     * the location layer and no overlook gesture; zooming goes through the fragment's own buttons
     * instead.
     */
    private void initBaiduMap() {
        //百度地图初始化
        mMapView = binding.mvMapview;
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        mMapView.showZoomControls(false);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

        mainViewModel.getRecive().observe(getViewLifecycleOwner(), new Observer<byte[]>() {
            @Override
            public void onChanged(byte[] bytes) {
                // Each packet from the shared receive LiveData is decoded as ASCII text before
                // being matched against the listed keys.
                String recvStr = TextByteUtils.toAsciiString(bytes);

                String[] rep = {"GGA"};
                TextByteUtils.strContainLists(recvStr, rep);
            }
        });

    }

    /**
     * All observers here use the view lifecycle owner, so LiveData removes them when the view is
     * destroyed and they never touch a cleared binding.
     */
    private void initView() {
        mainViewModel.getSwitchTab().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The LiveData carries the selected navigation item id; matching navigation_map
                // turns the compass sensors on and any other id turns them off, and the string
                // argument only labels the log line.
                if (integer == R.id.navigation_map) {
                    isThisPage = true;
                    openSensorListener("onBadgeEvent");
                } else {
                    isThisPage = false;
                    closeSensorListener("onBadgeEvent");
                }
            }
        });
        //离线地图
        binding.tvOfflineMap.setOnClickListener(l -> {
            Intent intent = new Intent(getContext(), OfflineActivity.class);
            getContext().startActivity(intent);
        });

        // Re-centers on the last known fix; before any fix has arrived the click has no effect.
        binding.llMapLocation.setOnClickListener(l -> centerMap());
        binding.llMapZoomIn.setOnClickListener(l -> zoomIn());
        binding.llMapZoomOut.setOnClickListener(l -> zoomOut());
        // These labels open their screens by class name through JumpRouter rather than with an
        // explicit Intent.
        binding.llSosLabel.setOnClickListener(l -> JumpRouter.jump(getContext(), SosActivity.class.getName()));
        binding.llTraceLabel.setOnClickListener(l -> JumpRouter.jump(getContext(), TraceSelectActivity.class.getName()));
        binding.llCompassLabel.setOnClickListener(l -> JumpRouter.jump(getContext(), CompassActivity.class.getName()));
        binding.llNavLabel.setOnClickListener(l -> JumpRouter.jump(getContext(), MapPlaceChooseActivity.class.getName()));



        mainViewModel.getCommonLocationMutableLiveData().observe(getViewLifecycleOwner(), new Observer<CommonLocation>() {
            @Override
            public void onChanged(CommonLocation location) {
                // Returns early for a null value posted to the LiveData and for updates that
                // arrive after onDestroyView has set mMapView to null.
                if (location == null || mMapView == null) return;
                String Latitude = location.getLat();
                String Longitude = location.getLng();
                // Coordinates arrive as strings; an empty one stops the update and leaves the
                // previous texts and marker as they were.
                if (TextUtils.isEmpty(Latitude) || TextUtils.isEmpty(Longitude)) return;
                // A non-numeric coordinate makes parseDouble throw, and the catch resets every
                // text to placeholders; for example "31.23" parses, while "abc" falls into the
                // catch.
                try {
                    Double Lati = Double.parseDouble(Latitude);
                    Double Longi = Double.parseDouble(Longitude);
                    String locality = location.getShortAddress();
                    // Six decimals are shown, so 121.4737 appears as 121.473700; the default
                    // locale decides the decimal separator.
                    binding.tvJing.setText(String.format(Locale.getDefault(),"经    度：%.6f",Longi));
                    binding.tvWei.setText(String.format(Locale.getDefault(),"纬    度：%.6f",Lati));
                    Double height = location.getHeight();
                    if(height == null) {
                        binding.tvHaiba.setText(String.format(Locale.CHINA,"海    拔：%.2f m",height));
                    } else {
                        binding.tvHaiba.setText(String.format(Locale.CHINA,"海    拔：%.2f m",height));
                    }
                    // A null or empty short address falls back to a fixed placeholder text.
                    if (!TextUtils.isEmpty(locality)) {
                        binding.tvPosition.setText(String.format(Locale.getDefault(),"位    置：%s",locality));
                    } else {
                        binding.tvPosition.setText(String.format(Locale.getDefault(),"位    置：%s","未知地区"));
                    }
                    // Builds the marker data from the parsed coordinates; accuracy and direction
                    // are set only when present, otherwise the builder's defaults remain.
                    MyLocationData.Builder builder = new MyLocationData.Builder().latitude(Lati).longitude(Longi);
                    if(location.getRadius()!=null){
                        builder.accuracy(location.getRadius());
                    }
                    if(location.getDirection()!=null){
                        builder.direction(location.getDirection());
                    }
                    MyLocationData myLocationData = builder.build();
                    mBaiduMap.setMyLocationData(myLocationData);
                    // Stored so that both the location button and the first-fix centering target
                    // the latest position.
                    latLng = new LatLng(Lati, Longi);
                    if (!autoCenter) {
                        autoCenter = true;
                        centerMap();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    binding.tvJing.setText("经    度：--");
                    binding.tvWei.setText("纬    度：--");
                    binding.tvHaiba.setText("海    拔：--");
                    binding.tvPosition.setText(String.format(Locale.getDefault(),"位    置：%s","未知地区"));
                }
            }
        });
    }

    /**
     * Builds a map status with only the target set and applies it; with no fix yet (latLng null)
     * nothing is sent to the map.
     */
    private void centerMap() {
        if (latLng != null) {
            FileLog.e(TAG, latLng.toString());
            MapStatus mapStatus = new MapStatus.Builder().target(latLng).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mMapView.getMap().setMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Applies the map SDK's zoom-in update to the current map state; zoomOut mirrors it.
     */
    private void zoomIn() {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    private void zoomOut() {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    /**
     * Registers both sensors at UI rate only when the map tab is active, nothing is registered yet
     * and both sensors exist; onStart and onResume both call it, and the sensorRun check stops the
     * second call from registering twice.
     */
    private void openSensorListener(String method) {
        if (!isThisPage || sensorRun) return;
        if (magneticSensor == null || accelerometerSensor == null) return;
        //注册监听器
        mSensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        sensorRun = true;
        FileLog.e(TAG, "监听开始" + method);
    }

    /**
     * Unregisters this listener from every sensor in one call; it does nothing when not running,
     * so onPause and a tab switch can both call it safely.
     */
    private void closeSensorListener(String method) {
        if (!sensorRun) return;
        mSensorManager.unregisterListener(this);
        sensorRun = false;
        FileLog.e(TAG, "监听结束" + method);
    }

    /**
     * Looks up both sensors and, if the device has both, registers right away and marks the page
     * active; a device lacking either one never registers, because openSensorListener rechecks the
     * same fields.
     */
    private void initLuopan(Context context) {

        //获取传感器服务
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        //获取指定类型的传感器，这里我们得到的传感器类型是加速度type就是1磁场的type就是2
        magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (magneticSensor != null && accelerometerSensor != null) {
            //注册监听器
            mSensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI);
            mSensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
            sensorRun = true;
            isThisPage = true;
            FileLog.e(TAG, "监听开始initLuopan");
        }
        // Buffer sizes follow what SensorManager expects: 9 for a 3x3 rotation matrix, 3 for the
        // orientation angles and each vector reading.
        orientationAngles = new float[3];
        gravity = new float[3];
        rotationMatrix = new float[9];
        geomagnetic = new float[3];
    }

    /**
     * Location SDK callback that performs the same marker update and first-fix centering as the
     * CommonLocation observer, but takes numeric values from BDLocation without string parsing.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).
                            build();
            mBaiduMap.setMyLocationData(locData);
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (!autoCenter) {
                autoCenter = true;
                centerMap();
            }
        }
    }



    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {

    }

    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this fragment; both are empty here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, MapFragment.this);
    }

    /**
     * Clears binding, turns off the location layer and destroys the map view; with mMapView null,
     * late location callbacks return early, and with binding null, getSensorValue skips the UI
     * update.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }

    /**
     * Resumes the map view before re-registering the sensors; mMapView is already set here because
     * initBaiduMap runs in onCreateView.
     */
    @Override
    public void onResume() {
        mMapView.onResume();
        openSensorListener("onResume");
        FileLog.e(TAG, "############## onResume");
        super.onResume();
    }

    /**
     * Pauses the map view and unregisters the sensors, so no heading updates arrive while the
     * fragment is paused.
     */
    @Override
    public void onPause() {
        mMapView.onPause();
        closeSensorListener("onPause");
        FileLog.e(TAG, "############## onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        FileLog.e(TAG, "############## onDestroy");
        super.onDestroy();
    }

    /**
     * Tries to register the sensors; when this succeeds, the openSensorListener call in onResume
     * finds sensorRun true and does nothing.
     */
    @Override
    public void onStart() {
        openSensorListener("onStart");
        FileLog.e(TAG, "############## onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        FileLog.e(TAG, "############## onStop");
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        FileLog.e(TAG, "############## onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Work buffers for getSensorValue; gravity and geomagnetic are reassigned to the values array
     * of the most recent matching event.
     */
    private float[] orientationAngles;
    private float[] gravity;
    private float[] rotationMatrix;
    private float[] geomagnetic;
    /**
     * A heading change larger than this many degrees is taken as is; a smaller one is blended with
     * smoothFactorCompass, so last 100 and new 110 give 100 + 0.5 × 10 = 105.
     */
    private float smoothThresholdCompass = 30;
    private float smoothFactorCompass = 0.5f;

    /**
     * A magnetic event only stores its reading; the heading is recomputed on accelerometer events,
     * so updates follow the accelerometer rate and use the latest stored magnetic vector.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = sensorEvent.values;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = sensorEvent.values;
            getSensorValue();
        }
    }

    /**
     * 当前距离北方的角度
     */
    public void getSensorValue() {
        // Builds the rotation matrix from gravity and the magnetic vector; getOrientation then
        // writes the azimuth in radians, -π to π, at index 0.
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        SensorManager.getOrientation(rotationMatrix, orientationAngles);
        double degrees = Math.toDegrees(orientationAngles[0]);
        // Maps the azimuth into 0 to 360, so -30 becomes 330.
        if (degrees < 0) {
            degrees += 360;
        }
        float smoothedDegree;
        // A difference under 180 is the direct arc; otherwise the shorter path crosses 0/360, and
        // its length is 360 minus the difference.
        if (Math.abs(degrees - lastDegree) < 180) {
            if (Math.abs(degrees - lastDegree) > smoothThresholdCompass) {
                smoothedDegree = (float) degrees;
            } else {
                smoothedDegree = (float) (lastDegree + smoothFactorCompass * (degrees - lastDegree));
            }
        } else {
            // A wrapped distance above the threshold snaps straight to the new reading, the same
            // as in the direct case.
            if (360.0 - Math.abs(degrees - lastDegree) > smoothThresholdCompass) {
                smoothedDegree = (float) degrees;
            } else {
                if (lastDegree > degrees) {
                    // Moves forward across 0: last 355 and new 5 give (355 + 0.5 × ((5 + 360 −
                    // 355) % 360) + 360) % 360 = 720 % 360 = 0.
                    smoothedDegree = (float) ((lastDegree + smoothFactorCompass * ((degrees + 360.0 - lastDegree) % 360.0) + 360.0) % 360.0);
                } else {
                    // Moves backward across 0: last 5 and new 355 give (5 − 0.5 × ((360 − 355 + 5)
                    // % 360) + 360) % 360 = 360 % 360 = 0.
                    smoothedDegree = (float) ((lastDegree - smoothFactorCompass * ((360.0 - degrees + lastDegree) % 360.0) + 360.0) % 360.0);
                }
            }
        }
        // Keeps the old heading as the animation's start angle before lastDegree advances.
        float previousDegree = lastDegree;
        lastDegree = smoothedDegree;
        // Skips animation when the smoothed value is within 1 degree of the previous heading to
        // avoid jitter.
        if (Math.abs(lastDegree - previousDegree) > 1) {
            // Negated angles turn the needle image against the heading, from the previous value to
            // the new one, about its own center; fill-after holds the end angle once the 50 ms
            // animation ends.
            RotateAnimation ra = new RotateAnimation(
                    -previousDegree,
                    -lastDegree,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
            );
            ra.setDuration(50);
            ra.setInterpolator(new LinearInterpolator());
            ra.setFillAfter(true);
            // lastDegree is already updated when this returns, so the heading keeps tracking even
            // after the view is gone.
            if (binding == null || binding.tvZnz == null) return;
            binding.tvZnz.setText(String.format(Locale.CHINA,"方位角：%.2f",lastDegree));
            binding.ivZnz.startAnimation(ra);
        }
    }


}
