/*
 * Stand-in for the Baidu Map SDK (BaiduMapSDK map/util, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change of the map status: either a new status or a zoom step.
 */
public final class MapStatusUpdate {
    private final MapStatus status;
    private final float zoomBy;

    MapStatusUpdate(MapStatus status, float zoomBy) {
        this.status = status;
        this.zoomBy = zoomBy;
    }

    /** The status that results from applying this change to the current one. */
    MapStatus applyTo(MapStatus current) {
        LatLng target = current.target;
        float zoom = current.zoom + zoomBy;
        if (status != null) {
            if (status.target != null) {
                target = status.target;
            }
            if (!Float.isNaN(status.zoom)) {
                zoom = status.zoom;
            }
        }
        return new MapStatus(target, Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, zoom)));
    }
}
