/*
 * Fetches the newest release record from the OTA endpoint and caches it as JSON in a local
 * common-info row tagged "versionNew". getUpdateInfo only refreshes that cache. checkAndUpdate
 * fetches the record, and only when it is newer than the installed version caches it and opens the
 * download dialog through UpdateKtTool.download. justCheckUpdate reads the cached record instead,
 * so it can act offline: it shows the same download dialog when a network is available and
 * otherwise a blocking dialog that exits the app. Every download dialog shares the static
 * clickStatus, which is reset to -1 before each dialog opens and is then updated by the button
 * callback.
 */
package com.sh.satel.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.util.UpdateKtTool;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.R;
import com.sh.satel.activity.ActivityCollector;
import com.sh.satel.activity.App;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.bean.UpdateApp;
import com.sh.satel.bean.UpdateAppWrap;
import com.sh.satel.network.utils.NetworkUtils;

import java.util.List;
import java.util.Locale;

public class UpdateCheckerUtil {
    private static final String TAG = "UpdateCheckerUtil";

    /**
     * Holds the last non-back button status reported by the download dialog, with -1 meaning no
     * button has been pressed yet. It is volatile because justCheckUpdate writes it from a
     * background runnable while the dialog callback reads it.
     */
    public static volatile int clickStatus = -1;

    public static final String UPDATE_CHECK_KEY = "showupdate";
    public static final int UPDATE_CHECK_TIME = 5000;

    /**
     * Refreshes the cached release record without comparing versions, so an older or equal release
     * also overwrites the cache. The request asks for page 1 with page size 1, so only one release
     * is considered.
     */
    public static void getUpdateInfo(Activity context) {
        ApiService.get("/ota/appPage?pageNo=1&pageSize=1&code=GG-APP").execute(new JsonCallback<Result<UpdateAppWrap>>() {
            @Override
            public void onSuccess(ApiResponse<Result<UpdateAppWrap>> response) {
                if (response.body != null) {
                    Result<UpdateAppWrap> updateAppResult = response.body;
                    UpdateAppWrap data = updateAppResult.getData();
                    // A response without data returns here and leaves the previously cached record
                    // unchanged.
                    if (data == null) {
                        return;
                    }
                    List<UpdateApp> apps = data.getList();
                    // An empty list stores nothing. Otherwise the single entry is taken as the
                    // latest release.
                    if (apps.size() > 0) {
                        UpdateApp updateApp = apps.get(0);
                        // Upsert: if a "versionNew" row exists, its content is replaced with the
                        // serialized release. Otherwise a new row is inserted with id 0L.
                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("versionNew");
                                if (commomInfoBean != null) {
                                    commomInfoBean.setContent(JSONObject.toJSONString(updateApp));
                                    SatelDbHelper.getInstance().getCommomInfoDao().updateOne(commomInfoBean);
                                } else {
                                    commomInfoBean = new CommomInfoBean(0L, "versionNew", JSONObject.toJSONString(updateApp));
                                    SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(commomInfoBean);
                                }
                            }
                        });
                    }
                }
            }

            // Cached, error and unauthorized responses are ignored, so a failed request leaves the
            // stored record as it was.
            @Override
            public void onCacheSuccess(ApiResponse<Result<UpdateAppWrap>> response) {

            }

            @Override
            public void onError(ApiResponse<Result<UpdateAppWrap>> response) {

            }

