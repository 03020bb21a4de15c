/*
 * Stand-in for the Baidu Map SDK (BaiduMapSDK map/util, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi.map;

/**
 * Makes {@link MapStatusUpdate}s.
 */
public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, 0);
    }

    /** One zoom level closer. */
    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(null, 1);
    }

    /** One zoom level farther. */
    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(null, -1);
    }
}
