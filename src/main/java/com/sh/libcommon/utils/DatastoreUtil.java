/*
 * Wraps one RxJava-style Jetpack DataStore of preferences behind typed get and set pairs for
 * strings, ints, longs, floats, doubles and booleans. Each getter builds a typed key from the
 * name, maps the data stream to that key's value, and blocks the calling thread until the first
 * snapshot arrives. Each setter copies the current preferences into a mutable set, writes the one
 * key, and hands the result to an asynchronous update, returning at once. Callers reach the store
 * through one lazily created shared instance, so all reads and writes go to the same store.
 */
package com.sh.libcommon.utils;

import android.content.Context;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.rxjava2.RxPreferenceDataStoreBuilder;
import androidx.datastore.rxjava2.RxDataStore;

import io.reactivex.Flowable;
import io.reactivex.Single;

public class DatastoreUtil {
    /**
     * Created by the first getInstance call and reused after that; Context arguments passed to
     * later calls are ignored.
     */
    private static DatastoreUtil instance;
    private RxDataStore<Preferences> mDataStore;

    private DatastoreUtil(Context context) {
        // The application context is used so the store does not keep an activity or other
        // short-lived context alive; the name selects the preferences file behind the store.
        mDataStore = new RxPreferenceDataStoreBuilder(
                context.getApplicationContext(),
                /*name=*/ "datastore").build();
    }

    public static DatastoreUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DatastoreUtil(context);
        }
        return instance;
    }

    /**
     * Blocks the calling thread until DataStore delivers its current snapshot.
     */
    public String getStringValue(String stirng) {
        Preferences.Key<String> key = PreferencesKeys.stringKey(stirng);

        // An absent key makes the mapper return null, which RxJava 2 treats as an error, so that
        // case ends in the catch below.
        Flowable<String> stringValueFlow = mDataStore.data().map(prefs -> prefs.get(key));
        try {
            String s = stringValueFlow.blockingFirst();
            return s;
        } catch (Exception e) {
            // A missing key and a read failure both give an empty string here, while the other
            // getters give null.
            return "";
        }
    }

    public void setStringValue(String name, String value) {
        Preferences.Key<String> key = PreferencesKeys.stringKey(name);

        // The lambda receives the latest stored preferences, so other keys are kept and only this
        // one is overwritten. The Single returned by updateDataAsync is not kept, so this method
        // returns before the write is known to have finished.
        mDataStore.updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.set(key, value);
            return Single.just(mutablePreferences);
        });
    }

    /**
     * Same pattern as getStringValue, but a missing key or read error yields null, so callers
     * unboxing to int must check it first.
     */
    public Integer getIntValue(String name) {
        Preferences.Key<Integer> key = PreferencesKeys.intKey(name);

        Flowable<Integer> intValueFlow = mDataStore.data().map(prefs -> prefs.get(key));
        try {
            Integer s = intValueFlow.blockingFirst();
            return s;
        } catch (Exception e) {
            return null;
        }
    }

    public void setIntValue(String name, int value) {
        Preferences.Key<Integer> key = PreferencesKeys.intKey(name);

        mDataStore.updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.set(key, value);
            return Single.just(mutablePreferences);
        });
    }

    public Long getLongValue(String name) {
        Preferences.Key<Long> key = PreferencesKeys.longKey(name);

        Flowable<Long> longValueFlow = mDataStore.data().map(prefs -> prefs.get(key));
        try {
            Long s = longValueFlow.blockingFirst();
            return s;
        } catch (Exception e) {
            return null;
        }
    }

    public void setLongValue(String name, long value) {
        Preferences.Key<Long> key = PreferencesKeys.longKey(name);

        mDataStore.updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.set(key, value);
            return Single.just(mutablePreferences);
        });
    }

    public Float getFloatValue(String name) {
        Preferences.Key<Float> key = PreferencesKeys.floatKey(name);

        Flowable<Float> floatValueFlow = mDataStore.data().map(prefs -> prefs.get(key));
        try {
            Float s = floatValueFlow.blockingFirst();
            return s;
        } catch (Exception e) {
            return null;
        }
    }

    public void setFloatValue(String name, float value) {
        Preferences.Key<Float> key = PreferencesKeys.floatKey(name);

        mDataStore.updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.set(key, value);
            return Single.just(mutablePreferences);
        });
    }

    public Double getDoubleValue(String name) {
        Preferences.Key<Double> key = PreferencesKeys.doubleKey(name);

        Flowable<Double> doubleValueFlow = mDataStore.data().map(prefs -> prefs.get(key));
        try {
            Double s = doubleValueFlow.blockingFirst();
            return s;
        } catch (Exception e) {
            return null;
        }
    }

    public void setDoubleValue(String name, double value) {
        Preferences.Key<Double> key = PreferencesKeys.doubleKey(name);

        mDataStore.updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.set(key, value);
            return Single.just(mutablePreferences);
        });
    }

    /**
     * Null stands for both an unset flag and a failed read, and callers cannot tell these apart.
     */
    public Boolean getBooleanValue(String name) {
        Preferences.Key<Boolean> key = PreferencesKeys.booleanKey(name);

        Flowable<Boolean> booleanValueFlow = mDataStore.data().map(prefs -> prefs.get(key));
        try {
            Boolean s = booleanValueFlow.blockingFirst();
            return s;
        } catch (Exception e) {
            return null;
        }
    }

    public void setBooleanValue(String name, boolean value) {
        Preferences.Key<Boolean> key = PreferencesKeys.booleanKey(name);

        mDataStore.updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.set(key, value);
            return Single.just(mutablePreferences);
        });
    }
}