            @Override
            public void onUnAuth(ApiResponse<Result<UpdateAppWrap>> response) {

            }
        });
    }

    /**
     * 根据本地保存的最新版本信息检测是否需要升级
     */
    public static <T extends BaseActivity> void justCheckUpdate(T context) {
        // The whole check runs on a SatelThreadUtils background task because it starts with a
        // database read.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("versionNew");
                if (commomInfoBean != null) {
                    String content = commomInfoBean.getContent();
                    // Skips content that contains no "{", so a row without JSON never reaches the
                    // parser.
                    if (content != null && content.contains("{")) {
                        try {
                            UpdateApp updateApp = JSONObject.parseObject(content, UpdateApp.class);
                            String newVersion = updateApp.getVersion();
                            // Proceeds only when the cached version is strictly newer than the
                            // installed version name. Equal or older versions do nothing.
                            if (compaireVersion(SystemUtil.getVerName(context), newVersion)) {
                                // The activity flag is set before the network check, so it is true
                                // in both the online and offline branches.
                                context.isForceUpdateDialogShow = true;
                                if (NetworkUtils.isNetworkAvailable()) {
                                    // Resets the shared status so that a back press on this new
                                    // dialog counts as "nothing clicked yet" in the callback
                                    // below.
                                    clickStatus = -1;
                                    // A file URL not starting with "http" is treated as relative
                                    // and prefixed with App.baseUrl. The same rule builds the URL
                                    // passed to download.
                                    FileLog.e(TAG,"当前升级地址" + (updateApp.getFileUrl().startsWith("http") ? updateApp.getFileUrl() : App.baseUrl + updateApp.getFileUrl()));
                                    String sizeStr = updateApp.getFileSize();
                                    try {
                                        // Builds the size label from a byte count. For example,
                                        // "5242880" gives 5242880/1024/1024 = 5.00, which becomes
                                        // "5.00 MB". A non-numeric value such as "abc" fails to
                                        // parse and becomes "abc B". A null value also throws
                                        // NumberFormatException and becomes "null B".
                                        long size = Long.parseLong(sizeStr);
                                        sizeStr = String.format(Locale.getDefault(), "%.2f MB", size * 1.0 / 1024 / 1024);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        sizeStr += " B";
                                    }

                                    // Fallback byte size, used when the file size does not parse
                                    // as an int. A value above 2147483647 still parses as a long,
                                    // so it gets an MB label but passes 999999999 here.
                                    int size = 999999999;

                                    try {
                                        size = Integer.parseInt(updateApp.getFileSize());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                    // Opens the update dialog with the app icon, resolved URL,
                                    // byte size, size label, a title such as "v 2.1.0", and the
                                    // remark or a placeholder description when the remark is
                                    // empty.
                                    UpdateKtTool.download(context,
                                            R.mipmap.ic_launcher,
                                            updateApp.getFileUrl().startsWith("http") ? updateApp.getFileUrl() : App.baseUrl + updateApp.getFileUrl(),
                                            size,
                                            sizeStr,
                                            "v " + newVersion,
                                            TextUtils.isEmpty(updateApp.getRemark()) ? "暂无描述" : updateApp.getRemark(),
                                            new OnButtonClickListener() {
                                                @Override
                                                public void onButtonClick(int status) {
                                                    // Per the log text, status 0 is the upgrade button,
                                                    // 1 is cancel and 2 is a back press.
                                                    FileLog.e("升级回调", status + " 点击状态：" + clickStatus);

                                                    // A back press before any button was pressed
                                                    // schedules an exit when the release is compulsory.
                                                    // A non-compulsory release just lets the dialog
                                                    // close.
                                                    if (clickStatus == -1 && status == 2) {//点击状态为-1说明当前还没点击
                                                        FileLog.e("升级回调", "返回键返回了");
                                                        if (updateApp.getCompel()) {//如果强制升级,一旦返回退出
                                                            TipDialog.show(context, "升级失败,即将退出", WaitDialog.TYPE.WARNING);
                                                            forceExit();
                                                        }
                                                    }

                                                    // Status 2 never overwrites clickStatus. A back
                                                    // press after the upgrade button therefore leaves
                                                    // clickStatus at 0 and skips the exit branch above.
                                                    if (status != 2) { //当按返回键时不清除点击状态
                                                        clickStatus = status;
                                                        FileLog.e("升级回调", status == 1 ? "取消" : "升级");
                                                        // Cancelling a compulsory release shows a warning
                                                        // tip, then ends the process after forceExit's
                                                        // delay.
                                                        if (1 == status && updateApp.getCompel()) {//如果在强制升级情况下取消直接退出
                                                            TipDialog.show(context, "升级失败,即将退出", WaitDialog.TYPE.WARNING);
                                                            forceExit();
                                                        }
                                                        // After upgrade is pressed on a compulsory release,
                                                        // a wait dialog is shown with a back listener
                                                        // returning false and cancelable turned off.
                                                        if (status == 0 && updateApp.getCompel()) {
                                                            //强制升级,直接禁止返回,禁止点击空白页,使用户必须升级完成后才能用
                                                            WaitDialog.show(context, "等待用户升级完成重启使用").setOnBackPressedListener(new OnBackPressedListener() {
                                                                @Override
                                                                public boolean onBackPressed(BaseDialog baseDialog) {
                                                                    return false;
                                                                }

                                                            }).setCancelable(false);
                                                        }
                                                    }
                                                }
                                            }
                                    );
                                }else {
                                    // Offline branch: existing message dialogs are cleared first,
                                    // then a non-cancelable notice is shown whose OK button and
                                    // back key both exit.
                                    MessageDialog.cleanAll();
                                    MessageDialog.show("提示", "版本过老，请在联网状态下重新打开App进行升级！点击“确定“按钮或按返回键退出本应用", "确定").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                        @Override
                                        public boolean onClick(MessageDialog dialog, View v) {
                                            // When the context is not MainActivity, every
                                            // collected activity is finished before this one.
                                            if (!(context instanceof MainActivity)) {
                                                ActivityCollector.finishAll();
                                            }
                                            context.finish();
                                            // Ends the process right away, unlike forceExit, which
                                            // waits.
                                            System.exit(0);
                                            return false;
                                        }
                                    }).setOnBackPressedListener(new OnBackPressedListener() {
                                        @Override
                                        public boolean onBackPressed(BaseDialog baseDialog) {
                                            if (!(context instanceof MainActivity)) {
                                                ActivityCollector.finishAll();
                                            }
                                            context.finish();
                                            System.exit(0);
                                            return false;
                                        }
                                    }).setCancelable(false);

                                }
                            }
                        } catch (Exception e) {
                            // Any failure while parsing, comparing or building the dialogs is
                            // printed and otherwise ignored, so no dialog appears.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts System.exit(0) to the main looper 2100 ms later, so the warning tip shown just before
     * stays on screen for about two seconds.
     */
    public static void forceExit() {
        //延时退出
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 2100);
    }

    /**
     * Reads the installed version name up front, on the calling thread, and compares it against
     * the server's latest release inside the success callback.
     */
    public static void checkAndUpdate(Activity context, boolean ignoreLevel) {
        String verName = SystemUtil.getVerName(context);
        ApiService.get("/ota/appPage?pageNo=1&pageSize=1&code=GG-APP").execute(new JsonCallback<Result<UpdateAppWrap>>() {
            @Override
            public void onSuccess(ApiResponse<Result<UpdateAppWrap>> response) {
                if (response.body != null) {
                    Result<UpdateAppWrap> updateAppResult = response.body;
                    UpdateAppWrap data = updateAppResult.getData();
                    if (data == null) {
                        return;
                    }
                    List<UpdateApp> apps = data.getList();
                    // An empty list does nothing. Otherwise only the first, single-page entry is
                    // compared.
                    if (apps.size() > 0) {
                        UpdateApp updateApp = apps.get(0);
                        String newVersion = updateApp.getVersion();
                        // The record is cached and the dialog shown only when the server version
                        // is strictly newer. Otherwise the cache is left untouched.
                        if (compaireVersion(verName, newVersion)) {
                            // The cache write runs as a separate background task. The dialog below
                            // is built at once on the callback thread without waiting for it.
                            SatelThreadUtils.asyn(new Runnable() {
                                @Override
                                public void run() {
                                    CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("versionNew");
                                    if (commomInfoBean != null) {
                                        commomInfoBean.setContent(JSONObject.toJSONString(updateApp));
                                        SatelDbHelper.getInstance().getCommomInfoDao().updateOne(commomInfoBean);
                                    } else {
                                        commomInfoBean = new CommomInfoBean(0L, "versionNew", JSONObject.toJSONString(updateApp));
                                        SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(commomInfoBean);
                                    }
                                }
                            });

                            // Same reset as in justCheckUpdate, so a new dialog starts in the
                            // "nothing clicked" state.
                            clickStatus = -1;
                            FileLog.e(TAG,"当前升级地址" + (updateApp.getFileUrl().startsWith("http") ? updateApp.getFileUrl() : App.baseUrl + updateApp.getFileUrl()));
                            // Same size label rule as above: a numeric byte count becomes "x.xx
                            // MB", and anything else gets " B" appended.
                            String sizeStr = updateApp.getFileSize();
                            try {
                                long size = Long.parseLong(sizeStr);
                                sizeStr = String.format(Locale.getDefault(), "%.2f MB", size * 1.0 / 1024 / 1024);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                sizeStr += " B";
                            }

                            // Same fallback byte count as above, used when the size does not fit
                            // an int.
                            int size = 999999999;

                            try {
                                size = Integer.parseInt(updateApp.getFileSize());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            UpdateKtTool.download(context,
                                    R.mipmap.ic_launcher,
                                    updateApp.getFileUrl().startsWith("http") ? updateApp.getFileUrl() : App.baseUrl + updateApp.getFileUrl(),
                                    size,
                                    sizeStr,
                                    "v " + newVersion,
                                    TextUtils.isEmpty(updateApp.getRemark()) ? "暂无描述" : updateApp.getRemark(),
                                    new OnButtonClickListener() {
                                        @Override
                                        public void onButtonClick(int status) {

                                            FileLog.e("升级回调", status + " 点击状态：" + clickStatus);

                                            // A back press with no earlier button press exits
                                            // after the delay when the release is compulsory.
                                            if (clickStatus == -1 && status == 2) {//点击状态为-1说明当前还没点击
                                                FileLog.e("升级回调", "返回键返回了");
                                                if (updateApp.getCompel()) {//如果强制升级,一旦返回退出
                                                    TipDialog.show(context, "升级失败,即将退出", WaitDialog.TYPE.WARNING);
                                                    forceExit();
                                                }
                                            }

                                            // Back presses leave clickStatus unchanged. Upgrade
                                            // (0) and cancel (1) record themselves.
                                            if (status != 2) { //当按返回键时不清除点击状态
                                                clickStatus = status;
                                                FileLog.e("升级回调", status == 1 ? "取消" : "升级");
                                                // Cancel on a compulsory release warns, then exits
                                                // after the delay.
                                                if (1 == status && updateApp.getCompel()) {//如果在强制升级情况下取消直接退出
                                                    TipDialog.show(context, "升级失败,即将退出", WaitDialog.TYPE.WARNING);
                                                    forceExit();
                                                }
                                                // Upgrade on a compulsory release covers the screen
                                                // with a non-cancelable wait dialog whose back
                                                // listener returns false.
                                                if (status == 0 && updateApp.getCompel()) {
                                                    //强制升级,直接禁止返回,禁止点击空白页,使用户必须升级完成后才能用
                                                    WaitDialog.show(context, "等待用户升级完成重启使用").setOnBackPressedListener(new OnBackPressedListener() {
                                                        @Override
                                                        public boolean onBackPressed(BaseDialog baseDialog) {
                                                            return false;
                                                        }

                                                    }).setCancelable(false);
                                                }
                                            }
                                        }
                                    }
                            );
                        }
                    }
                }
            }

            // Non-success outcomes are ignored, so the user sees nothing when the check fails.
            @Override
            public void onCacheSuccess(ApiResponse<Result<UpdateAppWrap>> response) {

            }

            @Override
            public void onError(ApiResponse<Result<UpdateAppWrap>> response) {

            }

            @Override
            public void onUnAuth(ApiResponse<Result<UpdateAppWrap>> response) {

            }
        });
    }

    /**
     * 判断是否是有新版本
     */
    public static boolean compaireVersion(String oldVName,String newVName) {
        // Empty or null names count as "no new version".
        if (TextUtils.isEmpty(oldVName) || TextUtils.isEmpty(newVName)) return false;
        try {
            // Splits on literal dots and compares segment by segment as integers. A missing
            // segment counts as 0, so "1.2" equals "1.2.0".
            String[] oldVers = oldVName.split("\\.");
            String[] newVers = newVName.split("\\.");
            int maxVerLevel = Math.max(oldVers.length,newVers.length);
            for (int i = 0; i < maxVerLevel; i++) {
                // A segment that is not a plain integer, for example "3-beta", throws
                // NumberFormatException and the method returns false.
                int oVer = (i <= oldVers.length - 1)?Integer.parseInt(oldVers[i]):0;
                int nVer = (i <= newVers.length - 1)?Integer.parseInt(newVers[i]):0;
                // The first differing segment decides. For "1.9" against "1.10", 9 is less than
                // 10, so the result is true. For "1.3" against "1.2.9", 3 is greater than 2, so
                // the result is false.
                if (oVer != nVer) {
                    return nVer > oVer;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Reached when all segments match or parsing failed, so equal versions report no update.
        return false;
    }
}
