/*
 * Stand-in for CityPicker (com.zaaach:citypicker 2.x, with latitude/longitude on City): not served by any registry here; only the members this app calls.
 */
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

/**
 * Told what the user did with the city picker.
 */
public interface OnPickListener {

    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
