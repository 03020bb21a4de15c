/*
 * Shows the same compass screen as CompassActivity but derives the heading from the accelerometer
 * and magnetometer rather than an orientation sensor. initLuopan, run from onCreate, finds the
 * magnetic, accelerometer and pressure sensors, registers this activity and allocates the gravity,
 * geomagnetic, rotation and orientation arrays that onSensorChanged and getSensorValue share.
 * Magnetic events store the field and recompute the heading, accelerometer events update gravity
 * and sometimes recompute, and getSensorValue turns both into a rotation matrix, an azimuth from 0
 * to 360 degrees and a dial angle. Altitude comes from GPS updates started once fine location is
 * granted, and onDestroy removes the sensor and location listeners.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.databinding.ActivityCompassBinding;
import com.sh.satel.utils.FileLog;
import com.sh.satel.wheel.CompassView;

import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/***
 * 磁场计算法
 */
public class CompassActivity2 extends AppCompatActivity implements SensorEventListener {

    private static final String TAG = "CompassActivity";

    private SensorManager mSensorManager;
    private Sensor magneticSensor, accelerometerSensor, mPressureSensor;

    private float smoothThresholdCompass = 30;
    private float smoothFactorCompass = 0.5f;

    /**
     * Shared buffers: gravity holds the last accelerometer reading, geomagnetic the last magnetic
     * reading, r the 3x3 rotation matrix and values the azimuth, pitch and roll in radians that
     * getSensorValue fills.
     */
    private float values[], r[], gravity[], geomagnetic[];

    private CompassView myDashboardView;

    private LocationManager lm;

    /**
     * isThisPage becomes true in initLuopan only when it registered; openSensorListener needs it
     * true and sensorRun false, so it registers again only after closeSensorListener has run.
     */
    private boolean isThisPage = false;
    private boolean sensorRun = false;

    private float lastDegree = 0;

    private double tvDegree = 0;

