/*
 * Shows a compass dial, heading text, air pressure and GPS altitude on one screen, driving the
 * CompassView from the platform orientation sensor. onCreate inflates the binding, asks for fine
 * location, then calls initLuopan, which gets the location and sensor services and registers this
 * activity as sensor listener. onSensorChanged turns orientation and pressure events into text and
 * a dial angle. Location updates start either in initLuopan when access is already granted or in
 * onRequestPermissionsResult once it is granted, and onDestroy removes both kinds of listener
 * while the other lifecycle callbacks only log.
 */
package com.sh.satel.activity.map.compass;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.databinding.ActivityCompassBinding;
import com.sh.satel.utils.FileLog;
import com.sh.satel.wheel.CompassView;

import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class CompassActivity extends AppCompatActivity implements SensorEventListener {

    private static final String TAG = "CompassActivity";

    private SensorManager mSensorManager;
    private Sensor orientationSensor;

    private CompassView myDashboardView;

    private LocationManager lm;

    private boolean isThisPage = true;
    /**
     * True while this activity is registered with mSensorManager; initLuopan sets it and
     * closeSensorListener clears it, so the unregister there runs only after a registration.
     */
    private boolean sensorRun = false;

    /**
     * Checked in onCreate and requested under code 0x42, the same code that
     * onRequestPermissionsResult matches.
     */
    private String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};

    private Sensor mPressureSensor;

    private boolean isMoving = false;

    private ActivityCompassBinding binding;

    /**
     * Kept in a field so the same instance reaches requestLocationUpdates and later removeUpdates;
     * it writes only the altitude, in metres to two decimals, e.g. 12.3456 shows as 12.35m.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double altitude = location.getAltitude();     //高度
            binding.tvAltitude.setText(String.format(Locale.CHINA, "%.2fm", altitude));
        }
    };

    // 关闭传感器
    private void closeSensorListener(String tag) {
        // Skips the unregister and the log when initLuopan found no orientation sensor and never
        // registered.
        if (sensorRun) {
            mSensorManager.unregisterListener(this);
            sensorRun = false;
            FileLog.e(TAG, "监听结束" + tag);
        }
    }

    /**
     * Heading last drawn, in degrees; onSensorChanged drops readings within 2 degrees of it to
     * limit redraws.
     */
    private float lastDegree = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCompassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AppGlobals.setAndroidNativeLightStatusBar(this, false);

        binding.ivGoback.setOnClickListener(v -> finish());

        myDashboardView = binding.myDashboardView;

        // The request runs in the background. initLuopan below still runs at once, so on first
        // launch location updates are started from onRequestPermissionsResult once access is granted.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "有以下权限才能正常使用", 0x42, perms);
        }

        initLuopan(this);
    }

    /*** 初始化指南针*/
    private void initLuopan(Context context) {
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // When GPS is off the user is sent to the system location settings; the method continues
        // at once and does not wait for the user to return.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.i(TAG, "请先开启GPS");
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // At most one update every 2000 ms and only after at least 1 m of movement; without
            // the permission this is skipped and left to onRequestPermissionsResult.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1, locationListener);
        }

        // 得到一个SensorManager来处理传感器
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // 找到方向感应器
        orientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        mPressureSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        // 如果找到了方向感器，就注册一个监听器
        if (orientationSensor != null) {
            mSensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI);
            // The pressure sensor is registered under the orientation-sensor check, so a device
            // without an orientation sensor gets no pressure readings either.
            mSensorManager.registerListener(this, mPressureSensor, SensorManager.SENSOR_DELAY_UI);
            sensorRun = true;
            isThisPage = true;

            FileLog.e(TAG, "监听开始" + "initLuopan");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check on locationListener stops re-registration once onDestroy has cleared it;
        // the permission is checked again rather than read from grantResults.
        if (requestCode == 0x42 && lm != null && locationListener != null
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1, locationListener);
        }
    }

    @Override
    public void onResume() {
        FileLog.e(TAG, "############## onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        FileLog.e(TAG, "############## onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        closeSensorListener("onPause");
        FileLog.e(TAG, "############## onDestroy");
        // closeSensorListener has already removed every sensor when it ran; mSensorManager is
        // nulled right after, so nothing may use it past this point.
        mSensorManager.unregisterListener(this, orientationSensor);
        mSensorManager.unregisterListener(this, mPressureSensor);
        mSensorManager = null;
        // Updates are removed before the listener is nulled, since removeUpdates needs the same
        // instance that was registered.
        lm.removeUpdates(locationListener);
        locationListener = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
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
    public void onSaveInstanceState(Bundle outState) {
        FileLog.e(TAG, "############## onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor s = event.sensor;
        // The pressure title is made visible on each pressure event; values show to one decimal,
        // e.g. 1013.27 as 1013.3hPa.
        if (s.getType() == Sensor.TYPE_PRESSURE) {
            binding.tvPressureTitle.setVisibility(View.VISIBLE);
            float pressureValue = event.values[0];//单位hPa（百帕）
            binding.tvPressure.setText(String.format(Locale.CHINA, "%.1fhPa", pressureValue));
        }

        // 获取方向传感器返回的数值
        if (s.getType() == Sensor.TYPE_ORIENTATION) {
            // 获取与Y轴的夹角

            float degree = event.values[0];
            // With lastDegree 10, a reading of 11.5 differs by 1.5 and is dropped, while 12.5
            // redraws; no wrap-around is applied, so 1 after 359 counts as 358 and redraws.
            if (Math.abs(lastDegree - degree) < 2) {
                return;
            }
            lastDegree = degree;
            binding.tvAngle.setText(String.format(Locale.CHINA, "%.1f°", degree));
            // Dial start angle is 270 minus the heading: a heading of 90 gives 180, and 0 gives
            // 270.
            myDashboardView.setArcStartDegree(270 - degree);// 当前度数的方向
            myDashboardView.postInvalidate();
            lastDegree = degree;
        }
    }
}
