/*
 * Converts positions between WGS84, GCJ-02 and BD-09, always going through GCJ-02 as the middle
 * step. WGS84 to GCJ-02 adds an offset that delta computes from two polynomial-and-sine series
 * (transformLat, transformLon) scaled by the ellipsoid's curvature. GCJ-02 to BD-09 is a small
 * radius and angle change plus a fixed shift, and each reverse step subtracts the same terms. The
 * GCJ-02 offset is skipped outside a rough latitude and longitude box, but the BD-09 step is not.
 */
package com.sh.satel.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.service.DataStoreSpeedCache;

/**
 * Coordinate conversion between WGS84 (GPS), GCJ-02 and BD-09 (Baidu map), using the published
 * conversion formulas. Arrays are {lat, lng}.
 */
public class GPSUtil {
    private static final double PI = 3.1415926535897932384626;
    private static final double X_PI = PI * 3000.0 / 180.0;
    /**
     * Semi-major axis in metres and squared eccentricity of the ellipsoid used by the GCJ-02
     * formulas.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static double[] gps84_To_bd09(double lat, double lon) {
        double[] gcj = gps84_To_Gcj02(lat, lon);
        return gcj02_To_Bd09(gcj[0], gcj[1]);
    }

    /**
     * Same as gps84_To_bd09 for NMEA degree-minute text (dddmm.mmmm, e.g. "12040.69006").
     * Note the order: longitude first; the result is {lat, lng} as everywhere else.
     */
    public static double[] df_gps84_To_bd09(String lngDf, String latDf) {
        // Text that Double.parseDouble rejects, null included, throws out of this call.
        return gps84_To_bd09(dfToDegree(latDf), dfToDegree(lngDf));
    }

    /**
     * Degree-minute text for display: "12040.69006" gives "120°40.69006'". Text that is not of
     * that form is returned unchanged (null gives "null").
     */
    public static String df2df(String df) {
        if (df == null) {
            return "null";
        }
        int dot = df.indexOf('.');
        if (dot < 0) {
            dot = df.length();
        }
        // Fewer than three characters before the dot cannot hold a degree digit plus two minute
        // digits, so for example "40.5" comes back as is.
        if (dot < 3) {
            return df;
        }
        // For example, "3112.5" has its dot at 4: the degrees are "31", the minutes "12.5", and
        // the result is 31°12.5'.
        return Integer.parseInt(df.substring(0, dot - 2)) + "°" + df.substring(dot - 2) + "'";
    }

    /**
     * The phone's last known position (DataStore "commonLocation", kept in BD-09) converted back
     * to WGS84; null when there is none.
     */
    public static double[] getMsgPositionGps84() {
        String value = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        CommonLocation location = JSONObject.parseObject(value, CommonLocation.class);
        if (location == null || TextUtils.isEmpty(location.getLat()) || TextUtils.isEmpty(location.getLng())) {
            return null;
        }
        try {
            // Only number parse failures are caught here; the JSON parse above is not guarded.
            return bd09_To_gps84(Double.parseDouble(location.getLat()), Double.parseDouble(location.getLng()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** BD-09 (Baidu map) to WGS84 (GPS). */
    public static double[] bd09_To_gps84(double lat, double lon) {
        double[] gcj = bd09_To_Gcj02(lat, lon);
        return gcj_To_Gps84(gcj[0], gcj[1]);
    }

    private static double dfToDegree(String df) {
        double value = Double.parseDouble(df);
        // For example, 12040.69006 gives 120 degrees plus 40.69006 minutes divided by 60, or about
        // 120.678168.
        int degree = (int) (value / 100);
        return degree + (value - degree * 100) / 60;
    }

    private static double[] gps84_To_Gcj02(double lat, double lon) {
        // Outside the box the WGS84 value is returned unchanged, with no offset.
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double[] d = delta(lat, lon);
        return new double[]{lat + d[0], lon + d[1]};
    }

    private static double[] gcj_To_Gps84(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        // The offset is evaluated at the GCJ-02 point itself rather than at the unknown WGS84
        // point, so the reverse step is a one-step approximation.
        double[] d = delta(lat, lon);
        return new double[]{lat - d[0], lon - d[1]};
    }

    private static double[] gcj02_To_Bd09(double lat, double lon) {
        // No outOfChina check here, so any GCJ-02 point still gets the BD-09 radius, angle and
        // 0.006 / 0.0065 shift.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double[] bd09_To_Gcj02(double lat, double lon) {
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * GCJ-02 offset {dLat, dLon} at a WGS84 position.
     */
    private static double[] delta(double lat, double lon) {
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Converts the metre-like offsets to degrees: latitude uses the meridian radius
        // a(1−e²)/W³, and longitude the prime vertical radius a/W times cos(lat), where W =
        // sqrt(magic).
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLon};
    }

    private static double transformLat(double x, double y) {
        // x and y are offsets from longitude 105 and latitude 35, as passed in by delta.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lat, double lon) {
        // A plain rectangle, so some points outside China but inside these bounds still get the
        // offset.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
