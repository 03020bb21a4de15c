/*
 * Registration screen: binds RegistViewModel to the layout and wires the agreement checkbox, the
 * links to the login and forgot-password screens, the two password visibility toggles and the SMS
 * code button. It closes itself when the view model reports success. A single-thread scheduled
 * executor ticks once a second and reads the time of the last successful SMS send from
 * DataStoreSpeedCache. It then shows either a countdown or the request prompt, and the click
 * handler applies the same window before requesting a code. The executor is shut down in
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
import com.sh.satel.activity.web.RichTextActivity;
import com.sh.satel.databinding.ActivityRegistBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.MobileUtil;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RegistActivity extends AppCompatActivity {
    /**
     * 60,000 ms cool-down between SMS requests, measured from the stored "smsSucc" timestamp.
     */
    public static final int SMS_DURATION = 1000 * 60;
    private static final String TAG = RegistActivity.class.getSimpleName();
    /**
     * A single thread runs the countdown ticks, which start in initSchedule and stop in onDestroy.
     */
    private ScheduledExecutorService smsCutdown = Executors.newScheduledThreadPool(1);
    private boolean canGetSms = false;

    private ActivityRegistBinding binding;
    private RegistViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(RegistViewModel.class);
        binding.setModel(viewModel);
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        initView();
        // Scheduling comes after binding is set up because the first tick runs with no initial
        // delay and touches binding.tvGetsms.
        initSchedule();
    }

    private void initSchedule() {
        // With a fixed delay, each tick starts 1000 ms after the previous one finishes. The cache
        // read happens on the executor thread, and only the text update is posted to the UI
        // thread.
        smsCutdown.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Long smsSucc = DataStoreSpeedCache.getInstance().getLongValue("smsSucc");
                SatelThreadUtils.ui(new Runnable() {
                    @Override
                    public void run() {
                        // A null timestamp means no code has been sent yet. Example: a send 15,500
                        // ms ago gives (60,000 − 15,500) / 1000 = 44 after integer truncation,
                        // shown as "44 S".
                        if (null == smsSucc || (System.currentTimeMillis() - smsSucc) >= SMS_DURATION) {
                            binding.tvGetsms.setText("获取验证码");
                            canGetSms = true;
                        } else {
                            binding.tvGetsms.setText((SMS_DURATION - (System.currentTimeMillis() - smsSucc)) / 1000 + " S");
                            canGetSms = false;
                        }
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void initView() {

        // Only a true result closes the screen. A false result leaves the user on the form.
        viewModel.registResult.observe(this, aBoolean -> {
            if (aBoolean) {//注册成功
                finish();
            }
        });

        binding.checkboxAggree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.checkboxAggree.setValue(isChecked);
        });

        binding.tvAgree1.setOnClickListener(v -> {
            // Tapping the label flips the checkbox, which fires the change listener above and
            // keeps the view model in sync.
            binding.checkboxAggree.setChecked(!binding.checkboxAggree.isChecked());
        });

        binding.tvLogin.setOnClickListener(v -> {
            // finish() after each jump keeps this screen off the back stack.
            JumpRouter.jump(this, LoginActivity.class.getName());
            finish();
        });

        binding.tvGotoforget.setOnClickListener(v -> {
            JumpRouter.jump(this, ForgetActivity.class.getName());
            finish();
        });

        binding.ivPasswordEye.setOnClickListener(v -> {
            // Any tag other than "open", including no tag at all, is treated as hidden, so such a
            // tap switches to visible text.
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

        binding.ivConfirmEye.setOnClickListener(v -> {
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

        binding.tvGetsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same window the tick uses. A tap during the cool-down returns
                // silently with no tip.
                Long smsSucc = DataStoreSpeedCache.getInstance().getLongValue("smsSucc");
                if (smsSucc != null && System.currentTimeMillis() - smsSucc < SMS_DURATION) {
                    return;
                }
                String mobile = viewModel.queryBody.get().getMobile();
                // The number comes from the view model's shared query body and must be non-empty
                // and pass MobileUtil.checkPhone.
                if (TextUtils.isEmpty(mobile) || !MobileUtil.checkPhone(mobile)) {
                    PopTip.show("手机号有误");
                    return;
                }
                JSONObject smsBody = new JSONObject();
                smsBody.put("mobile", mobile);
                smsBody.put("scene", 2);

                ApiService.postJson("/auth/sendSmsCode", smsBody).execute(new JsonCallback<Result<String>>() {
                    @Override
                    public void onSuccess(ApiResponse<Result<String>> response) {
                        // The timestamp is stored only on code 0, and the next tick then begins
                        // the countdown from it.
                        if (response.body.getCode() == 0) {
                            DataStoreSpeedCache.getInstance().setLongValue("smsSucc", System.currentTimeMillis());
                            SatelThreadUtils.ui(() -> PopTip.show("验证码已发送"));
                        } else {
                            SatelThreadUtils.ui(() -> PopTip.show(response.body.getMsg()));
                        }
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiResponse<Result<String>> response) {
                        try {
                            // An error message containing "host" gets the network-specific tip.
                            // Any exception while choosing the tip falls back to the generic
                            // failure text.
                            if (!TextUtils.isEmpty(response.message) && response.message.contains("host")) {
                                PopTip.show("验证码获取失败,请检查网络");
                            } else {
                                PopTip.show("验证码获取失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            PopTip.show("验证码获取失败");
                        }
                    }

                    @Override
                    public void onCacheSuccess(ApiResponse<Result<String>> response) {
                        PopTip.show("验证码获取失败");
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<String>> response) {
                        PopTip.show("验证码获取失败");
                    }
                });
            }
        });

        binding.tvAgree2.setOnClickListener(v -> {
            // Both agreement links open RichTextActivity and differ only in the "type" extra, 2
            // here and 1 below.
            Intent intent = new Intent(this, RichTextActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        });
        binding.tvAgree4.setOnClickListener(v -> {
            Intent intent = new Intent(this, RichTextActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After shutdown, no further periodic ticks are started, so the button text stops updating
        // once the activity is destroyed.
        if (null != smsCutdown) {
            smsCutdown.shutdown();
        }
    }
}
