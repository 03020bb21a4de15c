/*
 * Stand-in for AppUpdate (io.github.azhon:appupdate): not served by any registry here; only the members this app calls.
 */
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.azhon.appupdate.listener.OnButtonClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offers an update in a dialog. "Update" downloads the APK with OkHttp on a worker thread into the
 * app's external cache folder (the cache folder if there is none) under the APK name and then asks
 * the system to open it for installing. The click listener hears UPDATE, CANCEL, or 2 when the
 * dialog is closed with the back key.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    /** Passed to the click listener when the dialog is closed without a button. */
    private static final int BACK = 2;

    private final Builder builder;

    private DownloadManager(Builder builder) {
        this.builder = builder;
    }

    public void download() {
        final Activity activity = builder.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(builder.apkVersionName)
                        .setMessage(builder.apkSize + "\n\n" + builder.apkDescription)
                        .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                click(OnButtonClickListener.UPDATE);
                                startDownload();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                click(OnButtonClickListener.CANCEL);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                click(BACK);
                            }
                        })
                        .show();
            }
        });
    }

    private void click(int id) {
        if (builder.clickListener != null) {
            builder.clickListener.onButtonClick(id);
        }
    }

    private void startDownload() {
        final Activity activity = builder.activity;
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        final File apk = new File(dir, builder.apkName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(builder.apkUrl).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (IOException | IllegalArgumentException e) {
                    Log.e(TAG, "download of " + builder.apkUrl + " failed", e);
                    apk.delete();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        install(activity, apk);
                    }
                });
            }
        }, TAG).start();
    }

    private static void install(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or file URIs are refused on this Android version.
            Log.e(TAG, "cannot open " + apk + " for installing", e);
        }
    }

    /**
     * Collects the update's details.
     */
    public static class Builder {
        private final Activity activity;
        private String apkUrl;
        private String apkName;
        private int apkVersionCode;
        private int smallIcon;
        private int apkSizeByte;
        private OnButtonClickListener clickListener;
        private String apkVersionName = "";
        private String apkSize = "";
        private String apkDescription = "";

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        /** Kept only: the offer is made whatever the installed version. */
        public Builder apkVersionCode(int apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
            return this;
        }

        /** Kept only: no download notification is shown. */
        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /** Kept only: the size is not checked. */
        public Builder apkSizeByte(int apkSizeByte) {
            this.apkSizeByte = apkSizeByte;
            return this;
        }

        public Builder clickListener(OnButtonClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder apkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
            return this;
        }

        public Builder apkSize(String apkSize) {
            this.apkSize = apkSize;
            return this;
        }

        public Builder apkDescription(String apkDescription) {
            this.apkDescription = apkDescription;
            return this;
        }

        /** The manager, or null when the APK URL or name is missing. */
        public DownloadManager build() {
            if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName)) {
                return null;
            }
            return new DownloadManager(this);
        }
    }
}
