/*
 * Holds the login screen's form state and runs the login flow. The constructor prefills one
 * AuthQueryBody with the username, password and mobile cached by earlier logins, and every
 * getter/setter pair below reads or writes that same body through queryBody. login() branches on
 * network state: offline, it restores a user record saved in the local database under the
 * "offlineUser" tag; online, it requires the agreement checkbox and then calls userNameLogin().
 * userNameLogin() posts the credentials to one of two auth endpoints, caches the returned token
 * and id, saves the user record for later offline logins, and reports the outcome through
 * loginSuccess.
 */
package com.sh.satel.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.activity.splash.SplashActivity;
import com.sh.satel.bean.UserInfo;
import com.sh.satel.bean.query.AuthQueryBody;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.ToolUtils;
import com.sh.satel.utils.UserUtils;

public class LoginViewModel extends ViewModel {

    /**
     * Log entries written by this view model are tagged with the login activity's class name.
     */
    private String TAG = LoginActivity.class.getSimpleName();

    /**
     * -1 无效
     * 0 用户名登陆
     * 1 手机号登陆
     */
    public MutableLiveData<Integer> funType = new MutableLiveData<>(-1);

    /**
     * Posted true after a successful online login or offline restore. Posted false when the server
     * body is missing, its code is not 0, or onError fires. The onCacheSuccess and onUnAuth paths
     * only dismiss the wait dialog and post nothing.
     */
    public MutableLiveData<Boolean> loginSuccess = new MutableLiveData<>();

    //用户协议
    public MutableLiveData<Boolean> checkboxAggree = new MutableLiveData<>(false);

    /**
     * Every accessor below calls queryBody.get() without a null check, so they rely on the
     * constructor having set this.
     */
    public ObservableField<AuthQueryBody> queryBody = new ObservableField<AuthQueryBody>();

    /**
     * Each cached value is copied only when it is non-empty, so a blank cached entry leaves the
     * body's own default in place.
     */
    public LoginViewModel() {
        AuthQueryBody authQueryBody = new AuthQueryBody();
        String lastUser = DataStoreSpeedCache.getInstance().getStringValue("username");
        String lastPwd = DataStoreSpeedCache.getInstance().getStringValue("password");
        String lastMobile = DataStoreSpeedCache.getInstance().getStringValue("mobile");

        if (!TextUtils.isEmpty(lastUser)) {
            authQueryBody.setUsername(lastUser);
        }
        if (!TextUtils.isEmpty(lastPwd)) {
            authQueryBody.setPassword(lastPwd);
        }
        if (!TextUtils.isEmpty(lastMobile)) {
            authQueryBody.setMobile(lastMobile);
        }
        queryBody.set(authQueryBody);
    }

