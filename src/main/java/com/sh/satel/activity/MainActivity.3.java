package com.sh.satel.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.R;
import com.sh.satel.activity.device.sos.SosRecordBean;
import com.sh.satel.bean.StatusBean;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.ei.EixCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.rmo.GgaCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sox.SotCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sox.SoxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tci.TciBeanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tpx.TpxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CllCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CorCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CsqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CssCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CthCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.MsgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ResvMsgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ResvSscCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SciCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ScmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SsaCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SscCmdImpl;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.GPSUtil;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.wheel.FloatViewFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements ServiceDataListener, EasyPermissions.PermissionCallbacks {
    private Handler devCheckerHandler = new Handler(Looper.getMainLooper());
    private static final String TAG;
    private MainViewModel mainViewModel;
    private boolean hasInitWeather;

    private BleService bleService;
    private EditText tvName;
    private EditText tvPwd;
    private String crclrc;

    @Override
    public void onNotifyMsg(byte[] data) {
        try {
            // Every exit from this block by "break handle" falls through to posting the raw frame
            // to mainViewModel.recive. A plain "return" skips that post, so only frames that fail
            // decoding, fail the XOR check, lack a random value or hit the no-network branches are
            // kept from observers.
            handle:
            {
                String mDataStr = TextByteUtils.toAsciiString(data);
                FloatViewFactory.getInstance().multiHideNotification("onNotifyMsg");
                FileLog.e("MainActivity", "收到：" + TextByteUtils.printHexString(data) + "==ASCII=>" + mDataStr);
                //非指令
                boolean b = TextByteUtils.strContainLists(mDataStr
                        , "ICP", "TCI", "SCP", "CNX", "GGA", "COR", "MSG"
                        , "TPX", "CSS", "CSQ", "CTH", "SCI", "SCM", "CLL"
                        , "EIX", "SOX", "SSC", "SSA", "SOT");
                // Data that holds none of the listed tags is still forwarded to recive unparsed.
                // Only tagged frames go on to decoding.
                if (!b) {
                    break handle;
                }

                SatelliteStructureData cmd = SatelliteStructureData.decode(data);
                if (cmd == null) {
                    FileLog.e(TAG + "未正常解析", TextByteUtils.printHexString(data));
                    return;
                }
                // A frame that fails the XOR check is never dispatched. Only MSG and SSA bodies
                // get a reply carrying status byte 0, and the method returns without posting the
                // frame to recive.
                if (!cmd.isXorPass()) {
                    //XOR未通过
                    FileLog.e(TAG + "校验未通过", TextByteUtils.toAsciiString(data));
                    ICmd xorCmdBody = cmd.getCmdBody();
                    if (xorCmdBody instanceof ResvMsgCmdImpl) {
                        ResvMsgCmdImpl i = (ResvMsgCmdImpl) xorCmdBody;
                        // Each reply is encoded with the session random that a COR reply with code
                        // 1 stores in bleService. Before that handshake no reply can be built, so
                        // the frame is logged and dropped.
                        Long random = bleService.getCurrentRandom();
                        if (random == null) {
                            FileLog.e(TAG, "校验未通过且缺少随机数" + TextByteUtils.printHexString(data));
                            return;
                        }
                        // The MsgBean id here is a fresh frame id from MqttUtils, not the received
                        // frame's id. The received frame id and pack number go inside the reply
                        // body instead.
                        int randomInt = (int) MqttUtils.getFrameId();
                        //MSG XOR ，回复
                        byte[] trueData = SatelliteStructureData.encode(new ResvMsgCmdImpl(random, (byte) 0, i.getFrameId(), i.getCurrentPackNum()));
                        bleService.writeWithProcess(new MsgBean(randomInt, trueData, false));
                    } else if (xorCmdBody instanceof SsaCmdImpl) {
                        Long random = bleService.getCurrentRandom();
                        if (random == null) {
                            FileLog.e(TAG, "校验未通过且缺少随机数" + TextByteUtils.printHexString(data));
                            return;
                        }
                        FileLog.e(TAG, "SsaCmdImpl校验未通过" + TextByteUtils.printHexString(data));
                        //SSA XOR ，回复
                        byte[] trueData = SatelliteStructureData.encode(new SsaCmdImpl(random, (byte) 0));
                        bleService.writeWithProcess(new MsgBean(1, trueData, false));
                    }
                    return;
                }
                ICmd cmdBody = cmd.getCmdBody();
                if (cmdBody == null) {
                    break handle;
                }
                // SOT means an SOS round is in progress. The floating SOS view is shown, and the
                // persisted SOS record is set to status 1 with the current time. When the record
                // does not exist yet, it is created with the defaults trouble 11, heat 0 and
                // person 1.
                if (cmdBody instanceof SotCmdImpl) {
                    SotCmdImpl i = (SotCmdImpl) cmdBody;
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            FloatViewFactory.getInstance().multiShowSos();
                            DataStoreSpeedCache.getInstance().setBooleanValue("showsos", true);
                        }
                    });
                    // The database work runs off the UI thread. It shares the "sosSaveStatus" tag
                    // with the SSA branch, so both update the same row per user.
                    SatelThreadUtils.asyn(new Runnable() {
                        @Override
                        public void run() {
                            Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                            CommomInfoBean timesaveBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosSaveStatus");
                            if (timesaveBean != null) {
                                SosRecordBean sosRecordBean = JSONObject.parseObject(timesaveBean.getContent(), SosRecordBean.class);
                                sosRecordBean.setStatus(1);
                                sosRecordBean.setTime(System.currentTimeMillis());
                                timesaveBean.setContent(JSONObject.toJSONString(sosRecordBean));
                                SatelDbHelper.getInstance().getCommomInfoDao().updateOne(timesaveBean);
                            } else {
                                SosRecordBean sosRecordBean = new SosRecordBean();
                                sosRecordBean.setTrouble(11);
                                sosRecordBean.setHeat(0);
                                sosRecordBean.setPerson(1);
                                sosRecordBean.setStatus(1);
                                sosRecordBean.setTime(System.currentTimeMillis());
                                CommomInfoBean timesaveBean1 = new CommomInfoBean(userId, "sosSaveStatus", JSONObject.toJSONString(sosRecordBean));
                                SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(timesaveBean1);
                            }
                        }
                    });

                    // MessageDialog.cleanAll() closes any open MessageDialog. It is skipped while
                    // the force-update dialog is showing, so that dialog is never replaced by an
                    // SOS notice.
                    if (!isForceUpdateDialogShow) {
                        MessageDialog.cleanAll();
                        MessageDialog.show(new SimpleDateFormat("HH:mm:ss").format(new Date()) + "提示", "SOS持续发送中,下一轮SOS预计在" + (i.getInterval()) + "秒后发出！", "确定")
                                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        return false;
                                    }
                                });
                    }
                    break handle;
                }
                // SSC with replay 1 ends the SOS. The device is acknowledged with 1, the SOS view
                // is hidden, and the stored record is set to status 0. Any other replay value is
                // acknowledged with 0 and changes no state.
                if (cmdBody instanceof SscCmdImpl) {
                    // The random value is checked before any reply is built. Without it, neither
                    // acknowledgement can be encoded, so the frame is dropped before any UI or
                    // database change.
                    Long random = bleService.getCurrentRandom();
                    if (random == null) {
                        FileLog.e(TAG, "缺少随机数" + TextByteUtils.printHexString(data));
                        return;
                    }

                    SscCmdImpl i = (SscCmdImpl) cmdBody;
                    if (i.getReplay() == 1) {
                        //回复
                        byte[] trueData = SatelliteStructureData.encode(new ResvSscCmdImpl(random, (byte) 1));
                        bleService.writeWithProcess(new MsgBean(1, trueData, false));

                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                FloatViewFactory.getInstance().multiHideSos();
                                DataStoreSpeedCache.getInstance().setBooleanValue("showsos", false);
                            }
                        });
                        // Only an existing record is set to status 0. When no record exists, none
                        // is created. Exceptions from the JSON parse or the DAO are caught here so
                        // the background task does not die.
                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                                    CommomInfoBean timesaveBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosSaveStatus");
                                    if (timesaveBean != null) {
                                        SosRecordBean sosRecordBean = JSONObject.parseObject(timesaveBean.getContent(), SosRecordBean.class);
                                        sosRecordBean.setStatus(0);
                                        timesaveBean.setContent(JSONObject.toJSONString(sosRecordBean));
                                        SatelDbHelper.getInstance().getCommomInfoDao().updateOne(timesaveBean);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        //回复
                        byte[] trueData = SatelliteStructureData.encode(new ResvSscCmdImpl(random, (byte) 0));
                        bleService.writeWithProcess(new MsgBean(1, trueData, false));
                    }
                    break handle;
                }

                // SSA records the SOS state before the random value is checked. When the random is
                // missing, the view, the database row and the dialog are still updated, but no
                // acknowledgement is sent.
                if (cmdBody instanceof SsaCmdImpl) {
                    SsaCmdImpl i = (SsaCmdImpl) cmdBody;
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            FloatViewFactory.getInstance().multiShowSos();
                            DataStoreSpeedCache.getInstance().setBooleanValue("showsos", true);
                        }
                    });
                    SatelThreadUtils.asyn(new Runnable() {
                        @Override
                        public void run() {
                            Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                            CommomInfoBean timesaveBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosSaveStatus");
                            if (timesaveBean != null) {
                                SosRecordBean sosRecordBean = JSONObject.parseObject(timesaveBean.getContent(), SosRecordBean.class);
                                sosRecordBean.setStatus(1);
                                sosRecordBean.setTime(System.currentTimeMillis());
                                timesaveBean.setContent(JSONObject.toJSONString(sosRecordBean));
                                SatelDbHelper.getInstance().getCommomInfoDao().updateOne(timesaveBean);
                            } else {
                                SosRecordBean sosRecordBean = new SosRecordBean();
                                Byte shigu = i.getShigu();
                                Byte shoushang = i.getShoushang();
                                Byte person = i.getPerson();
                                // Null fields in SSA fall back to the same defaults SOT uses:
                                // trouble 11, heat 0 and person 1. These defaults apply only when
                                // a new record is created. An existing record keeps its stored
                                // trouble, heat and person.
                                sosRecordBean.setTrouble(shigu == null ? 11 : shigu);
                                sosRecordBean.setHeat(shoushang == null ? 0 : shoushang);
                                sosRecordBean.setPerson(person == null ? 1 : person);
                                sosRecordBean.setStatus(1);
                                sosRecordBean.setTime(System.currentTimeMillis());
                                CommomInfoBean timesaveBean1 = new CommomInfoBean(userId, "sosSaveStatus", JSONObject.toJSONString(sosRecordBean));
                                SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(timesaveBean1);
                            }
                        }
                    });

                    // The dialog appears only for state 0x01. The database update above runs for
                    // every SSA state.
                    if (i.getState() == 0x01 && !isForceUpdateDialogShow) {
                        MessageDialog.cleanAll();
                        MessageDialog.show(new SimpleDateFormat("HH:mm:ss").format(new Date()) + "提示", "SOS持续发送中\n", "确定")
                                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        return false;
                                    }
                                });
                    }

                    Long random = bleService.getCurrentRandom();
                    if (random == null) {
                        FileLog.e(TAG, "缺少随机数" + TextByteUtils.printHexString(data));
                        return;
                    }
                    //回复
                    byte[] trueData = SatelliteStructureData.encode(new SsaCmdImpl(random, (byte) 1));
                    bleService.writeWithProcess(new MsgBean(1, trueData, false));
                    break handle;
                }

                if (cmdBody instanceof  SoxCmdImpl){
                    SoxCmdImpl sxoCmd = (SoxCmdImpl) cmdBody;
                    // SOX only ever shows the SOS view when status is 1. It never hides the view
                    // and never touches the stored record.
                    if(sxoCmd.getStatus()==1){
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                FloatViewFactory.getInstance().multiShowSos();
                                DataStoreSpeedCache.getInstance().setBooleanValue("showsos", true);
                            }
                        });
                    }
                    break handle;
                }

                if (cmdBody instanceof EixCmdImpl) {
                    //从卡刊中找到eix指令
                    EixCmdImpl i = (EixCmdImpl) cmdBody;
                    // The value is kept in a field for later use. It is not persisted, so it is
                    // lost when the activity is recreated.
                    crclrc = i.getCrclrc();
                    break handle;
                }
                if (cmdBody instanceof CorCmdImpl) {
                    CorCmdImpl corCmd = (CorCmdImpl) cmdBody;
                    // Replay 1 is the only path that stores the session random. Every later SSC,
                    // SSA and MSG reply depends on this value.
                    if (corCmd.getReplay() == 1) {
                        bleService.setCurrentRandom(corCmd.getRandom());
                        DataStoreSpeedCache.getInstance().getLongValue("userId");
                        scInfoInit(true, false);
                    } else if (corCmd.getReplay() == 2 || corCmd.getReplay() == 3) {
                        //加COR密码校验
                        MessageDialog.cleanAll();
                        MessageDialog.show("身份认证"
                                , ((corCmd.getReplay() == 2 ? "COR用户名、密码错误" : "非管理员账号") + "请输入COR账号密码")
                                , "认证", "放弃")
                                .setCustomView(new OnBindView<MessageDialog>(R.layout.dialogx_cor_input) {
                                    @Override
                                    public void onBind(MessageDialog dialog, View v) {
                                        // The EditTexts are stored in fields so the OK handler can
                                        // read them. Reading them before onBind has run throws,
                                        // which the try block in the OK handler catches.
                                        tvName = (EditText) v.findViewById(R.id.tv_name);
                                        tvPwd = (EditText) v.findViewById(R.id.tv_pwd);
                                        ImageView ivPasswordEye = (ImageView) v.findViewById(R.id.iv_password_eye);
                                        ivPasswordEye.setOnClickListener(v1 -> {
                                            if ("open".equals(ivPasswordEye.getTag())) {
                                                ivPasswordEye.setTag("close");
                                                ivPasswordEye.setImageResource(R.mipmap.eye_close);
                                                tvPwd.setTransformationMethod(
                                                        PasswordTransformationMethod.getInstance());
                                            } else {
                                                ivPasswordEye.setTag("open");
                                                ivPasswordEye.setImageResource(R.mipmap.eye_open);
                                                tvPwd.setTransformationMethod(
                                                        HideReturnsTransformationMethod.getInstance());
                                            }
                                        });
                                        String corname = DataStoreSpeedCache.getInstance().getStringValue("corname");
                                        String corpsw = DataStoreSpeedCache.getInstance().getStringValue("corpsw");
                                        tvName.setText(corname);
                                        tvPwd.setText(corpsw);
                                    }
                                }).setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        String name;
                                        String pwd;
                                        try {
                                            name = tvName.getText().toString();
                                            pwd = tvPwd.getText().toString();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            PopTip.show("请完整输入信息");
                                            return true;
                                        }
                                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                                            PopTip.show("请完整输入信息");
                                            return true;
                                        }
                                        // The credentials are cached before the userId check, so
                                        // they are saved even when no request is sent.
                                        DataStoreSpeedCache.getInstance().setStringValue("corname", name);
                                        DataStoreSpeedCache.getInstance().setStringValue("corpsw", pwd);
                                        final Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                                        if (userId == null) {
                                            PopTip.show("当前登录信息有误，请重启APP后尝试");
                                            return true;
                                        }
                                        byte[] bytes = SatelliteStructureData.encode(new CorCmdImpl((byte) 0x02, userId, name, pwd));
                                        bleService.writeWithProcess(new MsgBean(-1, bytes, false));
                                        PopTip.show("认证已发出");
                                        return false;
                                    }
                                }).setCancelButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        // Both cancelling and pressing back end the whole process
                                        // after a 2000 ms delay. A valid COR session is required
                                        // for the app to keep running.
                                        TipDialog.show(MainActivity.this, "放弃认证，即将退出", WaitDialog.TYPE.WARNING);
                                        devCheckerHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                                System.exit(0);
                                            }
                                        }, 2000);
                                        return false;
                                    }
                                }).setOnBackPressedListener(new OnBackPressedListener() {
                                    @Override
                                    public boolean onBackPressed(BaseDialog baseDialog) {
                                        TipDialog.show(MainActivity.this, "放弃认证，即将退出", WaitDialog.TYPE.WARNING);
                                        devCheckerHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                                System.exit(0);
                                            }
                                        }, 2000);
                                        return false;
                                    }
                                });
                    } else {
                        PopTip.show("COR校验失败");
                        FileLog.e(TAG, "COR校验失败" + TextByteUtils.printHexString(data));
                    }
                    break handle;
                }

                if (cmdBody instanceof GgaCmdImpl) {
                    GgaCmdImpl beidouCmd = (GgaCmdImpl) cmdBody;
                    // The GGA fix is saved as the latest location under "ggalocation", which the
                    // CLL branch also writes.
                    saveCommonLocation(beidouCmd.getLat(), beidouCmd.getLng(), null, null, beidouCmd, null);

                    //存最新
                    String beidou = JSONObject.toJSONString(beidouCmd);
                    FileLog.e(TAG, beidou);
                    DataStoreSpeedCache.getInstance().setStringValue("ggalocation", beidou);
                    // The weather lookup runs once per activity instance, on the first GGA fix
                    // only. The flag is set even when the satellite prompt is not shown, so no
                    // later fix retries it.
                    if (!hasInitWeather) {
                        hasInitWeather = true;
                        if (!NetworkUtils.isNetworkAvailable()) {
                            //走卫星链路
                            if (!isForceUpdateDialogShow && bleService != null && bleService.isBleConnect()) {
                                MessageDialog.cleanAll();
                                MessageDialog.show("提示", "没有地面网络，使用卫星链路查询天气？", "确定", "取消")
                                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                            @Override
                                            public boolean onClick(MessageDialog baseDialog, View v) {
                                                weixingNmpWeather();
                                                return false;
                                            }
                                        });
                            }
                        } else {
                            SatelThreadUtils.asyn(() -> mainViewModel.getCityWeatherNow(false, false, null, null));
                            SatelThreadUtils.asyn(() -> mainViewModel.getCityWeatherFuture(false, false, null, null));
                        }
                    }
                    break handle;
                }
                if (cmdBody instanceof Icr2IcpCmdImpl) {
                    Icr2IcpCmdImpl icpCmdImpl = (Icr2IcpCmdImpl) cmdBody;
                    // The previous ICP is read before the cache is overwritten. A repeated ICP
                    // with the same user id is therefore not looked up again.
                    Icr2IcpCmdImpl last = JSONObject.parseObject(DataStoreSpeedCache.getInstance().getStringValue("icInfo"), Icr2IcpCmdImpl.class);
                    //记录缓存
                    DataStoreSpeedCache.getInstance().setStringValue("icInfo", JSONObject.toJSONString(cmdBody));

                    if (last != null && Objects.equals(last.getUserId(), icpCmdImpl.getUserId())) {
                        break handle;
                    }
                    if (icpCmdImpl != null) {
                        // The second argument is getRdssFrameLength(1) divided by 8. For example,
                        // a value of 624 passes 78.
                        SatelThreadUtils.asyn(() -> mainViewModel.getCardInfo(icpCmdImpl.getUserId(), icpCmdImpl.getRdssFrameLength(1) / 8, 3));
                    }
                    break handle;
                }
                if (cmdBody instanceof TciBeanCmdImpl) {
                    TciBeanCmdImpl tciCmd = (TciBeanCmdImpl) cmdBody;

                    long senderId = tciCmd.getSenderId();
                    String payload = tciCmd.getPayload();
                    FileLog.e(TAG + String.format(Locale.getDefault(), "收到%d的信息\n%s", senderId, payload), JSONObject.toJSONString(tciCmd));
                    taklTool(tciCmd);
                    break handle;
                }
                if (cmdBody instanceof MsgCmdImpl) {
                    MsgCmdImpl msgCmd = (MsgCmdImpl) cmdBody;
                    //特殊处理9卫星链路未注册
                    if (msgCmd.getReplay() == 9) {
                        if (!isForceUpdateDialogShow) {
                            MessageDialog.cleanAll();
                            MessageDialog.show("提示", "终端未入网", "确定")
                                    .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                        @Override
                                        public boolean onClick(MessageDialog baseDialog, View v) {
                                            return false;
                                        }
                                    });
                        }

                    }
                    if (cmdBody != null) {

                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only pack 0 carries a meaningful replay. The reply is
                                    // matched to the first entry of the status queue, not to an id
                                    // in this frame. If no talk row matches, the null row throws,
                                    // and the catch below logs that the data is incomplete.
                                    if (msgCmd.getPackNo() == 0) {
                                        byte replay = msgCmd.getReplay();
                                        StatusBean statusBean = bleService.getCsStatusQueueFirst();
                                        if (statusBean != null) {
                                            Integer frameid = statusBean.getFrameid();
                                            Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                                            if (userId != null) {
                                                TalkBean onByFrameId = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameid, userId);
                                                // Replay codes map to talk status as follows: 1
                                                // becomes 11, 8 becomes 18, 9 becomes 19, 10 becomes
                                                // 20, and any other code becomes 21.
                                                switch (replay) {
                                                    case 1:
                                                        //成功
                                                        onByFrameId.setStatus(11);
                                                        break;
                                                    case 8:
                                                        //超8页
                                                        onByFrameId.setStatus(18);
                                                        break;
                                                    case 9:
                                                        ///未入网
                                                        onByFrameId.setStatus(19);
                                                        break;
                                                    case 10:
                                                        ///对方未开机
                                                        onByFrameId.setStatus(20);
                                                        break;
                                                    default:
                                                        onByFrameId.setStatus(21);
                                                        break;
                                                }
                                                SatelDbHelper.getInstance().getTalkDao().updateBean(onByFrameId);
                                            } else {
                                                FileLog.e(TAG, "Queue有MsgCmdImpl对应的消息，但是没有用户ID");
                                            }
                                        } else {
                                            FileLog.e(TAG, "Queue无MsgCmdImpl对应的消息");
                                        }
                                    } else {
                                        FileLog.e(TAG, "包序号非0,不参考REPLAY");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLog.e(TAG, "MsgCmdImpl数据不完整");
                                }
                            }
                        });
                    } else {
                        FileLog.e(TAG, "MsgCmdImpl 是空的");
                    }
                    break handle;
                }
                if (cmdBody instanceof ResvMsgCmdImpl) {
                    ResvMsgCmdImpl msgCmd = (ResvMsgCmdImpl) cmdBody;
                    try {
                        scTalkTool(msgCmd);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break handle;
                }
                if (cmdBody instanceof TpxCmdImpl) {
                    TpxCmdImpl tpxCmd = (TpxCmdImpl) cmdBody;
                    mainViewModel.bsTpx.postValue(tpxCmd.getTemperature());
                    break handle;
                }
                if (cmdBody instanceof CssCmdImpl) {
                    CssCmdImpl cssCmd = (CssCmdImpl) cmdBody;
                    byte cardStatus = cssCmd.getCardStatus();
                    mainViewModel.scCardStatus.postValue((int) cardStatus);
                    break handle;
                }
                if (cmdBody instanceof CthCmdImpl) {
                    CthCmdImpl cthCmd = (CthCmdImpl) cmdBody;
                    if (cthCmd.getReplay() == 0x01) {
                        //温度状态查询结果
                        long hum = cthCmd.getHum();
                        long tp = cthCmd.getTp();
                        mainViewModel.wendu.postValue(tp + "");
                        mainViewModel.shidu.postValue(hum + "");
                    }
                    break handle;
                }

                if (cmdBody instanceof SciCmdImpl) {
                    SciCmdImpl sciCmd = (SciCmdImpl) cmdBody;
                    try {
                        // A card number counts as invalid when it is empty, contains "FF" or does
                        // not start with "1". In that case the number is resolved from the "i2c_"
                        // + iccid cache row, or from the network when that row is missing.
                        if (TextUtils.isEmpty(sciCmd.getCard()) || sciCmd.getCard().contains("FF") || !sciCmd.getCard().startsWith("1")) {
                            //SCI卡号获取无效，走接口
                            String iccid = sciCmd.getIccid();
                            CommomInfoBean platformCardNo = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("i2c_" + iccid);
                            if (platformCardNo == null) {
                                if (!NetworkUtils.isNetworkAvailable()) {
                                    FileLog.e("Sci获取失败", "无网");
                                    // With no network and no cached mapping, the method returns,
                                    // so this frame is not posted to recive.
                                    return;
                                }
                                SatelThreadUtils.asyn(() -> mainViewModel.getCardByIccid(iccid, false));
                            } else {
                                String content = platformCardNo.getContent();
                                DataStoreSpeedCache.getInstance().setStringValue("scCard", content);
                                mainViewModel.scCard.postValue(content);
                                FileLog.e("Sci获取", "Sci DB获取卡号成功" + content);
                                SatelThreadUtils.asyn(() -> mainViewModel.getCardInfo(content, 1000, 2));

                            }
                        } else {
                            FileLog.e("Sci获取", "Sci获取卡号成功" + sciCmd.getCard());
                            DataStoreSpeedCache.getInstance().setStringValue("scCard", sciCmd.getCard());
                            mainViewModel.scCard.postValue(sciCmd.getCard());

                            SatelThreadUtils.asyn(() -> {
                                String iccid = sciCmd.getIccid();
                                mainViewModel.getCardInfo(sciCmd.getCard(), 1000, 2);

                                // The iccid-to-card mapping is written only once. A later card
                                // number change for the same iccid does not overwrite the stored
                                // row.
                                CommomInfoBean platformCardNo = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("i2c_" + iccid);
                                if (platformCardNo == null) {
                                    CommomInfoBean commomInfoBean = new CommomInfoBean();
                                    commomInfoBean.setContent(sciCmd.getCard());
                                    commomInfoBean.setTag("i2c_" + iccid);
                                    SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(commomInfoBean);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break handle;
                }
                if (cmdBody instanceof ScmCmdImpl) {
                    ScmCmdImpl csqcmd = (ScmCmdImpl) cmdBody;
                    // An empty SCM command is sent back before the network check, so the device
                    // gets its reply even when the lookup is skipped.
                    byte[] trueData = SatelliteStructureData.encode(new ScmCmdImpl());
                    bleService.writeWithProcess(new MsgBean(-1, trueData, false));

                    try {
                        String iccid = csqcmd.getIccid();
                        if (!NetworkUtils.isNetworkAvailable()) {
                            FileLog.e("Scm获取失败", "无网");
                            return;
                        }
                        SatelThreadUtils.asyn(() -> mainViewModel.getCardByIccid(iccid, true));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break handle;
                }
                if (cmdBody instanceof CsqCmdImpl) {
                    break handle;
                }


                if (cmdBody instanceof CllCmdImpl) {
                    CllCmdImpl cllCmdImpl = (CllCmdImpl) cmdBody;
                    try {
                        //获取坐标
                        GgaCmdImpl gpsinfotmp = new GgaCmdImpl();
                        int height = cllCmdImpl.getHeight();
                        Long mlat = cllCmdImpl.getLat();
                        Long mlng = cllCmdImpl.getLng();
                        cllCmdImpl.getLatDirection();
                        cllCmdImpl.getLngDirection();
                        gpsinfotmp.setEllipsoidalHeight(height + "");
                        // The raw CLL coordinates are divided by 1000 in float arithmetic before
                        // conversion. For example, 39900123 becomes "39900.121094", because a
                        // float cannot hold every digit exactly. The longitude is passed first,
                        // and result index 0 is stored as the latitude.
                        double[] ds = GPSUtil.df_gps84_To_bd09(String.format("%f", mlng * 1.0f / 1000), String.format("%f", mlat * 1.0f / 1000));
                        if (ds != null && ds.length > 1) {
                            gpsinfotmp.setLat(ds[0] + "");
                            gpsinfotmp.setLng(ds[1] + "");
                            saveCommonLocation(gpsinfotmp.getLat(), gpsinfotmp.getLng(), null, null, gpsinfotmp, null);
                            //存最新
                            String beidou = JSONObject.toJSONString(gpsinfotmp);
                            FileLog.e(TAG, beidou);
                            DataStoreSpeedCache.getInstance().setStringValue("ggalocation", beidou);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break handle;
                }
                if (cmdBody instanceof CnxCmdImpl) {
                    CnxCmdImpl cnxCmdImpl = (CnxCmdImpl) cmdBody;
                    SatelThreadUtils.asyn(new Runnable() {
                        @Override
                        public void run() {
                            CommomInfoBean platformCardNo = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("platformCardNo");
                            if (platformCardNo == null) {
                                return;
                            } else {
                                String content = platformCardNo.getContent();

                                if (TextUtils.isEmpty(content)) {
                                    return;
                                } else {
                                    // Only the first comma-separated entry of "platformCardNo" is
                                    // used. A CNS command is sent only when that entry differs
                                    // from the main number the device reports.
                                    String[] s = content.split(",");
                                    if (s.length > 0) {
                                        String first = s[0];
                                        if (cnxCmdImpl == null || !first.equals(cnxCmdImpl.getMain())) {
                                            byte[] trueData = SatelliteStructureData.encode(new CnsCmdImpl(first));
                                            bleService.writeWithProcess(new MsgBean(-1, trueData, false));
                                        }
                                    }
                                }
                            }
                        }
                    });
                    break handle;
                }
            }

            mainViewModel.recive.postValue(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
