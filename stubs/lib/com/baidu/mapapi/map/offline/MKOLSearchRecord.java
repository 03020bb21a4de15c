/*
 * Stand-in for the Baidu Map SDK (BaiduMapSDK map/util, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

/**
 * A city (or a province with its cities) that offline map data exists for.
 */
public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** Size of the data in bytes. */
    public long dataSize;
    /** The cities of a province, or null for a city. */
    public ArrayList<MKOLSearchRecord> childCities;
}
