/*
 * Chat screen that sends a typed message over one of three routes and records it in the
 * conversation. The "dx" mode hands the text to sendPhoneMsg. When the Bluetooth device reports
 * type 2, the text is framed, cut into 200-byte sections and wrapped in MsgCmdImpl packets that
 * need a session random value. Otherwise an RDSS route first checks the IC card and the beam
 * reading, then sends one truncated frame or several split frames addressed to the contact's
 * satellite id. Every route except "dx" adds a TalkBean to datas, posts to the shared refresh
 * queue and saves the talk and the conversation's latest-message fields to the database.
 */
package com.sh.satel.activity.msg.talk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.basic.FragmentInjectManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener;
import com.luck.picture.lib.utils.DateUtils;
import com.sh.db.SatelDbHelper;
import com.sh.db.contract.ContactBean;
import com.sh.db.message.MessageItemBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.msg.talk.msgquick.OnMsgQuickItemClickListener;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.tcq.TcqBeanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.MsgCmdImpl;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.GlideEngine;
import com.sh.satel.utils.PicSelectUtils;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.wheel.CustomPreviewFragment;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends and records messages for one conversation (message) with one contact (oneContact), using
 * bleService for device writes and status tracking.
 */
public class TalkActivity extends BaseActivity implements ServiceDataListener, OnMsgQuickItemClickListener {
    public final static String TAG = TalkActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of this activity. Each send path posts its own
     * value (5, 6 or 7) after adding a talk to datas.
     */
    private static final LinkedBlockingQueue<Integer> adapterRefreshQueue = new LinkedBlockingQueue<>();
    private BleService bleService;
    /**
     * Maximum age of the beam reading, in seconds; the RDSS check multiplies it by 1000 to compare
     * against millisecond timestamps.
     */
    private int bdMaxPwiInterver = 5;
    /**
     * Expected as "power#timeMillis"; it stays empty until set, and an empty value fails the RDSS
     * beam check because it has no '#'.
     */
    private String bdMaxPwiInfo = "";
    /**
     * Selects the RDSS route: true splits long text into several frames, false truncates it to
     * singlePackMaxTextLength and sends one frame.
     */
    private boolean textSplitEnable = false;
    private int singlePackMaxTextLength = 0;
    private ArrayList<TalkBean> datas;
    private MessageItemBean message;
    private ContactBean oneContact;
    /**
     * Only "dx" is tested; any other value, including this default, falls through to the Bluetooth
     * routes.
     */
    private String msgMode = "wx";

