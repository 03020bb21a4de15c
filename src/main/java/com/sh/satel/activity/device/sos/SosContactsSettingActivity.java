/*
 * Lets the user build the list of emergency (SOS) contacts and push it to a paired satellite
 * device over Bluetooth. Contacts are loaded from the local database, edited through the adapter
 * and a contact picker, and on save they are written back to the database, sent to the platform,
 * and encoded into device commands. The format of those commands depends on the connected device
 * type. The BleService binding is made in onStart and released in onStop, so `bleService` is null
 * until the connection arrives. `switchPingan` decides whether the same list is also stored and
 * sent as the second contact group.
 */
package com.sh.satel.activity.device.sos;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.device.sos.dto.BindContact;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.scx.ScsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.scx.ScxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sux.SusCmdImpl;
import com.sh.satel.databinding.ActivitySosContactsSettingBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.ble.data.Data;

public class SosContactsSettingActivity extends BaseActivity implements ServiceDataListener {
    private String TAG = getClass().getSimpleName();
    private ActivitySosContactsSettingBinding binding;
    private SosContactsAdapter adapter;

    private ArrayList<ContactSelectBean> datas = new ArrayList<>();

    private BleService bleService;

    /**
     * Follows the switch in the view; while true, saving also writes the "pinganContract" record,
     * sends a type 2 request and sends the SUS command.
     */
    private boolean switchPingan = true;


