/*
 * Gives Java callers one static call that clears the previous update file from the external cache,
 * then configures the download builder and starts it.
 */
package com.azhon.appupdate.util

import android.app.Activity
import com.azhon.appupdate.listener.OnButtonClickListener
import com.azhon.appupdate.manager.DownloadManager

class UpdateKtTool {

    companion object {

        @JvmStatic
        fun download(activity: Activity, icon: Int, url: String, apksizeBye: Int, fileSize: String, version: String, info: String, clickListener: OnButtonClickListener) {
            // Uses the same file name that apkName sets below.
            ApkUtil.deleteOldApk(activity, "${activity.externalCacheDir?.path}/satelupdate.apk")
            DownloadManager.Builder(activity).apply {
                apkUrl(url)
                apkName("satelupdate.apk")
                // The version code is fixed whatever version is passed; that argument only sets
                // the version name.
                apkVersionCode(999999)
                smallIcon(icon)
                apkSizeByte(apksizeBye)
                clickListener(clickListener)
                apkVersionName(version)
                apkSize(fileSize)
                apkDescription(info)
                // If build returns null, no download starts.
                build()?.download()
            }
        }
    }
}
