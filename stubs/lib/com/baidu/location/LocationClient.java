/*
 * Stand-in for the Baidu Location SDK (BaiduLBS location, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Locates through Android's {@link LocationManager}: start() subscribes to the GPS (if the option
 * opens it) and network providers that exist, on the main looper, and hands every fix as a
 * {@link BDLocation} in the option's coordinate type to the registered listeners. The last known
 * fix, if any, is delivered once at start. With {@link LocationClientOption#setIsNeedAddress} the fix
 * carries the address of the nearest large city ({@link Gazetteer}), as there is no online
 * reverse geocoding here.
 */
public class LocationClient {
    private static boolean agreePrivacy;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Does nothing before the privacy consent was given or when no provider can be used.
     */
    public void start() {
        if (started || !agreePrivacy) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        Location last = null;
        for (String provider : providers) {
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, Math.max(0, option.scanSpan), 0f,
                        androidListener, Looper.getMainLooper());
                started = true;
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException e) {
                // No location permission for this provider.
            }
        }
        if (started && last != null) {
            deliver(last);
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(androidListener);
        }
    }

    /**
     * Converts a fix: "bd09ll2gcj" turns BD09 coordinates into GCJ02 ones and "gcj2bd09ll" the
     * reverse; any other type gives an unchanged copy.
     */
    public static BDLocation getBDLocationInCoorType(BDLocation location, String type) {
        BDLocation copy = new BDLocation(location);
        double[] p = null;
        if ("bd09ll2gcj".equals(type)) {
            p = CoordTransform.bdToGcj(location.getLatitude(), location.getLongitude());
            copy.setCoorType("gcj02");
        } else if ("gcj2bd09ll".equals(type)) {
            p = CoordTransform.gcjToBd(location.getLatitude(), location.getLongitude());
            copy.setCoorType("bd09ll");
        }
        if (p != null) {
            copy.setLatitude(p[0]);
            copy.setLongitude(p[1]);
        }
        return copy;
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        BDLocation fix = toBDLocation(location, option.coorType);
        if (option.isNeedAddress) {
            fix.setAddress(Gazetteer.lookUp(location.getLatitude(), location.getLongitude()));
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }

    /** Android fixes are WGS84; they are shifted into the wanted coordinate type. */
    private static BDLocation toBDLocation(Location location, String coorType) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        String type = "wgs84";
        if (!"wgs84".equals(coorType)) {
            double[] p = CoordTransform.wgsToGcj(lat, lng);
            type = "gcj02";
            if ("bd09ll".equals(coorType)) {
                p = CoordTransform.gcjToBd(p[0], p[1]);
                type = "bd09ll";
            }
            lat = p[0];
            lng = p[1];
        }
        BDLocation fix = new BDLocation();
        fix.setCoorType(type);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAltitude(location.getAltitude());
        fix.setRadius(location.getAccuracy());
        fix.setDirection(location.getBearing());
        fix.setSpeed(location.getSpeed() * 3.6f);
        fix.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime())));
        boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
        fix.setLocType(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        if (location.getExtras() != null) {
            fix.setSatelliteNumber(location.getExtras().getInt("satellites", 0));
        }
        return fix;
    }
}
