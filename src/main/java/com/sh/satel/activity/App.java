/*
 * Sets up process-wide services when the app's main process starts. onCreate first finds the
 * current process name by matching its pid; for any other process, or an unknown name, it returns
 * before any setup. In the main process it starts, in order: crash reporting, dialogs, toasts, an
 * ANR watchdog, the API client with baseApiUrl, refresh labels, the map SDK, network listening and
 * the recorder. Meanwhile a background task copies a saved offline user from the database into
 * DataStoreSpeedCache. If a login is then reported, it also refreshes user and wallet data.
 */
package com.sh.satel.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.github.anrwatchdog.ANRWatchDog;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.DialogX;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.log.CrashLog;
import com.sh.libcommon.utils.Cockroach;
import com.sh.libcommon.utils.StringUtils;
import com.sh.libnetwork.ApiService;
import com.sh.satel.R;
import com.sh.satel.bean.UserInfo;
import com.sh.satel.network.NetworkListener;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SystemUtil;
import com.sh.satel.utils.UserUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.zlw.main.recorderlib.RecordManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class App extends Application {

    /**
     * The backend's address; the system property "satel.baseUrl" points a run at another server.
     */
    public static String baseUrl = System.getProperty("satel.baseUrl", "https://app.service.example");
    /**
     * Built once, when the class loads, by appending "/app-api" to baseUrl, so a base B gives B +
     * "/app-api". Changing baseUrl later does not update this value.
     */
    public static String baseApiUrl = baseUrl + "/app-api";

    @Override
    public void onCreate() {
        super.onCreate();

        // Each process of the app runs its own Application instance, so the process name decides
        // whether this instance sets anything up.
        String processName = getCurProcessName(this);

        // getCurProcessName returns null when no running process entry has this pid.
        if (TextUtils.isEmpty(processName)) { //进程名未知则结束
            return;
        }

        // Only the process named exactly "com.sh.satel" goes on. Every other process logs and
        // returns, so none of the services below are set up in it.
        if ("com.sh.satel".equals(processName)) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        } else {
            Log.e("GG-APP", "进程" + processName + "当前Application是" + this + "无需初始化");
            return;
        }

        Log.e("GG-APP", "进程" + processName + "当前Application是" + this + "需要初始化控件");

        DialogX.init(this);

        ToastUtils.init(this);

        ANRWatchDog watchDog = new ANRWatchDog();
        watchDog.start();

        // The API client gets its base address here, on the main thread, before the background
        // task below is queued.
        ApiService.init(baseApiUrl, null);

        initRefreshHeaderFooter();

        DialogX.onlyOnePopTip = true;

        // The restore runs off the main thread, so the database read and JSON parsing do not hold
        // up startup. A missing "offlineUser" record or empty content leaves the cache untouched.
        // Otherwise every UserInfo field is written to DataStoreSpeedCache before isLogin is
        // asked.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                //初始化token
                Log.e("APPINIT", "尝试初始化token");
                CommomInfoBean commomInfo = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("offlineUser");
                if (commomInfo != null) {
                    if (!TextUtils.isEmpty(commomInfo.getContent())) {
                        UserInfo userInfo = JSONObject.parseObject(commomInfo.getContent(), UserInfo.class);
                        DataStoreSpeedCache.getInstance().setStringValue("token", userInfo.getToken());
                        DataStoreSpeedCache.getInstance().setLongValue("userId", userInfo.getId());
                        DataStoreSpeedCache.getInstance().setStringValue("username", userInfo.getUsername());
                        DataStoreSpeedCache.getInstance().setStringValue("nickname", userInfo.getNickname());
                        DataStoreSpeedCache.getInstance().setStringValue("mobile", userInfo.getMobile());
                        DataStoreSpeedCache.getInstance().setStringValue("avatar", userInfo.getAvatar());
                        // User info and wallet are fetched only when UserUtils reports a login,
                        // and only after the cached fields above have been written.
                        if (UserUtils.getInstance().isLogin()) {
                            UserUtils.getInstance().fetchUserInfo();
                            UserUtils.getInstance().fetchWallet();
                        }
                    }
                }
            }
        });

        // Map, network listener and recorder setup run on the main thread and do not wait for the
        // background restore above.
        initBaiduMap();

        NetworkListener.getInstance().init(this);

        RecordManager.getInstance().init(this.getApplicationContext(), false);
    }


    /**
     * Resolves the running process's name by comparing its pid with each entry ActivityManager
     * reports.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The first entry whose pid equals this process's pid supplies the name. If none matches,
        // the method returns null, and onCreate then stops.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void initCrashLog() {
        Cockroach.install(new Cockroach.ExceptionHandler() {
            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
// 这里可以收集崩溃信息哦
                        Toast.makeText(App.this, "Exception Happend\n" + thread + "\n" + throwable.toString(),
                                Toast.LENGTH_SHORT).show();
                        //将日志存储到本地
                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CrashLog crashLog = new CrashLog();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    crashLog.setCrashdate(sdf.format(new Date()));
                                    String log = "[" + thread + "]" + StringUtils.exception(throwable);
                                    Log.e("崩溃了", log);
                                    crashLog.setLog(SystemUtil.getSystemModel() + SystemUtil.getSystemVersion() + log);
                                    crashLog.setUploadstatus(0);
                                    SatelDbHelper.getInstance().getCrashLogDao().insertOneLog(crashLog);

                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Both privacy-consent flags are set before the map SDK is initialised, and BD09LL is then
     * chosen as its coordinate type. A BaiduMapSDKException from either call is caught and
     * dropped, so startup goes on without the map.
     */
    private void initBaiduMap() {
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        LocationClient.setAgreePrivacy(true);
        try {
            SDKInitializer.initialize(this);
            SDKInitializer.setCoordType(CoordType.BD09LL);
        } catch (BaiduMapSDKException baiduMapSDKException) {
        }
    }

    /**
     * Copies string resources into the static label fields of the classic refresh header and
     * footer. Because the fields are static, the labels are shared by every header and footer in
     * the process. They are set during onCreate, before any activity is created.
     */
    private void initRefreshHeaderFooter() {

        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.header_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.header_failed);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.header_update);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.header_update);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = getString(R.string.header_secondary);

        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.footer_loading);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.footer_refreshing);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.footer_failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.footer_nothing);
    }


}
