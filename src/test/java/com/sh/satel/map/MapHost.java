package com.sh.satel.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.sh.satel.AppHost;
import com.sh.satel.service.DataStoreSpeedCache;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the map tests do beside the app: fixes from the phone's location provider, readings of its
 * sensors, and the user's fingers on the map and on the date-time wheels.
 */
public abstract class MapHost extends AppHost {

    /** A GPS fix (WGS84, as Android gives it) from the phone's location provider. */
    public static void gpsFix(double lat, double lng, double altitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAltitude(altitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos()); // a listener asking for fixes every n ms gets those n ms apart on this clock
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * Lets the app work (up to 5 s) until its place cache holds the place of the fix (WGS84): an
     * earlier test may have left another there.
     */
    public static void awaitCachedPlace(double lat, double lng) {
        for (int i = 0; i < 50 && !cachedNear(lat, lng); i++) {
            settle(100);
        }
    }

    private static boolean cachedNear(double lat, double lng) {
        JSONObject cached = JSONObject.parseObject(DataStoreSpeedCache.getInstance().getStringValue("commonLocation"));
        return cached != null && Math.abs(cached.getDoubleValue("lat") - lat) < 0.02 && Math.abs(cached.getDoubleValue("lng") - lng) < 0.02;
    }

    /** Makes the phone have a sensor of the type. */
    public static Sensor addSensor(int type) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(manager).addSensor(sensor);
        return sensor;
    }

    /** A reading of the sensor, handed to whoever listens to it. */
    public static void sense(Sensor sensor, float... values) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                .setTimestamp(System.nanoTime()).build(), sensor);
    }

    /** Drags the finger across the view by (dx, dy) from its centre, in small steps. */
    public static void drag(View view, float dx, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            touch(view, down, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5);
        }
        touch(view, down, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Taps the view at (x, y). */
    public static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x, y);
        touch(view, down, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Turns the wheels of the date-time picker on screen to the time (to the minute) and taps OK. */
    public static void pickTime(Calendar time) {
        DatimePicker picker = (DatimePicker) ShadowDialog.getLatestDialog();
        ViewGroup wheels = picker.getWheelLayout();
        int[] values = {time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)};
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.getChildAt(i * 2)).setValue(values[i]);
        }
        ViewGroup buttons = (ViewGroup) ((ViewGroup) wheels.getParent()).getChildAt(1);
        buttons.getChildAt(1).performClick();
    }

    /** Lets the app work (main looper and real time) until the condition holds, up to about 15 s. */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            waitFor(100);
            settle(50);
        }
    }
}
