/*
 * Lets the user pick the device language (Simplified Chinese or English), keeps the choice locally
 * as a type-9 setting and sends it to the device over BLE. On start the screen binds to BleService
 * and registers itself as a data listener. If a device is connected and a current random value
 * exists, it writes a GSI query, and the GSI reply selects the matching radio button and saves
 * that language. Pressing OK writes a LAN command and shows a wait dialog that a reply or a
 * 5-second timer closes. A LAN reply shows failure, or shows success and closes the screen. onStop
 * unregisters the listener and unbinds.
 */
package com.sh.satel.activity.device.language;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.bean.setting.LangSetting;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.sc.GsiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.LanCmdImpl;
import com.sh.satel.databinding.ActivityLanguageSettingBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SettingUtils;

import no.nordicsemi.android.ble.data.Data;

/**
 * 语言设置界面
 */
public class LanguageSettingActivity extends BaseActivity implements ServiceDataListener {

    public static final String TAG = "LanguageSettingActivity";
    private ActivityLanguageSettingBinding binding;
    private BleService bleService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BleService.BleBinder binder = (BleService.BleBinder) iBinder;
            bleService = binder.getService();
            // The key registered here must match the one passed to unRegistDataListener in onStop,
            // or the service keeps calling back into a stopped screen.
            bleService.setOnServiceDataListener("LanguageSettingActivity", LanguageSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
            bleService.getConnectDeviceType();
            if (bleService.isBleConnect()) {
                // The random value is needed to build the query frame; when it is null no query is
                // sent and only a tip is shown.
                Long currentRandom = bleService.getCurrentRandom();
                if (currentRandom != null) {
                    byte[] gsiMsg = CommonQueryUtils.getGsi(currentRandom);
                    bleService.writeData(new Data(gsiMsg));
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
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        // Binding in onStart pairs with unbinding in onStop, so onServiceConnected runs again, and
        // a fresh GSI query is sent, each time the screen becomes visible.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        if (bleService != null) {
            // The listener is removed before unbinding; bleService stays non-null after the first
            // connection.
            bleService.unRegistDataListener("LanguageSettingActivity");
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLanguageSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> finish());
        binding.rgLang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button carries its numeric language code as its tag, which setLang
                // parses. RadioGroup.check also fires this listener, so selections made from a GSI
                // reply are saved here as well.
                RadioButton viewById = findViewById(checkedId);
                String lang = viewById.getTag().toString();
                setLang(lang);
            }
        });
        binding.btnOk.setOnClickListener(view -> {
            if(bleService!=null&&bleService.isBleConnect()){
                // The command byte is 0x01 for Simplified Chinese and 0x02 for any other checked
                // state.
                byte lan;
                if(binding.rbSimplifiedChinese.isChecked()){
                    lan=0x01;
                }else {
                    lan=0x02;
                }
                byte[] lanMsg = CommonQueryUtils.setLan(bleService.getCurrentRandom(),lan);
                bleService.writeData(new Data(lanMsg));
                WaitDialog.show("设置中……");
                // The timer closes the wait dialog after 5000 ms even if the device never replies;
                // an earlier reply closes it in onNotifyMsg.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                    }
                },5000);
            }
        });
    }

    /**
     * Stores the language as a type-9 SysSettingBean whose JSON is a LangSetting; for example "2"
     * becomes LangSetting(2). A tag that is not an integer is caught and nothing is saved.
     */
    private void setLang(String lang) {
        try {
            SysSettingBean sysSettingBean = new SysSettingBean();
            sysSettingBean.setType(9);
            int l = Integer.parseInt(lang);
            LangSetting langSetting = new LangSetting(l);
            String json = JSONObject.toJSONString(langSetting);
            sysSettingBean.setJson(json);
            SettingUtils.saveSetting(sysSettingBean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                // Reads the stored type-9 setting off the UI thread and then checks the matching
                // radio button on the UI thread; with no stored setting nothing changes.
                SysSettingBean settingByType = SettingUtils.getSettingByType(9);
                if (settingByType != null) {
                    LangSetting langSetting = JSONObject.parseObject(settingByType.getJson(), LangSetting.class);
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            //1汉语、其他英语
                            if (langSetting.getLang() == 1) {
                                binding.rgLang.check(R.id.rb_simplified_chinese);
                            }else {
                                binding.rgLang.check(R.id.rb_english);
                            }
                        }
                    });

                }
            }
        });
    }


    /**
     * The connection, Bluetooth, MTU and retry callbacks are left empty; only onNotifyMsg reacts
     * to device data.
     */
    @Override
    public void onConnectStatus(int i) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean bleOn) {

    }



    @Override
    public void onConnectFailed(int failedCount) {

    }

    @Override
    public void onFrequency(long poll) {

    }

    @Override
    public void onConnectCancel(String type) {

    }

    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onNotifyMsg(byte[] msg) {
        // The raw frame is read as ASCII only to see whether it names LAN or GSI; any other frame
        // is ignored before decoding.
        String txt = TextByteUtils.toAsciiString(msg);
        if (TextByteUtils.strContainLists(txt, "LAN", "GSI") == true) {
            SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(msg);
            if (satelliteStructureData != null) {
                // Any decodable LAN or GSI frame closes the wait dialog, including a GSI reply to
                // the query sent on connect.
                WaitDialog.dismiss();
                ICmd cmdBody = satelliteStructureData.getCmdBody();
                if (cmdBody != null) {
                    if (cmdBody instanceof LanCmdImpl) {
                        LanCmdImpl lanCmd = (LanCmdImpl) cmdBody;
                        // A replay value of 0 means the device rejected the setting; any other
                        // value counts as success.
                        if (lanCmd.getReplay() == 0) {
                            MessageDialog.show("提示", "设置失败", "确定").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                @Override
                                public boolean onClick(MessageDialog baseDialog, View v) {

                                    return false;
                                }
                            });
                        } else {
                            MessageDialog.show("提示", "设置成功", "确定").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                @Override
                                public boolean onClick(MessageDialog baseDialog, View v) {
                                    // Closing the screen only after the user confirms success
                                    // leaves it open on failure so the user can retry.
                                    finish();
                                    return false;
                                }
                            });
                        }
                    }else if(cmdBody instanceof GsiCmdImpl){
                        GsiCmdImpl gsiCmd=(GsiCmdImpl)cmdBody;
                        try {
                            // The byte is saved through setLang as its decimal text, e.g. 1
                            // becomes "1". On screen, 1 selects Simplified Chinese and every other
                            // value selects English.
                            byte lang = gsiCmd.getLang();
                            setLang(lang + "");
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    if(lang==1){
                                        binding.rgLang.check(R.id.rb_simplified_chinese);
                                    }else {
                                        binding.rgLang.check(R.id.rb_english);
                                    }
                                }
                            });
                        }catch (Exception e){
                            // Any exception while reading or applying the language is printed and
                            // the frame is otherwise dropped.
                            e.printStackTrace();
                        }
                    }
                }

            }
        }

    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void retryInfo(MsgBean msgBean, int current, int retry, String errMsg) {

    }

    @Override
    protected String activityName() {
        // Returns the tag as the name BaseActivity asks for.
        return TAG;
    }
}
