/*
 * Stand-in for AppUpdate (io.github.azhon:appupdate): not served by any registry here; only the members this app calls.
 */
package com.azhon.appupdate.util;

import android.content.Context;

import java.io.File;

/**
 * Helpers for downloaded APK files.
 */
public final class ApkUtil {

    private ApkUtil() {
    }

    /** Deletes the file at the path; true if one was deleted. */
    public static boolean deleteOldApk(Context context, String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
