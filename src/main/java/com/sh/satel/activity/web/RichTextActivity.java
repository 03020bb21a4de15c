/*
 * Shows an agreement text chosen by the intent extra "type". The HTML comes from the company info
 * JSON stored in the database under "companyInfo" and is rendered into a text view. When type is
 * missing, or no record or protocol text exists, a notice dialog appears and the screen closes
 * after two seconds.
 */
package com.sh.satel.activity.web;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.bean.CompanyInfoBean;
import com.sh.satel.databinding.ActivityRichtextBinding;
import com.sh.satel.utils.SatelThreadUtils;

public class RichTextActivity extends AppCompatActivity {

    private ActivityRichtextBinding binding;
    /**
     * A main-looper handler schedules the delayed finish. onDestroy clears it so a pending finish
     * does not run after the activity is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRichtextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> {
            finish();
        });
        int type = getIntent().getIntExtra("type", -1);
        if (type != -1) {
            // Type 1 gets the privacy title, type 2 the registration title, and any other value a
            // generic title.
            binding.ehTitle.setText(type == 1 ? "隐私协议" : type == 2 ? "注册协议" : "协议");
            // The database is read off the main thread, and the text is then set through
            // SatelThreadUtils.ui.
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    CommomInfoBean oneByOnlyTag = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("companyInfo");
                    CompanyInfoBean companyInfoBean = oneByOnlyTag == null ? null : JSONObject.parseObject(oneByOnlyTag.getContent(), CompanyInfoBean.class);
                    // Only type 1 selects the privacy protocol. Every other type, for example 3
                    // with its generic title, shows the service protocol.
                    String content = companyInfoBean == null ? null : type == 1 ? companyInfoBean.getPrivacyProtocol() : companyInfoBean.getServiceProtocol();
                    if (content != null) {
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                // On API 24 and later, the mode-taking fromHtml is used with
                                // compact mode; older versions use the single-argument form.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    binding.tvRich.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    binding.tvRich.setText(Html.fromHtml(content));
                                }
                            }
                        });
                    }else{
                        MessageDialog.show("提示","暂无协议");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },2000);
                    }

                }
            });
        }else{
            MessageDialog.show("提示","暂无对应协议");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },2000);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Removes every pending callback, including a scheduled finish, before the reference
            // is cleared.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
