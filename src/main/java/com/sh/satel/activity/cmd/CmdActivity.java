/*
 * Provides a debug console screen that sends device commands over the BLE service and shows sent
 * and received frames as a timestamped HEX/ASCII log. onStart binds BleService, and the connection
 * callback stores the service and registers this activity as its data listener under TAG; onStop
 * unregisters and unbinds. Button taps in onClick build a frame, mostly through CommonQueryUtils
 * with the service's current random value, write it and append it to the log. Two buttons instead
 * build lists of frames on a background thread and send them one by one. Replies arrive in
 * onNotifyMsg, which sorts them into plain AT OK/ERR replies or tagged frames, decodes the tagged
 * ones and appends their descriptions on the UI thread.
 */
package com.sh.satel.activity.cmd;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.Toast;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.contract.ContactBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.device.select.SelectActivity;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickDataStore;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickItemBean;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.sc.CapCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CllCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CsqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CssCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CthCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.EcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.FwmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.GsiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.LanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.PofCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.RemCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SciCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ScmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ScnCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.StmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.TsdCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.UnsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.UpdCmdImpl;
import com.sh.satel.databinding.ActivityCmdBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.wheel.FloatViewFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import no.nordicsemi.android.ble.data.Data;

/**
 * Implements ServiceDataListener so BleService can push replies here, and View.OnClickListener so
 * a single onClick handles every command button.
 */
public class CmdActivity extends BaseActivity implements ServiceDataListener,View.OnClickListener {

    /**
     * Null until onServiceConnected runs after the bind in onStart; onClick and the dialog button
     * use it without a null check, so they rely on the binding having completed.
     */
    private BleService bleService;
    public static final String TAG = "CmdActivity";

    private ActivityCmdBinding binding;

