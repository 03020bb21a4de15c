/*
 * Two-level key/value store: an in-memory map sits in front of DatastoreUtil persistence. Setters
 * write both levels. Getters read the map first and fall back to the persistent store on a miss.
 * removeKey evicts the memory entry and writes the type's default value to the store.
 */
package com.sh.satel.service;

import com.sh.libcommon.global.AppGlobals;
import com.sh.libcommon.utils.DatastoreUtil;

import java.util.concurrent.ConcurrentHashMap;

public class DataStoreSpeedCache {

    /**
     * Shared by all callers; it holds whatever boxed type the last setter stored for each key.
     */
    private static volatile ConcurrentHashMap<Object, Object> cacheMap;
    private static volatile DataStoreSpeedCache mInstance;
    /**
     * Bound to the application context when the class is loaded, so AppGlobals must already hold
     * the application at that point.
     */
    private final static DatastoreUtil datastoreUtil = DatastoreUtil.getInstance(AppGlobals.getApplication());

    private DataStoreSpeedCache() {
    }


    public static final int VALUE_TYPE_INTEGER = 0;
    public static final int VALUE_TYPE_LONG = 1;
    public static final int VALUE_TYPE_STRING = 2;
    public static final int VALUE_TYPE_DOUBLE = 3;
    public static final int VALUE_TYPE_FLOAT = 4;
    public static final int VALUE_TYPE_BOOLEAN = 5;

    /**
     * valueType picks which default is persisted: false, "", 0, 0D, 0f or 0L. Any other value only
     * evicts the memory entry and leaves the stored value unchanged.
     */
    public void removeKey(String key, int valueType) {
        if (cacheMap != null) {
            if (cacheMap.containsKey(key)) {
                cacheMap.remove(key);
            }
        }
        switch (valueType) {
            case VALUE_TYPE_BOOLEAN:
                datastoreUtil.setBooleanValue(key, false);
                break;
            case VALUE_TYPE_STRING:
                datastoreUtil.setStringValue(key, "");
                break;
            case VALUE_TYPE_INTEGER:
                datastoreUtil.setIntValue(key, 0);
                break;
            case VALUE_TYPE_DOUBLE:
                datastoreUtil.setDoubleValue(key, 0D);
                break;
            case VALUE_TYPE_FLOAT:
                datastoreUtil.setFloatValue(key, 0f);
                break;
            case VALUE_TYPE_LONG:
                datastoreUtil.setLongValue(key, 0L);
                break;
        }
    }

    /**
     * Each setter replaces null with the type's default before storing, so the map never receives
     * a null value. For example, setIntValue("k", null) caches and persists 0.
     */
    public void setIntValue(String key, Integer value) {
        value = (value == null ? 0 : value);
        cacheMap.put(key, value);
        datastoreUtil.setIntValue(key, value);
    }

    public void setLongValue(String key, Long value) {
        // The int literal 0 and the Long operand are promoted to long, and the result is boxed
        // back to Long, so a null becomes 0L.
        value = (value == null ? 0 : value);
        cacheMap.put(key, value);
        datastoreUtil.setLongValue(key, value);
    }

    public void setStringValue(String key, String value) {
        value = (value == null ? "" : value);
        cacheMap.put(key, value);
        datastoreUtil.setStringValue(key, value);
    }

    public void setDoubleValue(String key, Double value) {
        value = (value == null ? 0D : value);
        cacheMap.put(key, value);
        datastoreUtil.setDoubleValue(key, value);
    }

    public void setFloatValue(String key, Float value) {
        value = (value == null ? 0f : value);
        cacheMap.put(key, value);
        datastoreUtil.setFloatValue(key, value);
    }

    public void setBooleanValue(String key, Boolean value) {
        value = (value == null ? false : value);
        cacheMap.put(key, value);
        datastoreUtil.setBooleanValue(key, value);
    }

    /**
     * Each getter returns the cached object on a hit. On a miss it reads DatastoreUtil but does
     * not copy the result into the map, so the next read goes to the store again. A key cached
     * under a different type throws ClassCastException at the cast.
     */
    public Integer getIntValue(String key) {
        Object value = cacheMap.get(key);
        if (value == null) {
            return datastoreUtil.getIntValue(key);
        } else {
            return (Integer) value;
        }
    }

    public Long getLongValue(String key) {
        Object value = cacheMap.get(key);
        if (value == null) {
            return datastoreUtil.getLongValue(key);
        } else {
            return (Long) value;
        }
    }

    public String getStringValue(String key) {
        Object value = cacheMap.get(key);
        if (value == null) {
            return datastoreUtil.getStringValue(key);
        } else {
            return (String) value;
        }
    }

    public Double getDoubleValue(String key) {
        Object value = cacheMap.get(key);
        if (value == null) {
            return datastoreUtil.getDoubleValue(key);
        } else {
            return (Double) value;
        }
    }

    public Float getFloatValue(String key) {
        Object value = cacheMap.get(key);
        if (value == null) {
            return datastoreUtil.getFloatValue(key);
        } else {
            return (Float) value;
        }
    }

    public Boolean getBooleanValue(String key) {
        Object value = cacheMap.get(key);
        if (value == null) {
            return datastoreUtil.getBooleanValue(key);
        } else {
            return (Boolean) value;
        }
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock ensure
     * that only one instance and one cache map are created.
     */
    public static DataStoreSpeedCache getInstance() {
        if (mInstance == null) {
            synchronized (DataStoreSpeedCache.class) {
                if (mInstance == null) {
                    mInstance = new DataStoreSpeedCache();
                    cacheMap = new ConcurrentHashMap<>();
                }
            }
        }
        return mInstance;
    }
}