    private String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};

    private ActivityCompassBinding binding;
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double altitude = location.getAltitude();     //高度
            binding.tvAltitude.setText(String.format(Locale.CHINA, "%.2fm", altitude));
        }
    };

    // 打开传感器
    private void openSensorListener(String startTag) {
        // While sensorRun stays true from initLuopan, the calls from onStart and onResume register
        // nothing, which avoids double registration.
        if (isThisPage && !sensorRun) {
            if (magneticSensor != null && accelerometerSensor != null) {
                mSensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI);
                mSensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
                // Pressure is registered together with the heading sensors, so its readings arrive
                // only when both of those exist.
                mSensorManager.registerListener(this, mPressureSensor, SensorManager.SENSOR_DELAY_UI);
                sensorRun = true;
                FileLog.e(TAG, "监听开始" + startTag);
            }
        }
    }

    private double calculateAltitude(float pressure) {
        double ROUND0 = 4.433E7;
        double ROUND1 = 0.00019029495718363463;
        double mOld = 1013.25;
        return ROUND0 * (1 - Math.pow(pressure / mOld, ROUND1));
    }

    // 关闭传感器
    private void closeSensorListener(String tag) {
        // Only unregisters when a registration happened, so the log marks a real stop.
        if (sensorRun) {
            mSensorManager.unregisterListener(this);
            sensorRun = false;
            FileLog.e(TAG, "监听结束" + tag);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCompassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AppGlobals.setAndroidNativeLightStatusBar(this, false);

        binding.ivGoback.setOnClickListener(v -> {
            finish();
        });

        myDashboardView = binding.myDashboardView;

        // Code 0x42 is matched in onRequestPermissionsResult, which starts location updates when
        // access arrives after initLuopan has already run.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "有以下权限才能正常使用", 0x42, perms);
        }


        initLuopan(this);
    }

    /*** 初始化指南针*/
    private void initLuopan(Context context) {
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // When GPS is off the user is sent to the location settings; the method continues without
        // waiting for the user to return.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.i(TAG, "请先开启GPS");
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // One update at most every 2000 ms and only after at least 1 m of movement;
            // locationListener writes the altitude text.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1, locationListener);
        }

        // 得到一个SensorManager来处理传感器
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // 找到磁场、气压和加速度传感器
        magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        mPressureSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without a pressure sensor the pressure text shows a fixed notice in place of a reading.
        if (null == mPressureSensor) {
            binding.tvPressure.setText("不支持气压传感器");
        }

        // 如果找到了磁场和加速度传感器，就注册监听器
        if (magneticSensor != null && accelerometerSensor != null) {
            mSensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI);
            mSensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
            mSensorManager.registerListener(this, mPressureSensor, SensorManager.SENSOR_DELAY_UI);
            sensorRun = true;
            isThisPage = true;

            FileLog.e(TAG, "监听开始" + "initLuopan");
        }

        // Allocated after registration; with no handler given, events are delivered later on the
        // main thread, so onSensorChanged already sees these arrays.
        values = new float[3];
        gravity = new float[3];
        geomagnetic = new float[3];
        r = new float[9];
    }


    @Override
    public void onResume() {
        // Runs before super.onResume; with sensorRun already true this registers nothing.
        openSensorListener("onResume");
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
        // closeSensorListener already removed every sensor; the per-sensor calls follow, then
        // mSensorManager is nulled, so nothing may use it afterwards.
        closeSensorListener("onPause");
        FileLog.e(TAG, "############## onDestroy");
        mSensorManager.unregisterListener(this, magneticSensor);
        mSensorManager.unregisterListener(this, accelerometerSensor);
        mSensorManager.unregisterListener(this, mPressureSensor);
        mSensorManager = null;
        // Removed before nulling, because removeUpdates needs the instance that was registered.
        lm.removeUpdates(locationListener);
        locationListener = null;
        super.onDestroy();
    }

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
    public void onSaveInstanceState(Bundle outState) {
        FileLog.e(TAG, "############## onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check on locationListener stops re-registration after onDestroy; the permission
        // is checked again instead of reading grantResults.
        if (requestCode == 0x42 && lm != null && locationListener != null
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1, locationListener);
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Each magnetic event stores the field and recomputes the heading; accelerometer events
        // recompute it only past the threshold below.
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // geomagnetic now refers to this event's values, and the heading is recomputed with
            // the gravity kept from the last accelerometer event.
            geomagnetic = event.values;
            getSensorValue();
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Difference from the previous reading kept in gravity: previous x 0.10 and new x 0.20
            // give 0.10, above 0.05, so the heading is recomputed; a new x of 0.00 gives -0.10 and
            // does not, as only a positive x change is tested.
            float[] linearAccelerationVec = {
                    event.values[0] - gravity[0],
                    event.values[1] - gravity[1],
                    event.values[2] - gravity[2]};
            // 第一个值的变化超过阈值时才重新计算方向
            if (linearAccelerationVec[0] > 0.05d) {
                // Runs before gravity is overwritten below, so this recompute still uses the
                // previous accelerometer reading.
                getSensorValue();
            }

            // Stored after the comparison so the next event is measured against this one.
            gravity[0] = event.values[0];
            gravity[1] = event.values[1];
            gravity[2] = event.values[2];
        }

        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            float bar = event.values[0];//单位hPa（百帕）
            // Two decimals here, e.g. 1008.5 shows as 1008.50hPa.
            binding.tvPressure.setText(String.format(Locale.CHINA, "%.2fhPa", bar));
        }
    }

    /****
     * 根据传感器数值，通过算法计算真实的方向
     */
    public void getSensorValue() {
        // Fails, and nothing is drawn, while gravity is still all zeros before the first
        // accelerometer event; null is passed as the inclination matrix is not needed.
        if (SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) {
            // values[0] becomes the azimuth in radians, from -π to π.
            SensorManager.getOrientation(r, values);
            double sensor = Math.toDegrees(values[0]);
            // Maps the azimuth to 0..360 degrees, so -90 becomes 270.
            if (sensor < 0) {
                sensor += 360;
            }

            // 旋转后的真实方向
            binding.tvAngle.setText(String.format(Locale.CHINA, "%.2f°", sensor));
            // Same dial mapping as CompassActivity: a heading of 270 gives 0, and 45 gives 225.
            myDashboardView.setArcStartDegree((float) (270 - sensor));// 当前度数的方向
            myDashboardView.postInvalidate();
        }
    }
}