    /**
     * 页面中点击登录的时候
     */
    public void login() {
        if (!NetworkUtils.isNetworkAvailable()) {
            //无网络状态
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    FileLog.e(TAG, "没网 有Token，放行！，这种情况只会出现在闪屏页面某一刻断网");
                    //读取离线存储的用户信息
                    CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("offlineUser");
                    // A restore needs a stored row with non-empty content. That content is the
                    // UserInfo JSON written by userNameLogin. Its token, id, username, nickname,
                    // mobile and avatar are copied into the cache, but no "expire" value is
                    // written here, unlike the online path.
                    if (null != commomInfoBean && !TextUtils.isEmpty(commomInfoBean.getContent())) {
                        UserInfo bean = JSONObject.parseObject(commomInfoBean.getContent(), UserInfo.class);

                        DataStoreSpeedCache.getInstance().setStringValue("token", bean.getToken());
                        DataStoreSpeedCache.getInstance().setLongValue("userId", bean.getId());
                        DataStoreSpeedCache.getInstance().setStringValue("username", bean.getUsername());
                        DataStoreSpeedCache.getInstance().setStringValue("nickname", bean.getNickname());
                        DataStoreSpeedCache.getInstance().setStringValue("mobile", bean.getMobile());
                        DataStoreSpeedCache.getInstance().setStringValue("avatar", bean.getAvatar());

                        UserUtils.getCompressLicense();

                        loginSuccess.postValue(true);
                    } else {
                        //无网 且无登陆状态的事件
                        MessageDialog.show("提示", "无网且无有效登录凭证，无法登录", "确定").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                return false;
                            }
                        });
                    }
                }
            });
        } else {
            //有网状态
            Boolean aggree = checkboxAggree.getValue();
            if (null != aggree && aggree) {
                userNameLogin();
            } else {
                PopTip.show("请阅读并勾选下方协议");
            }
        }
    }

    public void switchLoginType(View view) {
        // The tapped item index becomes funType: 0 for account/password and 1 for mobile/password,
        // matching the values documented on funType.
        BottomMenu.show(new String[]{"账号密码登录", "手机号密码登录"})
                .setMessage("选择登陆方式")
                .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                    @Override
                    public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                        funType.postValue(which);
                        FileLog.e(TAG, "" + which);
                        return false;
                    }
                });
    }

    public void userNameLogin() {
        // This method checks the network itself, so a direct call that bypasses login() still
        // stops with a tip when offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            PopTip.show("请检查一下网络");
            return;
        }
        String userName = queryBody.get().getUsername();
        // The username is cached before validation, so an empty entry still overwrites the cached
        // value. The password is cached only later, once both fields are non-empty.
        DataStoreSpeedCache.getInstance().setStringValue("username", userName);
        String pwd = queryBody.get().getPassword();
        JSONObject jsonObj = new JSONObject();
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
            // A username that passes ToolUtils.isMobileNO is sent under the "mobile" key. The same
            // test chooses /auth/mobileLogin in the request below, so the body key and the
            // endpoint always agree.
            if (ToolUtils.isMobileNO(userName)) {
                jsonObj.put("mobile", userName);
                jsonObj.put("password", pwd);
            } else {
                jsonObj.put("username", userName);
                jsonObj.put("password", pwd);
            }
            DataStoreSpeedCache.getInstance().setStringValue("password", pwd);
            FileLog.e(TAG, "login: " + userName);
            WaitDialog.show("登录中");
            ApiService.postJson(ToolUtils.isMobileNO(userName) ? "/auth/mobileLogin" : "/auth/login", jsonObj)
                    .execute(new JsonCallback<Result<UserInfo>>() {
                        @Override
                        public void onSuccess(ApiResponse<Result<UserInfo>> response) {
                            // Success handling is queued on the main looper, while the callback
                            // itself continues and dismisses the wait dialog before that queued
                            // block runs.
                            Handler handler = new Handler(Looper.getMainLooper());
                            if (response.body != null) {
                                if (response.body.getCode() == 0) {
                                    handler.post(() -> {
                                        // A code of 0 with null data does nothing further:
                                        // loginSuccess is not posted either way.
                                        if (null != response.body.getData()) {
                                            UserInfo bean = response.body.getData();
                                            String token = bean.getToken();
                                            DataStoreSpeedCache.getInstance().setStringValue("token", token);
                                            DataStoreSpeedCache.getInstance().setLongValue("userId", bean.getId());
                                            // The expiry is one day after this moment. 24 * 3600 *
                                            // 1000 = 86,400,000 ms, so a login at time t ms stores
                                            // t + 86,400,000.
                                            DataStoreSpeedCache.getInstance().setLongValue("expire", System.currentTimeMillis() + 24 * 3600 * 1000);
                                            loginSuccess.postValue(true);
                                            //用户信息获取
                                            UserUtils.getInstance().fetchUserInfo();
                                            //用户钱包信息获取
                                            UserUtils.getInstance().fetchWallet();
                                            //用户信息存储
                                            SatelThreadUtils.asyn(new Runnable() {
                                                @Override
                                                public void run() {
                                                    CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("offlineUser");
                                                    if (null == commomInfoBean) {
                                                        CommomInfoBean tmpBean = new CommomInfoBean();
                                                        tmpBean.setContent(JSONObject.toJSONString(bean));
                                                        tmpBean.setTag("offlineUser");
                                                        SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(tmpBean);
                                                    } else {
                                                        commomInfoBean.setContent(JSONObject.toJSONString(bean));
                                                        SatelDbHelper.getInstance().getCommomInfoDao().updateOne(commomInfoBean);
                                                    }
                                                }
                                            });
                                            UserUtils.getCompressLicense();
                                            SplashActivity.platformCard();
                                        }
                                    });
                                } else {
                                    // For a non-zero code, the server's own message is shown on
                                    // the UI thread, and false is posted.
                                    SatelThreadUtils.ui(() -> PopTip.show(response.body.getMsg()));
                                    loginSuccess.postValue(false);
                                }
                            } else {
                                SatelThreadUtils.ui(() -> PopTip.show("登陆失败"));
                                loginSuccess.postValue(false);
                            }
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void onError(ApiResponse<Result<UserInfo>> response) {
                            // The dismiss, the tip and the false result all run inside one
                            // UI-thread block. The message comes from the body when present,
                            // otherwise a generic failure tip is shown.
                            SatelThreadUtils.ui(() -> {
                                WaitDialog.dismiss();
                                if (response.body != null) {
                                    PopTip.show(response.body.getMsg());
                                } else {
                                    PopTip.show("登录失败");
                                }
                                loginSuccess.postValue(false);
                            });
                        }

                        @Override
                        public void onCacheSuccess(ApiResponse<Result<UserInfo>> response) {
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void onUnAuth(ApiResponse<Result<UserInfo>> response) {
                            WaitDialog.dismiss();
                        }
                    });
        } else {
            PopTip.show("信息不完整");
        }
    }

    /**
     * 下面仅对业务层与数据层进行简单的属性与方法监听
     */
    public void setFunType(Integer funType) {
        this.funType.setValue(funType);
        FileLog.e("####setFunType", "" + getFuncType().getValue());
    }

    /**
     * Exposes funType as read-only LiveData, although the field itself is also public.
     */
    public LiveData<Integer> getFuncType() {
        return funType;
    }

    /**
     * These pairs read and write fields inside the shared AuthQueryBody. Because they mutate the
     * held object rather than calling queryBody.set, listeners on the ObservableField are not
     * notified by them.
     */
    public String getOldPassword() {
        return queryBody.get().getOldPassword();
    }

    public void setOldPassword(String oldPassword) {
        queryBody.get().setOldPassword(oldPassword);
    }

    public String getPassword() {
        return queryBody.get().getPassword();
    }

    public void setPassword(String password) {
        queryBody.get().setPassword(password);
    }

    public String getUsername() {
        return queryBody.get().getUsername();
    }

    public void setUsername(String username) {
        queryBody.get().setUsername(username);
    }

    public String getCardNo() {
        return queryBody.get().getCardNo();
    }

    public void setCardNo(String cardNo) {
        queryBody.get().setCardNo(cardNo);
    }

    public String getMobile() {
        return queryBody.get().getMobile();
    }

    public void setMobile(String mobile) {
        queryBody.get().setMobile(mobile);
    }

    public String getToken() {
        return queryBody.get().getToken();
    }

    public void setToken(String token) {
        queryBody.get().setToken(token);
    }

    public Integer getMemberId() {
        return queryBody.get().getMemberId();
    }

    public void setMemberId(Integer memberId) {
        queryBody.get().setMemberId(memberId);
    }

    public Integer getType() {
        return queryBody.get().getType();
    }

    public void setType(Integer type) {
        queryBody.get().setType(type);
    }

    public Integer getScene() {
        return queryBody.get().getScene();
    }

    public void setScene(Integer scene) {
        queryBody.get().setScene(scene);
    }

    public String getCode() {
        return queryBody.get().getCode();
    }

    public void setCode(String code) {
        queryBody.get().setCode(code);
    }
}