    /**
     * Opens the gallery for a single image and delivers the pick through request code 188. The
     * library's preview and edit screens are replaced by the listeners below.
     */
    private void choosePic() {

        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .isPreviewImage(true)
                .setPreviewInterceptListener(new OnPreviewInterceptListener() {
                    // Replaces the library's own preview with CustomPreviewFragment, passing on
                    // the same paging and selection data. The injected fragment is registered
                    // under its TAG.
                    @Override
                    public void onPreview(Context context, int currentPosition, int totalNumber, int mPage, long bucket_id, String mTitle, boolean mIsBottomPreview, ArrayList<LocalMedia> selectData, boolean isExternalPreview) {
                        CustomPreviewFragment mFragment = CustomPreviewFragment.newInstance();
                        mFragment.setInternalPreviewData(isExternalPreview, mTitle, mIsBottomPreview, currentPosition, totalNumber, mPage, bucket_id, selectData);
                        FragmentInjectManager.injectFragment((FragmentActivity) context, CustomPreviewFragment.TAG, mFragment);
                        return;
                    }
                })
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setEditMediaInterceptListener(new OnMediaEditInterceptListener() {
                    @Override
                    public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
                        String currentEditPath = currentLocalMedia.getAvailablePath();
                        Uri inputUri = PictureMimeType.isContent(currentEditPath)?Uri.parse(currentEditPath): Uri.fromFile(new File(currentEditPath));
                        Uri destinationUri = Uri.fromFile(new File(FileUtils.getSandboxPath(), DateUtils.getCreateFileName("CROP_") + ".jpeg"));
                        UCrop uCrop = UCrop.of( inputUri, destinationUri);
                        UCrop.Options options = PicSelectUtils.buildOptions();
                        // Shows the crop tool's bottom controls even if the shared options from
                        // PicSelectUtils hide them.
                        options.setHideBottomControls(false);
                        uCrop.withOptions(options);
                        uCrop.startEdit(fragment.getActivity(), fragment, requestCode);
                    }
                })
                .forResult(188);
    }

    private void sendMsg(TextView input) {
        // Read once per send and stamped on every TalkBean this call creates, on both the UI and
        // background paths.
        Long finalUserId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        if ("dx".equals(msgMode)) {
            final CharSequence body = input.getText();
            // Empty input returns at once and leaves the box as it is. The box is only cleared, on
            // the UI thread, once the text is known to be non-empty.
            if (body.toString().length() == 0) {
                return;
            }

            SatelThreadUtils.ui(() -> {
                input.setText("");
            });

            String smg = body.toString();
            if (TextUtils.isEmpty(smg)) {
                PopTip.show("请输入文本");
                return;
            }
            sendPhoneMsg(finalUserId, smg);
        } else if (bleService.getConnectDeviceType() == 2) {
            final CharSequence body = input.getText();
            if (body.toString().length() == 0) {
                return;
            }

            SatelThreadUtils.ui(() -> {
                input.setText("");
            });

            // Every packet on this route carries the session random value. Without it nothing is
            // sent or recorded, and sendCor is called instead.
            Long r = bleService.getCurrentRandom();
            if (null == r) {
                showToast("缺少随机数");
                sendCor();
                return;
            }
            byte[] nmpData;
            byte[] frame;
            // One id for the whole message. It is stored on the talk and in the status queue,
            // while each packet below draws its own fresh id for the MsgBean.
            long frameId = MqttUtils.getFrameId();
            List<byte[]> longs = null;
            nmpData = getTextShortFrameNmpData(body.toString(), (int) frameId);

            // Text longer than 1000 characters is first split by getTxtNmpLongFrame into frames of
            // that size, and each frame is then cut into sections like the short path.
            if (body.toString().length() > 1000) {

                longs = getTxtNmpLongFrame(1000, body.toString());
                for (int i = 0; i < longs.size(); i++) {
                    frame = longs.get(i);
                    final int finalI = i;

                    FileLog.e(TAG + "文本分包序号" + (int) frameId + "包号" + finalI, TextByteUtils.printHexString(frame));
                    // The frame's hex text is turned into ASCII bytes and cut into 200-byte
                    // sections. The section count and index become byte-sized header fields, so
                    // three sections go out as count 3 with indexes 0, 1 and 2.
                    List<byte[]> bytesSection = TextByteUtils.getBytesSection(TextByteUtils.asciiStr2bytes(TextByteUtils.printHexString(frame)), 200);
                    for (int i1 = 0; i1 < bytesSection.size(); i1++) {
                        byte[] bytes = bytesSection.get(i1);
                        byte[] encode = SatelliteStructureData.encode(new MsgCmdImpl(r, (byte) bytesSection.size(), (byte) i1, (byte) bytes.length, bytes));
                        MsgBean msgBean = new MsgBean((int) MqttUtils.getFrameId(), encode, false);
                        bleService.writeWithProcess(msgBean);
                    }
                }
                final long time = System.currentTimeMillis();
                TalkBean talk = new TalkBean();
                talk.setUserid(finalUserId);
                // Status 10 is used on this route, and status 1 on the RDSS route.
                talk.setType(3);
                talk.setBody(body.toString());
                talk.setFrameid((int) frameId);
                talk.setMessageid(message.getId());
                talk.setDirection(2);
                talk.setStatus(10);
                talk.setTime(time);
                try {
                    // A failure to register the frame id is only logged, so the talk is still
                    // shown and saved.
                    bleService.saveStatusQueue((int) frameId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                double[] latLng = getCurrentLatLng();
                // A latitude of exactly 0 counts as no position, and the coordinates are then left
                // unset. Otherwise both are stored as strings.
                if (latLng[0] != 0) {
                    talk.setLat(latLng[0] + "");
                    talk.setLng(latLng[1] + "");
                }
                datas.add(talk);
                adapterRefreshQueue.add(5);
                // The insert and the conversation update run off the calling thread. The update
                // has its own try, so an error there does not undo the insert.
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        SatelDbHelper.getInstance().getTalkDao().insertOneTalk(talk);
                        try {
                            message.setLatesttime(time);
                            // The preview keeps at most 10 characters plus an ellipsis, so "Hello
                            // world!" becomes "Hello worl…".
                            message.setLatestmessage(body.toString().length() > 10 ? body.toString().substring(0, 10) + "…" : body.toString());
                            SatelDbHelper.getInstance().getMessageDao().updateBean(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                frame = nmpData;
                // A short message skips the 1000-character split and goes straight into 200-byte
                // sections under the same random value.
                List<byte[]> bytesSection = TextByteUtils.getBytesSection(TextByteUtils.asciiStr2bytes(TextByteUtils.printHexString(frame)), 200);
                for (int i = 0; i < bytesSection.size(); i++) {
                    byte[] bytes = bytesSection.get(i);

                    byte[] encode = SatelliteStructureData.encode(new MsgCmdImpl(r, (byte) bytesSection.size(), (byte) i, (byte) bytes.length, bytes));
                    MsgBean msgBean = new MsgBean((int) MqttUtils.getFrameId(), encode, false);
                    bleService.writeWithProcess(msgBean);
                }
                final long time = System.currentTimeMillis();
                TalkBean talk = new TalkBean();
                talk.setUserid(finalUserId);
                talk.setType(3);
                talk.setBody(body.toString());
                talk.setFrameid((int) frameId);
                talk.setMessageid(message.getId());
                talk.setDirection(2);
                talk.setStatus(10);
                try {
                    bleService.saveStatusQueue((int) frameId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                double[] latLng = getCurrentLatLng();
                if (latLng[0] != 0) {
                    talk.setLat(latLng[0] + "");
                    talk.setLng(latLng[1] + "");
                }
                // Unlike the long branch, the time is set after the position here; the stored
                // result is the same.
                talk.setTime(time);
                datas.add(talk);
                adapterRefreshQueue.add(6);
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        SatelDbHelper.getInstance().getTalkDao().insertOneTalk(talk);
                        try {
                            message.setLatesttime(time);
                            message.setLatestmessage(body.toString().length() > 10 ? body.toString().substring(0, 10) + "…" : body.toString());
                            SatelDbHelper.getInstance().getMessageDao().updateBean(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } else {
            // The whole RDSS route runs on a background thread, including the checks, the frame
            // building and the database writes.
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {

                    byte[] frame;
                    // getRdssPerFrameLength returns -1 when the IC card info can't be read and -2
                    // when the card check fails. Any other value is used as the frame length for
                    // splitting and for each MsgBean.
                    int rdssPerFrameLength = getRdssPerFrameLength(1);
                    if (rdssPerFrameLength == -1) {
                        showToast("ic卡信息获取失败");
                        WaitDialog.dismiss();
                        return;
                    } else if (rdssPerFrameLength == -2) {
                        //无法发送
                        showToast("IC卡检测异常，无法发送，请检查IC卡");
                        WaitDialog.dismiss();
                        return;
                    }

                    try {
                        if (!bdMaxPwiInfo.contains("#")) {
                            showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                            WaitDialog.dismiss();
                            return;
                        }
                        // With "42.5#<millis>", power is 42.5 and time is the reading's timestamp.
                        // A reading older than bdMaxPwiInterver seconds (5000 ms by default) or
                        // with power below 30 blocks the send.
                        String[] split = bdMaxPwiInfo.split("#");
                        String power = split[0];
                        String time = split[1];
                        float aFloat = Float.parseFloat(power);
                        long aLong = Long.parseLong(time);
                        if (System.currentTimeMillis() - aLong > bdMaxPwiInterver * 1000) {
                            //无法发送
                            showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                            WaitDialog.dismiss();
                            return;
                        }
                        if (aFloat < 30) {
                            //无法发送
                            showToast("波束信号弱，无法发送，请查看波束信息，调整设备位置或朝向");
                            WaitDialog.dismiss();
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                        WaitDialog.dismiss();
                        return;
                    }

                    // The input is read only after the checks pass, so when a check fails the
                    // typed text stays in the box.
                    final CharSequence body = input.getText();
                    if (body.toString().length() == 0) {
                        return;
                    }

                    SatelThreadUtils.ui(() -> {
                        input.setText("");
                    });
                    String msg=body.toString();
                    byte[] nmpData;

                    long frameId = MqttUtils.getFrameId();

                    final long time = System.currentTimeMillis();
                    TalkBean talk = new TalkBean();
                    talk.setUserid(finalUserId);
                    talk.setType(3);
                    talk.setBody(body.toString());
                    talk.setFrameid((int) frameId);
                    talk.setMessageid(message.getId());
                    talk.setDirection(2);
                    talk.setStatus(1);
                    talk.setTime(time);
                    double[] latLng = getCurrentLatLng();
                    if (latLng[0] != 0) {
                        talk.setLat(latLng[0] + "");
                        talk.setLng(latLng[1] + "");
                    }
                    // In split mode the talk keeps the full text, and every frame shares frameId
                    // with its own index i in the MsgBean.
                    if (textSplitEnable) {
                        List<byte[]> fs = getTxtNmpLongFrame(rdssPerFrameLength, msg);

                        List<byte[]> sendDatas=new ArrayList<>();
                        for (int i = 0; i < fs.size(); i++) {
                            frame = fs.get(i);

                            // Each frame's hex text is wrapped in a TcqBeanCmdImpl addressed to
                            // the contact's satellite id, parsed as a long. All frames are encoded
                            // before any is written, so an encoding error stops the send before
                            // anything goes out.
                            nmpData = SatelliteStructureData.encode(new TcqBeanCmdImpl(Long.parseLong(oneContact.getSatelid()), 2, 1, 2, TextByteUtils.printHexString(frame),0));
                            sendDatas.add(nmpData);
                        }
                        for (int i = 0; i < sendDatas.size(); i++) {
                            byte[] sendData=sendDatas.get(i);

                            FileLog.e(TAG + "文本分包序号" + (int) frameId + "包号" + i, TextByteUtils.printHexString(sendData));
                            MsgBean msgBean = new MsgBean((int) frameId, i, rdssPerFrameLength, sendData, 0, true);
                            bleService.writeWithProcess(msgBean);
                        }
                        // Logs each encoded packet and its decoded command body, so the bytes can
                        // be checked against what was meant to be sent.
                        for (byte[] sendData : sendDatas) {
                            Log.i(TAG,TextByteUtils.printHexString(sendData));
                            Log.i(TAG, JSONObject.toJSONString(SatelliteStructureData.decode(sendData).getCmdBody()));
                        }

                    } else {

                        // Keeps at most singlePackMaxTextLength characters; with a limit of 40, a
                        // 55-character text sends its first 40. The stored body is cut the same
                        // way, so the history shows what was actually sent.
                        msg = msg.substring(0, Math.min(singlePackMaxTextLength, msg.length()));
                        talk.setBody(msg);
                        nmpData = getTxtShortFrame(msg, (int) frameId);
                        frame = nmpData;
                        // A failed write only shows a toast. The talk is still added and saved
                        // below.
                        boolean send = bleService.writeWithProcess(new MsgBean((int) frameId, frame, true));
                        if (!send){
                            showToast("蓝牙出了点故障，请重新连接");
                        }
                        Log.i(TAG,TextByteUtils.printHexString(frame));
                        Log.i(TAG, JSONObject.toJSONString(SatelliteStructureData.decode(frame).getCmdBody()));
                    }
                    // This runs on the background thread, so datas is changed off the UI thread
                    // here; the insert is synchronous because the code is already off the UI
                    // thread.
                    datas.add(talk);
                    adapterRefreshQueue.add(7);
                    SatelDbHelper.getInstance().getTalkDao().insertOneTalk(talk);
                    try {
                        message.setLatesttime(time);
                        // The preview uses msg, which is the truncated text in single-frame mode
                        // and the full text in split mode.
                        message.setLatestmessage(msg.length() > 10 ? msg.substring(0, 10) + "…" : msg);
                        SatelDbHelper.getInstance().getMessageDao().updateBean(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    }

}
