package com.sh.satel.activity.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.databinding.ActivityWebBinding;

/**
 * 网页页面。
 * Shows the page whose address comes in the String extra "url" (DeviceFragment passes the
 * telecom service hall address). Links open inside the page; the back key goes back in the page
 * history before it leaves the screen.
 */
public class WebActivity extends BaseActivity {

    private ActivityWebBinding binding;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        WebSettings settings = binding.wvWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        binding.wvWebview.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            binding.wvWebview.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.wvWebview.canGoBack()) {
            binding.wvWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        binding.wvWebview.destroy();
        super.onDestroy();
    }

    @Override
    protected String activityName() {
        return "WebActivity";
    }
}
