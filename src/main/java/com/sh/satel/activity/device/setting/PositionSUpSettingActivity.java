/*
 * Sets the card number that position reports are sent to and the report interval. After binding to
 * BleService, it loads a comma-separated card list from the local common-info table on a
 * background thread, and for connect type 1 sends CNQ and RPQ queries. CNX replies rebuild
 * reportCardList and fill the card field; RPX replies fill the card field and the interval
 * spinner. Confirm writes an RPS command with the typed card and the selected interval, but only
 * once reportCardList holds at least one card. reportCardList is shared between the background
 * loader, the notification handler and the click handler.
 */
package com.sh.satel.activity.device.setting;

import android.content.ComponentName;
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
import com.sh.satel.bluetooth.blebean.cmd.bd.rpx.RpqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.rpx.RpsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.rpx.RpxCmdImpl;
import com.sh.satel.databinding.ActivityPositionSSettingBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.nordicsemi.android.ble.data.Data;

public class PositionSUpSettingActivity extends BaseActivity implements ServiceDataListener {
    public static final String TAG = PositionSUpSettingActivity.class.getSimpleName();
    private ActivityPositionSSettingBinding binding;
    /**
     * Spinner labels. Each index pairs with the same index in snPositionTimesInt.
     */
    private String[] snPositionTimes = new String[]{"关闭", "2分钟", "5分钟", "10分钟", "30分钟", "1小时", "5小时"};
    private String[] snCard = new String[]{"主卡号上报", "备用卡上报", "主卡、备用卡上报"};
    /**
     * Intervals in seconds: index 3 is 10*60 = 600 and index 6 is 5*60*60 = 18000. 0 goes with the
     * first label, off.
     */
    private int[] snPositionTimesInt = new int[]{0, 2 * 60, 5 * 60, 10 * 60, 30 * 60, 1 * 60 * 60, 5 * 60 * 60};
    private BleService bleService;
    /**
     * Known report cards. The database load appends to this list and a CNX reply replaces it;
     * while it is empty, OK will not save.
     */
    private List<String> reportCardList = new ArrayList<>();
    private final Object reportCardLock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPositionSSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }


    /**
     * Two independent sources fill the screen: the database read below and the device queries that
     * follow it.
     */
    private void initData() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                // Runs on a background thread and reads the row tagged "platformCardNo".
                CommomInfoBean data = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("platformCardNo");
                if (data != null) {
                    String reportCards = data.getContent();
                    if (!TextUtils.isEmpty(reportCards)) {
                        // Content "10001,10002" adds both entries to the list, and the label shows
                        // 10001.
                        String[] split = reportCards.split(",");
                        synchronized (reportCardLock) {
                            reportCardList.addAll(Arrays.asList(split));
                        }
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                binding.tvDefaultcard.setText("通用：" + split[0]);
                            }
                        });
                    }
                }
            }
        });

        // Queries go out only when the connect type is 1. For other types nothing is sent and no
        // tip is shown; the tip appears only when the service is null.
        if (bleService != null) {
            if (bleService.getConnectDeviceType() == 1) {

                //查
                byte[] datas = SatelliteStructureData.encode(new CnqCmdImpl());
                // The CNX and RPX answers to these two queries are handled in onNotifyMsg.
                bleService.writeData(new Data(datas));

                byte[] data1 = SatelliteStructureData.encode(new RpqCmdImpl());
                bleService.writeData(new Data(data1));
            }
        } else {
            PopTip.show("请连接设备");
        }
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        //set back
        binding.ivGoback.setOnClickListener((v) -> {
            finish();
        });
        initSpinner(snPositionTimes, binding.snPositionTime);
        binding.btnOk.setOnClickListener((v) -> {
            // With no known card, the click only shows the no-card tip.
            boolean noCard;
            synchronized (reportCardLock) {
                noCard = reportCardList.size() == 0;
            }
            if(noCard){
                setReportCard();
            }else{
                saveBd();
            }
        });

    }

    /**
     * The card must be non-empty, 5 to 11 characters long and parse as a long. "12345" passes,
     * "1234" fails the length check and "12a45" fails parsing. The parsed value is discarded; only
     * the check matters.
     */
    private void saveBd() {
        Editable editable = binding.etCard.getText();
        if (editable != null && !TextUtils.isEmpty(editable.toString())) {
            String value = editable.toString();
            if (value.length() > 11 || value.length() < 5) {
                PopTip.show("上报卡长度有误");
                return;
            }
            try {
                Long num = Long.parseLong(value);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                PopTip.show("请填写纯数字");
                return;
            }
        } else {
            PopTip.show("请填写上报卡号");
            return;
        }

        int codePosition = binding.snPositionTime.getSelectedItemPosition();
        if (bleService != null && bleService.isBleConnect()) {
            // The spinner position selects the interval; the fourth item sends 600.
            int upRate = snPositionTimesInt[codePosition];
            String cardNo = editable.toString();
            byte[] datas = SatelliteStructureData.encode(new RpsCmdImpl(cardNo, upRate));
            bleService.writeData(new Data(datas));
            // The success tip appears right after the write is queued; no reply is awaited on this
            // path.
            PopTip.show("设置成功");
        } else {
            PopTip.show("请连接设备");
        }
    }

    /**
     * The listener only logs; saveBd reads the selected position directly.
     */
    private void initSpinner(String[] items, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(PositionSUpSettingActivity.this, R.layout.custom_spinner_text_item);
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
        // The service connection callback later triggers initData.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            bleService.setOnServiceDataListener(activityName(), PositionSUpSettingActivity.this);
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
        // Unregisters under the same key used in onServiceConnected before unbinding.
        if (bleService != null)
            bleService.unRegistDataListener(activityName());
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    protected String activityName() {
        return TAG;
    }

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
        // Only frames whose ASCII text contains RPX or CNX are decoded; everything else is
        // dropped.
        String res = TextByteUtils.toAsciiString(data);
        if (TextByteUtils.strContainLists(res, new String[]{"RPX", "CNX"})) {
            SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(data);
            if (satelliteStructureData != null) {
                ICmd iCmd = satelliteStructureData.getCmdBody();
                if (iCmd != null) {
                    if (iCmd instanceof CnxCmdImpl) {
                        // A CNX reply replaces the list instead of appending to it, so the
                        // device's cards take precedence over any already loaded from the
                        // database.
                        synchronized (reportCardLock) {
                            reportCardList = new ArrayList<>();
                            CnxCmdImpl cnx = (CnxCmdImpl) iCmd;
                            String main = cnx.getMain();
                            if (!TextUtils.isEmpty(main)) {
                                reportCardList.add(main);
                                SatelThreadUtils.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.etCard.setText(main);
                                    }
                                });
                            }
                            // Sub cards are added after the main card, so a non-empty main card stays
                            // at index 0.
                            String[] sub = cnx.getSubs();
                            if (sub != null && sub.length > 0) {
                                reportCardList.addAll(Arrays.asList(sub));
                            }
                        }

                        // The no-card tip appears only if both the main card and the sub cards
                        // were empty.
                        setReportCard();

                    }else if (iCmd instanceof RpxCmdImpl) {
                        RpxCmdImpl rpx = (RpxCmdImpl) iCmd;
                        // Logs the whole decoded reply as JSON for troubleshooting.
                        FileLog.e(TAG + "_回显", JSONObject.toJSONString(iCmd));
                        String cardNumber = rpx.getCardId();
                        int rpFree = rpx.getReportFrequency();
                        // A card that is null or at most one character long counts as no card.
                        // Only the interval is applied, and the card field is left as it is.
                        if (cardNumber == null || cardNumber.length() <= 1) {
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    int rpFree = rpx.getReportFrequency();
                                    if (rpFree > 0) {
                                        List<Integer> index = new ArrayList<>();
                                        if (reportCardList != null) {
                                            int count = reportCardList.size();

                                        }
                                    }
                                    // The loop matches the reported seconds against the table, so
                                    // 600 selects index 3. A value not in the table leaves the
                                    // spinner unchanged.
                                    for (int i = 0; i < snPositionTimesInt.length; i++) {
                                        if (rpFree == snPositionTimesInt[i]) {
                                            binding.snPositionTime.setSelection(i);
                                        }
                                    }
                                }
                            });

                        } else {

                            // The reply carries a card, so both the card field and the interval
                            // are updated on the UI thread.
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    binding.etCard.setText(cardNumber);
                                    for (int i = 0; i < snPositionTimesInt.length; i++) {
                                        if (rpFree == snPositionTimesInt[i]) {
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

    /**
     * Only shows a tip when the list is empty. It sends nothing and does not retry loading.
     */
    private void setReportCard() {
        boolean noCard;
        synchronized (reportCardLock) {
            noCard = reportCardList.size() == 0;
        }
        if(noCard){
            PopTip.show("暂无上报卡，请联网后重新打开App");
        }
    }
}
