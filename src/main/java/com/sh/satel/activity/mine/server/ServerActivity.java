/*
 * Shows the customer-service screen, where tapping the displayed number places a phone call
 * straight away, or opens the dialer with the number if CALL_PHONE has not been granted.
 * While the view is being set up it asks for CALL_PHONE through EasyPermissions if
 * that permission has not yet been granted.
 */
package com.sh.satel.activity.mine.server;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.databinding.ActivityServerBinding;

import pub.devrel.easypermissions.EasyPermissions;

public class ServerActivity extends AppCompatActivity {
    private ActivityServerBinding binding;

    /**
     * Request code sent with the CALL_PHONE request, and returned in the permission result.
     */
    public static final int PER_CALL_PHONE = 265;

    //拨打电话
    private String[] perms = new String[]{
            Manifest.permission.CALL_PHONE
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityServerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this,false);
        binding.ivGoback.setOnClickListener(v -> finish());
        binding.tvKefuNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(EasyPermissions.hasPermissions(ServerActivity.this, perms) ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                // The number dialed is whatever tvKefuNumber displays, prefixed with "tel:", so
                // changing that text changes the call target.
                String number = binding.tvKefuNumber.getText()+"";
                intent.setData(Uri.parse("tel:"+number));
                startActivity(intent);
            }
        });
        //权限申请
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // The request is made once, during initView, and is not repeated when the button is
            // tapped.
            EasyPermissions.requestPermissions(this,"有以下权限才能正常使用",PER_CALL_PHONE, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are only forwarded to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
