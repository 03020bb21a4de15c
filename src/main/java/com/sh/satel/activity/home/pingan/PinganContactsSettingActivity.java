/*
 * Lets the user build an ordered contact list, keep it per user in the local database, upload it
 * to the server, and for one device type send it over Bluetooth. The list starts with a
 * placeholder add row and is then filled on a background thread from stored JSON. It is shared
 * with PinganContactsAdapter, which edits it in place, and new picks arrive through
 * resultLauncher. Saving needs a connected BleService, which is bound in onStart and unbound in
 * onStop. The database write and the upload run off the UI thread, while the Bluetooth command is
 * built on the UI thread from the current row order.
 */
package com.sh.satel.activity.home.pingan;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.device.sos.SosAsyncNetwork;
import com.sh.satel.activity.device.sos.dto.BindContact;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.acx.AcxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sux.SusCmdImpl;
import com.sh.satel.databinding.ActivityPinganContactsSettingBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.ble.data.Data;

public class PinganContactsSettingActivity extends BaseActivity implements ServiceDataListener {

    private ActivityPinganContactsSettingBinding binding;

    private String TAG ="PinganContactsSettingActivity";
    /**
     * Holds the add-row placeholder plus every chosen contact; the adapter keeps this same
     * instance.
     */
    private ArrayList<ContactSelectBean>datas =new ArrayList<>();
    private PinganContactsAdapter adapter;

    private BleService bleService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            // Registers under the activity-name key that onStop uses to unregister, so that
            // Bluetooth messages reach onNotifyMsg.
            bleService.setOnServiceDataListener("PinganContactsSettingActivity",PinganContactsSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
        }

        public void onServiceDisconnected(ComponentName arg0) {
            FileLog.e(TAG, "取消绑定");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPinganContactsSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initContact();
    }

