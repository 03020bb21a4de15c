/*
 * Reads and writes two SOS settings on the connected device, a duration and an interval, each
 * picked from a spinner with fixed labels. After BleService binds, initData queries the current
 * values: a type 1 device gets an RpqCmdImpl frame, and a type 2 device gets a GSI query built
 * from the service's current random value. onNotifyMsg decodes STM and GSI replies. A GsiCmdImpl
 * moves both spinners to the device's values, and a StmCmdImpl replay shows success or failure.
 * Pressing OK sends the spinner choices through CommonQueryUtils.setStm, with a wait dialog closed
 * on reply or after five seconds.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.rpx.RpqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.GsiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.StmCmdImpl;
import com.sh.satel.databinding.ActivitySosIntervalSettingBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import no.nordicsemi.android.ble.data.Data;

public class SosIntervalSettingActivity extends BaseActivity implements ServiceDataListener {

    public static final String TAG = "SosIntervalSettingActivity";

    private ActivitySosIntervalSettingBinding binding;
    /**
     * Duration labels. Spinner position p is sent and read as device value p + 1, so the first
     * label is 1 and the fifth is 5.
     */
    private String[] snTime = new String[]{"不限时长", "12小时", "1天", "2天", "3天"};
    /**
     * Interval labels with the same mapping: the first entry is 1 and the fourth is 4.
     */
    private String[] snInterval = new String[]{"15分钟", "30分钟", "1小时", "2小时"};
    private BleService bleService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BleService.BleBinder binder = (BleService.BleBinder) iBinder;
            bleService = binder.getService();
            bleService.setOnServiceDataListener(activityName(), SosIntervalSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
            // The query runs only after binding, because initData needs bleService.
            initData();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            FileLog.e(TAG, "取消绑定");
        }
    };

    @Override
    protected String activityName() {
        return "SosIntervalSettingActivity";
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
        // Only frames whose ASCII text contains STM or GSI are decoded.
        if (TextByteUtils.strContainLists(mAscii, "STM", "GSI")) {
            SatelliteStructureData decode = SatelliteStructureData.decode(data);
            if (decode != null) {
                // Any decoded STM or GSI frame closes the wait dialog, whatever its body type.
                WaitDialog.dismiss();
                ICmd cmdBody = decode.getCmdBody();
                if (cmdBody != null) {

                    if (cmdBody instanceof StmCmdImpl) {
                        StmCmdImpl st = (StmCmdImpl) cmdBody;
                        int replay = st.getReplay();
                        // Only 0 counts as failure. Success closes the screen once confirmed,
                        // while failure leaves it open.
                        if (replay == 0) {
                            MessageDialog.show("提示", "设置失败", "确定")
                                    .setOkButton((baseDialog, v) -> false);
                        } else {
                            MessageDialog.show("提示", "设置成功", "确定")
                                    .setOkButton((baseDialog, v) -> {
                                        finish();
                                        return false;
                                    });
                        }
                    } else if (cmdBody instanceof GsiCmdImpl) {
                        GsiCmdImpl st = (GsiCmdImpl) cmdBody;
                        try {
                            // Device values are 1-based, so subtracting 1 gives the spinner
                            // position; for example, a duration of 3 selects the third label.
                            byte index = st.getSosDuring();
                            byte intervalIdx = st.getSosInterval();
                            // The spinners are updated through SatelThreadUtils.ui, on the UI
                            // thread.
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    // Each selection is wrapped separately, so an exception from
                                    // one still lets the other run.
                                    try {
                                        binding.snTime.setSelection(index - 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        binding.snInterval.setSelection(intervalIdx - 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySosIntervalSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initData() {
        // Without a bound service nothing is sent. Device types other than 1 and 2 also send
        // nothing and show no tip.
        if (null != bleService) {
            int type = bleService.getConnectDeviceType();
            if (type == 1) {//北斗
                byte[] bytes = SatelliteStructureData.encode(new RpqCmdImpl());
                bleService.writeData(new Data(bytes));
            } else if (type == 2) {//sc
                // Without a random value no GSI query can be built, so the user is told the
                // configuration cannot be read.
                Long random = bleService.getCurrentRandom();
                if (random != null) {
                    byte[] bytes = CommonQueryUtils.getGsi(random);
                    bleService.writeData(new Data(bytes));
                } else {
                    PopTip.show("无法获取到设备配置");
                }
            }
        } else {
            PopTip.show("请连接设备");
        }
    }

    private void initView() {
        com.sh.libcommon.global.AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> finish());
        // Both spinners are filled in onCreate, before binding can finish, so a GSI reply always
        // finds their items present.
        initSpinner(snInterval, binding.snInterval);
        initSpinner(snTime, binding.snTime);

        binding.btnOk.setOnClickListener(v -> {
            saveBd();
        });
    }

    private void saveBd() {
        // Positions are zero-based and +1 gives the device value; for example, interval position 2
        // (the third label) is sent as 3.
        int i = binding.snInterval.getSelectedItemPosition();
        int i1 = binding.snTime.getSelectedItemPosition();
        byte interval = (byte) (i + 1);
        byte during = (byte) (i1 + 1);
        // A null bleService, meaning binding has not finished, is treated like a disconnected
        // device.
        if (bleService != null && bleService.isBleConnect()) {
            byte[] bytes = CommonQueryUtils.setStm(bleService.getCurrentRandom(), during, interval);
            bleService.writeData(new Data(bytes));
            WaitDialog.show("设置中……");
            // Closes the wait dialog after five seconds if no STM reply has dismissed it earlier.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    WaitDialog.dismiss();
                }
            }, 5 * 1000);
        } else {
            PopTip.show("请连接设备");
        }
    }

    private void initSpinner(String[] list, Spinner view) {
        // Each spinner gets its own adapter, filled from the given labels in order, so positions
        // match array indexes.
        ArrayAdapter<String> lightAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_text_item);
        lightAdapter.addAll(list);
        lightAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        view.setAdapter(lightAdapter);
        view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Selection changes are only logged; nothing is sent to the device until OK is
                // pressed.
                FileLog.e(TAG, list[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // Skips the unregister when binding never completed; unbindService still runs.
        if (null != bleService) {
            bleService.unRegistDataListener(activityName());
        }
        super.onStop();
        unbindService(serviceConnection);
    }
}
