/*
 * Runs a device maintenance screen that reads the connected device's firmware version over
 * Bluetooth, checks the server for a newer build, and then either transfers the firmware or
 * performs a factory reset. Once BleService is bound, the screen sends a version query, and the
 * reply arriving in onNotifyMsg goes through getfirmware, preUpdate and compaireVersion, then a
 * download, a user confirmation and startUpdate. A BD-ZD upgrade waits for the device to ask for
 * numbered sections (AVQ, UPQ, UPP replies). An SC-ZD upgrade pushes packets one at a time, each
 * triggered by the previous OTA acknowledgement. The two paths share otaBytes, packageMtu,
 * isUpdating and preventBack, and the tvOta label text doubles as the in-progress marker.
 */
package com.sh.satel.activity.device.breakdown;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.DownloadUtil;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.device.select.SelectActivity;
import com.sh.satel.bean.DataListWrapper;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.CrcUtils;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.bax.BaxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.btx.BtxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.fsx.FsxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.AvqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.AvxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.DatCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.UppCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.UpqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tpx.TpxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.vex.VexCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.FwmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.OtaCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.RstCmdImpl;
import com.sh.satel.databinding.ActivityBreakdownBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.UpdateCheckerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import no.nordicsemi.android.ble.data.Data;

/**
 * Receives every decoded device notification through ServiceDataListener once onServiceConnected
 * registers it under activityName(), and stops receiving them when onDestroy unregisters the same
 * key.
 */
