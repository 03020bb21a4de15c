/*
 * Edits, creates or deletes one contact and then pushes the whole contact list to a connected
 * device. A ContactBean passed as the "data" extra puts the screen in edit mode; without it, the
 * form starts empty. Saving goes through ContactsEditViewModel, whose saveSuccess triggers syncSc.
 * Deleting removes the contact locally and through ContactsApiUtils, then also calls syncSc.
 * BleService is bound in onStart and unbound in onStop, so syncSc can only reach the device while
 * the Activity is started and bound. The sync flag blocks leaving the screen while packets are
 * being written.
 */
package com.sh.satel.activity.msg.contract;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.contract.ContactBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.activity.msg.contract.api.ContactsApiUtils;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.databinding.ActivityContactsEditBinding;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.List;

/**
 * 联系人编辑页面
 */
public class ContactsEditActivity extends AppCompatActivity implements ServiceDataListener {
    public static final String TAG = "ContactsEditActivity";
    private ActivityContactsEditBinding binding;
    /**
     * Set while device packets are being written on a worker thread. Both the back button and the
     * back key refuse to finish while it is true.
     */
    private volatile boolean sync = false;
    private ContactsEditViewModel viewModel;
    /**
     * Null until onServiceConnected runs, and syncSc treats null as no device.
     */
    private BleService bleService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast requires the bound service to return BleService's BleBinder, which holds
            // because the bind intent targets BleService.
            BleService.BleBinder binder = (BleService.BleBinder) iBinder;
            bleService = binder.getService();
            //注册当前ui页面，数据回调监听
            bleService.setOnServiceDataListener(TAG, ContactsEditActivity.this);
            FileLog.e(TAG, "绑定成功");
            bleService.getConnectDeviceType();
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
        Intent bindIntent = new Intent(this, BleService.class);
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    //注销监听
    @Override
    public void onStop() {
        // The listener registered under TAG is removed before unbinding, so the service
        // stops calling back into this Activity.
        if (bleService != null) {
            bleService.unRegistDataListener(TAG);
        }

        // Runs on every stop, whether or not anything was saved.
        ContactsEditViewModel.refreshMessageItemWithContract();

        super.onStop();
        unbindService(serviceConnection);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityContactsEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        ContactBean serializableExtra = (ContactBean) intent.getSerializableExtra("data");
        viewModel = new ViewModelProvider(this).get(ContactsEditViewModel.class);
        binding.setModel(viewModel);
        // A non-null extra means edit mode. The bean itself is bound through the view model, while
        // a separate copy of its identifying fields becomes the origin bean, so later edits to the
        // bound bean leave that copy unchanged.
        if (serializableExtra != null) {
            viewModel.contactBean.set(serializableExtra);
            ContactBean bean = new ContactBean();
            bean.setSatelid(serializableExtra.getSatelid());
            bean.setId(serializableExtra.getId());
            bean.setSrvid(serializableExtra.getSrvid());
            bean.setSatelid2(serializableExtra.getSatelid2());
            bean.setUserid(serializableExtra.getUserid());
            viewModel.setOriginBean(bean);
            String satelId2 = serializableExtra.getSatelid2();
            binding.ehDelete.setVisibility(View.VISIBLE);
            binding.ehDelete.setOnClickListener(v -> deleteContact(serializableExtra));
            // The checkbox is ticked here before initView attaches its listener. The listener
            // therefore does not run, and satelid keeps its stored value instead of being
            // refilled.
            if (!TextUtils.isEmpty(satelId2)) {
                binding.checkboxKefu.setChecked(true);
                binding.tvKefu.setVisibility(View.VISIBLE);
                binding.tvSatelid2.setVisibility(View.VISIBLE);
                binding.tvMobileTag.setVisibility(View.GONE);
                binding.tvMobile.setVisibility(View.GONE);
                binding.tvSatelid.setEnabled(false);
            }
        }
        initView();
    }


