package com.sh.satel.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sh.libcommon.global.AppGlobals;

import java.util.regex.Pattern;

/**
 * Input checks and toasts.
 */
public class ToolUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mainland China mobile number (1[3-9] followed by 9 digits).
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Shows a short toast; callable from any thread.
     */
    public static void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