    /**
     * Once connected, registers this activity as the data listener under activityName(), so
     * onNotifyMsg receives device data. For device type 2 it hides the switch row for the second
     * group.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            bleService.setOnServiceDataListener(activityName(), SosContactsSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
            if (bleService.getConnectDeviceType() == 2) {
                binding.rlPingan.setVisibility(View.GONE);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.e(TAG, "取消绑定");
        }
    };
    public ActivityResultLauncher getResultLauncher() {
        return resultLauncher;
    }

    /**
     * Handles the result of the contact picker. A contact whose number is already in `datas` only
     * has its name refreshed and triggers a tip. A new one gets the current list size as its sort
     * value, so with the placeholder plus two contacts it gets 3, and it is added and the list is
     * re-sorted.
     */
    public ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Log.e(TAG, JSONObject.toJSONString(result));
            Intent resultData = result.getData();
            if (resultData == null) {
                return;
            }
            Serializable serializableExtra = resultData.getSerializableExtra("data");
            if (serializableExtra instanceof ContactSelectBean) {
                ContactSelectBean contactSelectBeanSelected = (ContactSelectBean) serializableExtra;
                boolean exit = false;
                for (ContactSelectBean contactSelectBean : datas) {
                    if (contactSelectBeanSelected.getNumber().equals(contactSelectBean.getNumber())) {
                        contactSelectBean.setName(contactSelectBeanSelected.getName());
                        exit = true;
                    }
                }
                if (!exit) {
                    // Existing contacts are renumbered in their current order first, so every sort
                    // value stays unique.
                    int sort = 0;
                    for (ContactSelectBean item : datas) {
                        if (!TextUtils.isEmpty(item.getNumber())) {
                            item.setSort(sort++);
                        }
                    }
                    contactSelectBeanSelected.setSort(datas.size());
                    datas.add(contactSelectBeanSelected);
                    Collections.sort(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    PopTip.show("已经选过了");
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySosContactsSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initContact();
    }

    /**
     * Reads the stored JSON list for the current user on a worker thread. Only the list mutation
     * and adapter refresh are posted to the UI thread, so `datas` is changed only on the UI
     * thread. Nothing is added when no record exists or the list is empty.
     */
    private void initContact() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                CommomInfoBean sosContract = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosContract");
                if (sosContract != null) {
                    List<ContactSelectBean> contactBeans = JSONObject.parseArray(sosContract.getContent(), ContactSelectBean.class);
                    if (contactBeans != null && contactBeans.size() > 0) {
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                datas.addAll(contactBeans);
                                Collections.sort(datas);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected String activityName() {
        return "SosContactsSettingActivity";
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> finish());
        // Adds an entry with no number and sort 9999 to the list. The save handler leaves out
        // entries without a number, so this entry never reaches the database or the platform.
        ContactSelectBean contactSelectBean = new ContactSelectBean();
        contactSelectBean.setSort(9999);
        datas.add(contactSelectBean);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new SosContactsAdapter(this, datas);
        binding.rvContact.setAdapter(adapter);
        binding.rvContact.setLayoutManager(linearLayoutManager);
        binding.btnSave.setOnClickListener(v -> {
            // Clicks closer together than 1200 ms are ignored. For example, a click 800 ms after
            // the last accepted one returns here. `doubleTime` is static, so the window is shared
            // by every instance.
            if ((System.currentTimeMillis() - doubleTime) < 1200) {    //快速点击
                return;
            }
            doubleTime = System.currentTimeMillis();
            if (bleService == null || !bleService.isBleConnect()) {
                TipDialog.show("请连接设备!", WaitDialog.TYPE.ERROR);
                return;
            }

            List<ContactSelectBean> temp = new ArrayList<>();

            for (ContactSelectBean contactSelectBean1 : datas) {
                if (!TextUtils.isEmpty(contactSelectBean1.getNumber())) {
                    //如果不为空 则进行
                    temp.add(contactSelectBean1);
                }
            }
            // The card number comes from the "userId" field of the cached icInfo JSON. For device
            // type 2 it is replaced by the cached "scCard" value. Saving stops if both give an
            // empty value.
            String cardNo = "";
            String icInfoInfo = DataStoreSpeedCache.getInstance().getStringValue("icInfo");
            JSONObject icInfoObj = null;
            if (!TextUtils.isEmpty(icInfoInfo) && (icInfoObj = JSONObject.parseObject(icInfoInfo)) != null) {
                cardNo = icInfoObj.getString("userId");
            }
            if (bleService != null && bleService.isBleConnect() && bleService.getConnectDeviceType() == 2) {
                cardNo = DataStoreSpeedCache.getInstance().getStringValue("scCard");
            }

            if (TextUtils.isEmpty(cardNo)) {
                PopTip.show("当前设备无IC卡信息");
                return;
            }

            String finalCardNo = cardNo;
            List<ContactSelectBean> dataSnapshot = new ArrayList<>(datas);
            // Database writes, platform requests and Bluetooth writes all run off the UI thread.
            // `temp` and `finalCardNo` are captured here so later edits to `datas` do not change
            // what the database and platform requests receive.
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                    // Updates the existing record if one exists, otherwise inserts a new one, so
                    // there is one "sosContract" row per user.
                    CommomInfoBean sosContract = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosContract");
                    if (sosContract != null) {
                        sosContract.setContent(JSONObject.toJSONString(temp));
                        SatelDbHelper.getInstance().getCommomInfoDao().updateOne(sosContract);
                    } else {
                        SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(new CommomInfoBean(userId, "sosContract", JSONObject.toJSONString(temp)));
                    }
                    //发送请求至平台
                    saveApi(1, temp, finalCardNo);
                    if (switchPingan) {
                        CommomInfoBean pinganContract = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "pinganContract");
                        if (pinganContract != null) {
                            pinganContract.setContent(JSONObject.toJSONString(temp));
                            SatelDbHelper.getInstance().getCommomInfoDao().updateOne(pinganContract);
                        } else {
                            SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(new CommomInfoBean(userId, "pinganContract", JSONObject.toJSONString(temp)));
                        }
                        //发送请求至平台
                        saveApi(2, temp, finalCardNo);
                    }

                    // Device type 1 builds its commands from a copy of `datas` taken on the UI
                    // thread, not `temp`. The first entry
                    // is the center number, and the entries between the first and the last are the
                    // contacts. With four entries, for example, center is entry 0, contact holds
                    // entries 1 and 2, and entry 3 is left out.
                    if (bleService != null && bleService.isBleConnect() && bleService.getConnectDeviceType() == 1) {
                        if (dataSnapshot.size() < 2) {
                            // With fewer than two entries, empty SCS and SUS commands are sent
                            // instead of a contact list.
                            byte[] bytes = SatelliteStructureData.encode(new ScsCmdImpl(""));
                            bleService.writeData(new Data(bytes));
                            if (switchPingan) {
                                byte[] bytes1 = SatelliteStructureData.encode(new SusCmdImpl(""));
                                bleService.writeData(new Data(bytes1));
                                PopTip.show("下发成功");
                            }
                        } else {
                            String[] contact = new String[dataSnapshot.size() - 2];

                            String center = dataSnapshot.get(0).getNumber();
                            for (int i = 1; i < dataSnapshot.size() - 1; i++) {
                                contact[i - 1] = dataSnapshot.get(i).getNumber();
                            }
                            byte[] bytes = SatelliteStructureData.encode(new ScsCmdImpl(center, contact));
                            bleService.writeData(new Data(bytes));
                            if (switchPingan) {
                                byte[] bytes1 = SatelliteStructureData.encode(new SusCmdImpl(center, contact));
                                bleService.writeData(new Data(bytes1));
                                PopTip.show("下发成功");
                            }
                        }
                    }
                    // Device type 2 needs the random value held by the service.
                    // CommonQueryUtils.setEcp turns it and the filtered contacts into one or more
                    // frames, which are queued in order through writeWithProcess. Without the
                    // random value nothing is sent, although the database and platform requests
                    // have already been made.
                    if (bleService != null && bleService.isBleConnect() && bleService.getConnectDeviceType() == 2) {
                        Long currentRandom = bleService.getCurrentRandom();
                        if (currentRandom == null) {
                            PopTip.show("暂无随机数");
                            return;
                        }
                        List<byte[]> setEcp = CommonQueryUtils.setEcp(currentRandom, temp);
                        for (byte[] bytes1 : setEcp) {
                            bleService.writeWithProcess(new MsgBean(1, bytes1, false));
                        }
                        PopTip.show("下发成功");
                    }
                }
            });

        });

