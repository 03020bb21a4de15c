package com.sh.satel.map;

import android.content.Intent;
import android.webkit.WebView;

import com.sh.db.SatelDbHelper;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.splash.SplashActivity;
import com.sh.satel.activity.web.WebActivity;
import com.sh.satel.service.DataStoreSpeedCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceHallTest extends MapHost {

    /** Device tab (handheld) → 电信营业厅: the page whose address the start screen fetched with the company info. */
    @Test
    public void opensTheSavedServiceHallPage() throws Exception {
        // The last device this phone connected to was a handheld (type 2).
        DataStoreSpeedCache.getInstance().setIntValue("deviceType", 2);
        // The app starts: the start screen fetches the company info, then the user logs in.
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 100 && onWorker(() -> SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("companyInfo")) == null; i++) {
            settle(50);
        }
        MainActivity main = openMain("halluser1");
        grantRequestedPermissions(main);
        settle(300);
        main.findViewById(R.id.navigation_device).performClick();
        settle(500);
        tap(main, "电信营业厅");
        Intent intent = nextStarted(main);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = (WebActivity) Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView page = web.findViewById(R.id.wv_webview);
        assertEquals(backend.baseUrl() + "/files/web/service-hall.html", shadowOf(page).getLastLoadedUrl());
    }
}
