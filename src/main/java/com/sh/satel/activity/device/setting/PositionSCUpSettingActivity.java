/*
 * Shows a four-item mode picker for the connected device, reads the device's current mode and
 * writes a new one when the user confirms. In onStart the screen binds to BleService. Once bound,
 * it registers itself as a data listener under its TAG and sends a GSI query built from the
 * service's current random value. Notifications containing POF or GSI are decoded: a GSI reply
 * moves the spinner to the device's current mode, and a POF reply reports whether a write
 * succeeded. onStop unregisters and unbinds, so the query is sent again each time the screen
 * returns to the foreground.
 */
package com.sh.satel.activity.device.setting;

import android.content.ComponentName;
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
import com.sh.satel.bluetooth.blebean.cmd.sc.GsiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.PofCmdImpl;
import com.sh.satel.databinding.ActivityScPositionSettingBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import no.nordicsemi.android.ble.data.Data;

public class PositionSCUpSettingActivity extends BaseActivity implements ServiceDataListener {
    public static final String TAG = PositionSCUpSettingActivity.class.getSimpleName();
    private ActivityScPositionSettingBinding binding;
    /**
     * Spinner labels. Index i here pairs with index i of snPositionTimesInt, so both arrays must
     * keep the same length and order.
     */
    private String[] snPositionTimes = new String[]{"长待机模式", "运动模式", "追踪模式", "省电模式"};
    /**
     * Mode codes written in the POF command and matched against the GSI reply. The spinner
     * position is used directly as the index, so position 2 sends code 2.
     */
    private byte[] snPositionTimesInt = new byte[]{0, 1, 2, 3};
    /**
     * Set in onServiceConnected and null until binding completes, which is why every device call
     * checks it first.
     */
    private BleService bleService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScPositionSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }


    /**
     * Runs only after binding. The configuration arrives later through onNotifyMsg, not as a
     * return value.
     */
    private void initData() {
        if (bleService == null || !bleService.isBleConnect()) {
            PopTip.show("请连接设备");
            return;
        }

        // The query needs the service's current random value. When it is null, nothing is sent and
        // the user is told the configuration can't be read.
        Long current = bleService.getCurrentRandom();
        if (current != null) {
            byte[] datas = CommonQueryUtils.getGsi(current);
            bleService.writeData(new Data(datas));
        } else {
            PopTip.show("无法获取到设备配置");
        }
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        //set back
        binding.ivGoback.setOnClickListener((v) -> {
            finish();
        });
        // The spinner only shows labels; the chosen position is read again when the user presses
        // OK.
        initSpinner(snPositionTimes, binding.snPositionTime);
        binding.btnOk.setOnClickListener((v) -> {
            saveBd();
        });
    }

    /**
     * Writes the selected mode and shows a wait dialog. The dialog is closed by whichever comes
     * first: a decoded reply in onNotifyMsg or the 5000 ms timer below.
     */
    private void saveBd() {
        int codePosition = binding.snPositionTime.getSelectedItemPosition();
        if (bleService != null && bleService.isBleConnect()) {
            // The spinner position indexes the code table, so the third item writes code 2.
            byte[] datas = CommonQueryUtils.setPof(bleService.getCurrentRandom(), snPositionTimesInt[codePosition]);
            bleService.writeData(new Data(datas));
            WaitDialog.show("设置中……");
            // A main-looper handler dismisses the dialog on the UI thread even when no reply ever
            // arrives. The result message itself comes only from onNotifyMsg.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WaitDialog.dismiss();
                }
            }, 5000);
        } else {
            PopTip.show("请连接设备");
        }
    }


    /**
     * The selection listener only logs the chosen label; nothing is stored until saveBd reads the
     * position.
     */
    private void initSpinner(String[] items, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(PositionSCUpSettingActivity.this, R.layout.custom_spinner_text_item);
        adapter.addAll(items);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FileLog.e(TAG, items[position]);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The connection callback
        // arrives asynchronously, after onStart returns.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            // The registration key is activityName(), the same key onStop uses to unregister.
            bleService.setOnServiceDataListener(activityName(), PositionSCUpSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
            initData();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.e(TAG, "取消绑定");
        }

    };

    @Override
    protected void onStop() {
        // Unregistering before unbinding stops the service from delivering notifications to a
        // screen that is no longer in the foreground.
        if (bleService != null)
            bleService.unRegistDataListener(activityName());
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    protected String activityName() {
        return TAG;
    }

    /**
     * This screen ignores connection, Bluetooth and MTU callbacks; only onNotifyMsg is used.
     */
    @Override
    public void onConnectStatus(int state) {

    }

    @Override
    public void onNotifyStatus(int state) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean opened) {

    }

    @Override
    public void onConnectCancel(String message) {

    }

    @Override
    public void onConnectFailed(int reason) {

    }

    @Override
    public void onFrequency(long frequency) {

    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void retryInfo(MsgBean msgBean, int state, int retryCount, String methodMsg) {

    }

    @Override
    public void onNotifyMsg(byte[] data) {
        // The bytes are read as ASCII only to check for a command name. Frames without POF or GSI
        // are dropped without being decoded.
        String res = TextByteUtils.toAsciiString(data);
        if (TextByteUtils.strContainLists(res, new String[]{"POF", "GSI"})) {
            SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(data);
            if (satelliteStructureData != null) {
                // Any decoded frame closes the wait dialog, including a GSI reply to the initial
                // query.
                WaitDialog.dismiss();
                ICmd iCmd = satelliteStructureData.getCmdBody();
                if (iCmd != null) {
                    if (iCmd instanceof PofCmdImpl) {
                        // A getReplay() value of 0 counts as failure. Any other value counts as
                        // success, and confirming that dialog closes the screen.
                        if (((PofCmdImpl) iCmd).getReplay() == 0) {
                            MessageDialog.show("提示", "设置失败", "确定")
                                    .setOkButton((v1, v2) -> {
                                        return false;
                                    });
                        } else {
                            MessageDialog.show("提示", "设置成功", "确定")
                                    .setOkButton((v1, v2) -> {
                                        finish();
                                        return false;
                                    });
                        }
                    }else if (iCmd instanceof GsiCmdImpl){
                        GsiCmdImpl gsiCmd = (GsiCmdImpl) iCmd;
                        try {
                            // The reported code is looked up in the table; code 1 selects index 1.
                            // A code with no match leaves the spinner unchanged.
                            byte userSetRate = gsiCmd.getPositionUpInterval();

                            for (int i = 0; i < snPositionTimesInt.length; i++) {
                                if (snPositionTimesInt[i] == userSetRate) {
                                    int finalI = i;
                                    // Posted through SatelThreadUtils.ui so the spinner is changed
                                    // on the UI thread.
                                    SatelThreadUtils.ui(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.snPositionTime.setSelection(finalI);
                                        }
                                    });
                                    // The codes are unique, so the search stops at the first
                                    // match.
                                    break;
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
