/*
 * Lets the user connect a device or drop the current one through BleService. onStart binds the
 * service; once bound, the activity registers as a listener and shows the connected device's row,
 * and onStop removes the listener and unbinds. With a link up, tapping a device tile asks whether
 * to disconnect: confirming deletes the saved record for that address, disconnects and hides the
 * rows, while cancelling closes the screen. With no link, each tile opens BleScanActivity with its
 * own deviceType extra and closes this screen.
 */
package com.sh.satel.activity.device.select;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.blescan.BleScanActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.databinding.ActivitySelectBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

public class SelectActivity extends BaseActivity implements ServiceDataListener {
    public static final String TAG = "SelectActivity";
    private ActivitySelectBinding binding;
    /**
     * Null until onServiceConnected; the two tile handlers check it, but the two row buttons use
     * it directly.
     */
    private BleService bleService;
    @Override
    protected String activityName() {
        return TAG;
    }
    /**
     * Deletes the stored device record on a background thread, so the callers go on to disconnect
     * without waiting for the delete to finish.
     */
    private void removeDevice(String address){
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                SatelDbHelper.getInstance().getBleDeviceDao().deleteByAddress(address);
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }



    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //这里就是和服务进行通信的部分，可以根据自己的需要，在这里取出服务进行任何更新操作
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            bleService.setOnServiceDataListener("SelectActivity",SelectActivity.this);
            FileLog.e(TAG,"绑定成功");
            // Row visibility follows the link state only at bind time; onConnectStatus is empty,
            // so later changes to the link do not update the rows.
            if(bleService.isBleConnect()){
                showLLdevice();
            }else{
                hideLLdevice();
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.e(TAG,"取消绑定");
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
        // bleService is still null if the bind never completed, and then there is no listener to
        // remove.
        if (bleService != null) {
            bleService.unRegistDataListener("SelectActivity");
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(SelectActivity.this, false);
        binding.ivGoback.setOnClickListener(v -> finish());
        // llHezi and llShouchi follow the same flow but pass deviceType 1 and 2 to the scan
        // screen.
        binding.llHezi.setOnClickListener(v -> {
            if(bleService != null && bleService.isBleConnect()){
                BluetoothDevice device = bleService.getDevice();
                // A link reported as up with no device object shows a tip and closes the screen.
                if(device == null){
                    PopTip.show("设备有误");
                    finish();
                }else {
                    String bleName = device.getName();
                    final String bleAdd = device.getAddress();
                    MessageDialog.show("提示", bleName + "已连接,是否要断开？", "断开当前", "取消")
                            .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                @Override
                                public boolean onClick(MessageDialog baseDialog, View v) {
                                    // The record delete is queued first, then the link is dropped
                                    // and the rows are hidden at once.
                                    removeDevice(bleAdd);
                                    bleService.disconnect();
                                    hideLLdevice();
                                    return false;
                                }
                            }).setCancelButton(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            // Cancelling leaves the device connected and closes the screen.
                            finish();
                            return false;
                        }
                    });
                }
            }else{
                Intent intent = new Intent(SelectActivity.this, BleScanActivity.class);
                intent.putExtra("deviceType", 1);
                startActivity(intent);
                finish();
            }
        });
        // Unlike the tiles, these two buttons disconnect without asking and do nothing when no
        // device is known.
        binding.llDeviceScBtn.setOnClickListener(v->{
            BluetoothDevice device = bleService.getDevice();
            if (device != null) {
                String address = device.getAddress();
                removeDevice(address);
                bleService.disconnect();
                hideLLdevice();
            }
        });
        binding.llDeviceBsBtn.setOnClickListener(v->{
            BluetoothDevice device = bleService.getDevice();
            if (device != null) {
                String address = device.getAddress();
                removeDevice(address);
                bleService.disconnect();
                hideLLdevice();
            }
        });

        binding.llShouchi.setOnClickListener(v -> {
            if(bleService != null && bleService.isBleConnect()){
                try {
                    // getDevice is called twice here; if it returns null, the exception falls to
                    // the catch below, which asks the same question without a device name.
                    String bleName = bleService.getDevice().getName();
                    final String bleAdd = bleService.getDevice().getAddress();
                    MessageDialog.show("提示", bleName + "已连接,是否要断开？", "断开当前", "取消")
                            .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                @Override
                                public boolean onClick(MessageDialog baseDialog, View v) {
                                    removeDevice(bleAdd);
                                    bleService.disconnect();
                                    hideLLdevice();
                                    return false;
                                }
                            }).setCancelButton(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            finish();
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        BluetoothDevice device = bleService.getDevice();
                        // With no device, this placeholder text is used as the address and passed
                        // to removeDevice unchanged.
                        String address = "未知设备";
                        if (device != null) {
                            address = device.getAddress();
                        }
                        String finalAddress = address;
                        MessageDialog.show("提示","是否要断开已连接设备？", "断开当前", "取消")
                                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        removeDevice(finalAddress);
                                        bleService.disconnect();
                                        hideLLdevice();
                                        return false;
                                    }
                                }).setCancelButton(new OnDialogButtonClickListener<MessageDialog>() {
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        finish();
                                        return false;
                                    }
                                });
                    } catch (Exception ex) {
                        // A failure while building the fallback dialog is only logged, so the tap
                        // then has no visible effect.
                        ex.printStackTrace();
                    }
                }
            }else{
                Intent intent = new Intent(SelectActivity.this, BleScanActivity.class);
                intent.putExtra("deviceType", 2);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Hides everything first so that at most one row pair is visible. A getConnectDeviceType of 2
     * shows the Sc pair and any other value shows the Bs pair; a null device leaves all rows
     * hidden.
     */
    private void showLLdevice(){
        hideLLdevice();
        BluetoothDevice device = bleService.getDevice();
        if (device != null) {
            String bleName = device.getName();
            int connectDeviceType = bleService.getConnectDeviceType();
            if(connectDeviceType == 2){
                binding.llDeviceSc.setVisibility(View.VISIBLE);

                binding.llDeviceNameSc.setVisibility(View.VISIBLE);
                binding.llDeviceNameSc.setText(bleName);
            }else{
                binding.llDeviceBs.setVisibility(View.VISIBLE);

                binding.llDeviceNameBs.setVisibility(View.VISIBLE);
                binding.llDeviceNameBs.setText(bleName);
            }
        }
    }

    /**
     * Hides each row together with its name label; this is the state every disconnect on this
     * screen leaves behind.
     */
    private void hideLLdevice(){
        binding.llDeviceSc.setVisibility(View.GONE);
        binding.llDeviceNameSc.setVisibility(View.GONE);
        binding.llDeviceBs.setVisibility(View.GONE);
        binding.llDeviceNameBs.setVisibility(View.GONE);
    }


    /**
     * All listener callbacks here, onNotifyMsg included, are empty; the activity registers as a
     * listener but reacts to none of them.
     */
    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean isOpen) {

    }

    @Override
    public void onFrequency(long frequency) {

    }

    @Override
    public void onConnectCancel(String address) {

    }

    @Override
    public void onConnectFailed(int code) {

    }

    @Override
    public void onNotifyMsg(byte[] msg) {

    }

    @Override
    public void retryInfo(MsgBean bean, int times, int total, String reaseon) {

    }
}
