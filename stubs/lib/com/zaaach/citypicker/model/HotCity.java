/*
 * Stand-in for CityPicker (com.zaaach:citypicker 2.x, with latitude/longitude on City): not served by any registry here; only the members this app calls.
 */
package com.zaaach.citypicker.model;

/**
 * A city offered in the hot-city list.
 */
public class HotCity extends City {

    public HotCity(String name, String province, String code, String lat, String lng) {
        super(name, province, code, lat, lng);
    }
}
