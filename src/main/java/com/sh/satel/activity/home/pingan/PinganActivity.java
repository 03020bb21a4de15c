/*
 * Sends a check-in message through a bound BleService to a connected device, and lets the user
 * record health readings. On create it loads the layout, wires the buttons, shows the health
 * values cached under "health", and reads a fallback card number from the database on a worker
 * thread. onStart binds BleService; the connection callback registers this screen as a data
 * listener and, for device type 1, writes CNQ and SUQ queries, whose CNX reply later sets bdMain.
 * Each resume reloads the contact list. The send button then writes an SUS command, an SMS command
 * and a TCQ command that wraps an encoded short frame built from those contacts, the location and
 * the selected radio button.
 */
package com.sh.satel.activity.home.pingan;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.smx.SmsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.smx.SmxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sux.SuqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sux.SusCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sux.SuxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tcq.TcqBeanCmdImpl;
import com.sh.satel.databinding.ActivityPinganBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.GPSUtil;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.SatelThreadUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import no.nordicsemi.android.ble.data.Data;

/**
 * Implements ServiceDataListener so BleService can push device events here; only onNotifyMsg does
 * any work.
 */
public class PinganActivity extends BaseActivity implements ServiceDataListener {

    private String TAG = "PinganActivity";
    private ActivityPinganBinding binding;
    /**
     * Loaded in refreshContact from the "pinganContract" JSON; when it is null or empty, sending
     * stops with a tip. Entry 0 becomes the SUS telephone and the rest become extra phones.
     */
    private List<ContactSelectBean> contactBeans;
    /**
     * Set in onServiceConnected and not cleared on unbind; it stays null until the first binding
     * completes, which is why the send path checks it.
     */
    private BleService bleService;