        //平安
        binding.switchPinganOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchPingan = isChecked;
            }
        });
    }

    /**
     * Maps the contacts to BindContact entries with 1-based serial numbers in list order, for
     * example the third contact gets serialNo 3. `type` is 1 for SOS and 2 for the second group.
     * The request runs on its own worker thread. Any exception is printed and not passed on, so
     * the save flow never learns whether it succeeded.
     */
    private void saveApi(int type, List<ContactSelectBean> temp, String cardNo) {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                try {
                    //1SOS 2平安
                    List<BindContact> bindContacts = new ArrayList<>();
                    for (int i = 0; i < temp.size(); i++) {
                        ContactSelectBean contactSelectBean = temp.get(i);
                        BindContact bindContact = new BindContact();
                        bindContact.setType(type);
                        bindContact.setSerialNo(i + 1);
                        bindContact.setLinkmanMobileNo(contactSelectBean.getNumber());
                        bindContact.setRemark(contactSelectBean.getName());
                        bindContacts.add(bindContact);
                    }
                    FileLog.e("保存紧急联系人", "请求成功");
                    SosAsyncNetwork.bind(bindContacts, cardNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bound on every start and unbound in onStop, so the listener registration in
        // onServiceConnected is made again each time the activity returns to the foreground.
        bindService(new Intent(this, BleService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // Unregisters before unbinding, so the service stops calling back into this activity while
        // it is stopped.
        if (bleService != null) {
            bleService.unRegistDataListener(activityName());
        }
        super.onStop();
        unbindService(serviceConnection);
    }


    @Override
    public void onNotifyMsg(byte[] bytes) {
        // Checks the ASCII form for "SCX" before decoding, so only those frames are parsed. A
        // decoded SCX body is only logged and does not change the list.
        String strValue = TextByteUtils.toAsciiString(bytes);
        if (TextByteUtils.strContainLists(strValue, "SCX")) {
            SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(bytes);
            if (satelliteStructureData != null) {
                ICmd cmdBody = satelliteStructureData.getCmdBody();
                if (cmdBody != null && cmdBody instanceof ScxCmdImpl) {
                    ScxCmdImpl scxCmd = (ScxCmdImpl) cmdBody;
                    FileLog.e(TAG, JSONObject.toJSONString(scxCmd));
                }
            }
        }
    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void retryInfo(MsgBean msgBean, int retryCount, int errorType, String msg) {

    }

    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onConnectFailed(int errorType) {

    }

    @Override
    public void onConnectCancel(String reason) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean bluetoothOn) {
    }


    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onFrequency(long time) {

    }

    public static long doubleTime;
}
