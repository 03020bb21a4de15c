/*
 * Holds the password-reset form state and sends the reset request. The form lives in one
 * AuthQueryBody inside queryBody, which the constructor creates. Every getter and setter below
 * reads or writes that same object, so the activity's mobile lookup and the reset request see the
 * same values. resetPsw validates the fields locally, posts the body to /auth/resetPassword, and
 * reports the outcome through forgetResult, which ForgetActivity observes. On success the new
 * password and mobile are also stored in DataStoreSpeedCache.
 */
package com.sh.satel.activity.login;

import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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

public class ForgetViewModel extends ViewModel {

    private String TAG = "LoginActivity";

    /**
     * Starts at -1 and is changed here only through setFunType.
     */
    public MutableLiveData<Integer> funType = new MutableLiveData(-1);

    /**
     * Has no initial value, so observers are not called until a reset response sets it.
     */
    public MutableLiveData<Boolean> forgetResult = new MutableLiveData<>();

    // 是否勾选协议
    public MutableLiveData<Boolean> checkboxAggree = new MutableLiveData<>(false);

    /**
     * Set in the constructor and never replaced; every accessor below dereferences queryBody.get()
     * without a null check, so it has to stay set.
     */
    public ObservableField<AuthQueryBody> queryBody = new ObservableField<>();

    public ForgetViewModel() {
        AuthQueryBody authQueryBody = new AuthQueryBody();
        queryBody.set(authQueryBody);

    }

    /**
     * Checks run in order and stop at the first failure with a tip: all four fields filled,
     * password equals confirm, length 8 to 15, no space, then at least two character classes. No
     * request is sent unless every check passes.
     */
    public void resetPsw() {
        AuthQueryBody authQueryBody = queryBody.get();
        String password = authQueryBody.getPassword();
        String mobile = authQueryBody.getMobile();
        String code = authQueryBody.getCode();
        String confirm = authQueryBody.getConfirm();
        if (TextUtils.isEmpty(confirm) || TextUtils.isEmpty(password) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            PopTip.show("信息不完整");
            return;
        }
        if(!password.equals(confirm)) {
            PopTip.show("两次密码不一样");
            return;
        }
        // Length is counted in chars, and both bounds are accepted: "abc12345" (8) passes,
        // "abc1234" (7) fails.
        if (password.length() < 8 || password.length() > 15) {
            PopTip.show("密码长度8-15");
            return;
        }
        // 不许有空格
        if (password.contains(" ")) {
            PopTip.show("密码不能包含空格");
            return;
        }
        // Any two of the three classes suffice: "abcdefg1" passes on digit and letter, while
        // "abcdefgh" fails all three. Letters mean ASCII A-Z or a-z only, and only the listed
        // symbols count as special; '-' and '=' do not.
        boolean containsLetterAndSpecial =  (password.matches(".*[A-Z]+.*") || password.matches(".*[a-z]+.*")) && password.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*");
        boolean containsDigitAndLetter = password.matches(".*\\d+.*") && (password.matches(".*[A-Z]+.*") || password.matches(".*[a-z]+.*"));
        boolean containsDigitAndSpecial = password.matches(".*\\d+.*") && password.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*");
        if (!containsLetterAndSpecial && !containsDigitAndLetter && !containsDigitAndSpecial) {
            PopTip.show("密码至少包含字母、数字和特殊符号两种及以上");
            return;
        }
        FileLog.e(TAG, "resetPassword");
        WaitDialog.show("重置中");
        // The AuthQueryBody object itself is posted, not only the four validated fields.
        ApiService.postJson("/auth/resetPassword", authQueryBody).execute(new JsonCallback<Result<String>>() {
            @Override
            public void onSuccess(ApiResponse<Result<String>> response) {
                // Result handling is posted to the UI thread; forgetResult is still set with
                // postValue, so observers see the value on a later main-thread pass.
                SatelThreadUtils.ui(new Runnable() {
                    @Override
                    public void run() {
                        if(response.body != null) {
                            if(response.body.getCode() == 0) {
                                // Stored only on code 0, so the cache keeps its old values when
                                // the server rejects the reset.
                                DataStoreSpeedCache.getInstance().setStringValue("password", password);
                                DataStoreSpeedCache.getInstance().setStringValue("mobile", mobile);
                                forgetResult.postValue(true);
                            } else {
                                PopTip.show("重置失败" + response.body.getMsg());
                                forgetResult.postValue(false);
                            }
                        } else {
                            PopTip.show("重置失败");
                            forgetResult.postValue(false);
                        }
                        WaitDialog.dismiss();
                    }});

            }

            @Override
            public void onError(ApiResponse<Result<String>> response) {
                // A server message is shown only when a body came back; otherwise the only visible
                // effect is the dialog closing, and forgetResult still becomes false.
                WaitDialog.dismiss();
                if (response.body != null) {
                    PopTip.show("重置失败:" + response.body.getMsg());
                }
                forgetResult.postValue(false);
            }

            // Cached and unauthorized responses only close the dialog; forgetResult is not
            // updated, so the activity stays on screen with no tip.
            @Override
            public void onCacheSuccess(ApiResponse<Result<String>> response) {
                WaitDialog.dismiss();

            }
            @Override
            public void onUnAuth(ApiResponse<Result<String>> response) {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * setValue must run on the main thread; the log reads the new value back through getFuncType.
     */
    public void setFunType(Integer funType) {
        this.funType.setValue(funType);
        FileLog.e("####setFunType", this.getFuncType().getValue() + "");
    }

    public LiveData<Integer> getFuncType() {
        return this.funType;
    }
    /**
     * Each accessor reads or writes straight through to the shared AuthQueryBody, so a value set
     * here is what resetPsw and the SMS request later read.
     */
    public String getOldPassword()
    {
        return queryBody.get().getOldPassword();
    }
    public void setOldPassword(String oldPassword)
    {
        queryBody.get().setOldPassword(oldPassword);
    }
    public String getPassword()
    {
        return queryBody.get().getPassword();
    }
    public void setPassword(String password)
    {
        queryBody.get().setPassword(password);
    }
    public String getConfirm()
    {
        return queryBody.get().getConfirm();
    }
    public void setConfirm(String confirm)
    {
        queryBody.get().setConfirm(confirm);
    }
    public String getUsername()
    {
        return queryBody.get().getUsername();
    }
    public void setUsername(String username)
    {
        queryBody.get().setUsername(username);
    }
    public String getCardNo()
    {
        return queryBody.get().getCardNo();
    }
    public void setCardNo(String cardNo)
    {
        queryBody.get().setCardNo(cardNo);
    }
    public String getMobile()
    {
        return queryBody.get().getMobile();
    }
    public void setMobile(String mobile)
    {
        queryBody.get().setMobile(mobile);
    }
    public String getToken()
    {
        return queryBody.get().getToken();
    }
    public void setToken(String token)
    {
        queryBody.get().setToken(token);
    }
    public Integer getMemberId()
    {
        return queryBody.get().getMemberId();
    }
    public void setMemberId(Integer memberId)
    {
        queryBody.get().setMemberId(memberId);
    }
    public Integer getType()
    {
        return queryBody.get().getType();
    }
    public void setType(Integer type)
    {
        queryBody.get().setType(type);
    }
    public Integer getScene()
    {
        return queryBody.get().getScene();
    }
    public void setScene(Integer type)
    {
        queryBody.get().setScene(type);
    }
    public String getCode()
    {
        return queryBody.get().getCode();
    }
    public void setCode(String code)
    {
        queryBody.get().setCode(code);
    }

}