    /**
     * Card number taken from a CNX reply; when set, it takes priority over bdMainDb for sending.
     */
    private String bdMain;
    /**
     * First comma-separated entry of the "platformCardNo" record. It is filled on a worker thread
     * and used only while no CNX reply has set bdMain.
     */
    private String bdMainDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPinganBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        // initView runs first, so the buttons are live before the database lookup below has
        // finished.
        initBdMain();
    }

    private void initBdMain() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                // Queried without a userId, unlike the per-user contact record read in
                // refreshContact.
                CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("platformCardNo");
                if (commomInfoBean != null) {
                    String content = commomInfoBean.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        // For example, content "111,222" gives "111", and content without a comma
                        // gives the whole string.
                        String[] split = content.split(",");
                        bdMainDb = split[0];
                    }
                }
            }
        });
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(view -> finish());

        ArrayList<View> views = new ArrayList<>();
        binding.getRoot().findViewsWithText(views, "item", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        binding.addContact.setOnClickListener(view -> JumpRouter.jump(this, PinganContactsSettingActivity.class.getName()));

        // Fills the three health cards before any listener can open the input dialog.
        initdata();
        binding.tvShengli.setOnClickListener(view -> {
            dataSync();
        });
        // Picks the card number. The CNX-reported bdMain wins. Otherwise the database card is
        // used, and a CNS command carrying it is queued first through writeWithProcess, with -1
        // where sendBsPingan passes its frame id. With neither card, a tip is shown and nothing is
        // sent.
        binding.btnSend.setOnClickListener(view -> {
            if (bdMain == null) {
                if (!TextUtils.isEmpty(bdMainDb)) {
                    // If the service is not bound, the CNS step is skipped, but sendBsPingan still
                    // runs and shows its own connect-device tip.
                    if (bleService != null) {
                        byte[] encode1 = SatelliteStructureData.encode(new CnsCmdImpl(bdMainDb));
                        bleService.writeWithProcess(new MsgBean(-1, encode1, false));
                    }
                    sendBsPingan(bdMainDb);
                } else {
                    PopTip.show("没有上报卡");
                }
            } else {
                sendBsPingan(bdMain);
            }
        });
    }


    /**
     * Binding callbacks; since onStop unbinds and onStart binds again, onServiceConnected can run
     * once per start.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            // Registration is keyed by activityName(), the same key that onStop passes to
            // unRegistDataListener.
            bleService.setOnServiceDataListener(activityName(), PinganActivity.this);
            FileLog.e(TAG, "绑定成功");
            int connectDeviceType = bleService.getConnectDeviceType();
            // The queries are written directly only when connected with device type 1. Their CNX
            // reply reaches onNotifyMsg and fills bdMain.
            if (bleService.isBleConnect() && connectDeviceType == 1) {
                byte[] encode = SatelliteStructureData.encode(new CnqCmdImpl());
                bleService.writeData(new Data(encode));

                byte[] encode1 = SatelliteStructureData.encode(new SuqCmdImpl());
                bleService.writeData(new Data(encode1));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; bleService keeps its last value.
            FileLog.e(TAG, "取消绑定");
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        // Paired with the unbind in onStop so the binding follows the screen's visible lifetime;
        // BIND_AUTO_CREATE creates the service if it is not running.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected String activityName() {
        // Fixed key shared by the register and unregister calls; both must use the same value.
        return "PinganActivity";
    }

    @Override
    public void onStop() {
        // Unregistering comes before unbinding so the service stops calling back into a stopped
        // screen.
        if (bleService != null) {
            bleService.unRegistDataListener(activityName());
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up edits made in PinganContactsSettingActivity after the
        // user comes back.
        refreshContact();
    }

    private void refreshContact() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                // Contacts are stored per user, keyed by the cached userId and the
                // "pinganContract" tag. If no record exists, nothing changes: contactBeans keeps
                // its previous value and no dialog appears.
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                CommomInfoBean oneByTag = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "pinganContract");
                if (oneByTag != null) {
                    String content = oneByTag.getContent();
                    // Empty content clears contactBeans, sets the label to zero on the UI thread
                    // and opens the set-contacts prompt.
                    if (TextUtils.isEmpty(content)) {
                        contactBeans = null;
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                binding.addContact.setText(String.format(Locale.getDefault(), "平安联系人 %d 人 >", 0));
                            }
                        });
                        checkContact();
                        return;
                    }
                    // The content is a JSON array of ContactSelectBean. An array that parses to
                    // nothing is treated the same as empty content.
                    contactBeans = JSONObject.parseArray(content, ContactSelectBean.class);
                    if (contactBeans == null || contactBeans.size() == 0) {
                        SatelThreadUtils.ui(() -> binding.addContact.setText(String.format(Locale.getDefault(), "平安联系人 %d 人 >", 0)));
                        checkContact();
                        return;
                    }
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            // For example, three contacts give the label "平安联系人 3 人 >".
                            binding.addContact.setText(String.format(Locale.getDefault(), "平安联系人 %d 人 >", contactBeans.size()));
                        }
                    });
                }
            }
        });
    }

    private void checkContact() {
        // Only the first button gets a listener, and it opens the contact settings screen.
        MessageDialog.show("提示", "还未设置联系人", "去设置", "取消")
                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        JumpRouter.jump(PinganActivity.this, PinganContactsSettingActivity.class.getName());
                        //true 则关闭对话框，false 则不会关闭对话框
                        return false;
                    }
                });
    }

    private void initdata() {
        // "health" holds the JSON that dataSync's OK handler writes, with keys time, tiwen, xinlv,
        // bland, xueyaH and xueyaL. When the key is absent, the cards keep their layout defaults.
        String stringValue = DataStoreSpeedCache.getInstance().getStringValue("health");
        if (stringValue != null) {
            JSONObject jsonObject = JSONObject.parseObject(stringValue);
            if (jsonObject != null) {
                String time = jsonObject.getString("time");
                String tiwen = jsonObject.getString("tiwen");
                // Missing values show as "--"; for example, no stored blood pressure gives
                // "--/--mmhg". All three cards use the one shared time as their subtitle.
                if (TextUtils.isEmpty(tiwen)) {
                    tiwen = "--";
                }
                binding.icTiwen.setValue(tiwen + "℃");
                binding.icTiwen.setSubTitle(time);
                String xinlv = jsonObject.getString("xinlv");
                if (TextUtils.isEmpty(xinlv)) {
                    xinlv = "--";
                }
                binding.icXinlv.setValue(xinlv + "次/min");
                binding.icXinlv.setSubTitle(time);
                String xueyaH = jsonObject.getString("xueyaH");
                if (TextUtils.isEmpty(xueyaH)) {
                    xueyaH = "--";
                }
                String xueyaL = jsonObject.getString("xueyaL");
                if (TextUtils.isEmpty(xueyaL)) {
                    xueyaL = "--";
                }
                binding.icXueya.setValue(xueyaH + "/" + xueyaL + "mmhg");
                binding.icXueya.setSubTitle(time);
            }
        }
    }

    /**
     * 健康数据同步  录入
     */
    private void dataSync() {
        // Full-screen form prefilled from the same "health" JSON. The bland row and field are
        // hidden, but the stored bland value is still loaded into the field and saved back on OK.
        FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.dialogx_health_input) {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                TextView tv_temprature = v.findViewById(R.id.tv_temprature);
                TextView tv_xinlv = v.findViewById(R.id.tv_xinlv);
                TextView tv_bland = v.findViewById(R.id.tv_bland);
                v.findViewById(R.id.ll_bland).setVisibility(View.GONE);
                tv_bland.setVisibility(View.GONE);
                TextView tv_xueya_l = v.findViewById(R.id.tv_xueya_l);
                TextView tv_xueya_h = v.findViewById(R.id.tv_xueya_h);
                TextView btnCancle = v.findViewById(R.id.btn_cancle);
                TextView btnOK = v.findViewById(R.id.btn_ok);

                String stringValue = DataStoreSpeedCache.getInstance().getStringValue("health");
                if (stringValue != null) {
                    JSONObject jsonObject = JSONObject.parseObject(stringValue);
                    if (jsonObject != null) {
                        String tiwen = jsonObject.getString("tiwen");
                        // Missing values become empty text here, not "--", so the form shows blank
                        // fields.
                        if (TextUtils.isEmpty(tiwen)) {
                            tiwen = "";
                        }
                        tv_temprature.setText(tiwen);
                        String xinlv = jsonObject.getString("xinlv");
                        if (TextUtils.isEmpty(xinlv)) {
                            xinlv = "";
                        }
                        tv_xinlv.setText(xinlv);
                        String bland = jsonObject.getString("bland");
                        if (TextUtils.isEmpty(bland)) {
                            bland = "";
                        }

                        tv_bland.setText(bland);
                        String xueyaH = jsonObject.getString("xueyaH");
                        if (TextUtils.isEmpty(xueyaH)) {
                            xueyaH = "";
                        }
                        String xueyaL = jsonObject.getString("xueyaL");
                        if (TextUtils.isEmpty(xueyaL)) {
                            xueyaL = "";
                        }
                        tv_xueya_h.setText(xueyaH);
                        tv_xueya_l.setText(xueyaL);
                    }
                }

                btnCancle.setOnClickListener(view -> {
                    dialog.dismiss();
                });

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads every field and validates them in order: temperature, heart rate,
                        // then blood pressure. Only when all checks pass is "health" replaced with
                        // a new JSON stamped with the current time, after which the cards refresh
                        // and the dialog closes. Any failed check shows a tip, returns early and
                        // leaves both the dialog and the stored data as they were.
                        String temprature = tv_temprature.getText().toString();
                        String xinlv = tv_xinlv.getText().toString();
                        String xueyaL = tv_xueya_l.getText().toString();
                        String xueyaH = tv_xueya_h.getText().toString();
                        String bland = tv_bland.getText().toString();
                        JSONObject jsonObject = new JSONObject();
                        // Current time in the default locale; this string becomes the subtitle of
                        // all three cards.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        String format = sdf.format(new Date());
                        jsonObject.put("time", format);
                        if (TextUtils.isEmpty(temprature)) {
                            jsonObject.put("tiwen", "");
                        } else {
                            // parseInt throws on text that is not a number, so heart-rate
                            // validation assumes that field accepts numbers only. Accepted
                            // ranges: temperature 0–50, heart rate 0–250.
                            Float tiwenVal;
                            try {
                                tiwenVal = Float.parseFloat(temprature);
                            } catch (NumberFormatException e) {
                                PopTip.show("体温有误！");
                                return;
                            }
                            // For example, 36.5 passes, while 51 or -1 shows the temperature tip.
                            // The parsed number is stored, not the typed text, so "36.50" is saved
                            // as 36.5.
                            if (tiwenVal > 50 || tiwenVal < 0) {
                                PopTip.show("体温有误！");
                                return;
                            }
                            jsonObject.put("tiwen", tiwenVal);
                        }

                        if (TextUtils.isEmpty(xinlv)) {
                            jsonObject.put("xinlv", "");
                        } else {
                            // For example, 72 is stored as the int 72 and 300 is rejected; an
                            // empty field is stored as an empty string.
                            int xinlvVal = Integer.parseInt(xinlv);
                            if (xinlvVal > 250 || xinlvVal < 0) {
                                PopTip.show("心率有误！");
                                return;
                            }
                            jsonObject.put("xinlv", xinlvVal);
                        }

                        if (TextUtils.isEmpty(bland)) {
                            jsonObject.put("bland", "");
                        } else {
                            // bland is saved exactly as typed, with no range check.
                            jsonObject.put("bland", bland);
                        }

                        // Blood pressure is cleared only when both fields are empty. If only one
                        // is filled, a tip is shown. Accepted: low ≥ 20, high ≤ 250,
                        // high ≥ low, e.g. 120/80.
                        if (TextUtils.isEmpty(xueyaL) && TextUtils.isEmpty(xueyaH)) {
                            jsonObject.put("xueyaH", "");
                            jsonObject.put("xueyaL", "");
                        } else {
                            if (TextUtils.isEmpty(xueyaL) || TextUtils.isEmpty(xueyaH)) {
                                PopTip.show("请填写完整血压！");
                                return;
                            }
                            // Checks run in this order and only the first failure is reported. For
                            // example, 120/80 passes, 80/120 fails the order check, 120/15 fails
                            // the low check and 260/90 fails the high check.
                            int xueyaLVal = Integer.parseInt(xueyaL);
                            int xueyaHVal = Integer.parseInt(xueyaH);
                            if (xueyaHVal < xueyaLVal) {
                                PopTip.show("高压不能小于低压！");
                                return;
                            }

                            if (xueyaLVal < 20) {
                                PopTip.show("低压是否正常？");
                                return;
                            }
                            if (xueyaHVal > 250) {
                                PopTip.show("高压是否正常？");
                                return;
                            }
                            jsonObject.put("xueyaH", xueyaHVal);
                            jsonObject.put("xueyaL", xueyaLVal);
                        }


                        // The record is written in one step after all checks, so a rejected entry
                        // never leaves partial data.
                        DataStoreSpeedCache.getInstance().setStringValue("health", jsonObject.toJSONString());
                        initdata();
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Performs three device writes in order: SUS with the contacts, then SMS with the selected
     * type (inside makePnNmp), then TCQ carrying the hex of the short frame, queued with frameId
     * and true. The success tip appears once these are handed to the service, not after any device
     * reply.
     */
    private void sendBsPingan(String cardNo) {
        if (bleService == null || !bleService.isBleConnect()) {
            TipDialog.show("请连接设备后尝试!");
            return;
        }
        if (contactBeans == null || contactBeans.size() == 0) {
            TipDialog.show("没有平安联系人!");
            return;
        }
        // For example, three contacts give telephone = number 0 and phones = [number 1, number 2];
        // a single contact gives an empty phones array.
        String[] phones = new String[contactBeans.size() - 1];

        String telephone = contactBeans.get(0).getNumber();
        for (int i = 1; i < contactBeans.size(); i++) {
            phones[i - 1] = contactBeans.get(i).getNumber();
        }
        byte[] encode = SatelliteStructureData.encode(new SusCmdImpl(telephone, phones));
        bleService.writeData(new Data(encode));

        // The same frameId goes into the short-frame header and into the MsgBean, so the queued
        // write and its payload share one id.
        int frameId = (int) MqttUtils.getFrameId();
        byte[] pnNmp = makePnNmp(contactBeans,frameId);
        // cardNo must parse as a long, or Long.parseLong throws. The values 2, 1, 2 and 0 are
        // passed through unchanged.
        byte[] bytes = SatelliteStructureData.encode(new TcqBeanCmdImpl(Long.parseLong(cardNo),
                2, 1, 2, TextByteUtils.printHexString(pnNmp), 0));
        bleService.writeWithProcess(new MsgBean(frameId, bytes, true));
        FileLog.e(TAG,"平安发送给北三"+ JSONObject.toJSONString(contactBeans) + " 内容 "+TextByteUtils.printHexString(pnNmp));
        TipDialog.show("平安已发出!", WaitDialog.TYPE.SUCCESS);

    }



    /**
     * Builds the short frame. Its flags depend on whether a WGS84 fix exists, its data type is
     * 0x0a, and its payload comes from getPinganPayload. While connected, it also writes the SMS
     * command.
     */
    private byte[] makePnNmp(List<ContactSelectBean> msgObjArr,int frameId) {
        MqttShortFrameBean mqttShortFrameBean = new MqttShortFrameBean();
        mqttShortFrameBean.setFrameId(frameId);
        mqttShortFrameBean.setTime(new Date());
        double[] msgPosition = GPSUtil.getMsgPositionGps84();
        // Without a fix, a different flag set is used and no coordinates are stored. With a fix,
        // index 0 is latitude and index 1 is longitude.
        if (msgPosition == null) {
            //无定位
            mqttShortFrameBean.setFlag(MqttShortFrameBean.getFrameType(true, true, false, false));
        } else {
            //有定位
            mqttShortFrameBean.setFlag(MqttShortFrameBean.getFrameType(true, true, true, false));
            mqttShortFrameBean.setLng(msgPosition[1]);
            mqttShortFrameBean.setLat(msgPosition[0]);
        }
        mqttShortFrameBean.setCodeType((byte) 0);
        mqttShortFrameBean.setDataType((byte) 0x0a);
        //平安类型
        int checkedRadioButtonId = binding.rgPinganType.getCheckedRadioButtonId();
        View viewById = binding.rgPinganType.findViewById(checkedRadioButtonId);
        // The type comes from the checked button's position in rgPinganType: the first child gives
        // i 0 and SMS type 1, the second gives i 1 and type 2. With no button checked, i is -1, so
        // the SMS type is 0 and the payload takes the non-zero branch.
        int i = binding.rgPinganType.indexOfChild(viewById);
        byte type = (byte) (i + 1);
        // All five report codes are 0xff in both the payload and the SMS; Byte.toUnsignedInt turns
        // each into "255".
        mqttShortFrameBean.setPayload(getPinganPayload(i, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, msgObjArr));
        if (bleService.isBleConnect()) {
            byte[] bytes = SatelliteStructureData.encode(new SmsCmdImpl(Byte.toUnsignedInt(type) + "", Byte.toUnsignedInt((byte) 0xff) + "", Byte.toUnsignedInt((byte) 0xff) + "", Byte.toUnsignedInt((byte) 0xff) + "", Byte.toUnsignedInt((byte) 0xff) + "", Byte.toUnsignedInt((byte) 0xff) + ""));
            bleService.writeData(new Data(bytes));
        }
        return MqttUtils.encodeShortFrame(mqttShortFrameBean);
    }

    /**
     * Payload layout, in order: a two-byte head, a two-byte info type, the timestamp, longitude,
     * latitude, speed, height, direction, five report bytes, one contact-count byte, then each
     * contact number in variable-length encoding. A type of 0 selects 0x81 as the info byte; any
     * other value selects 0x82.
     */
    private byte[] getPinganPayload(int type, byte mainCode, byte mainTimeCode, byte riskCode, byte riskTimeCode, byte pinganPhoneType, List<ContactSelectBean> argContacts) {
        byte imeiType = (byte) 0xab;
        byte pinganVersion = 0x01;
        byte[] lngByte;
        byte[] latByte;
        byte[] speedByte;
        byte[] hightByte;
        byte[] directionByte;
        Integer hight = null;
        Float direction = null;
        // Defaults are built from null inputs so every field has bytes even without data. Speed is
        // never replaced here, so it always keeps its null-based bytes.
        latByte = FrameUtils.getLatLngBytes(null, 2);
        lngByte = FrameUtils.getLatLngBytes(null, 1);
        speedByte = FrameUtils.getSpeedBytes(null);
        directionByte = FrameUtils.getDirectionBytes(null);
        //否则使用本地存储的
        String stringValue = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
        if (!TextUtils.isEmpty(stringValue)) {
            CommonLocation commonLocation = JSONObject.parseObject(stringValue, CommonLocation.class);
            Double dHight = commonLocation.getHeight();
            if (dHight != null) {
                hight = dHight.intValue();
            }
            Float dDirection = commonLocation.getDirection();
            if (dDirection != null) {
                direction = dDirection;
                directionByte = FrameUtils.getDirectionBytes(direction);
            }
        }
        //GPS信号
        double[] location = GPSUtil.getMsgPositionGps84();
        if (location != null) {
            double lat = location[0];
            double lng = location[1];
            latByte = FrameUtils.getLatLngBytes(lat, 2);
            lngByte = FrameUtils.getLatLngBytes(lng, 1);
        }
        hightByte = FrameUtils.getHightBytes(hight);
        byte[] headArr = new byte[]{imeiType, pinganVersion};
        byte[] infoTypeArr;
        if (type ==0) {
            infoTypeArr = new byte[]{(byte) 0x81, 0};
        } else {
            infoTypeArr = new byte[]{(byte) 0x82, 0};
        }
        byte[] timeStampArr = FrameUtils.getTimestampBytes(new Date());
        byte[] reportArr = new byte[]{mainCode, mainTimeCode, riskCode, riskTimeCode, pinganPhoneType};
        // For example, three contacts give 0x03. The cast keeps only the low eight bits of the
        // count.
        byte contacts = (byte) argContacts.size();
        byte[] contactsArr = new byte[]{contacts};

        byte[] resultBytes = TextByteUtils.byteMerge(headArr, infoTypeArr, timeStampArr, lngByte, latByte, speedByte, hightByte, directionByte, reportArr, contactsArr);
        for (ContactSelectBean contactSelectBean : argContacts) {
            // Each number must parse as a long. Its variable-length bytes are logged both as hex
            // and as the ASCII bytes of that hex text.
            byte[] encodeVariable = MqttUtils.encodeVariable(Long.parseLong(contactSelectBean.getNumber()));
            FileLog.e(TAG,"联系人HEX："+TextByteUtils.printHexString(encodeVariable)+"  ASCII_HEX"+ TextByteUtils.printHexString(TextByteUtils.asciiStr2bytes(TextByteUtils.printHexString(encodeVariable))));
            resultBytes = TextByteUtils.byteMerge(resultBytes,encodeVariable);
        }
        return resultBytes;
    }

    /**
     * This and the other empty callbacks below mean the screen reacts only to notification
     * payloads, not to connection, MTU or Bluetooth state changes.
     */
    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onNotifyMsg(byte[] data) {
        // Notifications are matched by ASCII text containing SMX, SUX or CNX before decoding, so
        // all other notifications are skipped. A frame that decodes to null, or has no body,
        // returns silently.
        boolean b = TextByteUtils.strContainLists(TextByteUtils.toAsciiString(data), "SMX", "SUX", "CNX");
        if (b) {
            SatelliteStructureData dataBoday = SatelliteStructureData.decode(data);
            if (dataBoday == null) {
                return;
            }
            ICmd cmdBody = dataBoday.getCmdBody();
            if (cmdBody == null) {
                return;
            }
            if (cmdBody instanceof SmxCmdImpl) {
                SmxCmdImpl smxCmd = (SmxCmdImpl) cmdBody;
                // An SMX reply is only logged.
                FileLog.e(TAG, "北三平安回调结果" + JSONObject.toJSONString(smxCmd));
            }else  if (cmdBody instanceof SuxCmdImpl) {
                // SUX 回调无需处理
            }else if (cmdBody instanceof CnxCmdImpl) {
                CnxCmdImpl cnxCmd = (CnxCmdImpl) cmdBody;
                // From here on, the send button uses this card instead of bdMainDb; it is not
                // cleared when the screen stops.
                bdMain = cnxCmd.getMain();
            }
        }
    }

    @Override
    public void onFrequency(long frequency) {

    }

    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean isEnable) {

    }

    @Override
    public void onConnectFailed(int failStatus) {

    }

    @Override
    public void onConnectCancel(String address) {

    }

    @Override
    public void retryInfo(MsgBean msgBean, int times, int limit, String status) {
        //用不到
    }
}
