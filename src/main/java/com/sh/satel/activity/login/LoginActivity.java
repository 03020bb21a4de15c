/*
 * Login screen. It binds the layout to a LoginViewModel, switches between the account and mobile
 * inputs as the view model's function type changes, and opens MainActivity once loginSuccess
 * becomes true. It also mirrors the agreement checkbox into the view model and links to
 * registration, password reset and the two agreement texts. The back key is intercepted: it does
 * nothing while UpdateCheckerUtil.clickStatus is 0, and otherwise two presses within 2 s close
 * every tracked activity and end the process.
 */
package com.sh.satel.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.ActivityCollector;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.web.RichTextActivity;
import com.sh.satel.databinding.ActivityLoginBinding;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.UpdateCheckerUtil;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";
    /**
     * Scene codes sent with SMS code requests; ForgetActivity sends SMS_FORGET (4).
     */
    public static final int SMS_LOGIN = 1;
    public static final int SMS_REGIST = 2;
    public static final int SMS_REFORM_MOBILE = 3;

    public static final int SMS_FORGET = 4;

    private ActivityLoginBinding binding;
    private LoginViewModel viewModel;

    // 记录退出时间,在activity中的onKeyDown方法中调用
    private long mExitTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        binding.setModel(viewModel);
        initView();
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Only true navigates, and finish() removes the login screen, so pressing back from
        // MainActivity does not return here.
        viewModel.loginSuccess.observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Only 0 (account field) and 1 (mobile field) change visibility; any other value leaves
        // both fields as they are. The switch unboxes the Integer, so a null value must not be
        // posted.
        viewModel.funType.observe(LoginActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer aInteger) {
                switch (aInteger) {
                    case 0:
                        //密码登录
                        binding.tvAccount.setVisibility(View.VISIBLE);
                        binding.tvMobile.setVisibility(View.GONE);
                        break;
                    case 1:
                        //短信登录
                        binding.tvAccount.setVisibility(View.GONE);
                        binding.tvMobile.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        //同意协议一
        binding.checkboxAggree.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // The checkbox is the source of the agreement state and the view model only mirrors it
            // here; this listener also fires when the label or container below toggles the box.
            viewModel.checkboxAggree.setValue(isChecked);
        });
        // Tapping the label or the larger container flips the checkbox, which then runs the
        // listener above.
        binding.tvAgree1.setOnClickListener(view -> {
            binding.checkboxAggree.setChecked(!binding.checkboxAggree.isChecked());
        });
        binding.llBigCheck.setOnClickListener(view -> {
            binding.checkboxAggree.setChecked(!binding.checkboxAggree.isChecked());
        });
        //点击注册
        binding.tvRegist.setOnClickListener(clickListener -> {
            // Unlike the links on the reset screen, these jumps keep the login screen in the back
            // stack.
            JumpRouter.jump(LoginActivity.this, RegistActivity.class.getName());
        });
        //点击忘记密码
        binding.tvForget.setOnClickListener(clickListener -> {
            JumpRouter.jump(LoginActivity.this, ForgetActivity.class.getName());
        });
        //用户协议
        binding.tvAgree2.setOnClickListener(clickListener -> {
            // The "type" extra selects the text RichTextActivity shows: 2 for the user agreement,
            // 1 for the privacy policy.
            Intent intent = new Intent(this, RichTextActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        });
        // 隐私政策
        binding.tvAgree4.setOnClickListener(clickListener -> {
            Intent intent = new Intent(this, RichTextActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });
        binding.ivPasswordEye.setOnClickListener(clickListener -> {

            // Same tag-based toggle as on the reset screen: any tag other than "open", null
            // included, counts as hidden.
            if("open".equals(binding.ivPasswordEye.getTag())) {
                binding.ivPasswordEye.setTag("close");
                binding.ivPasswordEye.setImageResource(R.mipmap.eye_close);
                binding.tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                binding.ivPasswordEye.setTag("open");
                binding.ivPasswordEye.setImageResource(R.mipmap.eye_open);
                binding.tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed in this branch; only other keys reach the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 升级检查状态为0时屏蔽返回键
            if (UpdateCheckerUtil.clickStatus == 0) {
                // While clickStatus is 0, back presses are swallowed, so the user cannot leave
                // this screen that way.
                return true;
            } else {
                // 两秒内连按两次返回键退出程序
                if(System.currentTimeMillis() - mExitTime > 2000){
                    // 提示语
                    Toast.makeText(LoginActivity.this, getString(R.string.toast_before_exit) + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                    // 记录退出时间
                    mExitTime = System.currentTimeMillis();
                }
                // 如果在2秒之内 则关闭App退出程序
                else {
                    // mExitTime starts at 0, so the first press always shows the tip. Presses at
                    // t=0 and t=1500 ms exit; presses at t=0 and t=2500 ms only show the tip again
                    // and restart the window. Every tracked activity is finished before
                    // System.exit ends the process.
                    ActivityCollector.finishAll();
                    finish();
                    System.exit(0);
                }
                // 因为按了返回键，所以不继续执行父类的onKeyDown(keyCode,event)
                return true;
            }
        }
        //如果不是返回键则执行父类的onKeyDown(keyCode,event)
        return super.onKeyDown(keyCode, event);
    }

}
