/*
 * Shows and changes a device setting made of an on/off mode and a frequency in seconds, talking to
 * the device through the bound BleService. onStart binds the service; once it connects, the
 * activity registers itself as a data listener under activityName() and, if BLE is connected,
 * sends a query frame. Replies come back through onNotifyMsg, where a TMX reply fills the spinner
 * and the frequency field on the UI thread. The OK button checks the input and sends a set frame.
 * onStop unregisters the listener and unbinds. A helper also sums the distance along a list of
 * track points.
 */
package com.sh.satel.activity.device.setting;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.db.trace.TracePointBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.tmd.TmdCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tmx.TmxCmdImpl;
import com.sh.satel.databinding.ActivityTmsSettingBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.List;

public class TmsSettingActivity extends BaseActivity implements ServiceDataListener {
    public static final String TAG = "TmsSettingActivity";
    private ActivityTmsSettingBinding binding;
    private BleService bleService;
    /**
     * Index 0 is the "on" choice and index 1 is "off". The OK handler sends snIndex == 0 as the
     * enable flag, and onNotifyMsg maps status 1 back to index 0.
     */
    private String[] snTimeStyles = {"打开", "关闭"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTmsSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    /**
     * Sends the query for the current setting. It returns early while the service is not bound
     * yet, and sends nothing when BLE is not connected. It is called from onServiceConnected, so
     * bleService is normally set by then. The reply is handled in onNotifyMsg.
     */
    private void initData() {
        if (bleService == null) {
            return;
        }
        if (bleService.isBleConnect()) {
            long frameId = MqttUtils.getFrameId();
            byte[] bytesTms = CommonQueryUtils.getTmQ();
            MsgBean msgBean = new MsgBean((int) frameId, bytesTms, false);
            bleService.writeWithProcess(msgBean);
        }
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(m -> {
            finish();
        });
        initSpinner(snTimeStyles, binding.snOpenMode);
        binding.btnOk.setOnClickListener(m -> {
            // Spinner position 0 means enable; any other position means disable.
            int snIndex = binding.snOpenMode.getSelectedItemPosition();
            String pinlv = binding.etFrequency.getText().toString();
            if (TextUtils.isEmpty(pinlv)) {
                PopTip.show("请输入频度");
                return;
            }
            try {
                // Text that is not a number, or a number too big for an int such as "99999999999",
                // throws NumberFormatException, which the catch below handles.
                int pingduInt = Integer.parseInt(pinlv);
                // Both bounds are inclusive: 300 and 86400 pass, while 299 and 86401 show the
                // range tip.
                if (pingduInt < 300 || pingduInt > 86400) {
                    PopTip.show("频度范围300s-86400s");
                    return;
                }
                if (bleService != null) {
                    if (!bleService.isBleConnect()) {
                        PopTip.show("请连接设备");
                        return;
                    }
                } else {
                    PopTip.show("请连接设备");
                    return;
                }
                long frameId = MqttUtils.getFrameId();
                // The frame is built from the mode flag and the checked frequency, for example
                // (true, 600) when "on" and 600 are entered.
                byte[] bytesSetTms = CommonQueryUtils.setTms(snIndex == 0, pingduInt);
                MsgBean msgBean = new MsgBean((int) frameId, bytesSetTms, false);
                bleService.writeWithProcess(msgBean);
                // The success tip appears as soon as the frame is handed to writeWithProcess. It
                // does not wait for a reply from the device.
                PopTip.show("设置成功");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                PopTip.show("输入频度有误");
                return;
            }
        });
    }

    /**
     * Fills the spinner from items using the custom item and dropdown layouts. The selection
     * listener only logs the chosen text. The OK button reads the position later through
     * getSelectedItemPosition.
     */
    private void initSpinner(String[] items, Spinner spinner) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner_text_item);
        arrayAdapter.addAll(items);
        arrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = items[position];
                FileLog.e(TAG, selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 连接service
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.e(TAG, "取消绑定");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder is the BleBinder that BleService returns, so the service
            // is reached directly in the same process.
            BleService.BleBinder stepBinder = (BleService.BleBinder) service;
            bleService = stepBinder.getService();
            // The registration is keyed by activityName(), and onStop uses the same key to remove
            // this listener.
            bleService.setOnServiceDataListener(activityName(),TmsSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
            // The query is sent here because this is the first point where bleService is known to
            // be set.
            initData();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Binding in onStart pairs with unbinding in onStop. BIND_AUTO_CREATE starts BleService if
        // it is not already running.
        Intent intentStep = new Intent(this, BleService.class);
        bindService(intentStep, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        if(bleService != null){
            // The listener is removed before unbinding, so no further replies reach this activity
            // once it is stopped.
            bleService.unRegistDataListener(activityName());
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    public void onNotifyMsg(byte[] bytes) {
        // 通过TMX、TMD判断
        String bodyStr = TextByteUtils.toAsciiString(bytes);
        // A cheap ASCII text check for TMX or TMD comes first, so other notifications skip the
        // full decode.
        boolean b = TextByteUtils.strContainLists(bodyStr, "TMX", "TMD");
        if (b) {
            SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(bytes);
            if (satelliteStructureData != null) {
                // 解析出来所有的参数了....
                ICmd iCmdBody = satelliteStructureData.getCmdBody();
                if (iCmdBody == null) {
                    return;
                }
                if (iCmdBody instanceof TmxCmdImpl){
                    TmxCmdImpl tmxCmd = (TmxCmdImpl) iCmdBody;
                    int restoreFrequency = tmxCmd.getRestoreFrequency();
                    int status = tmxCmd.getStatus();
                    // The values are read on the calling thread, and the view updates are posted
                    // to the UI thread through SatelThreadUtils.ui.
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            // Status 1 selects "on" (index 0); any other status selects "off".
                            binding.snOpenMode.setSelection(status == 1?0:1);
                            binding.etFrequency.setText(""+restoreFrequency);
                        }
                    });
                }else if (iCmdBody instanceof TmdCmdImpl){
                    // TMD 在此页面不做处理
                }
            }
        }
    }

    /**
     * Adds up the distance of each leg between neighbouring points. A leg of 1 or less is left
     * out. For example, legs of 0.5 and 120 give 120. A null list, or one with fewer than two
     * points, returns 0.
     */
    private float calcDistance(List<TracePointBean> tracePointBeanListByRecordId) {
        // 累计相邻轨迹点之间的距离
        double distance1 = 0;
        if (tracePointBeanListByRecordId != null && tracePointBeanListByRecordId.size() >= 2) {
            for (int i = 0; i < tracePointBeanListByRecordId.size(); i++) {
                // This guard keeps i + 1 inside the list; the last point only serves as the end of
                // the previous leg.
                if (i < tracePointBeanListByRecordId.size() - 1) {
                    TracePointBean tracePointBeanBefore = tracePointBeanListByRecordId.get(i);
                    TracePointBean tracePointBeanEnd = tracePointBeanListByRecordId.get(i + 1);
                    // A null entry causes both legs that touch it to be skipped.
                    if (tracePointBeanBefore != null && tracePointBeanEnd != null) {
                        double distance = DistanceUtil.getDistance(new LatLng(tracePointBeanBefore.getLat()
                                , tracePointBeanBefore.getLng())
                                , new LatLng(tracePointBeanEnd.getLat(), tracePointBeanEnd.getLng()));
                        FileLog.e(TAG,"两点间距离"+distance+" 轨迹记录距离，开始"+tracePointBeanBefore.getLat()+","+tracePointBeanBefore.getLng()+" "+
                                "结束"+tracePointBeanEnd.getLat()+","+tracePointBeanEnd.getLng());
                        if (distance > 1) {
                            distance1 += distance;
                        }
                    }
                }
            }
        }
        // If every leg was left out, the straight line from the first point to the last is used
        // instead. For example, five points each 0.8 apart in a row give 0 from the legs, then 3.2
        // from the first-to-last line. That value is also added only if it is above 1.
        if (tracePointBeanListByRecordId != null && tracePointBeanListByRecordId.size() >= 2 && distance1 == 0) {
            // 累计为0时 取第一个跟最后一个点计算
            TracePointBean tracePointBeanBefore = tracePointBeanListByRecordId.get(0);
            TracePointBean tracePointBeanEnd = tracePointBeanListByRecordId.get(tracePointBeanListByRecordId.size() - 1);
            if (tracePointBeanBefore != null && tracePointBeanEnd != null) {
                double distance = DistanceUtil.getDistance(new LatLng(tracePointBeanBefore.getLat(),
                                tracePointBeanBefore.getLng())
                        , new LatLng(tracePointBeanEnd.getLat(), tracePointBeanEnd.getLng()));
                if (distance > 1) {
                    distance1 += distance;
                }
            }
        }
        // The double total is narrowed to float on return.
        return (float) distance1;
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
    protected String activityName() {
        // This string is the key for registering and unregistering with BleService, and it matches
        // TAG.
        return "TmsSettingActivity";
    }
}
