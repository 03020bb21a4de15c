/*
 * An SOS screen that raises or cancels an alarm through a Bluetooth satellite device, collecting
 * an accident type, an injury level and a person count, and showing the phone's last position on a
 * satellite map. The screen binds to BleService in onStart and registers itself as its data
 * listener, and device replies come back through onNotifyMsg. A finished press on the circle bar
 * calls sendSos(false), and a confirmed cancel calls sendSos(true). For device type 1, sendSos
 * goes through sendBsSosDeviceMode, which writes SCS and SOS commands; for other types it goes
 * through sendScSos, which wraps a short frame in a MSG command. The fields troubleid, heartid,
 * contactBeans and bdMain are shared by label taps, state restore, device replies and frame
 * building. The last send or cancel is stored per user under the tag "sosSaveStatus" and reloaded
 * on create.
 */
package com.sh.satel.activity.device.sos;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libcommon.utils.DisplayUtil;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.bean.TxtLabel;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.scx.ScsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sox.SosCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sox.SotCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sox.SoxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.MsgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SsaCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SscCmdImpl;
import com.sh.satel.databinding.ActivitySosBinding;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.GPSUtil;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.wheel.CirclePercentBar;
import com.sh.satel.wheel.FloatViewFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import no.nordicsemi.android.ble.data.Data;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Sos 功能设置
 */
public class SosActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        ServiceDataListener {
    /**
     * Request code passed to EasyPermissions.requestPermissions in initView. Both permission
     * callbacks are empty, so nothing reacts to the result.
     */
    public final static int PER_MAP = 266;
    public static final String TAG = "SosActivity";
    /**
     * Upper bound for the person count. The text watcher clamps typed values to it, and
     * getSosPayload packs the count into a single byte, which 254 fits.
     */
    public static final int MAX_PERSON = 254;
    /**
     * Filled by refreshContact on a background thread. When it is null or empty, both send paths
     * refuse to send. In the type-1 path the first entry is used as the call number.
     */
    private List<ContactSelectBean> contactBeans;
    private ActivitySosBinding binding;
    private BleService bleService;
    /**
     * Checked on every initView call, and requested together only if any one of them is missing.
     */
    private String[] perms = new String[]{Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET};


    // 地图相关
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    /**
     * BD-09 position set by initLocation. While it is null, centerMap does nothing.
     */
    private LatLng latLng;
    /**
     * Set only from a CNX reply in onNotifyMsg. sendSos refuses a type-1 send or cancel while it
     * is empty.
     */
    private String bdMain;
    public SosViewModel sosViewModel;
    /**
     * Bound in onStart and unbound in onStop. onServiceDisconnected only logs and leaves
     * bleService set.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleService.BleBinder m_binder = (BleService.BleBinder) service;
            bleService = m_binder.getService();
            // Registered under TAG, so onStop can remove the same entry with
            // unRegistDataListener(TAG).
            bleService.setOnServiceDataListener(TAG, SosActivity.this);
            FileLog.e(TAG, "绑定成功");
            int devicetype = bleService.getConnectDeviceType();
            if (bleService.isBleConnect()) {
                // 如果连接成功获取北三参数
                if (devicetype == 1) {
                    // Only for device type 1, a CNQ query is written as soon as the binding
                    // succeeds. Its CNX reply fills bdMain, which type-1 sends require.
                    byte[] cnq = SatelliteStructureData.encode(new CnqCmdImpl());
                    bleService.writeData(new Data(cnq));
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.e(TAG, "取消绑定");
        }
    };
    /**
     * The default 11 is the last trouble label in getLabels. Ids above 11 also fall back to it
     * there.
     */
    private Integer troubleid = 11; // 事故id
    /**
     * The default 0 is the first injury label. getLabels maps ids above 3 back to 0.
     */
    private Integer heartid = 0; // 受伤id

