/*
 * Stand-in for the Baidu Location SDK (BaiduLBS location, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * One location fix. The stand-in has no geocoder, so the address, description and POI fields
 * stay empty.
 */
public class BDLocation {
    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private String time;
    private int locType = TypeNone;
    private double latitude;
    private double longitude;
    private double altitude;
    private float radius;
    private float direction;
    private float speed;
    private int satelliteNumber;
    private String coorType;
    private String addrStr;
    private Address address;
    private String locationDescribe;
    private List<Poi> poiList = new ArrayList<>();
    private int operators;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        time = other.time;
        locType = other.locType;
        latitude = other.latitude;
        longitude = other.longitude;
        altitude = other.altitude;
        radius = other.radius;
        direction = other.direction;
        speed = other.speed;
        satelliteNumber = other.satelliteNumber;
        coorType = other.coorType;
        addrStr = other.addrStr;
        address = other.address;
        locationDescribe = other.locationDescribe;
        poiList = new ArrayList<>(other.poiList);
        operators = other.operators;
    }

    /** Time of the fix, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Metres above sea level. */
    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** Heading in degrees, clockwise from north. */
    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public Address getAddress() {
        return address;
    }

    /** Sets the address and its text ({@link Address#address}); null clears both. */
    void setAddress(Address address) {
        this.address = address;
        this.addrStr = address == null ? null : address.address;
    }

    /**
     * This stub never sets the location description, so this returns null, unlike the SDK, which
     * fills it when the option asks for one.
     */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    /**
     * This stub always returns an empty list, unlike the SDK, which fills it with nearby POIs when
     * the option asks for them.
     */
    public List<Poi> getPoiList() {
        return poiList;
    }

    public int getOperators() {
        return operators;
    }
}
