package com.sh.libcommon.global;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.lang.reflect.Method;

/**
 * Global access to the Application, usable from static code before any Activity exists.
 */
public class AppGlobals {

    /**
     * Asks the framework for the current Application (android.app.ActivityThread is hidden API, so
     * it is called by reflection). It is set before Application.onCreate runs.
     */
    public static Application getApplication() {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication");
            return (Application) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param dark true keeps light status bar icons, false asks for dark icons
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
