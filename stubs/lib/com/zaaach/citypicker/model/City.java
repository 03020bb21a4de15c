/*
 * Stand-in for CityPicker (com.zaaach:citypicker 2.x, with latitude/longitude on City): not served by any registry here; only the members this app calls.
 */
package com.zaaach.citypicker.model;

/**
 * A city with its province, code and coordinates (as text).
 */
public class City {
    private final String name;
    private final String province;
    private final String code;
    private final String lat;
    private final String lng;

    public City(String name, String province, String code, String lat, String lng) {
        this.name = name;
        this.province = province;
        this.code = code;
        this.lat = lat;
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCode() {
        return code;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
