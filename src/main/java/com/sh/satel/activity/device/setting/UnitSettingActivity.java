/*
 * Lets the user pick one of two units, shown as the rb_hs and rb_ss radio buttons, and keeps the
 * choice both in local setting type 10 and on the device. When BleService binds and BLE is
 * connected, the activity asks for the device configuration with a GSI frame. The GSI reply's
 * tpUnit is saved locally and checks the matching radio button. Changing the radio button saves
 * the local setting right away. The OK button sends a UNS frame and shows a wait dialog until the
 * UNS reply arrives or 15 seconds pass.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.bean.setting.UnitSetting;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.sc.GsiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.UnsCmdImpl;
import com.sh.satel.databinding.ActivityUnitSettingBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SettingUtils;

import no.nordicsemi.android.ble.data.Data;

public class UnitSettingActivity extends BaseActivity implements ServiceDataListener {
    public static final String TAG = "UnitSettingActivity";
    private ActivityUnitSettingBinding binding;
    private BleService bleService;
    @Override
    protected String activityName() {
        return "UnitSettingActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUnitSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleService.BleBinder stepBinder = (BleService.BleBinder) service;
            bleService = stepBinder.getService();
            bleService.setOnServiceDataListener(activityName(), UnitSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
            bleService.getConnectDeviceType();
            if (bleService.isBleConnect()){
                // The GSI frame needs the service's current random value. When that value is null,
                // a tip is shown and no query is sent.
                Long currentRandom = bleService.getCurrentRandom();
                if (currentRandom!=null){
                    byte[] bytesGsi = CommonQueryUtils.getGsi(currentRandom);
                    // The frame is written directly as a Nordic BLE Data payload.
                    bleService.writeData(new Data(bytesGsi));
                }else {
                    PopTip.show("无法获取到设备配置");
                }
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.e(TAG, "取消绑定");
        }
    };
    @Override
    public void onStart() {
        super.onStart();
        Intent intentStep = new Intent(this, BleService.class);
        bindService(intentStep, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        if(bleService != null){
            bleService.unRegistDataListener(activityName());
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(m -> {
            finish();
        });
        binding.rgUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button's tag must hold integer text, because parseInt below has no
                // catch here. This listener also fires when check() is called from a GSI reply, so
                // that reply's value gets saved a second time.
                RadioButton radioButton= UnitSettingActivity.this.findViewById(checkedId);
                SysSettingBean sysSettingBean = new SysSettingBean();
                // Type 10 is the same key that initData reads and setUnit writes.
                sysSettingBean.setType(10);
                int value = Integer.parseInt(radioButton.getTag().toString());
                UnitSetting speedSetting = new UnitSetting(value);
                sysSettingBean.setJson(JSONObject.toJSONString(speedSetting));
                SettingUtils.saveSetting(sysSettingBean);
            }
        });
        binding.btnOk.setOnClickListener(m -> {
            if (bleService==null){
                return;
            }
            // The value is 1 for rb_hs and 2 otherwise. The frame is built before the connection
            // check, so when BLE is disconnected nothing is sent and no dialog appears.
            byte[] bytesUns = CommonQueryUtils.setUns(bleService.getCurrentRandom(), binding.rbHs.isChecked()?(byte)1:(byte)2);
            if (bleService.isBleConnect()){
                bleService.writeData(new Data(bytesUns));
                WaitDialog.show("设置中……");
                Handler handler = new Handler(Looper.getMainLooper());
                // If no UNS reply arrives, this closes the wait dialog after 15000 ms. An earlier
                // reply closes it sooner in onNotifyMsg.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                    }
                },15000);
            }
        });
    }

    /**
     * Reads setting type 10, the type this page saves; it runs off the UI thread and posts the
     * result back.
     */
    private void initData() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                // When nothing has been saved yet this is null, and the radio group is left as it
                // is.
                SysSettingBean settingByType = SettingUtils.getSettingByType(10);
                if (settingByType != null) {
                    UnitSetting tempSetting = JSONObject.parseObject(settingByType.getJson(), UnitSetting.class);
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            // Unit 1 selects rb_hs; any other value selects rb_ss, the same
                            // mapping the GSI reply uses.
                            binding.rgUnit.check(tempSetting.getUnit() == 1? R.id.rb_hs:R.id.rb_ss);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBluetoothStatusChanged(boolean isBleEnable) {

    }

    @Override
    public void onConnectCancel(String address) {

    }

    @Override
    public void onMtuChanged(int mtuLength) {

    }

    @Override
    public void onFrequency(long frequency) {

    }

    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onConnectFailed(int error) {

    }

    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void retryInfo(MsgBean msgBean, int currentRetryCount, int maxRetryCount, String errorMsg) {

    }

    @Override
    public void onNotifyMsg(byte[] msgData) {
        String bodyStr = TextByteUtils.toAsciiString(msgData);
        // A text check for UNS or GSI runs before the full decode, so other notifications are
        // skipped cheaply.
        boolean containsUnsData = TextByteUtils.strContainLists(bodyStr, "UNS", "GSI");
        if (containsUnsData) {
            SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(msgData);
            if (satelliteStructureData!=null){
                ICmd iCmdBody = satelliteStructureData.getCmdBody();
                if (iCmdBody==null){
                    return;
                }
                if (iCmdBody instanceof UnsCmdImpl){
                    UnsCmdImpl unsCmdImpl = (UnsCmdImpl) iCmdBody;
                    // The wait dialog is closed before the result dialog is shown. Returning false
                    // from the OK handler lets the result dialog close itself.
                    WaitDialog.dismiss();
                    int replay = unsCmdImpl.getReplay();
                    // A reply of 0 means failure and keeps the page open. Any other value means
                    // success, and the page closes when OK is pressed.
                    if (replay==0){
                        MessageDialog.show("提示", "设置失败", "确定").setOkButton((baseDialog, v) -> {
                            return false;
                        });
                    }else {
                        MessageDialog.show("提示", "设置成功", "确定").setOkButton((baseDialog, v) -> {
                            finish();
                            return false;
                        });
                    }
                }else if (iCmdBody instanceof GsiCmdImpl){
                    GsiCmdImpl gsiCmd = (GsiCmdImpl) iCmdBody;
                    try {
                        byte tpUnit = gsiCmd.getTpUnit();
                        // The byte becomes decimal text and setUnit turns it back into an int. For
                        // example, tpUnit 2 becomes "2", which becomes UnitSetting(2).
                        String unit = ""+tpUnit;
                        setUnit(unit);
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                // tpUnit 1 selects rb_hs; any other value selects rb_ss.
                                binding.rgUnit.check(tpUnit==1? R.id.rb_hs:R.id.rb_ss);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
    /**
     * Saves the unit as JSON under setting type 10. If the text does not parse, the exception is
     * printed and nothing is saved.
     */
    private void setUnit(String unit){
        try {
            SysSettingBean sysSettingBean = new SysSettingBean();
            sysSettingBean.setType(10);
            int value = Integer.parseInt(unit);
            UnitSetting speedSetting = new UnitSetting(value);
            sysSettingBean.setJson(JSONObject.toJSONString(speedSetting));
            SettingUtils.saveSetting(sysSettingBean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
