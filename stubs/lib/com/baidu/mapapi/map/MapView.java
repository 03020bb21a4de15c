/*
 * Stand-in for the Baidu Map SDK (BaiduMapSDK map/util, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain view that holds a {@link BaiduMap}; usable in layouts.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom controls, so there is nothing to show or hide. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops the map's overlays. */
    public void onDestroy() {
        map.clear();
    }
}
