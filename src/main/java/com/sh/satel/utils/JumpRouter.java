package com.sh.satel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sh.satel.activity.MainActivity;

/**
 * Screen navigation helpers.
 */
public class JumpRouter {

    /**
     * Starts the Activity with the given class name, e.g. SettingActivity.class.getName(); a
     * catalogue entry with no page yet (null) starts nothing.
     */
    public static void jump(Context context, String className) {
        if (className == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Selects the bottom navigation item menuId (R.id.navigation_*) of MainActivity. From another
     * screen MainActivity is only brought to the front, since it reads no tab from its intent.
     */
    public static void jumpMainFrement(Activity activity, int menuId) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).switchTab(menuId);
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
