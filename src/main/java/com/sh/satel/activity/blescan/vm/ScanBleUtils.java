package com.sh.satel.activity.blescan.vm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 蓝牙扫描权限工具。
 * Which permissions a BLE scan needs on this Android version, and whether they are granted. Up to
 * Android 11 scanning needs the location permission; from Android 12 it needs BLUETOOTH_SCAN, and
 * connecting needs BLUETOOTH_CONNECT.
 */
public class ScanBleUtils {

    private ScanBleUtils() {
    }

    /**
     * @return true on Android 12 (S) and above
     */
    public static boolean isSorAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isLocationPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isSorAbove();
    }

    public static boolean isLocationPermissionGranted(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isBluetoothScanPermissionGranted(Context context) {
        return !isSorAbove() || granted(context, Manifest.permission.BLUETOOTH_SCAN);
    }

    public static boolean isBluetoothConnectPermissionGranted(Context context) {
        return !isSorAbove() || granted(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * True when the permission is missing and the system would not explain it any more. Before the
     * first request the system answers the same way, so this is only meaningful after a request.
     */
    public static boolean isLocationPermissionDeniedForever(Activity activity) {
        return deniedForever(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Same as {@link #isLocationPermissionDeniedForever(Activity)}, for BLUETOOTH_SCAN.
     */
    public static boolean isBluetoothScanPermissionDeniedForever(Activity activity) {
        return isSorAbove() && deniedForever(activity, Manifest.permission.BLUETOOTH_SCAN);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean deniedForever(Activity activity, String permission) {
        return !granted(activity, permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
