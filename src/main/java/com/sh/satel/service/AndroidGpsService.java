/*
 * Runs as a bound service that watches the device's GPS provider and logs what it receives. On
 * creation it fetches the LocationManager and, only if the GPS provider is on and fine-location
 * permission is granted, registers an NMEA listener and a location listener and logs the last
 * known fix. The location listener runs that registration again when the provider is switched on.
 * It removes location updates when the provider is switched off or the service is destroyed.
 * Clients reach the running instance through the GpsBinder returned by onBind.
 */
package com.sh.satel.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.location.OnNmeaMessageListener;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.sh.satel.utils.FileLog;

public class AndroidGpsService extends Service {
    public static final String TAG = "AndroidGpsService";

    private LocationManager mLocationManager;
    /**
     * Only GNGGA sentences are handled; after splitting on commas, index 1 is the UTC time, 2 to 5
     * are latitude and longitude with their hemisphere letters, and the later indexes follow the
     * order of the log below.
     */
    private OnNmeaMessageListener mNmealocationListener = (nmea, timestamp) -> {
        if (nmea.contains("GNGGA")) {
            String[] power = nmea.split(",");
            Log.i(TAG, nmea);
            if (power[1].isEmpty()) {
                return;
            }

            // 字段1为UTC时间(时分秒)，北京时间 = UTC + 8小时
            int s = Integer.parseInt(power[1].substring(0, 2));
            // Adding 8 and taking the remainder of 24 wraps past midnight: UTC hour 08 gives 16,
            // and UTC hour 20 gives 4.
            int time = (s + 8) % 24;

            String set_time;

            // The hour is zero-padded so the fixed slices below line up; for "083015.00" the rest
            // of the field minus its last character is appended, giving "163015.0", which is then
            // formatted as "16:30:15".
            if (time < 10) {
                set_time = "0" + time + power[1].substring(2, power[1].length() - 1);
            } else {
                set_time = time + power[1].substring(2, power[1].length() - 1);
            }
            String GNGGA__TIME = set_time.substring(0, 2) + ":" + set_time.substring(2, 4) + ":" + set_time.substring(4, 6);

            Log.i(TAG, "\nUTC时间：" + power[1] +
                    "\n北京时间: " + GNGGA__TIME +
                    "\n纬度：" + power[3] + power[2] +
                    "\n经度：" + power[5] + power[4] +
                    "\nGPS状态：" + power[6] +
                    "\n正在使用的卫星数量：" + power[7] +
                    "\nHDOP水平精度因子：" + power[8] +
                    "\n海拔高度：" + power[9] + power[10] +
                    "\n水准面高度：" + power[11] + power[12] +
                    "\n差分时间：" + power[13] +
                    "\n差分站ID*异或校验值" + power[14]);
        }
    };
    private LocationListener locationListener = new LocationListener() {
        //位置信息变化时触发
        public void onLocationChanged(Location location) {
            // Every fix delivered by requestLocationUpdates is only logged, as longitude and
            // latitude.
            updateUI(location);
        }

        //GPS状态变化时触发
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                //GPS状态为可见时
                case LocationProvider.AVAILABLE:
                    Log.i(TAG, "当前GPS处于活动");
                    break;
                //GPS状态为服务区外时
                case LocationProvider.OUT_OF_SERVICE:
                    Log.i(TAG, "当前GPS超出服务区");
                    break;
                //GPS状态为暂停服务时
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.i(TAG, "当前GPS停止活动");
                    break;
            }
        }

        //GPS开启时触发
        @Override
        public void onProviderEnabled(String arg0) {
            Log.i(TAG, "GPS开启");
            // 初始化 LocationManager
            initLocationManager();
        }

        //GPS禁用时触发
        public void onProviderDisabled(String provider) {
            Log.i(TAG, "GPS关闭");
            // 清除 LocationManager
            if (mLocationManager != null) {
                mLocationManager.removeUpdates(locationListener);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mLocationManager.removeNmeaListener(mNmealocationListener);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
        FileLog.e(TAG, "onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        FileLog.e(TAG, "onBind");
        return new GpsBinder();
    }

    /**
     * 初始化
     */
    private void initData() {
        // The manager is fetched lazily here and in initLocationManager, so either entry point can
        // run first.
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        boolean isGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.i(TAG, "isGpsEnabled：" + isGpsEnabled);

        if (isGpsEnabled) {
            initLocationManager();
        } else {
            Log.i(TAG, "权限不足");
        }
    }

    /**
     * 初始化 LocationManager
     */
    private void initLocationManager() {
        Log.i(TAG, "init LocationManager");
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Without ACCESS_FINE_LOCATION the method returns before adding any listener or
            // requesting updates, so the service logs nothing further.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mLocationManager.addNmeaListener(mNmealocationListener, null);
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mLocationManager.addNmeaListener(new GpsStatus.NmeaListener() {
                @Override
                public void onNmeaReceived(long timestamp, String message1) {
                }
            });
        }


        //参数  ①位置提供者 ②两次定位的最小时间间隔（毫秒） ③两次定位的最小距离（米）  ④位置监听器
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, locationListener);
        // getLastKnownLocation can return null before any fix exists; in that case nothing is
        // logged until the first update arrives.
        Location loc = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (loc != null) {
            updateUI(loc);
        }
    }

    /**
     * 更新UI
     */
    private void updateUI(Location loc) {
        String message = "经度：" + loc.getLongitude() + "\n纬度：" + loc.getLatitude();
        Log.i(TAG, message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 在onDestroy执行之后清除 LocationManager
        if (mLocationManager != null) {
            // Stops location updates so the system no longer calls back into a destroyed service.
            mLocationManager.removeUpdates(locationListener);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mLocationManager.removeNmeaListener(mNmealocationListener);
            }
        }
    }

    public class GpsBinder extends Binder {
        /**
         * 获取当前Service的实例
         */
        public AndroidGpsService getService() {
            // Returns the outer instance, so a client that binds calls methods directly on the
            // running service.
            return AndroidGpsService.this;
        }
    }

}
