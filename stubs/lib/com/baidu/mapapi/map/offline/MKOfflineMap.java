/*
 * Stand-in for the Baidu Map SDK (BaiduMapSDK map/util, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Offline map downloads. There is no map data to fetch here, so a download only steps its ratio
 * from 0 to 100 on the main thread, telling the listener after each step. The download states are
 * kept for the whole process, like the real SDK's saved state.
 */
public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 6;

    /** Percent added per step, and the time between steps. */
    private static final int STEP = 10;
    private static final long STEP_MS = 300;

    private static final Map<Integer, MKOLUpdateElement> ELEMENTS = new HashMap<>();
    private static final Map<Integer, Runnable> RUNNING = new HashMap<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    /**
     * A fixed list: two municipalities and two provinces with some of their cities.
     */
    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        ArrayList<MKOLSearchRecord> list = new ArrayList<>();
        list.add(record(131, "北京市", 95_420_000L, null));
        list.add(record(289, "上海市", 88_310_000L, null));
        ArrayList<MKOLSearchRecord> guangdong = new ArrayList<>();
        guangdong.add(record(257, "广州市", 61_730_000L, null));
        guangdong.add(record(340, "深圳市", 54_260_000L, null));
        list.add(record(7, "广东省", 115_990_000L, guangdong));
        ArrayList<MKOLSearchRecord> jiangsu = new ArrayList<>();
        jiangsu.add(record(315, "南京市", 47_880_000L, null));
        jiangsu.add(record(224, "苏州市", 52_140_000L, null));
        list.add(record(16, "江苏省", 100_020_000L, jiangsu));
        return list;
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        synchronized (ELEMENTS) {
            return ELEMENTS.get(cityId);
        }
    }

    /**
     * Starts or resumes the download of a city; false for an unknown or finished city.
     */
    public boolean start(final int cityId) {
        MKOLSearchRecord record = find(getOfflineCityList(), cityId);
        if (record == null) {
            return false;
        }
        final MKOLUpdateElement element;
        synchronized (ELEMENTS) {
            MKOLUpdateElement known = ELEMENTS.get(cityId);
            if (known == null) {
                known = new MKOLUpdateElement();
                known.cityID = cityId;
                known.cityName = record.cityName;
                ELEMENTS.put(cityId, known);
            } else if (known.status == MKOLUpdateElement.FINISHED || RUNNING.containsKey(cityId)) {
                return false;
            }
            known.status = MKOLUpdateElement.DOWNLOADING;
            element = known;
        }
        final MKOfflineMapListener target = listener;
        Runnable step = new Runnable() {
            @Override
            public void run() {
                synchronized (ELEMENTS) {
                    element.ratio = Math.min(100, element.ratio + STEP);
                    if (element.ratio == 100) {
                        element.status = MKOLUpdateElement.FINISHED;
                        RUNNING.remove(cityId);
                    } else {
                        HANDLER.postDelayed(this, STEP_MS);
                    }
                }
                if (target != null) {
                    target.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
                }
            }
        };
        synchronized (ELEMENTS) {
            RUNNING.put(cityId, step);
        }
        HANDLER.postDelayed(step, STEP_MS);
        return true;
    }

    /** Suspends a running download; false if none runs for the city. */
    public boolean pause(int cityId) {
        synchronized (ELEMENTS) {
            Runnable step = RUNNING.remove(cityId);
            if (step == null) {
                return false;
            }
            HANDLER.removeCallbacks(step);
            ELEMENTS.get(cityId).status = MKOLUpdateElement.SUSPENDED;
            return true;
        }
    }

    /** Stops and forgets a city's download; false if it had none. */
    public boolean remove(int cityId) {
        synchronized (ELEMENTS) {
            Runnable step = RUNNING.remove(cityId);
            if (step != null) {
                HANDLER.removeCallbacks(step);
            }
            return ELEMENTS.remove(cityId) != null;
        }
    }

    /** Releases this map: its listener hears no more events. */
    public void destroy() {
        listener = null;
    }

    private static MKOLSearchRecord record(int id, String name, long size, ArrayList<MKOLSearchRecord> children) {
        MKOLSearchRecord r = new MKOLSearchRecord();
        r.cityID = id;
        r.cityName = name;
        r.dataSize = size;
        r.childCities = children;
        return r;
    }

    private static MKOLSearchRecord find(ArrayList<MKOLSearchRecord> records, int cityId) {
        for (MKOLSearchRecord r : records) {
            if (r.cityID == cityId) {
                return r;
            }
            if (r.childCities != null) {
                MKOLSearchRecord child = find(r.childCities, cityId);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
