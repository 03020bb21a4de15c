package com.sh.satel.settings;

import android.app.Activity;
import android.content.Intent;

import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.device.setting.DeviceSettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The way to the settings screens as a user goes: Main → Mine tab → the settings row → a header. */
final class SettingsPath {
    private SettingsPath() {
    }

    /** Main's Mine tab, its "settings" row, and the device settings screen it opens. */
    static ActivityController<DeviceSettingActivity> settings(MainActivity main) {
        main.findViewById(R.id.navigation_mine).performClick();
        AppHost.settle(200);
        main.getWindow().getDecorView().findViewWithTag("SettingActivity").performClick();
        ActivityController<DeviceSettingActivity> settings = next(main, DeviceSettingActivity.class);
        AppHost.settle(200);
        return settings;
    }

    /** From Main to the settings screen, then the header with the title, and the screen it opens. */
    static <T extends Activity> T open(MainActivity main, String header, Class<T> type) {
        Activity settings = settings(main).get();
        AppHost.tap(settings, header);
        T screen = next(settings, type).get();
        AppHost.settle(300);
        return screen;
    }

    /** The screen the activity started last, which must be of the given class, opened. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent next = AppHost.nextStarted(from);
        while (next != null && next.getComponent() == null) {
            next = AppHost.nextStarted(from);
        }
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }
}
