/*
 * Holds the state of a registration form and submits it to the server. All form fields live in one
 * AuthQueryBody inside queryBody, and the delegating getters and setters read and write that same
 * object, so whatever a layout binds is what gets checked and sent. login() first requires the
 * agreement checkbox, then userRegist() checks the fields in a fixed order and stops at the first
 * failure with a tip. On success it caches the credentials, logs the body with secret fields
 * filtered out, posts it to /auth/register, and publishes the outcome through registResult.
 */
package com.sh.satel.activity.login;

import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.bean.query.AuthQueryBody;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

public class RegistViewModel extends ViewModel {

    /**
     * Tag for FileLog entries in userRegist; its value is "LoginActivity" no matter which class
     * logs.
     */
    private String TAG = "LoginActivity";

    /**
     * Starts at -1 until setFunType is called; callers read it through getFuncType as a read-only
     * LiveData.
     */
    public MutableLiveData<Integer> funType = new MutableLiveData<>(-1);
    /**
     * Posted true only when the server reply has code 0. It is posted false on a null body, a
     * nonzero code or onError, and gets no value at all when local validation fails.
     */
    public MutableLiveData<Boolean> registResult = new MutableLiveData<>();//注册结果回调

    /**
     * Starts false, so login() refuses to register until the checkbox binding sets it true.
     */
    public MutableLiveData<Boolean> checkboxAggree = new MutableLiveData<>(false);//协议勾选

    public ObservableField<AuthQueryBody> queryBody = new ObservableField<>();

    /**
     * Seeds queryBody with an empty body so every delegating accessor has an object to read and
     * write from the start.
     */
    public RegistViewModel() {
        AuthQueryBody authQueryBody = new AuthQueryBody();
        queryBody.set(authQueryBody);
    }

    public void login() {
        // A null value, for example from a binding that cleared it, counts as not agreed.
        Boolean read = checkboxAggree.getValue();
        if (read != null && read) {
            userRegist();
        } else {
            PopTip.show("请阅读并勾选下方协议");
        }
    }

