/*
 * Stand-in for AndroidPicker WheelPicker (com.github.gzu-liyujiang.AndroidPicker:WheelPicker 4.x): not served by any registry here; only the members this app calls.
 */
package com.github.gzuliyujiang.wheelpicker.annotation;

/**
 * Which date columns a {@link com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout} shows.
 */
public @interface DateMode {
    int NONE = -1;
    int YEAR_MONTH_DAY = 0;
}
