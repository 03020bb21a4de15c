/*
 * Stand-in for the Baidu Map SDK (BaiduMapSDK map/util, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A point of interest drawn on the map. The stand-in draws none, so none is ever tapped.
 */
public class MapPoi {
    private final String name;
    private final LatLng position;

    MapPoi(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
