/*
 * Keeps the signed-in user's session state in one lazily created singleton and runs the HTTP calls
 * that refresh it. Login state is judged from the token and expiry stored in DataStoreSpeedCache.
 * crowdOutCheck, getCompressLicense, fetchUserInfo and fetchWallet send that token as an
 * Authorization header, while fetchCompanyInfo and fetchOtaLauncher send none. Replies are written
 * back to DataStoreSpeedCache and, for company info, the compression license and the offline user
 * record, also to CommomInfoBean rows keyed by tag, with that database work moved off the calling
 * thread through SatelThreadUtils.asyn. When the server rejects the token, the cached license is
 * dropped and one blocking dialog sends the user to LoginActivity.
 */
package com.sh.satel.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.DownloadUtil;
import com.sh.libnetwork.GetRequest;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.device.sos.SosAsyncNetwork;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.bean.CompanyInfoBean;
import com.sh.satel.bean.CompressLicense;
import com.sh.satel.bean.LauncherBean;
import com.sh.satel.bean.UserInfo;
import com.sh.satel.bean.Wallet;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;

import java.io.File;

public class UserUtils {

    /**
     * Returns only the in-memory profile, which stays null until setUserInfo, updateUser or a
     * successful fetchUserInfo sets it; nothing is loaded from the cache or database here.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Held in memory only; logout leaves this field as it is, so it keeps the last profile until
     * something replaces it.
     */
    private UserInfo userInfo;
    private UserUtils() {}
    private static UserUtils instance;
    private static String TAG="UserUtils";
    /**
     * Guards unLoginDialog so several rejected requests at once raise a single dialog; it is reset
     * only inside that dialog's OK handler.
     */
    private boolean unLoginPop=false;

