/*
 * Lets the user enter a value in etSim and send it to the connected device as an SCN setting
 * command, then reports the device's answer. onStart binds BleService and registers this activity
 * as a data listener under activityName(); onStop unregisters and unbinds. Pressing OK builds the
 * command with CommonQueryUtils.setScn from the service's current random value and shows a wait
 * dialog. That dialog closes on a reply or after 15 seconds. onNotifyMsg decodes frames containing
 * SCN: a ScnCmdImpl replay of 0 shows failure, and any other value shows success and closes the
 * screen on confirm.
 */
package com.sh.satel.activity.device.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.sc.ScnCmdImpl;
import com.sh.satel.databinding.ActivitySimSettingBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;

import no.nordicsemi.android.ble.data.Data;

public class SimSettingActivity extends BaseActivity implements ServiceDataListener {
    public static final String TAG = "SimSettingActivity";

    private ActivitySimSettingBinding binding;
    private BleService bleService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BleService.BleBinder binder = (BleService.BleBinder) iBinder;
            bleService = binder.getService();
            // Registered under activityName(), the same key onStop unregisters.
            bleService.setOnServiceDataListener(activityName(), SimSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
            bleService.getConnectDeviceType();
            bleService.isBleConnect();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            FileLog.e(TAG, "取消绑定");
        }
    };

    @Override
    protected String activityName() {
        return "SimSettingActivity";
    }

    @Override
    public void onFrequency(long l) {

    }

    @Override
    public void onConnectFailed(int reason) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean open) {

    }

    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onNotifyMsg(byte[] data) {
        String mAscii = TextByteUtils.toAsciiString(data);
        // The ASCII text check runs first, so only frames containing SCN are decoded.
        if (TextByteUtils.strContainLists(mAscii, "SCN")) {
            SatelliteStructureData decode = SatelliteStructureData.decode(data);
            if (decode != null) {
                // Any decoded SCN frame closes the wait dialog, even when its body is not a
                // ScnCmdImpl.
                WaitDialog.dismiss();
                ICmd cmdBody = decode.getCmdBody();
                if (cmdBody != null && cmdBody instanceof ScnCmdImpl) {

                    int replay = ((ScnCmdImpl) cmdBody).getReplay();
                    // Only 0 counts as failure; every other replay value is shown as success.
                    if (replay == 0) {
                        MessageDialog.show("提示", "设置失败", "确定")
                                .setOkButton((baseDialog, v) -> false);
                    } else {
                        MessageDialog.show("提示", "设置成功", "确定")
                                .setOkButton((baseDialog, v) -> {
                                    // Only the success dialog finishes the activity, so after a
                                    // failure the user stays on the screen to retry.
                                    finish();
                                    return false;
                                });
                    }
                }
            }
        }
    }

    @Override
    public void onMtuChanged(int i) {

    }

    @Override
    public void onConnectCancel(String mac) {

    }

    @Override
    public void retryInfo(MsgBean msgBean, int i, int i1, String message) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        // bleService is null until binding completes, so the unregister is skipped then;
        // unbindService still runs.
        if (null != bleService) {
            bleService.unRegistDataListener(activityName());
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySimSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    private void initView() {
        com.sh.libcommon.global.AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> finish());
        binding.btnOk.setOnClickListener(v -> {
            String s = binding.etSim.getText().toString();
            // Only empty input is rejected; otherwise the text is passed to setScn as typed.
            if (TextUtils.isEmpty(s)) {
                PopTip.show("信息不完整");
                return;
            }
            try {
                // A null bleService, meaning binding has not finished, is treated the same as a
                // disconnected device.
                if (bleService != null && bleService.isBleConnect()) {
                    byte[] bytes = CommonQueryUtils.setScn(bleService.getCurrentRandom(), s);
                    bleService.writeData(new Data(bytes));
                    WaitDialog.show("设置中……");
                    // Closes the wait dialog after 15 seconds if no SCN reply has dismissed it
                    // earlier.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                        }
                    }, 15 * 1000);
                } else {
                    PopTip.show("请连接设备");
                }
            } catch (Exception e) {
                // Any exception from building or writing the command ends up here, and the tip
                // includes the entered value.
                e.printStackTrace();
                PopTip.show("设置失败" + s);
            }
        });
    }

    private void initData() {
    }
}
