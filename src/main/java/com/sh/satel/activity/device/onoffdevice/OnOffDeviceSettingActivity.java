/*
 * Lets the user pick one of the values 0, 5, 10, 20 or 30 from a spinner and sends it to the
 * connected device as a TSD command over BLE. The screen binds to BleService in onStart and
 * registers as its data listener; onStop unregisters and unbinds. Pressing OK turns the selected
 * spinner entry into a byte, writes the command with the service's current random value, and shows
 * a wait dialog that a TSD reply or a 15-second timer closes. The reply's replay field decides
 * between a failure message and a success message that closes the screen.
 */
package com.sh.satel.activity.device.onoffdevice;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.sc.TsdCmdImpl;
import com.sh.satel.databinding.ActivityOnOffDeviceSettingBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;

import no.nordicsemi.android.ble.data.Data;

/**
 * 开关机设置界面
 */
public class OnOffDeviceSettingActivity extends BaseActivity implements ServiceDataListener {

    public static final String TAG = "OnOffDeviceSettingActivity";

    private ActivityOnOffDeviceSettingBinding binding;
    /**
     * Spinner position maps directly to this array, so position 2 shows "10" and sends the byte
     * 10; every value fits in a byte.
     */
    private String[] snKaiguanjiOpenTimes={"0","5","10","20","30"};
    private BleService bleService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BleService.BleBinder binder = (BleService.BleBinder) iBinder;
            bleService = binder.getService();
            // The key must match the one passed to unRegistDataListener in onStop.
            bleService.setOnServiceDataListener("OnOffDeviceSettingActivity", OnOffDeviceSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
            bleService.getConnectDeviceType();
            // Nothing is queried from the device on connect, so the spinner opens on its first
            // entry, "0", rather than the device's current value.
            bleService.isBleConnect();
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
        // Binding in onStart pairs with unbinding in onStop for each time the screen is visible.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        if (bleService != null) {
            bleService.unRegistDataListener("OnOffDeviceSettingActivity");
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOnOffDeviceSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> finish());
        initSpinner(snKaiguanjiOpenTimes,binding.snKaiguanjiCloseTime);
       binding.btnOk.setOnClickListener(view -> {
           //获取spinner选择的值
           int i = binding.snKaiguanjiCloseTime.getSelectedItemPosition();
           int type=Integer.parseInt(snKaiguanjiOpenTimes[i]);
          // Without a bound service or a live connection nothing is sent and only a failure tip
          // appears.
          if(bleService!=null&&bleService.isBleConnect()){
              byte[] tsdMsg = CommonQueryUtils.setTsd(bleService.getCurrentRandom(), (byte) type);
              bleService.writeData(new Data(tsdMsg));
              WaitDialog.show("设置中……");
              // The 15000 ms timer closes the wait dialog if no TSD reply arrives; a reply closes
              // it sooner.
              new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      WaitDialog.dismiss();
                  }
              },15000);
          }else {
              PopTip.show("设置失败");
          }
       });

    }



    /**
     * Fills the spinner from the given strings with custom item and drop-down layouts; the
     * selection listener only logs the chosen text.
     */
    private void initSpinner(String[]items,Spinner spinner){
        //创建适配器
        ArrayAdapter stringArrayAdapter = new ArrayAdapter(this, R.layout.custom_spinner_text_item);
        // 向适配器添加所有的数据项
        stringArrayAdapter.addAll(items);
        //设置适配器下拉视图
        stringArrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        //给spinner设置数据
        spinner.setAdapter(stringArrayAdapter);
        //添加数据改变监听器
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e(TAG,items[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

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
        // The frame is read as ASCII only to check for the TSD name; other frames are ignored
        // before decoding.
        String txt = TextByteUtils.toAsciiString(msg);
        if (TextByteUtils.strContainLists(txt, "TSD")) {
            SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(msg);
            if (satelliteStructureData != null) {
                // Any decodable TSD frame closes the wait dialog before its result is shown.
                WaitDialog.dismiss();
                ICmd cmdBody = satelliteStructureData.getCmdBody();
                if (cmdBody != null) {
                    if (cmdBody instanceof TsdCmdImpl) {
                        TsdCmdImpl tsdCmd=(TsdCmdImpl)cmdBody;
                        // A replay value of 0 means the device rejected the setting; any other
                        // value counts as success.
                        if (tsdCmd.getReplay() == 0) {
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
                                    // The screen closes only after the user confirms success, so a
                                    // failed attempt can be retried.
                                    finish();
                                    return false;
                                }
                            });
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
