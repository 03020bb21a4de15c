/*
 * Stand-in for AndroidPicker WheelPicker (com.github.gzu-liyujiang.AndroidPicker:WheelPicker 4.x): not served by any registry here; only the members this app calls.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

/**
 * Given the picked date and time; month is 1-12.
 */
public interface OnDatimePickedListener {

    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}
