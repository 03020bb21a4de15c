/*
 * Drives the password-reset screen. It binds the layout to a ForgetViewModel, requests an SMS code
 * for the typed mobile number, and returns to LoginActivity once the view model reports a
 * successful reset through forgetResult. The time of the last accepted SMS request is kept in
 * DataStoreSpeedCache under "smsForogetSucc". A once-per-second scheduled task reads that time to
 * show the remaining wait on the code button, and the button's click handler reads the same value
 * to refuse a new request during that wait. The scheduler starts in onCreate and is shut down in
 * onDestroy.
 */
package com.sh.satel.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.R;
import com.sh.satel.databinding.ActivityForgetBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.MobileUtil;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ForgetActivity extends AppCompatActivity {
    /**
     * Length of the SMS cooldown in milliseconds (60 000 = 60 s); both the countdown label and the
     * click guard compare the elapsed time against it.
     */
    public static final int SMS_DURATION = 60 * 1000;
    private static final String TAG = "ForgetActivity";

    private ActivityForgetBinding binding;
    private ForgetViewModel viewModel;


    /**
     * Single-thread scheduler used only for the countdown refresh; it lives as long as the
     * activity and is shut down in onDestroy.
     */
    private ScheduledExecutorService smsCutdown = Executors.newScheduledThreadPool(1);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The view model is scoped to this activity by ViewModelProvider, so it outlives
        // configuration changes, and it is handed to the binding as its model.
        viewModel = new ViewModelProvider(this).get(ForgetViewModel.class);
        binding.setModel(viewModel);

        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        initView();
        // Called after the binding is inflated and set, because the first tick fires with no delay
        // and touches tvGetsms.
        initSchedule();
    }

    private void initSchedule() {
        // Fixed delay of 1000 ms and initial delay 0, so the label is refreshed at once and then
        // about every second; the cache is read on the scheduler thread and only the text change
        // is posted to the UI thread.
        smsCutdown.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                final Long smsSucc = DataStoreSpeedCache.getInstance().getLongValue("smsForogetSucc");
                SatelThreadUtils.ui(new Runnable() {
                    @Override
                    public void run() {
                        // Remaining seconds use integer division: a code sent 12 500 ms ago gives
                        // (60 000 - 12 500) / 1000 = 47, shown as "47 S". A null timestamp, or one
                        // 60 s or more old, restores the default label.
                        if(smsSucc != null && System.currentTimeMillis() - smsSucc < SMS_DURATION) {
                            binding.tvGetsms.setText((SMS_DURATION - (System.currentTimeMillis() - smsSucc)) /1000 + " S");
                        }else{
                            binding.tvGetsms.setText("获取验证码");
                        }
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Only a true value navigates; a failed reset posts false and keeps the user here to
        // retry.
        viewModel.forgetResult.observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(ForgetActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Both links replace this screen rather than stacking on it, because finish() follows each
        // jump.
        binding.tvLogin.setOnClickListener(clickListener -> {
            JumpRouter.jump(this, LoginActivity.class.getName());
            finish();
        });
        binding.tvGotoregist.setOnClickListener(clickListener -> {
            JumpRouter.jump(this, RegistActivity.class.getName());
            finish();
        });
        binding.tvGetsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cooldown rule as the countdown: while fewer than 60 s have passed since the
                // last successful send, the click is ignored without any tip.
                Long smsSucc = DataStoreSpeedCache.getInstance().getLongValue("smsForogetSucc");
                if (smsSucc != null && System.currentTimeMillis() - smsSucc < SMS_DURATION) {
                    return;
                }
                String mobile = viewModel.queryBody.get().getMobile();
                // Empty input is rejected before MobileUtil.checkPhone runs; failing either check
                // shows the wrong-number tip and sends nothing.
                if (!TextUtils.isEmpty(mobile) && MobileUtil.checkPhone(mobile)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mobile", mobile);
                    // The scene tells the server which flow the code is for;
                    // LoginActivity.SMS_FORGET is 4.
                    jsonObject.put("scene", LoginActivity.SMS_FORGET);
                    ApiService.postJson("/auth/sendSmsCode", jsonObject).execute(new JsonCallback<Result<String>>() {
                        @Override
                        public void onSuccess(ApiResponse<Result<String>> response) {
                            // Only code 0 starts the cooldown by storing the send time; any other
                            // code shows the server's message and leaves the button usable at
                            // once.
                            if (response.body.getCode() == 0) {
                                DataStoreSpeedCache.getInstance().setLongValue("smsForogetSucc", System.currentTimeMillis());
                                SatelThreadUtils.ui(() -> {
                                    PopTip.show("验证码已发送");
                                });
                            } else {
                                SatelThreadUtils.ui(() -> {
                                    PopTip.show(response.body.getMsg());
                                });
                            }
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void onError(ApiResponse<Result<String>> response) {
                            try {
                                // A message containing "host" gets the check-network variant of
                                // the tip; the try/catch still shows the plain failure tip if
                                // reading the message throws.
                                if(!TextUtils.isEmpty(response.message) && response.message.contains("host")) {
                                    PopTip.show("验证码获取失败,请检查网络");
                                }else{
                                    PopTip.show("验证码获取失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                PopTip.show("验证码获取失败");
                            }
                        }

                        // Cached and unauthorized responses are reported as plain failures and do
                        // not start the cooldown.
                        @Override
                        public void onCacheSuccess(ApiResponse<Result<String>> response) {
                            PopTip.show("验证码获取失败");
                        }

                        @Override
                        public void onUnAuth(ApiResponse<Result<String>> response) {
                            PopTip.show("验证码获取失败");
                        }
                    });
                } else {
                    PopTip.show("手机号有误");
                }
            }
        });
        binding.ivPasswordEye.setOnClickListener(clickListener -> {

            // The view's tag holds the visibility state; any tag other than "open", null included,
            // counts as hidden, so a tap from that state reveals the text.
            if ("open".equals(binding.ivPasswordEye.getTag())) {
                binding.ivPasswordEye.setTag("close");
                binding.ivPasswordEye.setImageResource(R.mipmap.eye_close);
                binding.tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                binding.ivPasswordEye.setTag("open");
                binding.ivPasswordEye.setImageResource(R.mipmap.eye_open);
                binding.tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        // Same toggle for the confirmation field, with its own tag so the two fields switch
        // independently.
        binding.ivConfirmEye.setOnClickListener(clickListener -> {

            if ("open".equals(binding.ivConfirmEye.getTag())) {
                binding.ivConfirmEye.setTag("close");
                binding.ivConfirmEye.setImageResource(R.mipmap.eye_close);
                binding.tvConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                binding.ivConfirmEye.setTag("open");
                binding.ivConfirmEye.setImageResource(R.mipmap.eye_open);
                binding.tvConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown() lets a tick that is already running finish but stops later periodic runs.
        if(smsCutdown != null) {
            smsCutdown.shutdown();
        }
    }




}
