/*
 * Lets the user view and change the device's timed position reporting: the report card number, the
 * positions per report and the report interval. On start the activity binds BleService. Once
 * bound, it registers itself as a data listener under activityName(), loads cached platform card
 * numbers from the database and, for device type 1, asks the device for its report cards and
 * current report settings. Replies arrive in onNotifyMsg and fill the card field and both
 * spinners. Pressing OK validates the card number and writes an RMS command built from the spinner
 * positions, and onStop unregisters the listener before unbinding.
 */
package com.sh.satel.activity.device.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.rmx.RmqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.rmx.RmsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.rmx.RmxCmdImpl;
import com.sh.satel.databinding.ActivityPositionSettingBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.ble.data.Data;

/**
 * 定位上报 设置页面
 */
public class PositionUpSettingActivity extends BaseActivity implements ServiceDataListener {
    public final static String TAG = "PositionUpSettingActivity";
    private ActivityPositionSettingBinding binding;
    //定位次数
    private String[] snPositionNums = new String[]{"1个", "2个", "3个", "4个", "5个", "6个", "7个", "8个", "9个", "10个",};

    /**
     * Parallel to snPositionNums: the spinner index picks the value, so index 0 ("1个") sends 1 and
     * index 9 sends 10. Both arrays must keep the same length and order.
     */
    private int[] snPositionNumsInt = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    //定位时长 单位s
    private String[] snPositionTimes = new String[]{"关闭", "2分钟", "5分钟", "10分钟", "30分钟", "1小时", "5小时"};
    //对应的卡号
    private String[] snCard = new String[]{"主卡号上报", "备用卡上报", "主卡、备用卡上报"};

