/*
 * Stand-in for DataStore Preferences RxJava2 (androidx.datastore:datastore-preferences-rxjava2 1.0.0): not served by any registry here; only the members this app calls.
 */
package androidx.datastore.preferences.rxjava2;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.rxjava2.RxDataStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Builds an {@link RxDataStore} of preferences kept in the file
 * {@code <files dir>/datastore/<name>.preferences_pb}, using the served preferences DataStore.
 * One DataStore is made per file and shared, as DataStore allows only one active per file.
 */
public class RxPreferenceDataStoreBuilder {
    private static final Map<String, DataStore<Preferences>> STORES = new HashMap<>();

    private final File file;

    public RxPreferenceDataStoreBuilder(Context context, String name) {
        file = new File(context.getApplicationContext().getFilesDir(), "datastore/" + name + ".preferences_pb");
    }

    public RxDataStore<Preferences> build() {
        DataStore<Preferences> store;
        synchronized (STORES) {
            store = STORES.get(file.getAbsolutePath());
            if (store == null) {
                store = PreferenceDataStoreFactory.INSTANCE.create(new Function0<File>() {
                    @Override
                    public File invoke() {
                        return file;
                    }
                });
                STORES.put(file.getAbsolutePath(), store);
            }
        }
        return RxDataStore.create(store);
    }
}