    /**
     * The null check and creation both run under a lock on the class, so concurrent first calls
     * from the UI thread and background runnables still create only one instance.
     */
    public static UserUtils getInstance() {
        synchronized (UserUtils.class) {
            if (instance==null) {
                instance = new UserUtils();
            }
            return instance;
        }
    }
    /**
     * Receives false when the token check passes or when the device is offline, and true when the
     * server answers unauthorised; on any other error it is not called at all.
     */
    public interface CrowdOutListener{
        void crowdOut(boolean flag);//是否挤出--true
    }
    /**
     * Stores the company info as JSON in the companyInfo row, which is looked up by tag alone and
     * so is shared by all users. A null body or null data writes nothing, and error, cache and
     * unauthorised replies are ignored, so the last stored copy stays in place.
     */
    public void fetchCompanyInfo(){
        ApiService.get("/companyInfo/get").execute(new JsonCallback<Result<CompanyInfoBean>>() {
            @Override
            public void onSuccess(ApiResponse<Result<CompanyInfoBean>> response) {
                if (response.body!=null) {
                    CompanyInfoBean companyInfoBean = response.body.getData();
                    if(companyInfoBean != null) {
                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                // Update-or-insert: an existing companyInfo row is overwritten,
                                // otherwise a new row is inserted, so repeated calls reuse the row
                                // found here.
                                CommomInfoBean oldCommomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("companyInfo");
                                if (oldCommomInfoBean != null) {
                                    oldCommomInfoBean.setContent(JSONObject.toJSONString(companyInfoBean));
                                    SatelDbHelper.getInstance().getCommomInfoDao().updateOne(oldCommomInfoBean);
                                } else {
                                    CommomInfoBean commomInfoBean = new CommomInfoBean(0l, "companyInfo", JSONObject.toJSONString(companyInfoBean));
                                    SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(commomInfoBean);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onCacheSuccess(ApiResponse<Result<CompanyInfoBean>> response) {

            }

            @Override
            public void onError(ApiResponse<Result<CompanyInfoBean>> response) {

            }
            @Override
            public void onUnAuth(ApiResponse<Result<CompanyInfoBean>> response) {

            }
        });
    }

    /**
     * Asks the server whether the stored token is still accepted, so a session replaced elsewhere
     * is noticed. Reaching onSuccess counts as valid without reading the Boolean in the body. With
     * no network the check is skipped and reported as not crowded out.
     */
    public void crowdOutCheck(Activity activity, CrowdOutListener crowdOutListener) {
        if(NetworkUtils.isNetworkAvailable()) {
            String token = DataStoreSpeedCache.getInstance().getStringValue("token");
            ((GetRequest) ApiService.get("/auth/tokenCheck").addHeader("Authorization", token)).execute(new JsonCallback<Result<Boolean>>() {
                @Override
                public void onSuccess(ApiResponse<Result<Boolean>> response) {
                    FileLog.e(TAG,"token正常");
                    if(crowdOutListener!=null){
                        crowdOutListener.crowdOut(false);
                    }
                }

                @Override
                public void onCacheSuccess(ApiResponse<Result<Boolean>> response) {

                }

                @Override
                public void onError(ApiResponse<Result<Boolean>> response) {
                }

                // Order matters to callers: the listener hears true first, then the cached license
                // is removed and the re-login dialog is shown on the given activity.
                @Override
                public void onUnAuth(ApiResponse<Result<Boolean>> response) {
                    if(crowdOutListener!=null){
                        crowdOutListener.crowdOut(true);
                    }
                    FileLog.e(TAG,"token被挤掉,compressLicense已清除");
                    // Only the cached copy goes; the per-user database row stays, so
                    // getCompressLicense can restore it after the next login while it is still
                    // unexpired.
                    DataStoreSpeedCache.getInstance().removeKey("compressLicense",2);
                    unLoginDialog(activity);
                }
            });
        }else{
            if(crowdOutListener!=null){
                crowdOutListener.crowdOut(false);
            }
            FileLog.e(TAG,"离线状态不检测挤掉");
        }
    }

    /**
     * Puts the current user's compression license into the cache key compressLicense, preferring
     * the per-user database row over the network. The lookup, and any request, start on a
     * background thread, so the method returns before the cache is filled. The row is found by the
     * cached userId, so that id must already have been stored, for example by fetchUserInfo.
     */
    public static void getCompressLicense(){
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                CommomInfoBean oldCommomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId,"compressLicense");
                if(oldCommomInfoBean==null){
                    // The server is asked only when no row exists; a row that has expired ends in
                    // the else branch below, and no new license is requested.
                    if(NetworkUtils.isNetworkAvailable()) {
                        FileLog.e(TAG,"数据库从未有过该用户的激活码，联网获取");
                        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
                        ((GetRequest) ApiService.get("/app/compressLicense/get/android").addHeader("Authorization", token)).execute(new JsonCallback<Result<CompressLicense>>() {
                            @Override
                            public void onSuccess(ApiResponse<Result<CompressLicense>> response) {
                                if (response.body != null && response.body.getCode() == 0) {
                                    CompressLicense data = response.body.getData();
                                    // Every successful reply is cached for the session, but it is
                                    // saved to the database only when its audio license is
                                    // non-empty, so a reply without one leaves no row and the next
                                    // call asks the server again.
                                    DataStoreSpeedCache.getInstance().setStringValue("compressLicense", JSONObject.toJSONString(data));
                                    if(!TextUtils.isEmpty(data.getLicenseAudio())){
                                        // userId and the row are read again because this callback
                                        // runs later than the first lookup, and the row may have
                                        // been written in between; re-reading picks update over a
                                        // second insert.
                                        Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                                        CommomInfoBean oldCommomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId,"compressLicense");
                                        if(oldCommomInfoBean==null){
                                            CommomInfoBean commomInfoBean = new CommomInfoBean();
                                            commomInfoBean.setTag("compressLicense");
                                            commomInfoBean.setUserid(userId);
                                            commomInfoBean.setContent(JSONObject.toJSONString(data));
                                            SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(commomInfoBean);
                                        }else{
                                            oldCommomInfoBean.setContent(JSONObject.toJSONString(data));
                                            SatelDbHelper.getInstance().getCommomInfoDao().updateOne(oldCommomInfoBean);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onCacheSuccess(ApiResponse<Result<CompressLicense>> response) {

                            }

                            @Override
                            public void onError(ApiResponse<Result<CompressLicense>> response) {

                            }

                            @Override
                            public void onUnAuth(ApiResponse<Result<CompressLicense>> response) {
                            }
                        });
                    }else{
                        FileLog.e(TAG,"数据库从未有过该用户的激活码，没网，放弃");
                    }
                }else{
                    FileLog.e(TAG,"激活码从数据库获取");
                    String content = oldCommomInfoBean.getContent();
                    CompressLicense compressLicense = JSONObject.parseObject(content, CompressLicense.class);
                    // endTime is compared with epoch milliseconds. Example: an endTime 1,000 ms
                    // after now copies the stored JSON into the cache, while an endTime equal to
                    // now does not, because the test is strictly greater.
                    if(compressLicense.getEndTime()>System.currentTimeMillis()){
                        FileLog.e(TAG,"激活码从数据库获取-未过期");
                        DataStoreSpeedCache.getInstance().setStringValue("compressLicense", content);
                    }else{
                        FileLog.e(TAG,"激活码从数据库获取-过期弃用");
                    }
                }
            }
        });

    }

    /**
     * Same check with no listener, so only the unauthorised path (license removal and dialog) has
     * any effect.
     */
    public void crowdOutCheck(Activity activity) {
        crowdOutCheck(activity,null);
    }

    /**
     * 检查用户是否已经登录
     */
    public boolean isLogin() {
        //判断用户是否登录，并且要在有效期内
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        // expire is an absolute time in epoch milliseconds; an empty token, a null expire or an
        // expire equal to the current time each count as logged out.
        Long expire = DataStoreSpeedCache.getInstance().getLongValue("expire");
        if (!TextUtils.isEmpty(token) && expire != null && expire > System.currentTimeMillis()) {
            return true;
        }

        return false;
    }

    /**
     * Shows a non-cancelable prompt that the login has expired, and does nothing while one is
     * already up. Pressing OK opens LoginActivity, then finishes the calling activity unless it is
     * MainActivity, which is kept under the login screen. The activity passed in must still be
     * valid when OK is pressed.
     */
    public void unLoginDialog(Activity activity){
        if(!unLoginPop){
            unLoginPop=true;
            MessageDialog.show("提示", "登录信息已失效，请重新登录", "确定").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                @Override
                public boolean onClick(MessageDialog dialog, View v) {
                    unLoginPop=false;
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    if(!(activity instanceof MainActivity)){
                        activity.finish();//主页时不退回登录
                    }
                    return false;
                }
            }).setCancelable(false).setOnBackPressedListener(dialog -> false);
        }
    }

    /**
     * Clears the token and sets expire to 0 so isLogin fails at once. The cached license is
     * removed; the per-user license in the database stays. The stored offline user rows are deleted
     * in the background (login and fetchUserInfo may each have inserted one when their writes met).
     */
    public void logout() {
        // The token is set to an empty string rather than removed, which is what the
        // TextUtils.isEmpty test in isLogin treats as logged out.
        DataStoreSpeedCache.getInstance().setStringValue("token", "");
        DataStoreSpeedCache.getInstance().setLongValue("expire", 0l);
        FileLog.e(TAG,"logout,compressLicense已清除");
        DataStoreSpeedCache.getInstance().removeKey("compressLicense",2);
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                // Rows are fetched by tag alone, so offlineUser rows are removed whichever user
                // they were saved for.
                for (CommomInfoBean oldCommomInfoBean : SatelDbHelper.getInstance().getCommomInfoDao().getAllByOnlyTag("offlineUser")) {
                    SatelDbHelper.getInstance().getCommomInfoDao().deleteOne(oldCommomInfoBean);
                }
            }
        });

    }


    /**
     * Same as setUserInfo: only the in-memory profile changes, and nothing reaches the cache or
     * database.
     */
    public void updateUser(UserInfo userInfo) {
        setUserInfo(userInfo);
    }


    /**
     * Loads the profile for the stored token and spreads it over memory, the key-value cache and
     * the offlineUser row. The token is captured before the request so the reply can be matched to
     * the session that sent it. On error a toast shows the server's message, or the generic
     * unknown-error string when there is no body; unauthorised replies do nothing here.
     */
    public void fetchUserInfo() {
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        ((GetRequest) ApiService.get("/user/get").addHeader("Authorization", token)).execute(new JsonCallback<Result<UserInfo>>() {
            @Override
            public void onSuccess(ApiResponse<Result<UserInfo>> response) {
                if(response.body!=null && response.body.getData()!=null){
                    // A login or logout since the request replaced the token, so this reply is
                    // out of date.
                    if (!TextUtils.equals(token, DataStoreSpeedCache.getInstance().getStringValue("token"))) {
                        return;
                    }
                    UserInfo userInfo = response.body.getData();
                    // After the check above this is also the current token, so the profile carries
                    // the session that fetched it.
                    userInfo.setToken(token);
                    setUserInfo(userInfo);
                    // getCompressLicense later uses this cached userId to find the per-user
                    // license row.
                    DataStoreSpeedCache.getInstance().setLongValue("userId",userInfo.getId());
                    DataStoreSpeedCache.getInstance().setStringValue("username",userInfo.getUsername());
                    DataStoreSpeedCache.getInstance().setStringValue("nickname",userInfo.getNickname());
                    DataStoreSpeedCache.getInstance().setStringValue("mobile",userInfo.getMobile());
                    DataStoreSpeedCache.getInstance().setStringValue("avatar",userInfo.getAvatar());

                    // token and expire are written back with the values already stored, so this
                    // refresh leaves the session's expiry unchanged.
                    DataStoreSpeedCache.getInstance().setStringValue("token", token);
                    Long expire = DataStoreSpeedCache.getInstance().getLongValue("expire");
                    DataStoreSpeedCache.getInstance().setLongValue("expire", expire);
                    SosAsyncNetwork.find(userInfo.getId());
                    SatelThreadUtils.asyn(new Runnable() {
                        @Override
                        public void run() {
                            // The offlineUser row is looked up by tag alone, with no user id, so
                            // the row found is overwritten whoever it was saved for; otherwise a
                            // new row is inserted.
                            CommomInfoBean oldCommomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("offlineUser");
                            if (oldCommomInfoBean == null) {
                                CommomInfoBean commomInfoBean = new CommomInfoBean();
                                commomInfoBean.setContent(JSONObject.toJSONString(userInfo));
                                commomInfoBean.setTag("offlineUser");
                                SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(commomInfoBean);
                            } else {
                                oldCommomInfoBean.setContent(JSONObject.toJSONString(userInfo));
                                SatelDbHelper.getInstance().getCommomInfoDao().updateOne(oldCommomInfoBean);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCacheSuccess(ApiResponse<Result<UserInfo>> response) {

            }

            @Override
            public void onError(ApiResponse<Result<UserInfo>> response) {
                Result<UserInfo> body = response.body;
                if(body!=null){
                    PopTip.show(body.getMsg());
                }else{
                    PopTip.show(AppGlobals.getApplication().getString(R.string.txt_unknow_error));
                }
            }
            @Override
            public void onUnAuth(ApiResponse<Result<UserInfo>> response) {
            }
        });
    }

    /**
     * Caches wallet fields for the current token. Error, cache, unauthorised and empty replies
     * leave the earlier memberId and balance untouched, and no in-memory copy of the wallet is
     * kept.
     */
    public void fetchWallet() {
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        ((GetRequest) ApiService.get("/wallet/get").addHeader("Authorization", token)).execute(new JsonCallback<Result<Wallet>>() {
            @Override
            public void onSuccess(ApiResponse<Result<Wallet>> response) {
                if (response.body!=null && response.body.getData()!=null) {
                    Wallet wallet = response.body.getData();
                    // memberId and balance are cached whenever a body with wallet data is present.
                    DataStoreSpeedCache.getInstance().setIntValue("memberId",wallet.getMemberId());
                    DataStoreSpeedCache.getInstance().setFloatValue("balance",wallet.getBalance());
                }
            }

            @Override
            public void onCacheSuccess(ApiResponse<Result<Wallet>> response) {

            }

            @Override
            public void onError(ApiResponse<Result<Wallet>> response) {

            }

            @Override
            public void onUnAuth(ApiResponse<Result<Wallet>> response) {
            }
        });
    }

    /**
     * Queries the OTA launcher endpoint with code GG-APP and the app's version name, without an
     * auth header. When a non-empty start page URL comes back, the file is downloaded into the
     * launcher directory under the name startpage. Only success is logged; progress, download
     * failure and every non-success reply are ignored.
     */
    public void fetchOtaLauncher() {
        ApiService.get("/ota/launcher?code=GG-APP&version="+SystemUtil.getVerName(AppGlobals.getApplication())).execute(new JsonCallback<Result<LauncherBean>>() {
            @Override
            public void onSuccess(ApiResponse<Result<LauncherBean>> response) {
                if(response.body!=null){
                    LauncherBean launcherBean = response.body.getData();
                    if(launcherBean!=null){
                        String startpageurl = launcherBean.getStartpageurl();
                        if(!TextUtils.isEmpty(startpageurl)){
                            DownloadUtil.get().download(startpageurl, FileUtils.getLauncherPath(), "startpage", new DownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    FileLog.e(TAG,"首页宣传图已下载");
                                }

                                @Override
                                public void onDownloading(int progress) {

                                }

                                @Override
                                public void onDownloadFailed(Exception e) {

                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onCacheSuccess(ApiResponse<Result<LauncherBean>> response) {

            }

            @Override
            public void onError(ApiResponse<Result<LauncherBean>> response) {

            }

            @Override
            public void onUnAuth(ApiResponse<Result<LauncherBean>> response) {
            }
        });
    }
}
