/*
 * Shows a stored platform card number with a list of further entries, and pushes that card number
 * to a connected device over Bluetooth when the device reports none. On create, a background read
 * of the "platformCardNo" common-info row fills the name field and the RecyclerView. Binding to
 * BleService in onStart registers this activity as a data listener. If the device is already
 * connected, it then sends a CnqCmdImpl query; onNotifyStatus sends the same query when status 1
 * arrives. onNotifyMsg decodes replies, and a CnxCmdImpl reply with an empty main value triggers a
 * CnsCmdImpl write of the displayed name. onStop unregisters the listener before unbinding.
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.device.select.SelectActivity;
import com.sh.satel.activity.device.setting.adapter.ReportCardAddapter;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnxCmdImpl;
import com.sh.satel.databinding.ActivityReportCardBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.ble.data.Data;

/**
 * 上报卡号
 **/
public class ReportCardActivity extends BaseActivity implements ServiceDataListener {

    private String TAG = "ReportCardActivity";
    private ActivityReportCardBinding binding;

    private ReportCardAddapter adapter;
    /**
     * Backing list that the adapter holds by reference. initView creates it and initData replaces
     * its contents in place, so the adapter must be notified after each change. Once it holds any
     * entry, onNotifyMsg ignores every device reply.
     */
    private List<String> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        initData();
    }

    private void initData() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because it is a database read. The row content is a
                // comma-separated string: the first field is the card number and the rest are
                // candidate entries.
                CommomInfoBean bean = SatelDbHelper.getInstance().getCommomInfoDao()
                        .getOneByOnlyTag("platformCardNo");
                if (bean != null) {
                    String content = bean.getContent();
                    if (TextUtils.isEmpty(content))
                        return;
                    // For content "A,12345,99" split gives ["A","12345","99"], so "A" goes to the
                    // name field and only "12345" passes the length filter below.
                    String[] split = content.split(",");
                    if (split.length > 0) {
                        // The view is updated on the UI thread, like the list refresh below.
                        SatelThreadUtils.ui(() -> binding.tvName.setText(split[0]));
                    }
                    if (split.length > 1) {
                        List<String> tmp = new ArrayList<>();
                        // Starts at index 1 because index 0 is the name.
                        for (int i = 1; i < split.length; i++) {
                            tmp.add(split[i]);
                        }
                        List<String> tem = new ArrayList<>();
                        for (String d : tmp) {
                            // Entries of four characters or fewer are dropped. If every entry is
                            // that short, datas stays empty and device replies are still handled.
                            if (d.length() > 4) {
                                tem.add(d);
                            }
                        }
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                binding.tvName.setText(split[0]);
                                // clear then addAll keeps the same list object the adapter was
                                // built with.
                                datas.clear();
                                datas.addAll(tem);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> finish());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvSubArea.setLayoutManager(layoutManager);
        // The guard keeps an existing list, so the adapter created next refers to the same
        // instance that initData fills.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        adapter = new ReportCardAddapter(datas);
        binding.rvSubArea.setAdapter(adapter);
    }

    /**
     * Sends raw bytes only when connected, and needs bleService already set by onServiceConnected.
     * Passing true for isIntervalReq suppresses the success tip, as for the automatic query. When
     * disconnected, it offers to open device selection instead of writing.
     */
    private void write(byte[] data, boolean isIntervalReq) {
        if (bleService.isBleConnect()) {
            bleService.writeData(new Data(data));
            if (!isIntervalReq)
                PopTip.show("设置成功");
        } else {
            reConnect();
        }
    }

    private void reConnect() {
        MessageDialog.show("提示", "检测到未连接设备，去打开？", "打开", "取消").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                JumpRouter.jump(ReportCardActivity.this, SelectActivity.class.getName());
                return false;
            }
        });
    }

    private BleService bleService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BleService.BleBinder binder = (BleService.BleBinder) iBinder;
            bleService = binder.getService();
            // Registers under activityName(), the same key onStop passes to unRegistDataListener.
            bleService.setOnServiceDataListener(activityName(), ReportCardActivity.this);
            Log.e(TAG, "绑定成功");
            // Queries only when already connected; otherwise onNotifyStatus sends the query when
            // status 1 arrives.
            if (bleService.isBleConnect()) {
                byte[] bytes = SatelliteStructureData.encode(new CnqCmdImpl());
                write(bytes, true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(TAG, "取消绑定");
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
        // bleService stays null until the first bind completes, so the unregister is skipped if
        // onStop comes first; unbindService still runs.
        if (null != bleService) {
            bleService.unRegistDataListener(activityName());
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    public void onFrequency(long l) {

    }

    @Override
    public void onConnectFailed(int reason) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean connect) {

    }

    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onNotifyStatus(int status) {
        // Status 1 triggers the same CnqCmdImpl query as a connected bind, without a tip.
        if (status == 1) {
            byte[] bytes = SatelliteStructureData.encode(new CnqCmdImpl());
            write(bytes, true);
        }
    }

    @Override
    public void onNotifyMsg(byte[] data) {
        SatelliteStructureData decode = SatelliteStructureData.decode(data);
        if (decode != null) {
            // Skips every reply while the list holds entries, that is, once initData has loaded at
            // least one entry longer than four characters.
            if (datas.size() != 0) {
                return;
            }
            ICmd cmdBody = decode.getCmdBody();
            if (cmdBody == null)
                return;
            if (cmdBody instanceof CnxCmdImpl) {
                CnxCmdImpl cnx = (CnxCmdImpl) cmdBody;
                // Only a CnxCmdImpl reply whose main value is empty leads to pushing the displayed
                // name to the device.
                if (TextUtils.isEmpty(cnx.getMain())) {
                    //同步卡号到设备
                    try {
                        Editable text = binding.tvName.getText();
                        if (text != null && !TextUtils.isEmpty(text.toString())) {
                            byte[] bytes = SatelliteStructureData.encode(new CnsCmdImpl(text.toString()));
                            MsgBean msgBean = new MsgBean(-1, bytes, false);
                            // Goes through writeWithProcess instead of write(), so the connection
                            // check and reconnect dialog in write() do not apply here.
                            bleService.writeWithProcess(msgBean);
                            PopTip.show("已同步至设备");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onMtuChanged(int i) {

    }

    @Override
    public void onConnectCancel(String mac) {

    }

    @Override
    public void retryInfo(MsgBean msgBean, int i, int i1, String message) {

    }

    @Override
    protected String activityName() {
        return "ReportCardActivity";
    }
}
