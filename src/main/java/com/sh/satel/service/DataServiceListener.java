/*
 * Keeps one process-wide registry of ServiceDataListener callbacks keyed by string. The registry
 * map is created together with the singleton in getInstance, so it exists once any instance has
 * been obtained.
 */
package com.sh.satel.service;

import java.util.concurrent.ConcurrentHashMap;

public class DataServiceListener {

    private static volatile DataServiceListener mInstance;
    private static volatile ConcurrentHashMap<String, ServiceDataListener> mServiceDataListeners;

    private DataServiceListener() {
    }

    public ConcurrentHashMap<String, ServiceDataListener> getListener() {
        return mServiceDataListeners;
    }
    public void cleanListener(){
        if (mServiceDataListeners!=null && mServiceDataListeners.size()>0){
            mServiceDataListeners.clear();
        }
    }

    public static DataServiceListener getInstance() {
        if (mInstance == null) {
            synchronized (DataServiceListener.class) {
                if (mInstance == null) {
                    mInstance = new DataServiceListener();
                    // The map is static but is created only here, so getListener and cleanListener
                    // see a non-null map because reaching them requires an instance from this
                    // method.
                    mServiceDataListeners =  new ConcurrentHashMap<>();
                }
            }
        }
        return mInstance;
    }
}
