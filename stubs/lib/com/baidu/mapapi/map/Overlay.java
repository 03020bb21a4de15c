/*
 * Stand-in for the Baidu Map SDK (BaiduMapSDK map/util, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi.map;

/**
 * One overlay on a {@link BaiduMap}; it keeps the options it was made from.
 */
public class Overlay {
    private final BaiduMap map;
    private final OverlayOptions options;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Takes this overlay off its map. */
    public void remove() {
        map.removeOverlay(this);
    }

    /** The stand-in's own: the options the overlay was made from (what tests look at). */
    public OverlayOptions getOptions() {
        return options;
    }
}
