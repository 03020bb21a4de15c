/*
 * Reads the active network through the ConnectivityManager of the app-global Application. A
 * missing manager, no active network, or one that is not connected all count as no network.
 */
package com.sh.satel.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.network.core.NetType;

/**
 * Current network state of the phone.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * WIFI, MOBILE (any other connected network) or NONE.
     */
    public static NetType getNetType() {
        NetworkInfo info = activeNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected type other than Wi-Fi maps to MOBILE, for example an ethernet network.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    private static NetworkInfo activeNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) AppGlobals.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager yields null, which both public methods treat as not connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
