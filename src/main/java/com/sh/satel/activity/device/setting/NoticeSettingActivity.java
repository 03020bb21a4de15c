/*
 * Lets the user switch a device notice setting on or off over Bluetooth. The activity binds to
 * BleService in onStart and unbinds in onStop. When bound and connected, it sends a GSI query, and
 * the reply sets the switch from the device's voice value. OK sends a REM frame carrying 1 or 0
 * from the switch and shows a wait dialog that the REM reply or a five-second timer closes; on
 * success, the dialog's button finishes the activity.
 */
package com.sh.satel.activity.device.setting;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.CompoundButton;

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
import com.sh.satel.bluetooth.blebean.cmd.sc.GsiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.RemCmdImpl;
import com.sh.satel.databinding.ActivityNoticeSettingBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import no.nordicsemi.android.ble.data.Data;

public class NoticeSettingActivity extends BaseActivity implements ServiceDataListener {
    public static final String TAG = "NoticeSettingActivity";
    private ActivityNoticeSettingBinding binding;
    /**
     * This is null until onServiceConnected runs; the OK handler and onStop check it before use.
     */
    private BleService bleService;

    @Override
    protected String activityName() {
        return TAG;
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BleService.BleBinder binder = (BleService.BleBinder) iBinder;
            bleService = binder.getService();
            // Registering under TAG lets onStop remove exactly this listener with
            // unRegistDataListener.
            bleService.setOnServiceDataListener(TAG, NoticeSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
            bleService.getConnectDeviceType();
            // Any device type gets the GSI query here, as long as it is connected. If the random
            // value is null, a tip says the configuration cannot be read, and the switch keeps its
            // layout default.
            if (bleService.isBleConnect()) {
                Long mRandom = bleService.getCurrentRandom();
                if (mRandom != null) {
                    byte[] gsi = CommonQueryUtils.getGsi(mRandom);
                    bleService.writeData(new Data(gsi));
                } else {
                    PopTip.show("无法获取到设备配置");
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            FileLog.e(TAG, "取消绑定");
        }
    };

    @Override
    public void onStop() {
        // This is skipped when the service never connected, since no listener was registered.
        if (bleService != null) {
            bleService.unRegistDataListener(TAG);
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNoticeSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> {
            finish();
        });
        binding.switchNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
        binding.btnOk.setOnClickListener(v -> {
            if (bleService != null && bleService.isBleConnect()) {
                // A checked switch becomes byte 1 and an unchecked one byte 0. The service's
                // current random value goes to setRem as returned; unlike the GSI path, it is not
                // checked for null here.
                byte[] rem = CommonQueryUtils.setRem(bleService.getCurrentRandom(), (byte) (binding.switchNotice.isChecked() ? 1 : 0));
                bleService.writeData(new Data(rem));
                WaitDialog.show("设置中……");
                // The timer closes the wait dialog after five seconds if no REM reply arrives
                // first.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                    }
                }, 5000);
            } else {
                PopTip.show("请连接设备");
            }
        });
    }

    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onFrequency(long frequency) {

    }

    @Override
    public void onNotifyMsg(byte[] bytes) {
        // The ASCII text is used only to filter frames: those containing "REM" or "GSI" are
        // decoded, and all others are ignored.
        String msg = TextByteUtils.toAsciiString(bytes);
        if (TextByteUtils.strContainLists(msg, "REM", "GSI")) {
            SatelliteStructureData deData = SatelliteStructureData.decode(bytes);
            if (deData != null) {
                // Every decoded frame closes the wait dialog, including a GSI reply.
                WaitDialog.dismiss();
                ICmd cmdBody = deData.getCmdBody();
                if (cmdBody != null) {
                    if (cmdBody instanceof RemCmdImpl) {
                        RemCmdImpl remCmd = (RemCmdImpl) cmdBody;
                        // A reply value of 0 means failure and keeps the screen open. Any other
                        // value counts as success, and that dialog's OK button finishes the
                        // activity.
                        if (remCmd.getReplay() == 0) {
                            MessageDialog.show("提示", "设置失败", "确定")
                                    .setOkButton((baseDialog, v) -> {
                                        return false;
                                    });
                        } else {
                            MessageDialog.show("提示", "设置成功", "确定")
                                    .setOkButton((baseDialog, v) -> {
                                        finish();
                                        return false;
                                    });
                        }
                    } else if (cmdBody instanceof GsiCmdImpl) {
                        GsiCmdImpl gsiCmd = (GsiCmdImpl) cmdBody;
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The switch is checked only when the voice value equals 1,
                                    // and any other value unchecks it. If reading the value or
                                    // updating the switch throws, the exception is printed and the
                                    // switch keeps its previous state.
                                    binding.switchNotice.setChecked(gsiCmd.getVoice() == 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void retryInfo(MsgBean msgBean, int type, int retryNum, String msg) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean isOn) {

    }

    @Override
    public void onConnectFailed(int errorType) {

    }

    @Override
    public void onConnectCancel(String reason) {

    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void onNotifyStatus(int type) {

    }

    private void initData() {

    }
}
