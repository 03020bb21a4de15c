/*
 * Data holder for one cached position and its address details. Every field is a nullable reference
 * with a getter and a setter and no checks. MapPlaceChooseActivity reads lat, lng and addr from
 * it. That screen parses lat and lng with Double.parseDouble and treats empty or unparseable text
 * as no position. It also shows a fixed unknown-area text when addr is empty.
 */
package com.sh.satel.bean;

/**
 * Last known position of the phone or the terminal, cached as JSON under the DataStore key
 * "commonLocation" and published through MainViewModel. Coordinates are BD-09 decimal degrees kept
 * as text; the optional figures are boxed so that "not known" stays null.
 */
public class CommonLocation {

    /**
     * 纬度（BD-09，十进制度的文本）
     */
    private String lat;

    /**
     * 经度（BD-09，十进制度的文本）
     */
    private String lng;

    /**
     * 完整地址
     */
    private String addr;

    /**
     * 海拔，米
     */
    private Double height;

    /**
     * 位置描述，如“在某某附近”
     */
    private String locationdescribe;

    /**
     * 方向，度
     */
    private Float direction;

    /**
     * 定位精度半径，米
     */
    private Float radius;

    /**
     * 界面显示用的简短地址
     */
    private String shortAddress;

    /**
     * 区县
     */
    private String subLocality;

    /**
     * Free text with no format rule here; it is null when unknown.
     */
    private String featureName;

    /**
     * Country name as text; it is null when unknown.
     */
    private String countryName;

    /**
     * 省
     */
    private String adminArea;

    /**
     * Returns text, not a number, so readers must parse it; for example, "39.908700" parses to
     * 39.9087.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Returns null when the height is unknown. Unboxing that null into a double throws
     * NullPointerException.
     */
    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public String getLocationdescribe() {
        return locationdescribe;
    }

    public void setLocationdescribe(String locationdescribe) {
        this.locationdescribe = locationdescribe;
    }

    /**
     * Null when the direction is unknown, just as getRadius is null when the accuracy is unknown.
     */
    public Float getDirection() {
        return direction;
    }

    public void setDirection(Float direction) {
        this.direction = direction;
    }

    public Float getRadius() {
        return radius;
    }

    public void setRadius(Float radius) {
        this.radius = radius;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public void setSubLocality(String subLocality) {
        this.subLocality = subLocality;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public void setAdminArea(String adminArea) {
        this.adminArea = adminArea;
    }
}