    //获得联系人
    public ActivityResultLauncher getResultLauncher() {
        return resultLauncher;
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires.
     */
    public ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Log.e(TAG,JSONObject.toJSONString(result));
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            // Only a ContactSelectBean result is handled; any other extra, or a missing one, is
            // ignored.
            Serializable serializableExtra = data.getSerializableExtra("data");
            if(serializableExtra instanceof ContactSelectBean){
                ContactSelectBean contactSelectBean = (ContactSelectBean) serializableExtra;

                //判断已选的联系人中是否含有被选择的联系人
                // 如果没有 则sort=datas.size
                //将选择到的联系人放入集合中 排序 刷新
                boolean isContain =false;
                // A duplicate is detected by phone number alone, so the same number under another
                // name is still rejected.
                for (ContactSelectBean contactSelectBean1 : datas) {
                    if(contactSelectBean.getNumber().equals(contactSelectBean1.getNumber())){
                        isContain =true;
                    }
                }
                if(!isContain){
                    // The new contact gets sort = current size, so it comes before the add row
                    // (sort 9999) after sorting. Example: the add row plus two contacts gives size
                    // 3, so the new one gets sort 3.
                    // Existing contacts are renumbered in their current order first, so every sort
                    // value stays unique.
                    int sort = 0;
                    for (ContactSelectBean item : datas) {
                        if (!TextUtils.isEmpty(item.getNumber())) {
                            item.setSort(sort++);
                        }
                    }
                    contactSelectBean.setSort(datas.size());
                    datas.add(contactSelectBean);
                    Collections.sort(datas);
                    adapter.notifyDataSetChanged();
                }else{
                    PopTip.show("已经选过了");
                }

            }

        }
    });


    /**
     * Loads the saved list stored under the current user's id and the "pinganContract" tag, and
     * appends it to the placeholder row.
     */
    private void initContact() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");

                CommomInfoBean oneByTag = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "pinganContract");
                if(oneByTag!=null){
                    List<ContactSelectBean> contactSelectBeans =JSONObject.parseArray(oneByTag.getContent(), ContactSelectBean.class);
                    if(contactSelectBeans!=null&&contactSelectBeans.size()>0){
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread because datas backs the adapter;
                                // re-sorting places the loaded contacts relative to the add row.
                                datas.addAll(contactSelectBeans);
                                Collections.sort(datas);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this,false);
        binding.ivGoback.setOnClickListener(v->{finish();});
        // With no number and sort 9999, this bean is drawn by the adapter as the add row.
        ContactSelectBean contactSelectBean = new ContactSelectBean();
        contactSelectBean.setSort(9999);
        datas.add(contactSelectBean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new PinganContactsAdapter(this, datas);
        binding.rvContact.setAdapter(adapter);
        binding.rvContact.setLayoutManager(layoutManager);
        binding.btnSave.setOnClickListener(v->{
            if(bleService==null||!bleService.isBleConnect()){PopTip.show("请连接设备");return;}
            // A size below 2 means only the add row is present.
            if(datas.size()<2){
                PopTip.show("请选择联系人");
            }else{
                // The card number is read from the cached icInfo JSON field userId; for device
                // type 2 it is replaced by the cached scCard.
                String icInfo = DataStoreSpeedCache.getInstance().getStringValue("icInfo");
                String userId ="";
                if(!TextUtils.isEmpty(icInfo)){
                    JSONObject jsonObject = JSONObject.parseObject(icInfo);
                    if(jsonObject!=null){
                        String string = jsonObject.getString("userId");
                        userId=string;
                    }
                }
                //设备类型为2时 使用scCard作为卡号
                if(bleService!=null&&bleService.isBleConnect()&&bleService.getConnectDeviceType()==2){
                    userId =DataStoreSpeedCache.getInstance().getStringValue("scCard");
                }

                // With no card number the save stops before anything is stored, uploaded or sent.
                if(TextUtils.isEmpty(userId)){
                    PopTip.show("当前设备无IC卡信息");
                    return;
                }
                //筛选出有号码的联系人
                List<ContactSelectBean>selected =new ArrayList<>();
                for (ContactSelectBean item : datas) {
                    String number = item.getNumber();
                    if(!TextUtils.isEmpty(number)){
                        selected.add(item);
                    }
                }
                // Final copy so the background runnable can capture the card number.
                String finalUserId = userId;
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        // The local record key is the cached numeric user id, separate from the
                        // card number used for the upload.
                        Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");

                        CommomInfoBean oneByTag = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "pinganContract");
                        // The saved record is updated if one exists for this user and tag, and
                        // inserted otherwise.
                        if(oneByTag!=null){
                            oneByTag.setContent(JSONObject.toJSONString(selected));
                            //更新本地数据
                            SatelDbHelper.getInstance().getCommomInfoDao().updateOne(oneByTag);
                        }else{
                            SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(new CommomInfoBean(userId,"pinganContract",JSONObject.toJSONString(selected)));
                        }
                        //上传云端
                        List<BindContact>bindContacts =new ArrayList<>();
                        try {
                            for (int i = 0; i < selected.size(); i++) {
                                ContactSelectBean contact1 = selected.get(i);
                                BindContact bindContact = new BindContact();
                                bindContact.setType(2);
                                // Serial numbers follow list order from 1, e.g. three contacts get
                                // 1, 2 and 3.
                                bindContact.setSerialNo(i+1);
                                bindContact.setLinkmanMobileNo(contact1.getNumber());
                                bindContact.setRemark(contact1.getName());
                                bindContacts.add(bindContact);
                            }
                            FileLog.e("保存水平联系人","请求成功");
                            // Any exception while building or sending the request is only printed,
                            // so a failed upload never reaches the UI. The success log line is
                            // written before the call is made.
                            SosAsyncNetwork.bind(bindContacts, finalUserId);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });

                // Only device type 1 gets the Bluetooth command. Row 0 becomes the initiator and
                // the rows between it and the trailing add row fill the array. For example, 3
                // contacts plus the add row (size 4) give an initiator at index 0 and an array of
                // length 2 from indices 1 and 2.
                if(bleService!=null&&bleService.isBleConnect()&&bleService.getConnectDeviceType()==1){
                    String[]slectDtos =new String[datas.size()-2];
                    String initiator = datas.get(0).getNumber();
                    for(int i=1;i<datas.size()-1;i++){
                        slectDtos[i-1]= datas.get(i).getNumber();
                    }
                    SusCmdImpl susCmd = new SusCmdImpl(initiator,slectDtos);
                    byte[] bytes = SatelliteStructureData.encode(susCmd);
                    bleService.writeData(new Data(bytes));
                    // The tip is shown as soon as the write is queued; no device reply is awaited
                    // here.
                    PopTip.show("下发成功");
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE starts the service if needed; bleService stays null until
        // onServiceConnected runs.
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        if (bleService != null) {
            // Removes the listener by the same key used at registration before the service is
            // unbound.
            bleService.unRegistDataListener("PinganContactsSettingActivity");
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    /**
     * The connection and status callbacks from ServiceDataListener have empty bodies; this screen
     * reacts only to incoming messages.
     */
    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onConnectCancel(String address) {

    }

    @Override
    public void onConnectFailed(int status) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean enable) {

    }

    @Override
    public void onFrequency(long delay) {

    }

    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onNotifyMsg(byte[] data) {
        String dataAscii = TextByteUtils.toAsciiString(data);
        // Only messages whose ASCII text contains "CNX" are decoded. A decoded body that is an
        // AcxCmdImpl is written to the log and changes nothing on screen.
        if (TextByteUtils.strContainLists(dataAscii, "CNX")) {
            SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(data);
            if (satelliteStructureData != null) {
                ICmd cmdBody = satelliteStructureData.getCmdBody(); //得到短报文基体
                if (cmdBody != null && cmdBody instanceof AcxCmdImpl) {
                    AcxCmdImpl cmd = (AcxCmdImpl) cmdBody;
                   FileLog.e(TAG, JSONObject.toJSONString(cmd));
                }
            }
        }
    }

    @Override
    protected String activityName() {
        return "PinganContactsSettingActivity";
    }

    @Override
    public void onMtuChanged(int status) {

    }

    @Override
    public void retryInfo(MsgBean info, int index, int MAX, String s) {

    }
}
