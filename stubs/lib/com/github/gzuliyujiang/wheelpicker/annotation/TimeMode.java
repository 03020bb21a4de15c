/*
 * Stand-in for AndroidPicker WheelPicker (com.github.gzu-liyujiang.AndroidPicker:WheelPicker 4.x): not served by any registry here; only the members this app calls.
 */
package com.github.gzuliyujiang.wheelpicker.annotation;

/**
 * Which time columns a {@link com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout} shows.
 */
public @interface TimeMode {
    int NONE = -1;
    int HOUR_24_NO_SECOND = 0;
    int HOUR_24_HAS_SECOND = 1;
}