    /**
     * The position is shown only when both a last WGS-84 fix and a cached "commonLocation" JSON
     * exist; otherwise the map and text stay unchanged. The fix is converted to BD-09 for the map,
     * with index 0 as latitude and index 1 as longitude. Accuracy and direction are applied only
     * when present. Any failure while building or showing the location is caught and printed, so
     * the screen keeps its previous state.
     */
    private void initLocation() {
        double[] ds = GPSUtil.getMsgPositionGps84();
        if (ds != null) {
            double[] bd09Position = GPSUtil.gps84_To_bd09(ds[0], ds[1]);
            String commonLocationStr = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
            if (!TextUtils.isEmpty(commonLocationStr)) {
                CommonLocation commonLocation = JSONObject.parseObject(commonLocationStr, CommonLocation.class);
                Float direction = commonLocation.getDirection();
                Float radius = commonLocation.getRadius();
                try {
                    MyLocationData.Builder locationBuilder = new MyLocationData.Builder().latitude(bd09Position[0])
                            .longitude(bd09Position[1]);
                    if (radius != null) {
                        locationBuilder.accuracy(radius);
                    }
                    if (direction != null) {
                        locationBuilder.direction(direction);
                    }
                    MyLocationData locData = locationBuilder.build();
                    // The text shows longitude first and then latitude, each to six decimals, even
                    // though the array holds latitude at index 0.
                    binding.tvJwd.setText(String.format(Locale.getDefault(), "当前  经%.6f   纬%.6f", bd09Position[1], bd09Position[0]));
                    binding.tvAddress.setText(commonLocation.getLocationdescribe());
                    mBaiduMap.setMyLocationData(locData);
                    // 当前经纬度
                    latLng = new LatLng(bd09Position[0], bd09Position[1]);
                    centerMap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * The binding is inflated and set before initView and restoreSosStatus, because both touch its
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        binding = ActivitySosBinding.inflate(getLayoutInflater());
        sosViewModel = new ViewModelProvider(this).get(SosViewModel.class);
        setContentView(binding.getRoot());
        initView();

        restoreSosStatus();
    }

    /**
     * 记录sos发送记录
     */
    private void recordSosStatus(final int type, int from, final Integer frameId) {
        // type 1 marks the alarm as sent and type 0 marks it as cancelled. For these two values, a
        // tip is shown and both the bar and the floating SOS view change; any other value is only
        // stored. from is only logged. The selections are copied into finals before the async
        // database write, so later taps cannot change what gets stored.
        FileLog.e("从哪里进来", "recordSosStatus " + from);
        if (type == 1) {
            TipDialog.show("报警已发出!", WaitDialog.TYPE.SUCCESS);
            binding.circleBar.doCancle(false, "1");
            FloatViewFactory.getInstance().multiShowSos();
        }
        if (type == 0) {
            TipDialog.show("报警已取消!", WaitDialog.TYPE.SUCCESS);
            binding.circleBar.doCancle(true, "2");
            FloatViewFactory.getInstance().multiHideSos();

        }
        final int trouble = troubleid;
        final int heat = heartid;
        // A count that is not a number is recorded as the smallest count, 1.
        String personS = binding.etPerson.getText().toString();
        final int person = isNumeric(personS) ? Integer.parseInt(personS) : 1;
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                // Each user has at most one row with this tag. An existing row is updated in
                // place, and a new row is inserted only when none exists.
                CommomInfoBean sosSaveStatus = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosSaveStatus");
                if (sosSaveStatus != null) {
                    SosRecordBean sosRecordBean =
                            JSONObject.parseObject(sosSaveStatus.getContent(), SosRecordBean.class);
                    sosRecordBean.setTrouble(trouble);
                    sosRecordBean.setHeat(heat);
                    sosRecordBean.setPerson(person);
                    sosRecordBean.setStatus(type);
                    // A null frameId keeps the previously stored id. The view-model observer
                    // passes 0 explicitly, which overwrites it.
                    if (frameId != null) {
                        sosRecordBean.setFrameId(frameId);
                    }
                    sosRecordBean.setTime(System.currentTimeMillis());
                    sosSaveStatus.setContent(JSONObject.toJSONString(sosRecordBean));
                    SatelDbHelper.getInstance().getCommomInfoDao().updateOne(sosSaveStatus);
                } else {
                    SosRecordBean sosRecordBean =
                            new SosRecordBean();
                    sosRecordBean.setTrouble(trouble);
                    sosRecordBean.setHeat(heat);
                    sosRecordBean.setPerson(person);
                    if (frameId != null) {
                        sosRecordBean.setFrameId(frameId);
                    }
                    sosRecordBean.setStatus(type);
                    sosRecordBean.setTime(System.currentTimeMillis());
                    CommomInfoBean commomInfoBean = new CommomInfoBean(userId, "sosSaveStatus",
                            JSONObject.toJSONString(sosRecordBean));
                    SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(commomInfoBean);
                }
            }
        });

    }

