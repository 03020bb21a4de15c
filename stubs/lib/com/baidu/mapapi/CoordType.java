/*
 * Stand-in for the Baidu Map SDK (BaiduMapSDK map/util, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi;

/**
 * Coordinate systems the map can take its coordinates in.
 */
public enum CoordType {
    BD09LL,
    GCJ02
}
