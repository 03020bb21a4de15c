/*
 * Shows a static screen through view binding. setContentView must run before initView, which sets
 * the status bar style and makes the back icon close the activity.
 */
package com.sh.satel.activity.device.huoti;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.databinding.ActivityHuotiBinding;

public class HuotiActivity extends AppCompatActivity {

    private ActivityHuotiBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHuotiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);

        binding.ivGoback.setOnClickListener(v -> finish());
    }
}