    //注册
    public void userRegist() {
        AuthQueryBody authQueryBody = queryBody.get();
        String username = authQueryBody.getUsername();
        String password = authQueryBody.getPassword();
        String confirm = authQueryBody.getConfirm();
        String mobile = authQueryBody.getMobile();
        String code = authQueryBody.getCode();

        // TextUtils.isEmpty treats both null and "" as missing. All five fields are checked before
        // any other rule, so the later length and regex calls always get non-null strings.
        if (TextUtils.isEmpty(confirm) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            PopTip.show("信息不完整");
            return;
        }
        // The comparison is exact and case-sensitive.
        if (!password.equals(confirm)) {
            PopTip.show("两次密码不一样");
            return;
        }
        // 校验用户名长度4-15之间
        if (username.length() < 4 || username.length() > 15) {
            PopTip.show("用户名长度4-15");
            return;
        }
        // 校验用户名不含空格符
        if (username.contains(" ")) {
            PopTip.show("用户名不能包含空格");
            return;
        }
        // 校验用户名包含至少一个大写或小写字母
        boolean hasCapitalOrLowercaseLetter = username.matches(".*[A-Z]+.*") || username.matches(".*[a-z]+.*");
        // 校验用户名是否含特殊字符
        boolean hasSpecialCharacter = username.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*");
        // The letter test only knows ASCII A-Z and a-z, and the special set is a fixed list.
        // Characters outside it, such as '-' or '=', are allowed. For example "ab_12" fails
        // because '_' is in the set, "1234" fails for having no letter, and "ab-12" passes.
        if (!hasCapitalOrLowercaseLetter || hasSpecialCharacter) {
            PopTip.show("用户名必须包含字母，可加数字，不包含特殊符号和空格");
            return;
        }


        // 校验密码8-15之间
        if (password.length() < 8 || password.length() > 15) {
            // Length is counted in UTF-16 chars, as String.length() returns.
            PopTip.show("密码长度8-15");
            return;
        }
        // 校验密码不含空格符
        if (password.contains(" ")) {
            PopTip.show("密码不能包含空格");
            return;
        }
        // 密码包含字母和特殊字符
        boolean passwordContainsTwoOrMoreIncluding = (password.matches(".*[A-Z]+.*") || password.matches(".*[a-z]+.*"))
                && password.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*");

        // 密码包含数字和字母
        boolean passwordContainsNumberAndLetter = (password.matches(".*\\d+.*"))
                && (password.matches(".*[A-Z]+.*") || password.matches(".*[a-z]+.*"));

        // 密码包含数字和特殊字符
        boolean passwordContainsNumberAndSpecialChar = (password.matches(".*\\d+.*"))
                && (password.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*"));

        // The password needs at least two of three kinds: letter, digit and special from the same
        // fixed set. For example "abcdefgh" fails with letters only, "abcd1234" passes as digit
        // plus letter, and "12345678!" passes as digit plus special.
        if (!passwordContainsTwoOrMoreIncluding && !passwordContainsNumberAndLetter && !passwordContainsNumberAndSpecialChar) {
            PopTip.show("密码至少包含字母、数字和特殊符号两种及以上");
            return;
        }
        // These values are cached before the request goes out, so they stay stored even if
        // registration then fails.
        DataStoreSpeedCache.getInstance().setStringValue("password", password);//保存密码
        DataStoreSpeedCache.getInstance().setStringValue("username", username);//保存用户名
        DataStoreSpeedCache.getInstance().setStringValue("mobile", mobile);//保存手机号

        // 日志中不输出密码和令牌
        FileLog.e(TAG, JSONObject.toJSONString(authQueryBody, (PropertyFilter) (object, name, value) ->
                !"password".equals(name) && !"confirm".equals(name)
                        && !"oldPassword".equals(name) && !"token".equals(name)));
        // The wait dialog opens before the asynchronous call. Each of the four callbacks below
        // dismisses it.
        WaitDialog.show("注册中");
        // The body sent is the same AuthQueryBody the setters edit. Fields that are never checked
        // here, such as cardNo or token, are sent as they stand.
        ApiService.postJson("/auth/register", authQueryBody)
                .execute(new JsonCallback<Result<String>>() {
                    @Override
                    public void onSuccess(ApiResponse<Result<String>> resultApiResponse) {
                        // The tips and the dialog dismissal run inside SatelThreadUtils.ui.
                        // postValue itself can be called from any thread.
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                if (null == resultApiResponse.body) {
                                    PopTip.show("注册失败");
                                    registResult.postValue(false);
                                } else {
                                    // Code 0 means success. Any other code shows the server's msg
                                    // appended to the failure text.
                                    if (resultApiResponse.body.getCode() == 0) {
                                        registResult.postValue(true);
                                    } else {
                                        PopTip.show("注册失败" + resultApiResponse.body.getMsg());
                                        registResult.postValue(false);
                                    }
                                }
                                WaitDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(ApiResponse<Result<String>> resultApiResponse) {
                        WaitDialog.dismiss();
                        // With a body, only the server msg is shown, without the generic prefix.
                        if (null == resultApiResponse.body) {
                            PopTip.show("注册失败");
                        } else PopTip.show(resultApiResponse.body.getMsg());
                        registResult.postValue(false);
                    }


                    @Override
                    public void onCacheSuccess(ApiResponse<Result<String>> resultApiResponse) {
                        // A cache hit and an unauthorised reply only close the dialog and post
                        // nothing to registResult.
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<String>> resultApiResponse) {
                        WaitDialog.dismiss();
                    }
                });
    }


    /**
     * LiveData.setValue has to be called on the main thread. The log reads the value back through
     * getFuncType.
     */
    public void setFunType(Integer funType) {
        this.funType.setValue(funType);
        FileLog.e("####setFunType", "" + getFuncType().getValue());
    }

    public LiveData<Integer> getFuncType() {
        return funType;
    }

    /**
     * These accessors hold no state of their own. Each one goes to whatever body queryBody holds
     * at call time.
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

    public String getConfirm() {
        return queryBody.get().getConfirm();
    }

    public void setConfirm(String confirm) {
        queryBody.get().setConfirm(confirm);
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