    /**
     * Seconds per report interval, parallel to snPositionTimes; for example index 2 ("5分钟") is 300
     * and index 0 ("关闭") is 0. Device replies are matched back to an index by exact value, so
     * entries must stay unique.
     */
    private int[] snPositionTimesInt = new int[]{0, 120, 300, 600, 1800, 3600, 18000};
    /**
     * Assigned only in onServiceConnected and null until binding completes, which is why each use
     * checks it first.
     */
    private BleService bleService;
    //上报卡列表
    private volatile List<String> reportCardList = Collections.synchronizedList(new ArrayList<>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPositionSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    /**
     * Runs from onServiceConnected, so it repeats on every bind. The database read goes through
     * SatelThreadUtils.asyn while the two query commands are written straight away, and their
     * replies are handled later in onNotifyMsg.
     */
    private void initData() {
        final List<String> cachedCards = reportCardList;
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                CommomInfoBean oneByOnlyTag = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("platformCardNo");
                if (oneByOnlyTag != null) {
                    String content = oneByOnlyTag.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        // The stored content is comma-separated: "a,b" adds two cards, and only
                        // the first, "a", is shown as the default card.
                        final String[] split = content.split(",");
                        cachedCards.addAll(Arrays.asList(split));
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                binding.tvDefaultcard.setText("通用："+ split[0]);
                            }
                        });
                    }
                }
            }
        });
        if (bleService != null) {
            // The queries are sent only when the connected device type is 1; for other types only
            // the cached cards are loaded.
            if (bleService.getConnectDeviceType() == 1) {
            /*获取北斗的上报卡*/
                byte[] cnqBytes = SatelliteStructureData.encode(new CnqCmdImpl());
                bleService.writeData(new Data(cnqBytes));
            /*获取北斗的定位设置信息*/
                byte[] rmqBytes = SatelliteStructureData.encode(new RmqCmdImpl());
                bleService.writeData(new Data(rmqBytes));
            }
        } else {
//尚未连接设备
            PopTip.show("请连接设备");
        }
    }


    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> finish());
        initSpinner(snPositionNums, binding.snPositionNum);
        initSpinner(snPositionTimes, binding.snPositionTime);
        // OK proceeds only once at least one report card is known, either from the database or
        // from a CNX reply; otherwise setReportCard shows a tip and nothing is sent.
        binding.btnOk.setOnClickListener(v -> {
            if (reportCardList.size() == 0) {
              setReportCard();
                return;
            }
            saveBd();
        });
    }

    /**
     * 保存北斗定位设置
     */
    private void saveBd() {
        // The checks run in order: non-empty, length 5 to 11 characters, then numeric. The first
        // one that fails shows a tip and returns without writing to the device.
        Editable text = binding.etCard.getText();
        if (text != null && !TextUtils.isEmpty(text.toString())) {
            String cardNo = text.toString();
            if (cardNo.length() > 11 || cardNo.length() < 5) {
                PopTip.show("上报卡长度有误");
                return;
            }
            /*添加数字，字母判断*/
            try {
                // The parsed value is not used; only the NumberFormatException matters. An
                // 11-digit number fits in a long, so input such as "12a45" fails here, not long
                // digit strings.
                long l = Long.parseLong(cardNo);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                PopTip.show("请填写纯数字");
                return;
            }
            int timePosition = binding.snPositionTime.getSelectedItemPosition();
            int numPosition = binding.snPositionNum.getSelectedItemPosition();
            if (bleService != null ) {
                if (bleService.isBleConnect()){
                    // Spinner positions index the parallel value arrays: time position 3 and count
                    // position 0 give an interval of 600 seconds and 1 position per report.
                    RmsCmdImpl rmsCmd = new RmsCmdImpl(cardNo, snPositionTimesInt[timePosition], snPositionNumsInt[numPosition]);
                    byte[] data = SatelliteStructureData.encode(rmsCmd);
                    bleService.writeData(new Data(data));
                    // Shown as soon as writeData returns; this method does not wait for a reply
                    // from the device.
                    PopTip.show("设置成功");
                }else {
                    PopTip.show("请连接设备");
                }
            } else {
                //尚未连接设备
                PopTip.show("请连接设备");
            }
        } else {
            PopTip.show("请填写上报卡号");
        }
    }

    /**
     * Used for both spinners. The passed array is the adapter content and also the lookup for
     * logging the chosen label, so spinner positions line up with the matching value array.
     */
    private void initSpinner(String[] snPositionNums, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.custom_spinner_text_item);
        adapter.addAll(snPositionNums);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FileLog.e(TAG, snPositionNums[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Only shows a tip when the list is empty; it neither fetches nor fills cards.
     */
    private void setReportCard() {
        if (reportCardList.size() == 0) {
            PopTip.show("暂无上报卡，请联网后重新打开App");
        }
    }


    /**
     * The end of binding triggers data loading: the listener is registered and initData runs only
     * here.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            bleService.setOnServiceDataListener(activityName(), PositionUpSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
            initData();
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
        // The listener is unregistered before unbinding so the service stops delivering messages
        // to this activity while it is stopped; onStart binds and registers again.
        if (bleService != null) {
            bleService.unRegistDataListener(activityName());
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    protected String activityName() {
        return "PositionUpSettingActivity";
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

    @Override
    public void onNotifyMsg(byte[] bytes) {
        // Only notifications whose ASCII text contains RMX or CNX are decoded; all others are
        // ignored.
        if (TextByteUtils.strContainLists(TextByteUtils.toAsciiString(bytes), new String[]{"RMX","CNX"})) {
            SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(bytes);
            if (satelliteStructureData != null) {
                ICmd cmdBody = satelliteStructureData.getCmdBody();
                if (cmdBody != null) {
                    if (cmdBody instanceof CnxCmdImpl) {
                        //查询北斗当前配置的定时上报卡
                       reportCardList = Collections.synchronizedList(new ArrayList<>());
                        // A CNX reply replaces the card list with a new one holding the main card
                        // and then the sub cards, so cards loaded from the database are dropped.
                        // The main card also prefills the card field.
                        CnxCmdImpl cnxCmd = (CnxCmdImpl) cmdBody;
                        String main = cnxCmd.getMain();
                        if (!TextUtils.isEmpty(main)) {
                            reportCardList.add(main);
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    binding.etCard.setText(main);
                                }
                            });
                        }
                        String[] subs = cnxCmd.getSubs();
                        if (subs != null && subs.length > 0) {
                            reportCardList.addAll(Arrays.asList(subs));
                        }
                        // If the reply carried neither a main card nor sub cards, the list stays
                        // empty and the tip is shown.
                        setReportCard();
                    } else if (cmdBody instanceof RmxCmdImpl) {//查询定时上报设置
                        RmxCmdImpl body = (RmxCmdImpl) cmdBody;
                        FileLog.e(TAG  + "_回显", JSONObject.toJSONString(cmdBody));
                        String cardId = body.getCardId();
                        int reportFrequency = body.getReportFrequency();
                        // A card id longer than one character is put into the card field. A null
                        // or shorter id leaves the field as it is, but both branches still apply
                        // the spinner values.
                        if (cardId != null && cardId.length() >1){
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    binding.etCard.setText(cardId);
                                    int positionNum = body.getPositionNum();
                                    // Linear search for the index whose value equals the reported
                                    // count; a count outside 1 to 10 matches nothing and leaves
                                    // the spinner unchanged.
                                    for (int i = 0; i < snPositionNumsInt.length; i++) {
                                        if (snPositionNumsInt[i] == body.getPositionNum()){
                                            binding.snPositionNum.setSelection(i);
                                        }
                                    }
                                    // The interval is matched the same way: a reported 1800
                                    // selects index 4 ("30分钟"), while a value not in the table,
                                    // such as 900, leaves the selection unchanged.
                                    for (int i = 0; i < snPositionTimesInt.length; i++) {
                                          if (reportFrequency == snPositionTimesInt[i]){
                                              binding.snPositionTime.setSelection(i);
                                          }
                                    }
                                }
                            });}else {
                            // Same spinner matching as the branch above, without touching the card
                            // field.
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    int positionNum = body.getPositionNum();
                                    for (int i = 0; i < snPositionNumsInt.length; i++) {
                                        if (snPositionNumsInt[i] == body.getPositionNum()){
                                            binding.snPositionNum.setSelection(i);
                                        }
                                    }
                                    for (int i = 0; i < snPositionTimesInt.length; i++) {
                                        if (reportFrequency == snPositionTimesInt[i]){
                                            binding.snPositionTime.setSelection(i);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }

        }
    }

    @Override
    public void retryInfo(MsgBean msgBean, int rideList, int retryCount, String failInfo) {

    }

    @Override
    public void onFrequency(long frequency) {

    }
}
