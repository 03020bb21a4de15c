package com.sh.satel.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.sh.satel.R;

/**
 * Small view and activity helpers.
 */
public class AndroidUtils {
    /**
     * Weather icons by weather code 0..38.
     */
    private static final int[] WEATHER_MIPMAPS = {
            R.mipmap.weather_0, R.mipmap.weather_1, R.mipmap.weather_2, R.mipmap.weather_3,
            R.mipmap.weather_4, R.mipmap.weather_5, R.mipmap.weather_6, R.mipmap.weather_7,
            R.mipmap.weather_8, R.mipmap.weather_9, R.mipmap.weather_10, R.mipmap.weather_11,
            R.mipmap.weather_12, R.mipmap.weather_13, R.mipmap.weather_14, R.mipmap.weather_15,
            R.mipmap.weather_16, R.mipmap.weather_17, R.mipmap.weather_18, R.mipmap.weather_19,
            R.mipmap.weather_20, R.mipmap.weather_21, R.mipmap.weather_22, R.mipmap.weather_23,
            R.mipmap.weather_24, R.mipmap.weather_25, R.mipmap.weather_26, R.mipmap.weather_27,
            R.mipmap.weather_28, R.mipmap.weather_29, R.mipmap.weather_30, R.mipmap.weather_31,
            R.mipmap.weather_32, R.mipmap.weather_33, R.mipmap.weather_34, R.mipmap.weather_35,
            R.mipmap.weather_36, R.mipmap.weather_37, R.mipmap.weather_38};

    /**
     * True when the activity is null, finishing or destroyed.
     */
    public static boolean activityIsDie(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static float dip2px(View view, int dp) {
        return dp * view.getResources().getDisplayMetrics().density;
    }

    /**
     * Icon for a weather code ("0".."38"); weather_99 (unknown) for any other value.
     */
    public static int getWeatherMipmap(String code) {
        try {
            int index = Integer.parseInt(code.trim());
            if (index >= 0 && index < WEATHER_MIPMAPS.length) {
                return WEATHER_MIPMAPS[index];
            }
        } catch (RuntimeException e) {
            // null or not a number: unknown weather
        }
        return R.mipmap.weather_99;
    }

    /**
     * True when the touch point lies inside the view's area on screen.
     */
    public static boolean isClickThisView(MotionEvent event, View view) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
