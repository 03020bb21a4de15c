/*
 * Lists the card entries a Bluetooth satellite device reports. On start the screen binds to
 * BleService and registers itself as its data listener. If the link is up it sends an encoded CNQ
 * query at once; otherwise a notify status of 1 sends it later. The device's CNX reply comes back
 * through onNotifyMsg, where it is decoded and filtered, then shown in the RecyclerView with the
 * main entry in the title text. onStop unregisters and unbinds, so this bind-and-query cycle
 * repeats each time the screen becomes visible.
 */
package com.sh.satel.activity.device.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.device.select.SelectActivity;
import com.sh.satel.activity.device.setting.adapter.ReportCardAddapter;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnxCmdImpl;
import com.sh.satel.databinding.ActivityReportCardBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.nordicsemi.android.ble.data.Data;

public class AuthorizeCardActivity extends BaseActivity implements ServiceDataListener {

    private String TAG = "AuthorizeCardActivity";
    private ActivityReportCardBinding binding;

    //绑定的蓝牙服务
    private BleService bleService;

    //recyclerview
    private ReportCardAddapter adapter;

    //list
    private List<String> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
    }

    private void initView(){
        AppGlobals.setAndroidNativeLightStatusBar(AuthorizeCardActivity.this,false);
        binding.ivGoback.setOnClickListener(v->{
            finish();
        });

        //recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvSubArea.setLayoutManager(linearLayoutManager);

        // The one list instance handed to the adapter is later cleared and refilled in place by
        // onNotifyMsg rather than replaced.
        if (datas == null) {
            datas = new ArrayList<String>();
        }
        adapter = new ReportCardAddapter(datas);
        binding.rvSubArea.setAdapter(adapter);
    }

    //写数据
    private void write(byte[] bytes,boolean bl) {
        if (bleService.isBleConnect()){
            bleService.writeData(new Data(bytes));
            if (!bl){
                PopTip.show("设置成功");
                finish();
            }
        }else {
            // With no device link, nothing is sent and the user is offered a jump to the device
            // selection screen instead.
            reConnect();
        }
    }

    //断开连接处理
    private void reConnect(){
        MessageDialog.show("提示", "检测到未连接设备，去打开？", "打开", "取消")
                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        JumpRouter.jump(AuthorizeCardActivity.this,
                                SelectActivity.class.getName()
                        );
                        return false;
                    }
                });
    }

    @Override
    protected String activityName() {
        return "AuthorizeCardActivity";
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = new Intent(this, BleService.class);

        // BIND_AUTO_CREATE starts the service if needed; bleService stays null until
        // onServiceConnected runs.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // onStop can run before the connection callback has arrived, leaving bleService null.
        if (bleService != null){
            bleService.unRegistDataListener(activityName());
        }
        super.onStop();
        // Unbinding here pairs with the bind in onStart, so each start and stop cycle holds
        // exactly one binding.
        unbindService(serviceConnection);
    }

    //蓝牙服务连接和断开的回调
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            BleService.BleBinder binder = (BleService.BleBinder) service;

            bleService = binder.getService();

            // The listener is keyed by activityName(), the same key onStop passes to unregister.
            bleService.setOnServiceDataListener(activityName(), AuthorizeCardActivity.this);

            Log.e(TAG,"绑定成功");

            // The query is sent only when the link is already up; otherwise onNotifyStatus sends
            // it once notifications are enabled.
            if (bleService.isBleConnect()){
                byte[] cnqBytes = SatelliteStructureData.encode(new CnqCmdImpl());
                write(cnqBytes,true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG,"取消绑定");
        }
    };

    //连接状态
    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onConnectCancel(String mac) {

    }

    @Override
    public void onConnectFailed(int status) {

    }

    @Override
    public void onFrequency(long time) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean isOpen) {

    }

    //接收蓝牙设备返回的数据
    @Override
    public void onNotifyMsg(byte[] data) {
        // The raw bytes are read as ASCII only to check for the CNX marker before full decoding.
        String result = TextByteUtils.toAsciiString(data);
        if (TextByteUtils.strContainLists(result,"CNX")){
            SatelliteStructureData bdSatelliteData = SatelliteStructureData.decode(data);
            // Only the first CNX reply fills the list; while datas already holds entries, later
            // replies are ignored until the screen is recreated.
            if (bdSatelliteData != null && datas.size() == 0){
                ICmd cmdBody = bdSatelliteData.getCmdBody();
                if (cmdBody != null){
                    if (cmdBody instanceof CnxCmdImpl){
                        String[] subs = ((CnxCmdImpl) cmdBody).getSubs();
                        if (subs != null && subs.length > 0){
                            List<String> list = Arrays.asList(subs);
                            List<String> newList = new ArrayList<String>();
                            for (String l : list){
                                // Entries of four characters or fewer are dropped, so "1234" is
                                // skipped and "12345" is kept.
                                if (l.length() > 4){
                                    newList.add(l);
                                }
                            }

                            // onNotifyMsg may run off the main thread; datas, the view and adapter
                            // are touched only on the UI thread.
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing and refilling the shared list, then calling
                                    // notifyDataSetChanged, keeps the adapter's view of the data
                                    // consistent on the UI thread.
                                    datas.clear();
                                    datas.addAll(newList);
                                    binding.tvName.setText(((CnxCmdImpl) cmdBody).getMain());
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNotifyStatus(int state) {
        // A state of 1 triggers the same CNQ query as in onServiceConnected, covering the case
        // where the link came up after binding.
        if (state == 1){
            byte[] encode = SatelliteStructureData.encode(new CnqCmdImpl());
            write(encode,true);
        }
    }

    @Override
    public void onMtuChanged(int i) {

    }

    @Override
    public void retryInfo(MsgBean msgBean, int i, int i1, String s) {

    }
}