public class BreakdownActivity extends BaseActivity implements ServiceDataListener {
    private String TAG = "BreakdownActivity";
    private ActivityBreakdownBinding binding;
    private BleService bleService;
    /**
     * Counts consecutive failed OTA replies for the current SC-ZD packet. Each successful reply
     * resets it to 0, and once it passes 10 the transfer is abandoned.
     */
    private int scRetryTime=0;
    /**
     * Set by updateBsEntry and updateScEntry, and cleared on completion, failure or a user stop.
     * While it is true, getfirmware returns at once and both back paths ask for confirmation
     * first.
     */
    private boolean isUpdating = false;
    /**
     * Becomes true once a reset-done or upgrade-done dialog appears. After that, onKeyDown
     * swallows Back, so the dialog button is the only way out.
     */
    private boolean preventBack=false;
    /**
     * Firmware packets. For SC-ZD, index 0 is the md5+version info packet and the later entries
     * are 200-byte slices. For BD-ZD, it holds 1024-byte slices addressed by section number minus
     * one. It is null after the user stops a BD-ZD upgrade.
     */
    private List<byte[]> packageMtu;
    /**
     * Set to 1024 when AVQ arrives and passed to AvxCmdImpl, matching the slice size used for
     * packageMtu.
     */
    private int packSize;
    /**
     * Accepts a file path returned in the "data" extra. A path ending in bin, zip or rar is
     * accepted even without "_", and any other path must contain "_". The version is the last "_"
     * piece with its extension and "V" removed: "fw_V12.bin" becomes "fw_V12", then ["fw","V12"],
     * then 12. "abc.bin" fails to parse and shows the bad-version tip. Only otaBytes, the version
     * and the title change here, so packageMtu and isUpdating are left untouched.
     */
    public ActivityResultLauncher resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        public void onActivityResult(ActivityResult result) {
            Intent intent = result.getData();
            if (intent == null) {
                return;
            }
            String path = intent.getStringExtra("data");
            if (TextUtils.isEmpty(path)) {
                PopTip.show("非法包");
                return;
            }
            if (!path.endsWith("bin") && !path.endsWith("zip") && !path.endsWith("rar")) {
                if (!path.contains("_")) {
                    PopTip.show("非法包名");
                    return;
                }
            }

            try {
                // The replace calls act on the whole path, so ".bin" in a folder name is stripped
                // as well. Only the last "_" piece is parsed, so earlier pieces do not matter.
                String[] array = path.replace(".bin", "").replace(".rar","").replace(".zip","").split("_");
                bdIntegerVersionNumber = Integer.parseInt(array[array.length-1].replace("V", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                PopTip.show("非法包版本");
                return;
            }
            otaBytes = new byte[0];
            File otaFile  = new File(path);
            otaBytes = TextByteUtils.fileToByte(otaFile);
            binding.ehTitle.setText(otaFile.getName());
        }
    });
    private long mExitTime;
    /**
     * Raw bytes of the firmware file. They are filled by resultLauncher or startUpdate and read by
     * the AVQ branch, which refuses to continue when they are null or empty.
     */
    private byte[] otaBytes;
    /**
     * Numeric BD-ZD firmware version sent inside the AvxCmdImpl header. It comes from the picked
     * file name or from the server version string. If parsing fails in preUpdate, the previous
     * value remains.
     */
    private int bdIntegerVersionNumber;
    /**
     * Chooses the first query from the device type. Type 2 asks for the handset version through
     * getScVersion, and any other type sends the VEX self-info query. Nothing is sent when the
     * link is down, because the else branch checks isBleConnect again.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            bleService.setOnServiceDataListener(activityName(), BreakdownActivity.this);
            FileLog.e(TAG, "绑定成功");
            if (bleService.getConnectDeviceType() == 2 && bleService.isBleConnect()){
                getScVersion();
            }else {
                if (bleService.isBleConnect()) {
                    byte[] vexQueryData = CommonQueryUtils.queryVexSelfInfo();
                    write(vexQueryData,true);
                }
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.e(TAG, "取消绑定");
        }
    };



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBreakdownBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        bindService(new Intent(this,BleService.class),serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this,false);
        binding.ivGoback.setOnClickListener(v -> {
            // During an upgrade the dialog cannot be cancelled, so the user must either confirm
            // finishing or press Cancel.
            if (isUpdating){
                MessageDialog.cleanAll();
                MessageDialog.show("提示", "正在升级，停止可能会导致设备异常，是否停止？", "确定", "取消").
                        setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                finish();
                                return false;
                            }
                        }).setCancelable(false);
            }else {
                finish();
            }
        });
        // Factory reset needs a live connection. Type 1 devices get the FSS query, and other
        // devices get RstCmdImpl signed with the current random and the cached userId. Completion
        // is detected in onNotifyMsg from an FSX reply or an RST reply of 1.
        binding.tvReset.setOnClickListener(v -> {
            if (bleService != null && bleService.isBleConnect()){
                MessageDialog.cleanAll();
                MessageDialog.show("提示", "确定要恢复出厂设置？", "确定", "取消").
                        setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                if (bleService!=null){
                                    if (bleService.getConnectDeviceType() == 1) {//北三发送
                                        byte[] fss = CommonQueryUtils.queryFss();
                                        write(fss, false);
                                    }else{//手持发送
                                        Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                                        Long currentRandom = bleService.getCurrentRandom();
                                        // The RST command cannot be built without the random the
                                        // device supplied, so the reset is refused.
                                        if (currentRandom == null){
                                            PopTip.show("随机数有误");
                                        }else {
                                            byte[] datas = SatelliteStructureData.encode(new RstCmdImpl(currentRandom,userId));
                                            // isbyte=false makes write show its own "execution
                                            // succeeded" tip, and the "command sent" tip follows.
                                            write(datas, false);
                                            PopTip.show("指令已下发");

                                        }
                                    }
                                }
                                return false;
                            }
                        });
            }else {
                PopTip.show("请连接设备");
            }
        });
        binding.tvVersion.setOnClickListener(v -> {
        });

        // The label reads "固件升级" only when idle, so any other text means a transfer or result is
        // showing. On type 1 devices, confirming clears packageMtu and otaBytes, so later UPQ
        // requests find no packets and are ignored.
        binding.tvOta.setOnClickListener(v -> {
            if (!"固件升级".equals(binding.tvOta.getText().toString())){
                if (bleService != null ){
                    if (bleService.getConnectDeviceType() == 1){
                        MessageDialog.cleanAll();
                        MessageDialog.show("提示", "停止升级吗？", "确定", "取消").
                                setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        binding.tvOta.setText("固件升级");
                                        packageMtu = null;
                                        otaBytes = null;
                                        isUpdating = false;
                                        return false;
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Sends only the upgrade-entry command to the device. The data transfer does not start until
     * the device answers with AVQ.
     */
    private void updateBsEntry() {
        byte[] spuupg = CommonQueryUtils.spuupg();
        write(spuupg,true);//写给北三
        isUpdating = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (preventBack){
                return true;
            }
            if (UpdateCheckerUtil.clickStatus == 0){
                return true;
            }
            if (isUpdating){
                MessageDialog.cleanAll();
                MessageDialog.show("提示", "正在升级，停止可能会导致设备异常，是否停止？", "确定", "取消").
                        setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                finish();
                                return false;
                            }
                        }).setCancelable(false);
            }else {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the downloaded file into otaBytes before dispatching on type. A type other than BD-ZD
     * or SC-ZD still replaces otaBytes and empties packageMtu but sends nothing.
     */
    private void startUpdate(String type,String newVersionCode,String filePath) {
        otaBytes  = new byte[0];
        packageMtu = new ArrayList<>();
        otaBytes = TextByteUtils.fileToByte(new File(filePath));
        if (type.equals("BD-ZD")){
            updateBsEntry();
        }else if (type.equals("SC-ZD")){
            updateScEntry(filePath,newVersionCode);
        }
    }

    /**
     * Sends the first SC-ZD packet and leaves the rest to the OTA acknowledgements. The list is
     * the ASCII md5 plus version as packet 0, followed by 200-byte slices, and the total count is
     * sent with every packet. A missing random or service aborts before any state changes.
     */
    private void updateScEntry(String path,String newVersionCode) {
        //先发包信息（段数）
        if (bleService == null || bleService.getCurrentRandom() == null){
            FileLog.e(TAG,"升级手持失败：没有随机数或没有蓝牙服务");
            return;
        }

        // Passed in the argument slot that later sends fill with the packet index, so this first
        // send is packet 0.
        short length = (short) 0;
        String  md5 = FileUtils.getFileMD5(new File(path));
        byte[] packinfo = TextByteUtils.asciiStr2bytes(md5+newVersionCode);
        packageMtu = new ArrayList<>();
        packageMtu.add(packinfo);//第一包
        packageMtu.addAll(TextByteUtils.getBytesSection(otaBytes,200));//对内容取200长度的包
        Long currentRandom = bleService.getCurrentRandom();
        // packageMtu.size() is cast to short, so the count must stay within short range, which
        // caps the file at roughly 6.5 MB with 200-byte slices.
        byte[] encode = SatelliteStructureData.encode(new OtaCmdImpl(currentRandom, (short) packageMtu.size(), length, packinfo));
        write(encode,true);//发送
        isUpdating = true;
    }
    /**
     * Skipped while updating, so a version reply that arrives mid-transfer cannot start a second
     * download. The query asks for page 1 of size 1 filtered by type code, so only the server's
     * first entry is considered. Error, cache and unauthorised responses are silently dropped.
     */
    private void getfirmware(String type,String versionCode) {
        if (isUpdating){
            return;
        }
        ApiService.get("/ota/firmwarePage?pageNo=1&pageSize=1&code="+type)
                .execute(new JsonCallback<Result<DataListWrapper<FirmwareBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<Result<DataListWrapper<FirmwareBean>>> response) {
                        if (response.body != null){
                            DataListWrapper<FirmwareBean> data = response.body.getData();
                            if (data != null){
                                List<FirmwareBean> list = data.getList();
                                if (list != null && !list.isEmpty()){
                                    FirmwareBean firmwareBean = list.get(0);
                                    String firmwareVersionCode = firmwareBean.getVersion();//服务器的固件信息
                                    FileLog.e(TAG,"服务器固件信息："+JSONObject.toJSONString(firmwareBean));
                                    preUpdate(type,versionCode,firmwareVersionCode,firmwareBean.getFileUrl(),firmwareBean.getFileName());
                                }
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(ApiResponse<Result<DataListWrapper<FirmwareBean>>> response) {

                    }

                    @Override
                    public void onError(ApiResponse<Result<DataListWrapper<FirmwareBean>>> response) {

                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<DataListWrapper<FirmwareBean>>> response) {

                    }
                });
    }

    /**
     * All four strings must be non-empty, and the download starts only when compaireVersion
     * reports the remote version as strictly newer. The file is saved into the OTA temp folder
     * under fileName, and the path is rebuilt from those two parts.
     */
    private void preUpdate(String type, String versionCode, String firmwareVersionCode,
                           String fileUrl,String fileName ) {
        if (TextUtils.isEmpty(versionCode)||TextUtils.isEmpty(firmwareVersionCode)
        ||TextUtils.isEmpty(fileUrl)||TextUtils.isEmpty(fileName)){
            FileLog.e(TAG,"服务器固件信息残缺");
            return;
        }
        boolean compaireVersion = compaireVersion(versionCode, firmwareVersionCode);
        if (compaireVersion) {
            DownloadUtil.get().download(fileUrl,
                    FileUtils.getOtaTempPath(), fileName, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {

                            String path = FileUtils.getOtaTempPath()+File.separator+fileName;
                            FileLog.e(TAG, fileUrl + "固件文件已下载："+path);
                            // The download can finish after the screen has closed, and showing a
                            // dialog then would reference a dead activity.
                            if (!isDestroyed() && !isFinishing()) {
                                MessageDialog.cleanAll();
                                MessageDialog.show("提示", "检测到有新的固件版本" + firmwareVersionCode + " 是否升级？\n\n注意！升级过程中关闭或断开蓝牙可能会导致设备异常！", "确定", "取消").
                                        setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                            @Override
                                            public boolean onClick(MessageDialog baseDialog, View v) {
                                                // If parsing fails, the update still starts, but
                                                // with the earlier bdIntegerVersionNumber.
                                                if (type.equals("BD-ZD")){//北三升级需要把服务器返回的版本号转成数字，下发北三信息的时候会用到
                                                    try {
                                                        String tempversion = firmwareVersionCode.toLowerCase(Locale.ROOT).replace("v", "");
                                                        bdIntegerVersionNumber = Integer.parseInt(tempversion);
                                                    } catch (NumberFormatException e) {
                                                        e.printStackTrace();
                                                        FileLog.e(TAG, "北三服务器返回版本号有误，无法转换为数字："+firmwareVersionCode);
                                                    }
                                                }
                                                startUpdate(type,firmwareVersionCode,path);
                                                return false;
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                        }
                    });

        }
    }

    /**
     * Returns true only when remoteVer is strictly newer. Every "v" is removed after lowercasing,
     * the rest is split on dots and the parts are compared as integers, with missing parts counted
     * as 0. "V1.2" against "v1.10" gives [1,2] against [1,10], so 10>2 and the result is true.
     * "1.0" against "1" are equal, so false. A non-numeric part is logged and returns false.
     */
    public boolean compaireVersion(String versionCode, String remoteVer) {
        if (TextUtils.isEmpty(versionCode) || TextUtils.isEmpty(remoteVer)) {
            return false;
        }
        String current = versionCode.toLowerCase(Locale.ROOT).replace("v", "");
        String remote = remoteVer.toLowerCase(Locale.ROOT).replace("v", "");
        try {
            String[] versions = current.split("\\.");
            String[] remoteVers = remote.split("\\.");
            int maxLength = Math.max(versions.length, remoteVers.length);
            for (int i = 0; i < maxLength; i++) {
                int part1 = versions.length - 1 >= i ? Integer.parseInt(versions[i]) : 0;
                int part2 = remoteVers.length - 1 >= i ? Integer.parseInt(remoteVers[i]) : 0;
                if (part1 != part2) {
                    return part2 > part1;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            FileLog.e(TAG,"有问题：currentVersion版本信息：" + versionCode + " remoteVer版本信息："+ remoteVer);
        }
        return false;
    }
    /**
     * bleService must already be bound, because it is dereferenced directly. When the link is
     * down, nothing is queued and the user is offered the device picker instead.
     */
    private void write(byte[] write, boolean isbyte) {
        if (bleService.isBleConnect()){
            bleService.writeData(new Data(write));
            if (!isbyte){PopTip.show("执行成功");}
        }
        else{
            reConnect();
        }
    }
    /**
     * Confirming opens SelectActivity, and this screen stays open underneath it.
     */
    private void reConnect() {
        MessageDialog.cleanAll();
        MessageDialog.show("提示", "检测到未连接设备，去打开？", "打开", "取消").
                setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        JumpRouter.jump(BreakdownActivity.this, SelectActivity.class.getName());
                        return false;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (bleService != null){
            bleService.unRegistDataListener("BreakdownActivity");
        }
        super.onDestroy();
        unbindService(serviceConnection);
    }
    @Override
    protected String activityName() {
        return "BreakdownActivity";
    }
    /**
     * 连接状态可用，这里说一下，低功耗蓝牙在发送数据之前要判断连接状态
     */
    @Override
    public void onConnectStatus(int state) {

    }
    @Override
    public void onBluetoothStatusChanged(boolean enable) {

    }
    @Override
    public void onNotifyStatus(int enableNotification) {

    }
    @Override
    public void onMtuChanged(int mtu) {

    }
    @Override
    public void onFrequency(long frequency) {

    }
    @Override
    public void onConnectCancel(String message) {

    }
    @Override
    public void onConnectFailed(int reason) {

    }
    @Override
    public void retryInfo(MsgBean msgBean, int retryCount, int maxRetry, String message) {

    }
    /**
     * Index of the SC-ZD packet to resend on failure, set to packNo+1 after each success. Before
     * the first success it is 0, so a failure resends the info packet.
     */
    private short scCurrentPackIdx = 0;

    /**
     * 接收数据
     *
     * @param notifyData 接收的数据
     */
    @Override
    public void onNotifyMsg(byte[] notifyData) {
        try {
            String data = TextByteUtils.toAsciiString(notifyData);
            if (TextByteUtils.strContainLists(data, "SPU,UPP","VEX","TPX","BTX","BAX","SPU,AVQ","SPU,UPQ","FWM","OTA","RST","FSX")) {
                SatelliteStructureData notifyCmd = SatelliteStructureData.decode(notifyData);
                if (notifyCmd!=null){
                    ICmd cmdBody = notifyCmd.getCmdBody();
                    if (cmdBody!=null){
                        if (cmdBody instanceof VexCmdImpl){
                            VexCmdImpl vex = (VexCmdImpl) cmdBody;
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    String textBinVersion = getString(R.string.txt_bin_version);
                                    String deviceVer = vex.getDeviceVer();
                                    // A version such as "AB_V105" is reduced to the text after the
                                    // last "_", here "V105". compaireVersion later removes the "v"
                                    // itself.
                                    if (deviceVer.contains("_")){
                                        String[] strings = deviceVer.split("_");
                                        binding.tvVersion.setText(String.format(textBinVersion, strings[strings.length-1]));
                                        getfirmware("BD-ZD",strings[strings.length-1]);
                                    }else {
                                        binding.tvVersion.setText(String.format(textBinVersion, deviceVer));
                                        getfirmware("BD-ZD",deviceVer);
                                    }

                                }
                            });
                        }else if (cmdBody instanceof RstCmdImpl){
                            RstCmdImpl rst = (RstCmdImpl) cmdBody;
                            try {
                                // A replay of 1 means the device has reset. The dialog cannot be
                                // cancelled, and its button disconnects, opens the device picker
                                // and closes this screen.
                                if (rst.getReplay() == 1) {
                                    preventBack=true;
                                    MessageDialog.cleanAll();
                                    MessageDialog.show("提示", "已恢复出厂设置，请重新连接", "确定").
                                            setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                                @Override
                                                public boolean onClick(MessageDialog baseDialog, View v) {
                                                    bleService.disconnect();
                                                    JumpRouter.jump(BreakdownActivity.this, SelectActivity.class.getName());
                                                    finish();
                                                    return false;
                                                }
                                            }).setOnBackPressedListener(new OnBackPressedListener<MessageDialog>() {
                                                @Override
                                                public boolean onBackPressed(MessageDialog baseDialog) {
                                                    return false;
                                                }
                                            }).setCancelable(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if (cmdBody instanceof FsxCmdImpl){
                            // Any FSX reply is treated as a finished reset, without checking a
                            // reply code.
                            try {
                                preventBack=true;
                                MessageDialog.cleanAll();
                                MessageDialog.show("提示", "已恢复出厂设置，请重新连接", "确定").
                                        setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                            @Override
                                            public boolean onClick(MessageDialog baseDialog, View v) {
                                                bleService.disconnect();
                                                JumpRouter.jump(BreakdownActivity.this, SelectActivity.class.getName());
                                                finish();
                                                return false;
                                            }
                                        }).setOnBackPressedListener(new OnBackPressedListener<MessageDialog>() {
                                            @Override
                                            public boolean onBackPressed(MessageDialog baseDialog) {
                                                return false;
                                            }
                                        }).setCancelable(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if (cmdBody instanceof TpxCmdImpl){
                            FileLog.e(TAG, "温度"+ JSONObject.toJSONString(cmdBody));
                        }else if (cmdBody instanceof BtxCmdImpl){
                            FileLog.e(TAG, "蓝牙名"+ JSONObject.toJSONString(cmdBody));
                        }else if (cmdBody instanceof BaxCmdImpl){
                            FileLog.e(TAG, "电量"+ JSONObject.toJSONString(cmdBody));
                        }else if (cmdBody instanceof AvqCmdImpl){
                            // AVQ is the device's answer to the upgrade-entry command. The file is
                            // cut into 1024-byte sections, and the AvxCmdImpl header carries the
                            // whole file, the section size and the numeric version. After that,
                            // the device pulls the sections with UPQ requests.
                            if (otaBytes==null||otaBytes.length==0){
                                PopTip.show("bin文件加载失败");
                                return;
                            }
                            CrcUtils.CRC32.CRC32(otaBytes, 0, otaBytes.length);
                            packSize= 1024;
                            packageMtu = TextByteUtils.getBytesSection(otaBytes, 1024);//对内容取1024长度的包
                            write(SatelliteStructureData.encode(new AvxCmdImpl(otaBytes, packSize, bdIntegerVersionNumber)),true);
                        }else if (cmdBody instanceof UpqCmdImpl){
                            // The device requests sections by 1-based number. An unknown,
                            // out-of-range or stopped request is ignored. The answer goes through
                            // writeWithProcess, so it bypasses write's connection check and
                            // reconnect dialog.
                            String sectionId = ((UpqCmdImpl) cmdBody).getSectionId();
                            int sectionIndex = Integer.parseInt(sectionId);
                            // A local copy, as the stop dialog may set the field to null meanwhile.
                            List<byte[]> mtu = packageMtu;
                            if (mtu==null || sectionIndex < 1 || sectionIndex > mtu.size()){
                                return;
                            }
                            byte[] bytes = mtu.get(sectionIndex - 1);//段号是从一开始的
                            byte[] datcmd = SatelliteStructureData.encode(new DatCmdImpl(mtu.size(), sectionIndex, bytes));
                            bleService.writeWithProcess(new MsgBean(-1,datcmd,false));
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    // packageMtu is read again on the UI thread because the stop
                                    // dialog may have cleared it since the request.
                                    if (packageMtu == null) {
                                        return;
                                    }
                                    // Asking for the last section is treated as completion. For
                                    // example, section 8 of 8 hides the button and clears
                                    // isUpdating.
                                    if (sectionIndex == packageMtu.size()) {
                                        PopTip.show("传输完成");
                                        binding.tvOta.setText("固件升级");
                                        binding.tvOta.setVisibility(View.GONE);
                                        isUpdating=false;
                                    } else {
                                        binding.tvOta.setVisibility(View.VISIBLE);
                                        CharSequence text = binding.tvOta.getText();
                                        if (text!=null&&text.toString().contains("%")){
                                            // The label is written with Locale.ROOT, so it always
                                            // uses a dot decimal that Float.valueOf can parse. The
                                            // bar only moves forward, so a repeated request for an
                                            // earlier section does not lower it. For example,
                                            // section 3 of 8 gives 37.50 %.
                                            float otaNow = Float.valueOf(text.toString().replaceAll("%","").trim());
                                            if (otaNow<(double) sectionIndex * 1.0 / (double) packageMtu.size() * 100.0){
                                                binding.tvOta.setText(String.format(Locale.ROOT,
                                                        "%.2f %%", ((double) sectionIndex * 1.0 / (double) packageMtu.size() * 100.0))
                                                );
                                            }
                                        }else{
                                            binding.tvOta.setText(String.format(Locale.ROOT,
                                                    "%.2f %%", ((double) sectionIndex * 1.0 / (double) packageMtu.size() * 100.0))
                                            );
                                        }
                                    }
                                }
                            });
                        }else if (cmdBody instanceof UppCmdImpl){
                            // UPP ends a BD-ZD upgrade, resets the label and hides the button.
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    binding.tvOta.setText("固件升级");
                                    isUpdating=false;
                                    binding.tvOta.setVisibility(View.GONE);
                                }
                            });

                        }else if (cmdBody instanceof FwmCmdImpl){
                            // The handset version reply starts the SC-ZD server check and shows
                            // the version.
                            String version = ((FwmCmdImpl) cmdBody).getVersion();
                            FileLog.e(TAG, "手持固件信息"+ JSONObject.toJSONString(cmdBody));
                            getfirmware("SC-ZD",version);
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    String textBinVersion = getString(R.string.txt_bin_version);
                                    binding.tvVersion.setText(String.format(textBinVersion, version));
                                }
                            });
                        }else if (cmdBody instanceof OtaCmdImpl){
                            OtaCmdImpl ota = (OtaCmdImpl) cmdBody;
                            // A replay of 1 acknowledges packNo, a replay of 7 reports an md5
                            // mismatch, and any other value triggers a resend of scCurrentPackIdx.
                            if (ota.getReplay()==1){//成功了
                                scRetryTime=0;
                                short packNo = ota.getPackNo();
                                scCurrentPackIdx = (short) (packNo + 1);
                                SatelThreadUtils.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.tvOta.setVisibility(View.VISIBLE);
                                        if (packageMtu==null){
                                            return;
                                        }
                                        // Acknowledging the last index ends the transfer with a
                                        // dialog that cannot be cancelled. Otherwise progress is
                                        // packNo/(size+1)×100, so packNo 2 with 5 packets shows
                                        // 2/6 = 33.33 %.
                                        if (packNo >= packageMtu.size()-1){
                                            PopTip.show("传输完成");
                                            isUpdating = false;
                                            binding.tvOta.setText("升级成功");
                                            preventBack=true;
                                            MessageDialog.cleanAll();
                                            MessageDialog.show("提示", "已升级成功，请重新连接", "确定").
                                                    setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                                        @Override
                                                        public boolean onClick(MessageDialog baseDialog, View v) {
                                                            bleService.disconnect();
                                                            JumpRouter.jump(BreakdownActivity.this, SelectActivity.class.getName());
                                                            finish();
                                                            return false;
                                                        }
                                                    }).setOnBackPressedListener(new OnBackPressedListener<MessageDialog>() {
                                                        @Override
                                                        public boolean onBackPressed(MessageDialog baseDialog) {
                                                            return false;
                                                        }
                                                    }).setCancelable(false);
                                        }else {
                                            binding.tvOta.setText(String.format(Locale.getDefault(),
                                                    "%.2f %%", ((double) packNo * 1.0 / (double) (packageMtu.size() + 1) * 100.0)));
                                        }
                                    }
                                });
                                // After the last packet has been acknowledged there is nothing
                                // further to send.
                                if (packNo==packageMtu.size()-1){
                                    return;
                                }
                                FileLog.e(TAG,"包号"+packNo+"成功，继续发下一包");
                                // Sends the next packet only when packNo+1 is a valid index, so
                                // each acknowledgement drives exactly one new send.
                                if (packNo + 1 >= 0 && packageMtu.size()>packNo+1){
                                    write(SatelliteStructureData.encode(
                                            new OtaCmdImpl(bleService.getCurrentRandom(), (short) packageMtu.size(), (short) (packNo+1), packageMtu.get(packNo + 1))),true);
                                }
                            }else if (ota.getReplay()==7){//校验失败了后
                                PopTip.show("安装包md5校验失败");
                                FileLog.e(TAG,"安装包md5校验失败");
                                SatelThreadUtils.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        isUpdating = false;
                                        binding.tvOta.setVisibility(View.VISIBLE);
                                        binding.tvOta.setText("升级失败");
                                    }
                                });
                            }else {//否则是失败了
                                //一包失败重试，超过次数停止
                                if (scRetryTime++>10){
                                    PopTip.show("第"+scCurrentPackIdx+"包失败超过10次，停止升级");
                                    SatelThreadUtils.ui(new Runnable() {
                                        @Override
                                        public void run() {
                                            isUpdating = false;
                                            binding.tvOta.setVisibility(View.VISIBLE);
                                            binding.tvOta.setText("升级失败");
                                        }
                                    });
                                    return;
                                }
                                if (packageMtu == null || scCurrentPackIdx < 0 || scCurrentPackIdx >= packageMtu.size()){
                                    return;
                                }
                                write(SatelliteStructureData.encode(new OtaCmdImpl(bleService.getCurrentRandom(), (short) packageMtu.size(), scCurrentPackIdx, packageMtu.get(scCurrentPackIdx))),true);
                                FileLog.e(TAG,"包号"+scCurrentPackIdx+"失败，重发");
                            }
                        }
                        
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the handset for its version with an FwmCmdImpl signed by the current random, tagged
     * with a frame id from MqttUtils that is narrowed to int. The reply is handled in the
     * FwmCmdImpl branch of onNotifyMsg.
     */
    private void getScVersion() {
        if(bleService!=null){
                Long currentRandom = bleService.getCurrentRandom();
                if (currentRandom == null){
                    PopTip.show("随机数有误");
                }else {
                    byte[] fwDatas = SatelliteStructureData.encode(new FwmCmdImpl(currentRandom));
                    long messageId = MqttUtils.getFrameId();
                    bleService.writeWithProcess(new MsgBean((int) messageId,fwDatas,false));
                    FileLog.e(TAG, "查询手持版本" +TextByteUtils.printHexString(fwDatas));
                }
        }
    }
}