    /**
     * 重新打开页面时，获取之前保存的SOS记录
     */
    private void restoreSosStatus() {
        // 界面Sos挂载时，悬浮窗Sos显示，需要样式也跟着改变
        if (FloatViewFactory.isFlagShowSOS()) {
            binding.circleBar.doCancle(false, "3");
        } else {
            binding.circleBar.doCancle(true, "4");
        }
        // The stored record is read off the UI thread. Only status 1, meaning an alarm is still
        // raised, brings back the person count and the two selected ids. Any other status, or no
        // record, renders the default labels. troubleid and heartid are assigned on the worker
        // thread before the UI runnable reads them.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                CommomInfoBean sosSaveStatus = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosSaveStatus");
                if (sosSaveStatus != null) {
                    SosRecordBean sosRecordBean =
                            JSONObject.parseObject(sosSaveStatus.getContent(), SosRecordBean.class);
                    if (sosRecordBean.getStatus() == 1) {
                        troubleid = sosRecordBean.getTrouble();
                        heartid = sosRecordBean.getHeat();
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                binding.etPerson.setText(sosRecordBean.getPerson() + "");
                                initTrableLabel(troubleid, heartid);
                            }
                        });
                        return;
                    } else {
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                initTrableLabel(null, null);
                            }
                        });
                    }

                } else {
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            initTrableLabel(null, null);
                        }
                    });
                }
            }
        });
    }

    /**
     * The permission request is not awaited; all listeners, the map and the background image are
     * set up in the same pass.
     */
    private void initView() {
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "有以下权限才能正常使用", PER_MAP, perms);
        }
        binding.ivGoback.setOnClickListener(v -> finish());
        // Values above MAX_PERSON are replaced with "254". Text that fails Integer.parseInt, such
        // as a digit string too long for an int, is replaced with "1". Because setText inside
        // onTextChanged triggers the watcher again, the second pass sees an accepted value and
        // stops. Empty text is left empty.
        binding.etPerson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();
                    if (!TextUtils.isEmpty(text)) {
                        int contentInt = Integer.parseInt(text);
                        if (contentInt > MAX_PERSON) {
                            binding.etPerson.setText(MAX_PERSON + "");
                        }

                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    binding.etPerson.setText("1");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 不需要处理
            }
        });
        // complete sends the alarm directly. onCancle only opens a confirmation dialog, and the
        // cancel is sent from its OK button.
        binding.circleBar.setOnProgressListener(new CirclePercentBar.ProgressListener() {
            @Override
            public void complete() {
                sendSos(false);
            }

            @Override
            public void onCancle() {
                MessageDialog.show("提示", "您是否要结束SOS呼救?", "确定", "取消").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // When there is no service or the device type is not 2, the bar is
                        // switched back right away. Type 2 goes through sendScSos, which waits for
                        // an SSC reply, and onNotifyMsg resets the bar when that reply arrives.
                        if (bleService == null || bleService.getConnectDeviceType() != 2) {
                            // 蓝牙北三取消sos
                            binding.circleBar.doCancle(true, "5");
                        }
                        sendSos(true);
                        return false;
                    }
                });
            }

            @Override
            public void progress(int progress) {
                // 不需要进行处理
            }
        });
        binding.tvSosContact.setOnClickListener(v -> {
            // 前往联系人界面
            JumpRouter.jump(SosActivity.this, SosContactsSettingActivity.class.getName());
        });
        EditText etPerson = binding.etPerson;
        // The minus button stops at 1 and ignores text that is not all digits.
        binding.llJian.setOnClickListener(v -> {
            String personS = etPerson.getText().toString();
            if (!isNumeric(personS)) {
                return;
            }
            int person = Integer.parseInt(personS);
            if (person > 1) {
                etPerson.setText((person - 1) + "");
            }
        });
        binding.llJia.setOnClickListener(v -> {
            String personS = etPerson.getText().toString();
            if (!isNumeric(personS)) {
                return;
            }
            int person = Integer.parseInt(personS);
            // The plus button stops at MAX_PERSON, where the text watcher clamps.
            if (person < MAX_PERSON) {
                etPerson.setText((person + 1) + "");
            }
        });
        // Status 0 is handled as a completed cancel and status 1 as a completed send, and both are
        // stored through recordSosStatus. Statuses 2 and 3 only change the bar. Any other value is
        // ignored.
        sosViewModel.sosSuccess.observe(SosActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 0) {
                    binding.circleBar.doCancle(true, "6");
                    recordSosStatus(0, 6, 0);
                } else if (integer == 1) {
                    // 发送成功
                    binding.circleBar.doCancle(false, "7");
                    recordSosStatus(1, 7, null);
                } else if (integer == 2) {
                    binding.circleBar.doCancle(false, "88");
                } else if (integer == 3) {
                    binding.circleBar.doCancle(true, "99");
                }
            }
        });
        // The map must be set up here, because onResume calls mMapView.onResume right after
        // create.
        initMap();
        // 设置圆角
        final RequestOptions circleCropTransform = RequestOptions.circleCropTransform()
                .transform(new RoundedCorners(DisplayUtil.dp2px(this, 20)));
        Glide.with(this).load(R.mipmap.map_bg).apply(circleCropTransform).into(binding.ivMapBg);

    }

    /**
     * 发送Sos
     *
     * @param cancle 是否取消
     */
    private void sendSos(boolean cancle) {
        // The "showsos" cache flag is cleared before any check. If the service is not bound yet,
        // nothing is sent and no tip is shown. For type 1, the network upload goes out before the
        // bdMain check, so it can succeed even when the device command is refused.
        boolean connected = NetworkUtils.isNetworkAvailable();
        DataStoreSpeedCache.getInstance().setBooleanValue("showsos", false);
        if (bleService != null) {
            if (bleService.getConnectDeviceType() == 1) {
                //  蓝牙状态为北斗
                if (connected && !cancle) {
                    sosViewModel.sendSos(getBean(cancle));
                }
                if (TextUtils.isEmpty(bdMain)) {
                    PopTip.show("设备无上报卡号!");
                    if (cancle) {
                        // On a refused action, the bar is restored to its state before the press.
                        // doCancle(false) is the raised-alarm look used after a send, and
                        // doCancle(true) is the idle look used after a cancel.
                        binding.circleBar.doCancle(false, "8");
                    } else {
                        binding.circleBar.doCancle(true, "8");
                    }
                    return;
                }
                // 在不同的设备模式下发送
                sendBsSosDeviceMode(cancle);

            } else {
                // 发送sos消息
                sendScSos(cancle);
            }
        }

    }

    /**
     * 组装SOS上报参数
     *
     * @param cancle 是否是取消上报
     * @return 返回
     */
    private AppBatchSosMessageBean getBean(boolean cancle) {
        // Builds the network upload from the current screen state. The position stays in raw
        // WGS-84, unlike the BD-09 shown on the map. peopleNum is set only for all-digit text. The
        // card number comes from the cached "icInfo" user id for type 1, and from "scCard" for
        // other types.
        Editable text = binding.etPerson.getText();
        AppBatchSosMessageBean appBatchSosMessageBean = new AppBatchSosMessageBean();
        appBatchSosMessageBean.setAccidentLevel(appBatchSosMessageBean.getAccidentDesc(heartid, true));
        appBatchSosMessageBean.setAccidentType(appBatchSosMessageBean.getAccidentDesc(troubleid, false));
        if (text != null && isNumeric(text.toString())) {
            appBatchSosMessageBean.setPeopleNum(Integer.parseInt(text.toString()));
        }
        if (contactBeans != null && contactBeans.size() > 0) {
            List<String> contacts = new ArrayList<>();
            for (ContactSelectBean c : contactBeans) {
                contacts.add(c.getNumber());
            }
            appBatchSosMessageBean.setLinkManMobileNos(contacts);
        }
        // A cancel is reported as alarm status 0 and a send as 1.
        appBatchSosMessageBean.setAlarmStatus(cancle ? 0 : 1);
        double[] ds = GPSUtil.getMsgPositionGps84();
        if (ds != null) {
            appBatchSosMessageBean.setLatitude(ds[0]);
            appBatchSosMessageBean.setLongitude(ds[1]);
        }
        String commonLocationStr = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
        if (!TextUtils.isEmpty(commonLocationStr)) {
            CommonLocation commonLocation = JSONObject.parseObject(commonLocationStr, CommonLocation.class);
            Double altitude = commonLocation.getHeight();
            if (altitude != null) {
                // The altitude passes through float before it is widened back to double, so digits
                // beyond float precision are dropped.
                appBatchSosMessageBean.setAltitude((double) altitude.floatValue());
                FileLog.e("高程", String.format("接口高程：%s，当前记录时间为：%s", altitude, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            } else {
                FileLog.e("高程", String.format("接口无高程，当前记录时间为：%s", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            }

        }

        if (bleService != null) {
            if (bleService.getConnectDeviceType() == 1) {
                String icInfoStr = DataStoreSpeedCache.getInstance().getStringValue("icInfo");
                if (!TextUtils.isEmpty(icInfoStr)) {
                    Icr2IcpCmdImpl icr2IcpCmd = JSONObject.parseObject(icInfoStr, Icr2IcpCmdImpl.class);
                    if (icr2IcpCmd != null) {
                        appBatchSosMessageBean.setCardNo(icr2IcpCmd.getUserId());
                    }
                }
            } else {
                String scCard = DataStoreSpeedCache.getInstance().getStringValue("scCard");
                if (!TextUtils.isEmpty(scCard)) {
                    appBatchSosMessageBean.setCardNo(scCard);
                }
            }
        }
        // 设置消息Id
        appBatchSosMessageBean.setMessageId(UUID.randomUUID().toString().replaceAll("-", ""));
        return appBatchSosMessageBean;

    }

    /**
     * SOS 北三发送
     *
     * @param cancle 是否取消
     */
    private void sendBsSosDeviceMode(boolean cancle) {
        // The checks run in order: device connected, then at least one contact, then an all-digit
        // person count. Each failure shows a tip and restores the bar. The status is stored right
        // after the commands are written; no device reply is awaited here.
        if (bleService != null && bleService.isBleConnect()) {
            // 设置上传表单
            if (contactBeans == null || contactBeans.size() == 0) {
                TipDialog.show("没有紧急联系人!");
                if (cancle) {
                    binding.circleBar.doCancle(false, "8");
                } else {
                    binding.circleBar.doCancle(true, "8");
                }
                return;
            }
            Editable text = binding.etPerson.getText();
            if (text != null && isNumeric(text.toString())) {
                // 如果是发送的话，需要先发送短信
                if (!cancle) {
                    // The first contact becomes the call number and the rest fill phones. For
                    // example, three contacts give callNum = contact 0 and phones = [contact 1,
                    // contact 2]. A single contact gives an empty array.
                    String[] phones = new String[contactBeans.size() - 1];
                    String callNum = contactBeans.get(0).getNumber();
                    for (int i = 1; i < contactBeans.size(); i++) {
                        phones[i - 1] = contactBeans.get(i).getNumber();
                    }
                    byte[] ssc = SatelliteStructureData.encode(new ScsCmdImpl(callNum, phones));
                    bleService.writeData(new Data(ssc));
                }
                // 向北斗发送SOS指令
                byte types = (byte) (cancle ? 0x7E : troubleid.byteValue());
                SosCmdImpl sosCmd = new SosCmdImpl(cancle ? 0 : 1, types, heartid, Integer.parseInt(text.toString()));
                byte[] sos = SatelliteStructureData.encode(sosCmd);
                bleService.writeData(new Data(sos));
                FileLog.e(TAG, "SOS发送给北三" + JSONObject.toJSONString(this.contactBeans) + " 内容 " + JSONObject.toJSONString(sosCmd));
                if (cancle) {
                    recordSosStatus(0, 1, null);
                } else {
                    recordSosStatus(1, 2, null);
                }

            } else {
                TipDialog.show("人数有误!");
                if (cancle) {
                    binding.circleBar.doCancle(false, "8");
                } else {
                    binding.circleBar.doCancle(true, "8");
                }
            }
        } else {
            TipDialog.show("请连接设备后尝试!");
            if (cancle) {
                binding.circleBar.doCancle(false, "81");
            } else {
                binding.circleBar.doCancle(true, "82");
            }
        }

    }

    /**
     * SOS波段发送
     *
     * @param cancle 是否取消
     */
    private void sendScSos(boolean cancle) {
        // The checks run in order: device connected, then a random number from the service, then
        // an all-digit person count, then at least one contact. The short frame is sent as the
        // ASCII bytes of its hex string inside a MSG command, and is queued through
        // writeWithProcess under frameId. A send is stored at once with that frameId. A cancel
        // instead writes an SSC query and waits for the SSC reply that onNotifyMsg handles.
        if (bleService != null && bleService.isBleConnect()) {
            // 设置上传表单
            Editable text = binding.etPerson.getText();
            // 拿到随机数然后发送指令
            Long currentRandom = bleService.getCurrentRandom();
            if (currentRandom == null) {
                TipDialog.show("没有随机数!");
                if (cancle) {
                    binding.circleBar.doCancle(false, "11");
                } else {
                    binding.circleBar.doCancle(true, "12");
                }
                return;
            }
            if (text != null && isNumeric(text.toString())) {
                if (contactBeans == null || contactBeans.size() == 0) {
                    TipDialog.show("没有紧急联系人!");
                    if (cancle) {
                        binding.circleBar.doCancle(false, "11");
                    } else {
                        binding.circleBar.doCancle(true, "12");
                    }
                    return;
                }
                // 发一帧长报文
                int frameId = (int) MqttUtils.getFrameId();
                byte[] nmpBytes = makeSosNmp(cancle, contactBeans, frameId);
                String hexString = TextByteUtils.printHexString(nmpBytes);
                byte[] hexAscii = TextByteUtils.asciiStr2bytes(hexString);
                MsgCmdImpl msgCmd = new MsgCmdImpl(currentRandom.longValue(),
                        (byte) 0x01, (byte) 0x01, (byte) hexAscii.length, hexAscii);
                byte[] encode = SatelliteStructureData.encode(msgCmd);
                MsgBean bean = new MsgBean(frameId, encode, false);
                bleService.writeWithProcess(bean);
                FileLog.e(TAG, "SOS发送给" + JSONObject.toJSONString(this.contactBeans) + " 内容 " + JSONObject.toJSONString(msgCmd));
                if (cancle) {
                    byte[] ssc = CommonQueryUtils.setSsc(currentRandom);
                    bleService.writeData(new Data(ssc));
                    PopTip.show("已下发，等待设备确认");
                } else {
                    recordSosStatus(1, 6, frameId);
                }


            } else {
                TipDialog.show("人数有误!");
                if (cancle) {
                    binding.circleBar.doCancle(false, "12");
                } else {
                    binding.circleBar.doCancle(true, "14");
                }
            }
        } else {
            TipDialog.show("请连接设备后尝试!");
            if (cancle) {
                binding.circleBar.doCancle(false, "9");
            } else {
                binding.circleBar.doCancle(true, "10");
            }
        }

    }

    /**
     * 判断字符串是否为数字
     */
    private boolean isNumeric(String str) {
        // Returns true only for non-blank strings made entirely of ASCII digits. For example, "12"
        // passes, while "-1", "1.5" and " 12" fail. Digit strings of any length pass.
        if (str == null || "".equals(str.trim())) {
            return false;
        } else {
            return str.matches("^[0-9]*$");
        }
    }

    /**
     * Runs on each resume. If the row is missing, the label shows 0 and contactBeans keeps its
     * previous value. If the content is empty, the list is set to null and a prompt to add
     * contacts opens. If the parsed list is empty, the same prompt opens. The label text is always
     * updated on the UI thread.
     */
    private void refreshContact() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                CommomInfoBean sosContractBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosContract");
                if (sosContractBean != null) {
                    String content = sosContractBean.getContent();
                    if (TextUtils.isEmpty(content)) {
                        contactBeans = null;
                        checkContact();
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                binding.tvSosContact.setText(String.format(Locale.getDefault(), "紧急联系人 %d 人 >", 0));
                            }
                        });
                        return;
                    }
                    contactBeans = JSONObject.parseArray(content, ContactSelectBean.class);
                    if (contactBeans == null || contactBeans.size() == 0) {
                        checkContact();
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                binding.tvSosContact.setText(String.format(Locale.getDefault(), "紧急联系人 %d 人 >", 0));
                            }
                        });
                    } else {
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                binding.tvSosContact.setText(String.format(Locale.getDefault(), "紧急联系人 %d 人 >", contactBeans.size()));
                            }
                        });
                    }
                } else {
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            binding.tvSosContact.setText(String.format(Locale.getDefault(), "紧急联系人 %d 人 >", 0));
                        }
                    });
                }
            }
        });

    }

    /**
     * 组装Sos帧的应用层数据
     */
    private byte[] makeSosNmp(boolean cancle, List<ContactSelectBean> contactBeans, int frameId) {
        // The flag passed to getFrameType differs only in its third argument, which is true only
        // when a position exists. Latitude and longitude are written only in that case, and they
        // stay in WGS-84. codeType 0 and dataType 4 are fixed for SOS frames.
        MqttShortFrameBean mqttShortFrameBean = new MqttShortFrameBean();
        mqttShortFrameBean.setFrameId(frameId);
        mqttShortFrameBean.setTime(new Date());
        // 没有经纬度时
        double[] ds = GPSUtil.getMsgPositionGps84();
        if (ds == null) {
            mqttShortFrameBean.setFlag(MqttShortFrameBean.getFrameType(true, true, false, true));
        } else {
            mqttShortFrameBean.setFlag(MqttShortFrameBean.getFrameType(true, true, true, true));
            // 使用84坐标系
            mqttShortFrameBean.setLng(ds[1]);
            mqttShortFrameBean.setLat(ds[0]);
        }
        mqttShortFrameBean.setCodeType((byte) 0);
        mqttShortFrameBean.setDataType((byte) 4);
        mqttShortFrameBean.setPayload(getSosPayload(cancle, contactBeans));
        byte[] bytes = MqttUtils.encodeShortFrame(mqttShortFrameBean);
        return bytes;
    }

    /**
     * 获取 Sos帧的有效载荷部分
     */
    private byte[] getSosPayload(boolean cancle, List<ContactSelectBean> contactBeans) {
        // Payload layout: the height bytes, then the type byte with its high bit set, then the
        // injury id byte, the person count byte and the contact count byte, followed by each
        // contact number in variable-length form. For example, trouble id 3 gives 0x83, and a
        // cancel gives 0x7E | 0x80 = 0xFE. Each contact number must parse as a long, and the
        // person text must already be checked as numeric by the caller.
        Integer height = null;
        String commonLocationStr = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
        if (!TextUtils.isEmpty(commonLocationStr)) {
            CommonLocation commonLocation = JSONObject.parseObject(commonLocationStr, CommonLocation.class);
            Double altitude = commonLocation.getHeight();
            if (altitude != null) {
                // A missing altitude leaves height null, and the null is passed on to
                // FrameUtils.getHightBytes.
                height = altitude.intValue();
            }

        }
        FileLog.e("高程", String.format("卫星链路高程：%s，当前记录时间为：%s", height, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        byte[] bytes = TextByteUtils.byteMerge(FrameUtils.getHightBytes(height),
                new byte[]{(byte) ((cancle ? 0x7E : troubleid.byteValue()) | 0x80),
                        heartid.byteValue(),
                        (byte) (Integer.parseInt(binding.etPerson.getText().toString())),
                        (byte) contactBeans.size()});
        for (ContactSelectBean phoneNumber : contactBeans) {
            // 将电话号码转成可变长度
            long number = Long.parseLong(phoneNumber.getNumber());
            byte[] var = MqttUtils.encodeVariable(number);
            FileLog.e(TAG, "联系人HEX：" + TextByteUtils.printHexString(var) + "  ASCII_HEX" +
                    TextByteUtils.printHexString(TextByteUtils.asciiStr2bytes(TextByteUtils.printHexString(var))));
            bytes = TextByteUtils.byteMerge(bytes, var);
        }
        return bytes;
    }

    /**
     * 未添加联系人，提示添加
     */
    private void checkContact() {
        // Shown by refreshContact when the stored contact list is empty. The OK button opens the
        // contact settings screen.
        MessageDialog.show("提示", "还未设置联系人", "去设置", "取消").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                JumpRouter.jump(SosActivity.this, SosContactsSettingActivity.class.getName());
                return false;
            }
        });

    }

    /**
     * 初始化标签
     *
     * @param troubleId 危机标签ID
     * @param heartId   受伤标签ID
     */
    private void initTrableLabel(Integer troubleId, Integer heartId) {
        // A null id selects the default label of its group. Both groups are rendered as
        // single-select.
        List<TxtLabel> troubleLabels = getLabels(1, troubleId);
        List<TxtLabel> injuryLabels = getLabels(2, heartId);
        renderLable(binding.glTrouble, troubleLabels, "trouble", true);
        renderLable(binding.glHearts, injuryLabels, "heart", true);
    }

    /**
     * 渲染标签，传入标签和父布局
     */
    private void renderLable(GridLayout gridLayout, List<TxtLabel> labels, String flagtag,
                             boolean singleSelect) {
        // The grid is cleared first, so calling this again does not duplicate labels. Each label's
        // id goes into its view tag and flagtag into its content description. The click handler
        // uses these to find the labels of the same group, so the two groups must use different
        // flagtag values.
        gridLayout.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final TxtLabel txtLabel = labels.get(i);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            GridLayout.LayoutParams labelParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            linearLayout.setLayoutParams(labelParams);
            linearLayout.setPadding(0, DisplayUtil.dp2px(this, 10), 0, 0);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView labelView = new TextView(this);

            labelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            labelView.setText(txtLabel.getName());


            if (txtLabel.isSelected()) {
                labelView.setBackground(AppCompatResources.getDrawable(this, R.drawable.txt_label_red_round));
                labelView.setTextColor(getColor(R.color.white));
            } else {
                labelView.setBackground(AppCompatResources.getDrawable(this, R.drawable.txt_label_gray_round_dash));
                labelView.setTextColor(getColor(R.color.text_sub));
            }
            labelView.setTag(txtLabel.getId());
            labelView.setContentDescription(flagtag);
            labelView.setPadding(DisplayUtil.dp2px(SosActivity.this, 8), DisplayUtil.dp2px(this, 3), DisplayUtil.dp2px(this, 8), DisplayUtil.dp2px(this, 3));
            labelView.setTextSize(15f);
            labelView.setOnClickListener(v -> {
                // 点击时遍历标签，然后变色渲染
                ArrayList<View> outViews = new ArrayList<>();
                // 按内容描述查找同组的标签
                gridLayout.findViewsWithText(outViews, flagtag, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                for (View view : outViews) {
                    if (view instanceof TextView) {
                        if (singleSelect) {
                            if (view.getTag() == txtLabel.getId()) {
                                // 设置背景色和文字颜色
                                view.setBackground(AppCompatResources.getDrawable(this, R.drawable.txt_label_red_round));
                                ((TextView) view).setTextColor(getColor(R.color.white));
                                setTypeValue(gridLayout, txtLabel);
                            } else {
                                view.setBackground(AppCompatResources.getDrawable(this, R.drawable.txt_label_gray_round_dash));
                                ((TextView) view).setTextColor(getColor(R.color.text_sub));
                            }
                        } else {
                            // 多选
                            if (view.getTag() == txtLabel.getId()) {
                                // In multi-select mode the current text color stands in for the
                                // selected state. A white label is toggled off, and any other
                                // label is toggled on and recorded.
                                if (((TextView) view).getCurrentTextColor() == getColor(R.color.white)) {
                                    view.setBackground(AppCompatResources.getDrawable(this, R.drawable.txt_label_gray_round_dash));
                                    ((TextView) view).setTextColor(getColor(R.color.text_sub));
                                } else {
                                    // 设置背景色和文字颜色
                                    view.setBackground(AppCompatResources.getDrawable(this, R.drawable.txt_label_red_round));
                                    ((TextView) view).setTextColor(getColor(R.color.white));
                                    setTypeValue(gridLayout, txtLabel);
                                }
                            }

                        }
                    }
                }

            });
            linearLayout.addView(labelView);
            gridLayout.addView(linearLayout);
        }
    }

    /**
     * 根据所在布局记录选中的标签id
     */
    private void setTypeValue(GridLayout viewGroup, @NonNull TxtLabel txtLabel) {
        // The selected id is written to troubleid or heartid depending on which grid holds the
        // label. Grids with any other id are ignored.
        int lableid = viewGroup.getId();
        switch (lableid) {
            case R.id.gl_trouble:
                troubleid = txtLabel.getId();
                break;
            case R.id.gl_hearts:
                heartid = txtLabel.getId();
                break;
        }

    }

    /**
     * 获取标签数组
     *
     * @param type 类型 1危机情况，2受伤情况
     */
    private List<TxtLabel> getLabels(int type, Integer id) {
        // For type 1, labels 0–11 are built, with null or values above 11 selecting id 11. For any
        // other type, labels 0–3 are built, with null or values above 3 selecting 0. A negative id
        // passes the check and leaves no label selected.
        if (type == 1) {
            Integer twnxId;
            if (id != null && id <= 11) {
                twnxId = id;
            } else {
                twnxId = 11;
            }
            List<TxtLabel> txtLabels = new ArrayList<TxtLabel>();
            txtLabels.add(new TxtLabel(0, "失温", twnxId == 0));
            txtLabels.add(new TxtLabel(1, "落石", twnxId == 1));
            txtLabels.add(new TxtLabel(2, "心脏病", twnxId == 2));
            txtLabels.add(new TxtLabel(3, "摔倒", twnxId == 3));
            txtLabels.add(new TxtLabel(4, "山洪", twnxId == 4));
            txtLabels.add(new TxtLabel(5, "溺水", twnxId == 5));
            txtLabels.add(new TxtLabel(6, "高山病", twnxId == 6));
            txtLabels.add(new TxtLabel(7, "骨折", twnxId == 7));
            txtLabels.add(new TxtLabel(8, "车祸", twnxId == 8));
            txtLabels.add(new TxtLabel(9, "中暑", twnxId == 9));
            txtLabels.add(new TxtLabel(10, "中毒", twnxId == 10));
            txtLabels.add(new TxtLabel(11, "其他", twnxId == 11));
            return txtLabels;
        } else {
            Integer xhId;
            if (id != null && id <= 3) {
                xhId = id;
            } else {
                xhId = 0;
            }
            List<TxtLabel> labels = new ArrayList<TxtLabel>();
            labels.add(new TxtLabel(0, "伤势一般", xhId == 0));
            labels.add(new TxtLabel(1, "伤势中等", xhId == 1));
            labels.add(new TxtLabel(2, "伤势严重", xhId == 2));
            labels.add(new TxtLabel(3, "无伤势", xhId == 3));
            return labels;
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // My-location display is turned on here, so setMyLocationData in initLocation has
        // something to draw.
        mMapView = binding.mvMapview;
        mBaiduMap = mMapView.getMap();
        // 卫星地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        // 不显示缩放控件
        mMapView.showZoomControls(false);
        mBaiduMap.setMyLocationEnabled(true);
        // 关闭俯视手势
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        binding.llMapLocation.setOnClickListener(v -> {
            //执行定位
            centerMap();
        });
        binding.llMapZoomIn.setOnClickListener(v -> {
            zoomIn();
        });
        binding.llMapZoomOut.setOnClickListener(v -> {
            zoomOut();
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only forwards to super; the EasyPermissions callbacks below are empty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // Contacts are reloaded on every resume, so changes made in the contact settings screen
        // appear on return. The location is applied 500 ms later on the main looper.
        super.onResume();
        mMapView.onResume();
        refreshContact();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        // 使用Handler的postDelayed方法在500毫秒后执行
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 在主线程中执行的代码
                initLocation();
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The map is destroyed and its reference cleared, so no map call may run after this point.
        mMapView.onDestroy();
        // 释放地图
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
    }

    @Override
    protected String activityName() {
        // The same TAG is used as the key for the service data listener.
        return TAG;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unbindService in onStop. The device query and listener registration happen
        // in onServiceConnected.
        bindService(new Intent(this, BleService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        // The listener is removed before unbinding. A null check is needed because the service may
        // never have connected.
        if (bleService != null) {
            bleService.unRegistDataListener(TAG);
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    // 回到定位中心
    private void centerMap() {
        // Only the map target changes; zoom and rotation keep their current values.
        if (latLng != null) {
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(latLng).build());
            mMapView.getMap().setMapStatus(u);
        }

    }

    // 放大地图
    private void zoomIn() {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    // 缩小地图
    private void zoomOut() {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    @Override
    public void onNotifyMsg(byte[] bytes) {
        // The bytes are scanned as ASCII for any of the five command tags before a full decode, so
        // other traffic is skipped cheaply. SOX replies are only logged. CNX sets bdMain directly
        // on the calling thread. SSA shows the raised-alarm look and re-renders the labels from
        // the device's values. SSC with replay 1 hides the floating SOS and resets the bar. SOT
        // shows the raised-alarm look. View changes are posted through SatelThreadUtils.ui.
        String hex = TextByteUtils.toAsciiString(bytes);
        if (TextByteUtils.strContainLists(hex, "SOX", "CNX", "SSA", "SSC", "SOT")) {
            SatelliteStructureData data = SatelliteStructureData.decode(bytes);
            if (data != null) {
                ICmd cmdBody = data.getCmdBody();
                if (cmdBody != null) {
                    if (cmdBody instanceof SoxCmdImpl) {
                        SoxCmdImpl sox = (SoxCmdImpl) cmdBody;
                        FileLog.e(TAG, "北三sos回调结果" + sox.getSosType() + "__" + sox.getStatus());
                    } else if (cmdBody instanceof CnxCmdImpl) {
                        bdMain = ((CnxCmdImpl) cmdBody).getMain();
                    } else if (cmdBody instanceof SsaCmdImpl) {
                        SsaCmdImpl cmd = (SsaCmdImpl) cmdBody;
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                binding.circleBar.doCancle(false, "SsaCmdImpl");
                                // Each device value is narrowed to a byte before getLabels sees
                                // it. For example, 3 selects trouble id 3, and values of 0x80 or
                                // above turn negative and select no label.
                                initTrableLabel(cmd.getShigu() == null ? null : Integer.valueOf(cmd.getShigu().byteValue()),
                                        cmd.getShoushang() == null ? null : Integer.valueOf(cmd.getShoushang().byteValue()));
                            }
                        });

                    } else if (cmdBody instanceof SscCmdImpl) {
                        SscCmdImpl cmd = (SscCmdImpl) cmdBody;
                        if (cmd.getReplay() == 1) {
                            SatelThreadUtils.ui(new Runnable() {
                                @Override
                                public void run() {
                                    FloatViewFactory.getInstance().multiHideSos();
                                    binding.circleBar.doCancle(true, "SscCmdImpl");
                                }
                            });
                        }
                    } else if (cmdBody instanceof SotCmdImpl) {
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                binding.circleBar.doCancle(false, "SotCmdImpl");
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The remaining ServiceDataListener callbacks are empty; this screen reacts only to
     * onNotifyMsg.
     */
    @Override
    public void onNotifyStatus(int i) {

    }

    @Override
    public void onConnectStatus(int i) {

    }

    @Override
    public void onMtuChanged(int i) {

    }

    @Override
    public void retryInfo(MsgBean msgBean, int i, int i1, String s) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean b) {

    }

    @Override
    public void onFrequency(long l) {

    }

    @Override
    public void onConnectCancel(String s) {

    }

    @Override
    public void onConnectFailed(int i) {

    }


}