    /**
     * Requires a network connection. After confirmation, the contact is deleted from the local
     * database and through ContactsApiUtils on a worker thread. syncSc then decides who finishes:
     * 0 means no device sync, so this thread finishes the Activity; 1 means the sync worker does
     * it.
     */
    private void deleteContact(ContactBean data) {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable();
        if (!networkAvailable) {
            PopTip.show("该功能需要联网操作");
            return;
        }
        MessageDialog.show("提示", "是否要删除该联系人？", "确定", "取消").
                setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                SatelDbHelper.getInstance().getContactDao().deleteOne(data);
                                ContactsApiUtils.delete(data);
                                int scPacket = syncSc();
                                if (scPacket == 0) {
                                    finish();
                                }
                            }
                        });
                        return false;
                    }
                });

    }

    /**
     * 同步联系人到设备
     *
     * @return 0 未同步，1 已开始同步
     */
    private int syncSc() {
        // No service, no BLE link, or device type 1 all return 0, and callers then finish at once.
        if (bleService == null) {
            return 0;
        }
        boolean bleconnect = bleService.isBleConnect();
        if (!bleconnect) {
            return 0;
        }
        int deviceType = bleService.getConnectDeviceType();
        if (deviceType == 1) {
            return 0;
        }
        Long userid = DataStoreSpeedCache.getInstance().getLongValue("userId");
        if (userid == null) {
            PopTip.show("登录信息有误，请关闭APP并重新打开尝试");
            return 0;
        }
        boolean bleConnect = bleService.isBleConnect();
        // Only device type 2 with a known current random gets packets. For any other type this
        // block is skipped but 1 is still returned, so callers do not finish.
        if (bleConnect && deviceType == 2) {
            if (bleService.getCurrentRandom() == null) {
                PopTip.show("随机数错误");
                return 0;
            }
            sync = true;
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    List<ContactBean> contractBeanList = SatelDbHelper.getInstance().getContactDao().getContactAll(userid);
                    // CommonQueryUtils.setScp builds packets for the full contact list from the
                    // current random. Each packet is wrapped in a MsgBean and passed to
                    // writeWithProcess, and finish runs only after the loop has handed over the
                    // last one.
                    for (byte[] packet : CommonQueryUtils.setScp(bleService.getCurrentRandom(), contractBeanList)) {
                        sync = true;
                        bleService.writeWithProcess(new MsgBean(-1, packet, false));
                    }
                    sync = false;
                    finish();
                }
            });
        }
        return 1;
    }


    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> {
            if (sync) {
                PopTip.show("数据正在同步，请稍后");
            } else {
                finish();
            }
        });
        // Fires after the view model reports a save, and applies the same 0/1 rule from syncSc to
        // decide whether to finish now or after the sync.
        viewModel.saveSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean saved) {
                int scPacket = syncSc();
                if (scPacket == 0) {
                    finish();
                }
            }
        });


        // Ticking the checkbox swaps the mobile field for the satelid2 field and locks satelid.
        // Unticking clears both satelid fields and unlocks satelid. checkboxAggree mirrors the
        // checked state into the view model.
        binding.checkboxKefu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.checkboxAggree.setValue(isChecked);
            binding.tvKefu.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            binding.tvSatelid2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            binding.tvMobileTag.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            binding.tvMobile.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            if (!isChecked) {
                binding.tvSatelid.setEnabled(true);
                binding.tvSatelid2.setText("");
                binding.tvSatelid.setText("");
            } else {
                binding.tvSatelid.setEnabled(false);
                // When ticked, satelid is filled on the UI thread with the first comma-separated
                // part of the stored "platformCardNo" entry, which is read off the UI thread.
                // Example: content "a,b" fills in "a". A missing or empty entry leaves the field
                // unchanged.
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        CommomInfoBean oneByOnlyTag = SatelDbHelper.getInstance().getCommomInfoDao()
                                .getOneByOnlyTag("platformCardNo");
                        if (oneByOnlyTag != null) {
                            String content = oneByOnlyTag.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                String[] split = content.split(",");
                                SatelThreadUtils.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.tvSatelid.setText(split[0]);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
        // Lets the text label toggle the checkbox, which runs the same listener as tapping the
        // box.
        binding.tvAgree1.setOnClickListener(v -> {
            binding.checkboxKefu.setChecked(!binding.checkboxKefu.isChecked());
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. Returning true stops the default handling from also
        // finishing the Activity while a sync is running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sync) {
                PopTip.show("数据正在同步，请稍后");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These ServiceDataListener callbacks are required by the interface and have empty bodies
     * here.
     */
    @Override
    public void onConnectFailed(int state) {

    }

    @Override
    public void onConnectStatus(int state) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean open) {

    }

    @Override
    public void onConnectCancel(String message) {

    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void onNotifyMsg(byte[] data) {

    }

    @Override
    public void onNotifyStatus(int flag) {

    }

    @Override
    public void onFrequency(long millis) {

    }

    @Override
    public void retryInfo(MsgBean msgBean, int retryCount, int what, String reason) {

    }

}