    /**
     * Formats the send timestamps; it is used only from onClick, which runs on the UI thread.
     */
    private SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());//设置日期格式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCmdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        // The back arrow only closes the screen; unregistering and unbinding happen in onStop.
        binding.ivGoback.setOnClickListener(view -> finish());
        // initView only wires listeners; frames cannot be sent until bleService is bound later in
        // onStart.
        initView();

    }
    /**
     * Every command button shares this activity as its click listener, so each id needs a matching
     * case in onClick or a tap sends nothing.
     */
    private void initView() {
        binding.btnRestart.setOnClickListener(this);
        binding.btnReset.setOnClickListener(this);
        binding.btnLan.setOnClickListener(this);
        binding.btnFwm.setOnClickListener(this);
        binding.btnRem.setOnClickListener(this);
        binding.btnPof.setOnClickListener(this);
        binding.btnScp.setOnClickListener(this);
        binding.btnSpm.setOnClickListener(this);
        binding.btnUpd.setOnClickListener(this);
        binding.btnEcp.setOnClickListener(this);
        binding.btnTsd.setOnClickListener(this);
        binding.btnUns.setOnClickListener(this);
        binding.btnStm.setOnClickListener(this);
        binding.btnScn.setOnClickListener(this);
        binding.btnGsi.setOnClickListener(this);
        binding.btnCss.setOnClickListener(this);
        binding.btnNmp.setOnClickListener(this);
        binding.btnCsq.setOnClickListener(this);
        binding.btnCbt.setOnClickListener(this);
        binding.btnCll.setOnClickListener(this);
        binding.btnCth.setOnClickListener(this);
        binding.btnCap.setOnClickListener(this);
        binding.btnSci.setOnClickListener(this);
        // Copies the whole accumulated log, not just the last frame, and also writes the same text
        // to FileLog between start and end markers.
        binding.tvCopy.setOnClickListener(view -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("txt", binding.tvCmd.getText().toString());
            // Set it as primary clip data to copy text to system clipboard
            cm.setPrimaryClip(mClipData);
            FileLog.e("复制CMD-START","=================");
            FileLog.e("复制CMD",binding.tvCmd.getText().toString());
            FileLog.e("复制CMD-END","=================");
            Toast.makeText(CmdActivity.this,"已复制",Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onClick(View view) {

        // Any exception while building or writing a frame lands in the catch below, including a
        // null bleService before binding has finished.
        try {
            byte[] cmd = null;
            // Captured once per tap, so every frame of a multi-frame SCP or SPM send is logged
            // with this same timestamp.
            String time = df.format(new Date());
            // The random value goes into most command frames. Six cases (LAN, FWM, REM, POF, SCP,
            // SPM) refuse to build without it, while the others pass it to CommonQueryUtils as is.
            final Long random = bleService.getCurrentRandom();
            switch (view.getId()) {
                // Restart and reset send fixed ASCII AT strings ending in CRLF, so they need no
                // random; an untagged OK reply to them is handled by the disconnect dialog in
                // onNotifyMsg.
                case R.id.btn_restart :
                    cmd = TextByteUtils.asciiStr2bytes("AT+TTRESET=1\r\n");
                    break;
                case R.id.btn_reset:
                    cmd = TextByteUtils.asciiStr2bytes("AT+RESET=1\r\n");
                    break;
                case R.id.btn_lan:{
                    // Returning here skips the shared send block at the end, so nothing is written
                    // or logged for this tap.
                    if(random == null) {
                        PopTip.show("编码有误，是否有随机码");
                        return;
                    }
                    cmd = CommonQueryUtils.setLan(random,(byte)2);
                }
                    break;
                case R.id.btn_fwm:{
                    if(random == null) {
                        PopTip.show("编码有误，是否有随机码");
                        return;
                    }
                    cmd = CommonQueryUtils.setFwm(random);
                }
                    break;
                case R.id.btn_rem:{
                    if(random == null) {
                        PopTip.show("编码有误，是否有随机码");
                        return;
                    }
                    cmd = CommonQueryUtils.setRem(random,(byte)1);
                }
                    break;
                case R.id.btn_pof:{
                    if(random == null) {
                        PopTip.show("编码有误，是否有随机码");
                        return;
                    }
                    cmd = CommonQueryUtils.setPof(random,(byte)1);
                }
                    break;
                case R.id.btn_ecp:{

                    // Builds a one-entry contact list from fixed values; setEcp returns a list of
                    // frames and only the first one is sent.
                    ContactSelectBean contact = new ContactSelectBean();
                    contact.setName("张三");
                    contact.setNumber("123456789");
                    List<ContactSelectBean> contacts = new ArrayList<>();
                    contacts.add(contact);
                    List<byte[]> ecps = CommonQueryUtils.setEcp(random,contacts);
                    cmd = ecps.get(0);
                }
                    break;
                case R.id.btn_upd:{
                    // The numeric and string arguments are fixed literals passed straight to
                    // setUpd.
                    cmd = CommonQueryUtils.setUpd(random,232L,"user","admin");
                }
                    break;
                case R.id.btn_tsd:{
                    cmd = CommonQueryUtils.setTsd(random,(byte) 5);
                }
                    break;
                case R.id.btn_uns:{
                    cmd = CommonQueryUtils.setUns(random,(byte) 1);
                }
                    break;
                case R.id.btn_stm:{
                    cmd = CommonQueryUtils.setStm(random,(byte)1,(byte)1);
                }
                    break;
                case R.id.btn_scn:{
                    cmd = CommonQueryUtils.setScn(random,"13000000000");
                }
                    break;
                case R.id.btn_gsi:{
                    cmd = CommonQueryUtils.getGsi(random);
                }
                    break;
                case R.id.btn_css:{
                    cmd = CommonQueryUtils.getCss(random);
                }
                    break;
                case R.id.btn_nmp:{

                    // The user id comes from the speed cache and may be null; it is passed
                    // unchanged to getNmpCard.
                    Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                    cmd = CommonQueryUtils.getNmpCard(random,userId);
                }
                    break;
                case R.id.btn_csq:{
                    cmd = CommonQueryUtils.getCsq(random);
                }
                    break;
                case R.id.btn_cbt:{
                    cmd = CommonQueryUtils.getCbt(random);
                }
                    break;
                case R.id.btn_cll:{
                    cmd = CommonQueryUtils.getCll(random);
                }
                    break;
                case R.id.btn_cth:{
                    cmd = CommonQueryUtils.getCth(random);
                }
                    break;
                case R.id.btn_cap:{
                    cmd = CommonQueryUtils.getCap(random);
                }
                    break;
                case R.id.btn_sci:{
                    cmd = CommonQueryUtils.getSci(random);
                }
                    break;
                case R.id.btn_scp:{

                    // SCP and SPM build several frames from stored data, so they load and send on
                    // a background thread instead of using the single-frame block below.
                    if(random == null) {
                        PopTip.show("编码有误，是否有随机码");
                        return;
                    }
                    SatelThreadUtils.asyn(new Runnable() {
                        @Override
                        public void run() {
                            // With no cached user id the background task returns quietly: no frame
                            // is sent and no tip is shown.
                            Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                            if (userId == null) {
                                return;
                            }
                            // Loads every stored contact for that user; setScp turns the list into
                            // frames, which the loop sends in list order.
                            List<ContactBean> contactList =  SatelDbHelper.getInstance().getContactDao().getContactAll(userId);
                            List<byte[]> buffers = CommonQueryUtils.setScp(random,contactList);
                            for(byte[] each : buffers){
                                // Each frame goes through writeWithProcess and, after the pause,
                                // is logged on the UI thread. So the device receives each frame
                                // by one path.
                                bleService.writeWithProcess(new MsgBean(-1,each,false));

                                try {
                                    // Sleep follows each frame, so with three frames the loop
                                    // takes at least 300 ms, and each log line is posted only
                                    // after its pause.
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                // The log view may only be touched on the UI thread, so each
                                // append is posted there from the background loop.
                                SatelThreadUtils.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.tvCmd.append("\n["+time+"]发 HEX:"+ TextByteUtils.printHexString(each));
                                        binding.tvCmd.append("\n ASCII:"+TextByteUtils.toAsciiString(each));
                                        binding.tvCmd.append("\n----------------------");
                                    }
                                });
                            }
                        }
                    });
                }
                    // Return, not break, so the shared writeData block below never sends these
                    // frames a second time.
                    return;
                case R.id.btn_spm:{

                    if(random == null) {
                        PopTip.show("编码有误，是否有随机码");
                        return;
                    }

                    SatelThreadUtils.asyn(new Runnable() {
                        @Override
                        public void run() {
                            // Quick-message items are loaded on this background thread; setSpm
                            // turns them into frames that are sent in list order.
                            List<MsgQuickItemBean> msgList = MsgQuickDataStore.apiDataToBeansAsync();
                            List<byte[]> buffers = CommonQueryUtils.setSpm(random,msgList);
                            for(byte[] each : buffers){
                                // This mirrors the SCP loop: each quick-message frame is sent
                                // once, with a 100 ms gap between frames.
                                bleService.writeWithProcess(new MsgBean(-1,each,false));
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                SatelThreadUtils.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.tvCmd.append("\n["+time+"]发 HEX:"+ TextByteUtils.printHexString(each));
                                        binding.tvCmd.append("\n ASCII:"+TextByteUtils.toAsciiString(each));
                                        binding.tvCmd.append("\n----------------------");
                                    }
                                });
                            }
                        }
                    });
                }
                    // Also returns, for the same reason as SCP: the frames were already written in
                    // the background loop.
                    return;

            }
            // cmd stays null when the tapped id matches no case, so such a tap sends and logs
            // nothing. Single frames go through writeData with a Data wrapper, while the
            // multi-frame loops use writeWithProcess with a MsgBean.
            if(cmd != null){
                bleService.writeData(new Data(cmd));
                binding.tvCmd.append("\n["+time+"]发 HEX:"+TextByteUtils.printHexString(cmd));
                binding.tvCmd.append("\n ASCII:"+TextByteUtils.toAsciiString(cmd));
                binding.tvCmd.append("\n----------------------");
                // Scrolling is requested after all three appends so the newest frame ends up in
                // view.
                scrollToBottom(binding.scCmd,binding.tvCmd);
            }

        }catch (Exception e){
            e.printStackTrace();

            // The same tip is shown for every failure, so an unbound service and a missing random
            // value look alike to the user.
            PopTip.show("编码有误，是否有随机码");
        }
    }

    /**
     * The connection callbacks are left empty; this screen reacts only to incoming data in
     * onNotifyMsg.
     */
    @Override
    public void onBluetoothStatusChanged(final boolean enabled) {

    }

    @Override
    public void onConnectStatus(final int status) {

    }

    @Override
    public void onNotifyStatus(int isSuccess) {

    }

    @Override
    public void onConnectFailed(final int status) {

    }

    @Override
    public void onConnectCancel(final String serNumber) {

    }

    /**
     * Called by BleService for each notification; views are touched only inside posted UI
     * runnables, so the work does not depend on which thread delivers it.
     */
    @Override
    public void onNotifyMsg(final byte[] bytes) {

        // Replies are matched as ASCII text. An OK or ERR without a command tag is an AT reply.
        String msg = TextByteUtils.toAsciiString(bytes);
        FloatViewFactory.getInstance().multiHideNotification("onNotifyMsg");
        FileLog.e("MainActivity",msg);
        // A local formatter per call keeps this callback from sharing df with onClick;
        // SimpleDateFormat instances are not thread-safe.
        final String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        // Tags that mark a structured reply; a message containing any of them skips both AT
        // branches and goes to the frame decoder.
        final String[] cmds = {"FWM" ,"LAN","REM","POF","ECP","SCP","UPD","TSD","UNS","STM","SCN","GSI","CSS","CSQ","CLL","CTH","CAP","SCI","SCM","MSG","CBT"};
        // An OK reply without a command tag is treated as completion of an AT command. The user
        // has to disconnect and go back to device selection.
        if(msg.contains("OK") && !TextByteUtils.strContainLists(msg,cmds)){
            // The OK test runs before the ERR test, so an untagged reply containing both counts as
            // success. For example, "OK\r\n" opens the dialog, while a reply containing FWM and OK
            // goes to the decode path.
            SatelThreadUtils.ui(new Runnable() {
                @Override
                public void run() {
                    binding.tvCmd.append("\n["+time+"]收到 OK,操作成功，即将断开蓝牙");
                    scrollToBottom(binding.scCmd,binding.tvCmd);

                    // Closing any MessageDialog already showing keeps repeated OK replies from
                    // stacking several dialogs.
                    com.kongzue.dialogx.dialogs.MessageDialog.cleanAll();
                    com.kongzue.dialogx.dialogs.MessageDialog.show("提示", "已成功执行AT指令，请重新连接设备", "确定").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            // The disconnect is requested before jumping to device selection and
                            // finishing, so this screen does not leave the device connected behind
                            // it.
                            bleService.disconnect();
                            JumpRouter.jump(CmdActivity.this , SelectActivity.class.getName());
                            finish();
                            return false;
                        }
                    }).setOnBackPressedListener(new OnBackPressedListener<MessageDialog>() {
                        @Override
                        public boolean onBackPressed(MessageDialog baseDialog) {
                            // Returning false here, together with setCancelable(false) below,
                            // keeps back presses and outside taps from dismissing the dialog.
                            return false;
                        }
                    }).setCancelable(false);

                }
            });

            // Return so an AT OK is not also run through the frame decoder.
            return;
        }
        // An untagged ERR only logs the failure; the connection is kept, so the user can try the
        // command again.
        if(msg.contains("ERR") && !TextByteUtils.strContainLists(msg,cmds)){
            SatelThreadUtils.ui(new Runnable() {
                @Override
                public void run() {
                    binding.tvCmd.append("\n["+time+"]收到 ERR,AT指令操作失败");
                    binding.tvCmd.append("\n----------------------");
                    scrollToBottom(binding.scCmd,binding.tvCmd);
                }
            });
            return;
        }

        // Tagged-frame handling. An untagged message without OK or ERR also reaches here, fails
        // isCtrlCmd and adds nothing to the on-screen log, only the FileLog entry above.
        SatelThreadUtils.ui(new Runnable() {
            @Override
            public void run() {
                try {
                    //是控制指令
                    boolean isCtrlCmd = TextByteUtils.strContainLists(msg,cmds);
                    if(isCtrlCmd){
                        // A null decode and a failed XOR check each log the raw bytes under their
                        // own label and stop before any description is built.
                        SatelliteStructureData data = SatelliteStructureData.decode(bytes);
                        if(data == null){
                            binding.tvCmd.append("\n["+time+"]收 未正常解析 HEX:"+ TextByteUtils.printHexString(bytes));
                            binding.tvCmd.append("\n ASCII:"+TextByteUtils.toAsciiString(bytes));
                            binding.tvCmd.append("\n----------------------");
                            scrollToBottom(binding.scCmd,binding.tvCmd);
                            return;
                        }
                        if(!data.isXorPass()){
                            binding.tvCmd.append("\n["+time+"]收 校验未通过 HEX:"+ TextByteUtils.printHexString(bytes));
                            binding.tvCmd.append("\n ASCII:"+TextByteUtils.toAsciiString(bytes));
                            binding.tvCmd.append("\n----------------------");
                            scrollToBottom(binding.scCmd,binding.tvCmd);
                            return;
                        }
                        // The description, separator and scroll are added only when the body is
                        // non-null; a null body leaves the HEX and ASCII lines with no separator
                        // and no scroll.
                        ICmd data0 = data.getCmdBody();
                        binding.tvCmd.append("\n["+time+"]收 HEX:"+TextByteUtils.printHexString(bytes));
                        binding.tvCmd.append("\n ASCII:"+TextByteUtils.toAsciiString(bytes));
                        if(data0 != null){
                            // FWM has its own if, and the remaining types form one else-if chain,
                            // so at most one of them adds a line after the FWM check. A body of
                            // any other type gets no description line.
                            if(data0 instanceof FwmCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((FwmCmdImpl)data0).getRecDesc());
                            }
                            if(data0 instanceof LanCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((LanCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof RemCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((RemCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof PofCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((PofCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof EcpCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((EcpCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof UpdCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((UpdCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof TsdCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((TsdCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof UnsCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((UnsCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof StmCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((StmCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof ScnCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((ScnCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof GsiCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((GsiCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof CssCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((CssCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof CsqCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((CsqCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof CllCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((CllCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof CthCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((CthCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof CapCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((CapCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof SciCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((SciCmdImpl)data0).getRecDesc());
                            }else if(data0 instanceof ScmCmdImpl){
                                binding.tvCmd.append("\n 描述:"+((ScmCmdImpl)data0).getRecDesc());
                            }

                            binding.tvCmd.append("\n----------------------");
                            scrollToBottom(binding.scCmd,binding.tvCmd);
                        }
                    }
                } catch (Exception e) {
                    // Any exception during decoding or formatting shows a parse-failure tip and
                    // logs the raw bytes, the same way as a null decode.
                    e.printStackTrace();
                    PopTip.show("解析失败");
                    binding.tvCmd.append("\n["+time+"]收 未正常解析 HEX:"+ TextByteUtils.printHexString(bytes));
                    binding.tvCmd.append("\n ASCII:"+TextByteUtils.toAsciiString(bytes));
                    binding.tvCmd.append("\n----------------------");
                    scrollToBottom(binding.scCmd,binding.tvCmd);
                }
            }
        });
    }

    /**
     * The frequency, MTU and retry callbacks are left empty on this screen.
     */
    @Override
    public void onFrequency(long hz) {

    }

    @Override
    public void onMtuChanged(int currentMtu) {

    }

    @Override
    public void retryInfo(MsgBean msg, int isProtocol, final int curRetryCount, final String maxCountStr) {

    }

    @Override
    protected String activityName() {
        // Supplies BaseActivity with the fully qualified class name of this activity.
        return CmdActivity.class.getName();
    }


    /**
     * Bound in onStart and unbound in onStop, so the listener registration runs from each
     * connection to the next stop.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            // The cast assumes BleService's binder is a BleBinder.
            bleService = ((BleService.BleBinder) binder).getService();
            // Registering under TAG lets onStop remove exactly this listener with the same key.
            bleService.setOnServiceDataListener(TAG,CmdActivity.this);
            FileLog.e(TAG, "绑定成功");
            bleService.getConnectDeviceType();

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
        // BIND_AUTO_CREATE starts the service if needed; bleService is set later, asynchronously,
        // in onServiceConnected.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        if(bleService != null){
            // Unregistering before unbinding stops replies from reaching this activity once it is
            // no longer visible.
            bleService.unRegistDataListener(TAG);
        }
        super.onStop();
        // Pairs with the bind in onStart, so each start and stop cycle binds and unbinds exactly
        // once.
        unbindService(serviceConnection);
    }

    /**
     * Scrolls the outer view so that the bottom of the inner content is visible.
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        // Handler() uses the calling thread's looper, so callers need one; every caller here runs
        // on the UI thread. Posting defers the scroll until after the current message, which
        // includes the appends that came just before.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // 内层高度超过外层
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }
                // scrollTo sets an absolute position, so calling this several times in a row lands
                // on the same spot.
                scroll.scrollTo(0, offset);
            }
        });
    }

}
