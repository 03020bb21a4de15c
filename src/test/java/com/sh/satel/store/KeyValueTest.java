/*
 * Checks that values kept in DataStoreSpeedCache at login show on other screens and survive a
 * restart. The test creates and logs in a user, checks that the profile screen and a new login
 * screen show the kept account and password, then reads token, userId and expire. It compares them
 * against a second DatastoreUtil opened on a copy of the file the running app wrote.
 * restartedStore finds that file through RxPreferenceDataStoreBuilder's private STORES map, whose
 * keys are file paths.
 */
package com.sh.satel.store;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import androidx.datastore.preferences.rxjava2.RxPreferenceDataStoreBuilder;

import com.sh.libcommon.utils.DatastoreUtil;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.activity.mine.userinfo.UserInfoActivity;
import com.sh.satel.service.DataStoreSpeedCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** DataStoreSpeedCache: what one screen keeps, another reads, and a restarted app finds in the store's file. */
@RunWith(RobolectricTestRunner.class)
public class KeyValueTest extends AppHost {

    @Test
    public void keptValuesReachOtherScreensAndSurviveARestart() throws Exception {
        backend.addUser("olga0001", "13800001001", "olga12345");
        LoginActivity login = logIn("olga0001", "olga12345");
        awaitStarted(login);
        settle(1000);

        Intent profile = new Intent();
        profile.setClassName(login, UserInfoActivity.class.getName());
        UserInfoActivity info = (UserInfoActivity) open(profile);
        assertEquals("olga0001", ((TextView) info.findViewById(R.id.tv_account)).getText().toString());
        // A newly built LoginActivity has no state from the first one, so the password it shows
        // must come from the store.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("olga12345", ((TextView) again.findViewById(R.id.tv_password)).getText().toString());

        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        Long expire = DataStoreSpeedCache.getInstance().getLongValue("expire");
        // A non-empty token keeps the comparison below from passing on two blank values.
        assertTrue(token.length() > 0);
        DatastoreUtil restarted = restartedStore();
        assertEquals(token, restarted.getStringValue("token"));
        assertEquals(userId, restarted.getLongValue("userId"));
        assertEquals(expire, restarted.getLongValue("expire"));
        assertEquals("olga0001", restarted.getStringValue("username"));
        assertEquals("olga12345", restarted.getStringValue("password"));
    }

    /**
     * The store as a restarted app process opens it: its own DatastoreUtil (the singleton is per
     * process) on the bytes the running app wrote to its file.
     */
    private static DatastoreUtil restartedStore() throws Exception {
        // Waits so pending writes are on disk before the bytes are copied.
        settle(500);
        Field stores = RxPreferenceDataStoreBuilder.class.getDeclaredField("STORES");
        stores.setAccessible(true);
        // Takes the first registered path, so this relies on the app having opened a single store
        // in this process.
        File written = new File(((Map<String, ?>) stores.get(null)).keySet().iterator().next());
        File files = Files.createTempDirectory("restarted-files").toFile();
        // DataStore places its files under getFilesDir()/datastore, so the new store finds the
        // copy at the same relative name.
        File copy = new File(files, "datastore/" + written.getName());
        // The temp directory is new, so the datastore folder has to be created here and mkdirs
        // must return true.
        assertTrue(copy.getParentFile().mkdirs());
        Files.copy(written.toPath(), copy.toPath());
        Context process = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public File getFilesDir() {
                return files;
            }
        };
        // The constructor is not public; reflection gives a second instance next to the process's
        // singleton.
        Constructor<DatastoreUtil> create = DatastoreUtil.class.getDeclaredConstructor(Context.class);
        create.setAccessible(true);
        return create.newInstance(process);
    }
}
