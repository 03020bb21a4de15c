/*
 * Lets the user switch a device setting on or off and enter a frequency, then sends it to the
 * connected device as an RMO command tagged "PWI". The activity binds BleService in onStart,
 * registers as its data listener once bound, and unregisters before unbinding in onStop. If the
 * service is not bound or not connected, the command is dropped and a dialog offers to open
 * SelectActivity. Device notifications are not used.
 */
package com.sh.satel.activity.device.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.device.select.SelectActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.RmoCmdImpl;
import com.sh.satel.databinding.ActivityPwiSettingBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.JumpRouter;

import no.nordicsemi.android.ble.data.Data;

public class PwiSettingActivity extends BaseActivity implements ServiceDataListener {

    public final static  String TAG = "PwiSettingActivity";

    private ActivityPwiSettingBinding binding;

    /**
     * Spinner labels. The OK handler maps their index to the mode value, so reordering them
     * changes what is sent.
     */
    private String[] snTimeStyles = new  String[]{"打开","关闭"};

    private BleService bleService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPwiSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this,false);
        binding.ivGoback.setOnClickListener(v-> finish());
        initSpinner(snTimeStyles, binding.snOpenMode);
        binding.btnOk.setOnClickListener(v->{
            int selectedItemPosition = binding.snOpenMode.getSelectedItemPosition();
            // Only emptiness is checked; the text goes into the command as typed, so "30" is sent
            // as the string "30".
            final String element =  binding.etFrequency.getText().toString();
            if (TextUtils.isEmpty(element)){
                PopTip.show("请输入频度");
                return;
            }
            // Index 0 ("打开") sends mode 2 and index 1 ("关闭") sends mode 1.
            RmoCmdImpl rmoCmd = new RmoCmdImpl("PWI",(selectedItemPosition == 0 ? 2 :1),element);
            byte[] encode = SatelliteStructureData.encode(rmoCmd);
            write(encode);
        });
    }

    private void initSpinner(String[] items, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.custom_spinner_text_item);
        adapter.addAll(items);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FileLog.e(TAG, items[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Writes only when the service is bound and reports a connection. Otherwise the bytes are
     * discarded, and the user must press OK again after connecting.
     */
    private void write(byte [] data){
        if (bleService != null && bleService.isBleConnect()){
            bleService.writeData(new Data(data));
        }else {
          reConnect();
        }
    }

    private void reConnect() {
        MessageDialog.show("提示", "检测到未连接设备，去打开？", "打开", "取消")
                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // Only the OK button has a handler; it opens the device selection screen
                        // through JumpRouter.
                        JumpRouter.jump(PwiSettingActivity.this, SelectActivity.class.getName());
                        return false;
                    }
                });
    }

    /**
     * Binding sends nothing to the device. bleService stays null until this callback runs, which
     * write checks for.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            bleService.setOnServiceDataListener(activityName(),PwiSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.e(TAG, "取消绑定");
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // The listener is unregistered before unbinding so the service no longer calls back under
        // this activity's name; onStart binds and registers again.
        if (bleService != null){
            bleService.unRegistDataListener(activityName());
        }
        super.onStop();
        unbindService(serviceConnection);
    }


    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void retryInfo(MsgBean msg, int rideList, int retryCount, String failInfo) {

    }

    @Override
    public void onFrequency(long frequency) {

    }

    @Override
    protected String activityName() {
        return "PwiSettingActivity";
    }

    @Override
    public void onConnectCancel(String reason) {

    }

    @Override
    public void onConnectFailed(int errorCode) {

    }

    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean enable) {

    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    /**
     * Left empty, so replies to the command are not read by this screen.
     */
    @Override
    public void onNotifyMsg(byte[] bytes) {

    }
}
