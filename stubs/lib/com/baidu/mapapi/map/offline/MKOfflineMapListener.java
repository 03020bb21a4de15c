/*
 * Stand-in for the Baidu Map SDK (BaiduMapSDK map/util, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi.map.offline;

/**
 * Receives offline map events; for {@link MKOfflineMap#TYPE_DOWNLOAD_UPDATE} the state is the city
 * id.
 */
public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
