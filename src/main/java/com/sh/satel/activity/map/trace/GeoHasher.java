package com.sh.satel.activity.map.trace;

/**
 * Distance between two positions on the earth.
 */
public class GeoHasher {

    /**
     * 地球平均半径，千米
     */
    private static final double EARTH_RADIUS = 6371.0;

    /**
     * Great-circle distance by the haversine formula.
     *
     * @return the distance in kilometres (TraceSelectActivity.getLevel multiplies it by 1000 to
     * compare it with its thresholds in metres)
     */
    public static double GetDistance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
