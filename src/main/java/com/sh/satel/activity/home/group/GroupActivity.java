/*
 * Entry screen for groups: after inflating the binding, initView sets the status bar, makes the
 * back button finish, and sends the create and add buttons to GroupCreateActivity and
 * GroupAddActivity.
 */
package com.sh.satel.activity.home.group;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.databinding.ActivityGroupBinding;
import com.sh.satel.utils.JumpRouter;

public class GroupActivity extends AppCompatActivity {
    private ActivityGroupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);

        binding.ivGoback.setOnClickListener(v -> finish());

        // JumpRouter is given the target's fully qualified class name as a string, not a Class
        // object.
        binding.flCreate.setOnClickListener(v -> JumpRouter.jump(this, GroupCreateActivity.class.getName()));
        binding.flAdd.setOnClickListener(v -> JumpRouter.jump(this, GroupAddActivity.class.getName()));

    }
}
