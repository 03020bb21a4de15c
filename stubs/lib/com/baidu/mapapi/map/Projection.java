/*
 * Stand-in for the Baidu Map SDK (BaiduMapSDK map/util, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Turns positions into view pixels and back for the map's current status: a Web Mercator plane
 * 256 px wide at zoom 0, doubling with each zoom level, whose status target sits at the view's
 * centre (Beijing while the map has no target yet).
 */
public final class Projection {
    /** Where the map looks before it is given a target. */
    static final LatLng DEFAULT_CENTRE = new LatLng(39.915, 116.404);

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng position) {
        double[] centre = world(centre());
        double[] p = world(position);
        return new Point((int) Math.round(p[0] - centre[0] + map.mapView.getWidth() / 2.0),
                (int) Math.round(p[1] - centre[1] + map.mapView.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] centre = world(centre());
        double x = centre[0] + point.x - map.mapView.getWidth() / 2.0;
        double y = centre[1] + point.y - map.mapView.getHeight() / 2.0;
        double size = size();
        double lng = x / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }

    private LatLng centre() {
        LatLng target = map.getMapStatus().target;
        return target == null ? DEFAULT_CENTRE : target;
    }

    private double size() {
        return 256.0 * Math.pow(2, map.getMapStatus().zoom);
    }

    private double[] world(LatLng position) {
        double size = size();
        double sin = Math.sin(Math.toRadians(position.latitude));
        double x = (position.longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }
}
