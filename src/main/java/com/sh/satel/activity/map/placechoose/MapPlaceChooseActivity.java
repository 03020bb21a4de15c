/*
 * Lets the user pick a destination on a satellite Baidu map and hands it to another map app.
 * onCreate builds the map, then wires the tap listener and the button. showLastLocation centres
 * the map from the cache. choose keeps the chosen point and a single marker for it. navigate
 * converts that point from BD-09 to WGS84 and sends it out as a view intent. The map view's own
 * lifecycle is driven from onResume, onPause and onDestroy.
 */
package com.sh.satel.activity.map.placechoose;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.GPSUtil;

import java.util.Locale;

/**
 * 地图选点导航。
 * Opened from the map tab's navigation label, which reads no result. The map starts at the last
 * known position (the "commonLocation" cache, Baidu coordinates); a tap on the map chooses the
 * place and marks it. The navigation button hands the chosen place to an installed map app
 * through a geo: link (WGS84, as geo: links are).
 */
public class MapPlaceChooseActivity extends AppCompatActivity {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView tvPosition;
    /**
     * Last tapped point in BD-09 degrees. It stays null until the first tap, and navigate only
     * shows a tip while it is null.
     */
    private LatLng chosen;
    /**
     * Marker of the current choice. It is kept so the next tap can remove it, which leaves at most
     * one marker on the map.
     */
    private Overlay chosenMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_choose_place_main);
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        findViewById(R.id.iv_goback).setOnClickListener(v -> finish());
        tvPosition = findViewById(R.id.tv_position);
        mMapView = findViewById(R.id.mv_mapview);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        // Turns on the my-location layer, so the position that showLastLocation sets is drawn.
        mBaiduMap.setMyLocationEnabled(true);
        showLastLocation();
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                choose(point);
            }

            @Override
            public void onMapPoiClick(MapPoi poi) {
                choose(poi.getPosition());
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(v -> navigate());
    }

    /**
     * Centres the map on the cached position; without one the map keeps its default status.
     */
    private void showLastLocation() {
        String json = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
        // An empty or missing cache value skips parsing and counts as no position.
        CommonLocation location = TextUtils.isEmpty(json) ? null : JSONObject.parseObject(json, CommonLocation.class);
        if (location == null || TextUtils.isEmpty(location.getLat()) || TextUtils.isEmpty(location.getLng())) {
            tvPosition.setText("暂无定位，请在地图上点选目的地");
            return;
        }
        double lat;
        double lng;
        // The coordinates are stored as text. A value that is not a number, such as lat "abc",
        // shows the same prompt as a missing position.
        try {
            lat = Double.parseDouble(location.getLat());
            lng = Double.parseDouble(location.getLng());
        } catch (NumberFormatException e) {
            tvPosition.setText("暂无定位，请在地图上点选目的地");
            return;
        }
        // Draws the location dot at the cached point, then centres the map on it. Only the target
        // is set, so the zoom stays as it was.
        mBaiduMap.setMyLocationData(new MyLocationData.Builder().latitude(lat).longitude(lng).build());
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(lat, lng)).build()));
        // An empty address falls back to the fixed unknown-area text.
        String place = !TextUtils.isEmpty(location.getAddr()) ? location.getAddr() : "未知地区";
        tvPosition.setText(String.format(Locale.getDefault(), "位    置：%s\n请在地图上点选目的地", place));
    }

    private void choose(LatLng point) {
        chosen = point;
        if (chosenMarker != null) {
            chosenMarker.remove();
        }
        chosenMarker = mBaiduMap.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_origin)));
        // Shows six decimals; for example, 39.9087 and 116.3975 appear as 39.908700, 116.397500.
        tvPosition.setText(String.format(Locale.getDefault(), "目的地：%.6f, %.6f", point.latitude, point.longitude));
    }

    private void navigate() {
        if (chosen == null) {
            PopTip.show("请先在地图上点选目的地");
            return;
        }
        // The result is read as latitude at index 0 and longitude at index 1, which is the order a
        // geo: link takes.
        double[] gps = GPSUtil.bd09_To_gps84(chosen.latitude, chosen.longitude);
        // Locale.US keeps a dot as the decimal sign whatever the phone language is. The point
        // appears twice: once as the map centre and again as the q search value.
        Uri uri = Uri.parse(String.format(Locale.US, "geo:%.6f,%.6f?q=%.6f,%.6f", gps[0], gps[1], gps[0], gps[1]));
        try {
            // The system picks any installed app that handles geo: links. If there is none,
            // startActivity throws and a tip is shown instead.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            PopTip.show("未找到可以导航的地图应用");
        }
    }

    @Override
    protected void onResume() {
        // The MapView has to receive the activity's resume, pause and destroy calls to start and
        // stop drawing and to release its resources.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
