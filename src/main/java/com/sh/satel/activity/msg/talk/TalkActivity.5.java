/*
 * Builds and sends outgoing text messages for one conversation with a contact, and records each
 * one in the local database and in the in-memory list. For device type 2, a phone-message frame is
 * hex-encoded, cut into 200-byte sections and sent as message commands that carry the device's
 * current random value. Otherwise, an IC-card frame-length check and a beam-strength check must
 * pass first. The frame is then wrapped in TCQ commands addressed to the platform card number.
 * Each send appends a TalkBean to datas, posts an integer code to the shared adapterRefreshQueue,
 * and persists the talk row and the conversation's latest-message preview.
 */
package com.sh.satel.activity.msg.talk;

import android.text.TextUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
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
import com.sh.satel.bluetooth.blebean.MqttLongFrameBean;
import com.sh.satel.bluetooth.blebean.MqttPhoneMsgFrameBean;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tcq.TcqBeanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CorCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.MsgCmdImpl;
import com.sh.satel.bluetooth.exception.MqttEncodeException;
import com.sh.satel.databinding.ActivityTalkBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.GPSUtil;
import com.sh.satel.utils.SatelThreadUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class TalkActivity extends BaseActivity implements ServiceDataListener, OnMsgQuickItemClickListener {
    /**
     * Shared by every instance; the code here only adds integers to it, each one right after datas
     * has been changed.
     */
    private static final LinkedBlockingQueue<Integer> adapterRefreshQueue;
    public static final String TAG;
    /**
     * Conversation that new TalkBeans are linked to by id, and whose latest time and preview are
     * updated after each send.
     */
    private MessageItemBean message;

    private Long platformCardno;
    private Icr2IcpCmdImpl icp;
    private BleService bleService;
    private ContactBean oneContact;

    private boolean nmpTimeStampEnable = true;
    private boolean nmpLocationEnable = true;
    private boolean textSplitEnable = false;
    private boolean qosStatus = false;

    private ArrayList<TalkBean> datas;
    private ActivityTalkBinding binding;
    /**
     * Card user ids for which getRdssPerFrameLength returns -2, which blocks BD sending.
     */
    private List<String> blackList =
        Arrays.asList("2031958", "2031960", "2097151", "0000000", "1111111", "2222222", "3333333", "4444444",
            "5555555", "6666666", "7777777", "8888888", "9999999");
    /**
     * Maximum age of the beam reading, in seconds; it is multiplied by 1000 before being compared
     * with millisecond timestamps.
     */
    private int bdMaxPwiInterver = 5;
    /**
     * Expected as "level#epochMillis". It starts empty, so until it is set every BD send fails the
     * "#" check.
     */
    private String bdMaxPwiInfo = "";
    /**
     * Used only when textSplitEnable is false, to cut the text to one packet. While it stays 0,
     * Math.min makes the body empty.
     */
    private int singlePackMaxTextLength = 0;

    private void sendPhoneMsg(Long userId, String msg) {
        // Device type 2 sends over the random-based message command path. Every other type takes
        // the BD path, which runs entirely on a background thread.
        if (bleService.getConnectDeviceType() == 2) {
            SatelThreadUtils.ui(() -> {
                binding.etMsgInput.setText("");
            });
            Long currentRandom = bleService.getCurrentRandom();
            // Without a random value no message command can be built, so a COR command is sent
            // instead and nothing is recorded.
            if (currentRandom == null) {
                showToast("缺少随机数");
                sendCor();
                return;
            }
            // maxLength 1000 with splitting on. Each returned packet is turned into hex text, then
            // into ASCII bytes, so one packet of n bytes becomes 2n section bytes.
            List<byte[]> phoneMsgNmp = getPhoneMsgNmp(msg, true, 1000);
            // The frame id stored on the TalkBean and registered with the status queue. Each
            // section write below draws its own fresh id.
            int frameId = (int) MqttUtils.getFrameId();
            for (int i = 0; i < phoneMsgNmp.size(); i++) {
                byte[] bytes = phoneMsgNmp.get(i);
                FileLog.e(TAG + "文本分包序号" + frameId + "包号" + i, TextByteUtils.printHexString(bytes));
                // split the frame into sections of 200 bytes
                List bytesSection =
                    TextByteUtils.getBytesSection(TextByteUtils.asciiStr2bytes(TextByteUtils.printHexString(bytes)), 200);
                for (int i1 = 0; i1 < bytesSection.size(); i1++) {
                    byte[] bytesSectionNum = (byte[]) bytesSection.get(i1);
                    byte[] encode =
                        SatelliteStructureData.encode(new MsgCmdImpl(currentRandom, (byte) bytesSection.size(),
                            (byte) i1, (byte) bytesSectionNum.length, bytesSectionNum));
                    byte[] writeauthoritycmd = encode;
                    bleService.writeWithProcess(new MsgBean((int) MqttUtils.getFrameId(), writeauthoritycmd, false));
                }
            }
            long time = System.currentTimeMillis();
            TalkBean talkBean = new TalkBean();
            talkBean.setUserid(userId);
            talkBean.setType(3);
            talkBean.setBody(msg);
            talkBean.setFrameid(frameId);
            talkBean.setMessageid(message.getId());
            talkBean.setDirection(2);
            talkBean.setStatus(10);
            try {
                // Registers frameId with the service's status queue. A failure here is only
                // logged, so the message is still stored with status 10.
                bleService.saveStatusQueue(frameId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            talkBean.setTime(time);
            double[] currentLatLng = getCurrentLatLng();
            // getCurrentLatLng returns {0,0} when there is no fix, so a zero latitude means no
            // position is stored.
            if (currentLatLng[0] != 0) {
                talkBean.setLat("" + currentLatLng[0]);
                talkBean.setLng("" + currentLatLng[1]);
            }
            datas.add(talkBean);
            // The row is added to datas before the code is posted, and the database write happens
            // afterwards on a background thread.
            adapterRefreshQueue.add(5);
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    SatelDbHelper.getInstance().getTalkDao().insertOneTalk(talkBean);
                    try {
                        message.setLatesttime(time);
                        // The preview keeps at most 10 characters plus an ellipsis. For example, a
                        // 14-character message becomes its first 10 characters followed by "…".
                        message.setLatestmessage(msg.length() > 10 ? msg.substring(0, 10) + "…" : msg);
                        SatelDbHelper.getInstance().getMessageDao().updateBean(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    String text = msg;
                    // -1 means card info is unavailable and -2 means the card's user id is
                    // blacklisted. Any other value becomes the split length.
                    int textSplitLengh = getRdssPerFrameLength(1);
                    if (textSplitLengh == -1) {
                        showToast("ic卡信息获取失败");
                        return;
                    } else if (textSplitLengh == -2) {
                        showToast("IC卡检测异常，无法发送，请检查IC卡");
                        return;
                    }
                    try {
                        // The beam reading must contain "#". Parsing it can throw
                        // NumberFormatException, which is handled like a missing reading.
                        if (!bdMaxPwiInfo.contains("#")) {
                            showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                            WaitDialog.dismiss();
                            return;
                        }
                        String[] split = bdMaxPwiInfo.split("#");
                        String firstPart = split[0];
                        String secondPart = split[1];
                        float pi = Float.parseFloat(firstPart);
                        long time = Long.parseLong(secondPart);
                        // With bdMaxPwiInterver 5, a reading taken 6000 ms ago is rejected,
                        // because 6000 > 5000.
                        if ((System.currentTimeMillis() - time) > (bdMaxPwiInterver * 1000)) {
                            showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                            WaitDialog.dismiss();
                            return;
                        }
                        if (pi < 30) {
                            showToast("波束信号弱，无法发送，请查看波束信息，调整设备位置或朝向");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                        WaitDialog.dismiss();
                        return;
                    }
                    // The input is cleared only after all checks pass, so a rejected send keeps
                    // the user's text.
                    SatelThreadUtils.ui(() -> {
                        binding.etMsgInput.setText("");
                    });
                    int pureShortFrameid = (int) MqttUtils.getFrameId();
                    long time = System.currentTimeMillis();
                    TalkBean talkBean = new TalkBean();
                    talkBean.setUserid(userId);
                    talkBean.setType(3);
                    talkBean.setBody(text);
                    talkBean.setFrameid(pureShortFrameid);
                    talkBean.setMessageid(message.getId());
                    talkBean.setDirection(2);
                    talkBean.setStatus(1);
                    talkBean.setTime(time);
                    double[] currentLatLng = getCurrentLatLng();
                    if (currentLatLng[0] != 0) {
                        talkBean.setLat("" + currentLatLng[0]);
                        talkBean.setLng("" + currentLatLng[1]);
                    }
                    // When splitting, the card's per-frame length caps each packet. Otherwise the
                    // text is truncated first, the stored body is replaced with the truncated
                    // text, and one frame of at most 100 is requested.
                    if (textSplitEnable) {
                        sendBdPhoneMsg(text, true, textSplitLengh);
                    } else {
                        text = text.substring(0, Math.min(singlePackMaxTextLength, text.length()));
                        talkBean.setBody(text);
                        sendBdPhoneMsg(text, false, 100);
                    }
                    datas.add(talkBean);
                    // Unlike the type 2 path, the database insert here runs synchronously on the
                    // same background thread, right after the list is updated.
                    adapterRefreshQueue.add(7);
                    SatelDbHelper.getInstance().getTalkDao().insertOneTalk(talkBean);
                    try {
                        message.setLatesttime(time);
                        message.setLatestmessage(text.length() > 10 ? text.substring(0, 10) + "…" : text);
                        SatelDbHelper.getInstance().getMessageDao().updateBean(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Repeats the card and beam checks, so it can also be called on its own. Every packet goes out
     * under one frame id, with its index and the card frame length in the MsgBean.
     */
    private void sendBdPhoneMsg(String text, boolean needSplit, int maxLength) {
        List<byte[]> phoneMsgNmp = getPhoneMsgNmp(text, needSplit, maxLength);
        Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        // Stops when encoding failed, because getPhoneMsgNmp returns null on MqttEncodeException.
        if (phoneMsgNmp == null) return;
        int textSplitLengh = getRdssPerFrameLength(1);
        if (textSplitLengh == -1) {
            showToast("ic卡信息获取失败");
            return;
        } else if (textSplitLengh == -2) {
            showToast("IC卡检测异常，无法发送，请检查IC卡");
            return;
        }
        try {
            if (!bdMaxPwiInfo.contains("#")) {
                showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                WaitDialog.dismiss();
                return;
            }
            String[] split = bdMaxPwiInfo.split("#");
            String firstPart = split[0];
            String secondPart = split[1];
            float pi = Float.parseFloat(firstPart);
            long time = Long.parseLong(secondPart);
            if ((System.currentTimeMillis() - time) > (bdMaxPwiInterver * 1000)) {
                showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                WaitDialog.dismiss();
                return;
            }
            if (pi < 30) {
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
        int frameId = (int) MqttUtils.getFrameId();
        long time = System.currentTimeMillis();
        List<byte[]> dataList = new ArrayList<>();
        for (byte[] b : phoneMsgNmp) {
            System.out.println(TextByteUtils.printHexString(b));
            String bytes = TextByteUtils.printHexString(b);
            // Each NMP packet is passed as a hex string and addressed to platformCardno, not to
            // the contact's own id.
            byte[] encode =
                SatelliteStructureData.encode(new TcqBeanCmdImpl(platformCardno, 2, 1, 2, TextByteUtils.printHexString(b), 0));
            dataList.add(encode);
        }
        // Writes happen in list order, so index i matches the packet's position in the split
        // result.
        for (int i = 0; i < dataList.size(); i++) {
            byte[] bytes = dataList.get(i);
            FileLog.e(TAG + "短信发送：" + frameId + "包号" + i, TextByteUtils.printHexString(bytes));
            FileLog.e(TAG + "短信发送：" + frameId + "包号" + i, TextByteUtils.toAsciiString(bytes));
            bleService.writeWithProcess(new MsgBean(frameId, i, textSplitLengh, bytes, 0, true));
        }
    }

    /**
     * The frame always sets the first three type flags and the first additional flag. qosStatus
     * controls the QoS bit in both. The phone number comes from oneContact and the location only
     * when one is available. Returns null when encoding fails.
     */
    private List<byte[]> getPhoneMsgNmp(String text, boolean needSplit, int maxLengh) {
        MqttPhoneMsgFrameBean frameBean = new MqttPhoneMsgFrameBean();
        frameBean.setFlag(MqttPhoneMsgFrameBean.getFrameType(true, true, true, qosStatus));
        frameBean.setAdditionalFlag(MqttPhoneMsgFrameBean.getAdditionalType(true, false, qosStatus));
        frameBean.setFrameId((int) MqttUtils.getFrameId());
        frameBean.setTime(new Date());
        double[] currentLatLng = getCurrentLatLng();
        if (currentLatLng[0] != 0) {
            frameBean.setLat(currentLatLng[0]);
            frameBean.setLng(currentLatLng[1]);
        }
        frameBean.setPhone(oneContact.getMobile());
        frameBean.setPayloadDecode(text);
        List<byte[]> byteList = null;
        try {
            byteList = MqttUtils.encodePhoneMsgFrame(frameBean, needSplit, maxLengh);
        } catch (MqttEncodeException e) {
            e.printStackTrace();
            return null;
        }
        return byteList;
    }

    /**
     * Asks the device for its state with argument 0x01 and the stored userId. Frame id -1 is used
     * because this write is not tracked as a message.
     */
    private void sendCor() {
        Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        byte[] encode = SatelliteStructureData.encode(new CorCmdImpl((byte) 0x01, userId));
        bleService.writeWithProcess(new MsgBean(-1, encode, false));
    }

    /**
     * Returns the GPS84 position only when location sending is on and a fix exists. Otherwise it
     * returns {0,0}, which callers treat as having no location.
     */
    private double[] getCurrentLatLng() {
        double[] msgPositionGps84;
        if (nmpLocationEnable) {
            msgPositionGps84 = GPSUtil.getMsgPositionGps84();
            if (msgPositionGps84 != null) {
                return msgPositionGps84;
            }
        }
        return new double[]{0d, 0d};
    }

    /**
     * 获取长帧GB2312最大可发送长度
     *
     * @return int
     */
    private int getNmpGb2312TextSize() {
        // Header size is counted in bytes: 1 flag byte, the encoded frame id, 4 bytes if
        // timestamps are on, 8 bytes if a position exists, 1 more byte, and the encoded user id.
        // Two bytes are counted per character.
        if (icp == null || icp.getRdssFrameLength(1) == -1) {
            showToast("ic卡信息获取失败");
            return -1;
        }
        int length = 1;
        length += MqttUtils.encodeVariable((int) MqttUtils.getFrameId()).length;
        if (nmpTimeStampEnable) {
            length += 4;
        }
        if (nmpLocationEnable) {
            double[] msgPositionGps84 = GPSUtil.getMsgPositionGps84();
            if (msgPositionGps84 != null) {
                double lat = msgPositionGps84[0];
                double lng = msgPositionGps84[1];
                length += 8;
            }
        }
        length++;
        String satelid = oneContact.getSatelid();
        long userId = 0L;
        // The user id comes from the contact's satelid, then platformCardno, then 0. A parse
        // failure leaves it at 0, which still adds an encoded length.
        try {
            userId = !TextUtils.isEmpty(satelid) ? Long.parseLong(satelid)
                : (platformCardno != null ? platformCardno : 0L);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        length += MqttUtils.encodeVariable(userId).length;
        // For example, with a frame length of 1000 and a header of 20 bytes: 1000/8 = 125,
        // (125-20)/2 = 52, and 52-1 = 51 characters.
        int i = (icp.getRdssFrameLength(1) / 8 - length) / 2 - 1;
        return i;
    }

    /**
     * The long frame's type flag turns location on only when a position exists. The target is
     * satelid2 when it is set. Returns null when encoding throws.
     */
    private List<byte[]> getTxtNmpLongFrame(int length, String text) {
        byte[] bytes = TextByteUtils.text2Mc(text);
        int frameId = (int) MqttUtils.getFrameId();
        double[] msgPositionGps84 = GPSUtil.getMsgPositionGps84();
        MqttLongFrameBean frameBean = new MqttLongFrameBean();
        frameBean.setFrameId(frameId);
        if (nmpTimeStampEnable) {
            frameBean.setTime(new Date());
        }
        if (msgPositionGps84 != null) {
            try {
                frameBean.setLng(msgPositionGps84[1]);
                frameBean.setLat(msgPositionGps84[0]);
                frameBean.setFlag(
                    MqttLongFrameBean.getFrameType(false, nmpTimeStampEnable, nmpLocationEnable, qosStatus));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                frameBean.setFlag(MqttLongFrameBean.getFrameType(false, nmpTimeStampEnable, false, qosStatus));
            }
        } else {
            frameBean.setFlag(MqttLongFrameBean.getFrameType(false, nmpTimeStampEnable, false, qosStatus));
        }
        frameBean.setCodeType((byte) 1);
        frameBean.setDataType((byte) 0);
        if (!TextUtils.isEmpty(oneContact.getSatelid2())) {
            frameBean.setTargetId(Long.parseLong(oneContact.getSatelid2()));
        }
        frameBean.setPayload(bytes);
        List<byte[]> longFrameBytesList = null;
        try {
            longFrameBytesList = MqttUtils.encodeLongFrame(frameBean, length);
        } catch (MqttEncodeException e) {
            e.printStackTrace();
        }
        return longFrameBytesList;
    }

    private byte[] getTxtShortFrame(String txt, int frameId) {
        byte[] nmpData = getTextShortFrameNmpData(txt, frameId);
        // The NMP short frame is wrapped as hex into a TCQ command addressed to the contact's
        // satelid, which must parse as a long.
        byte[] encode = SatelliteStructureData.encode(new TcqBeanCmdImpl(Long.parseLong(oneContact.getSatelid()),
            0x02,
            0x01,
            0x02,
            TextByteUtils.printHexString(nmpData), 0));
        return encode;
    }

    private byte[] getTextShortFrameNmpData(String txt, int frameId) {
        double[] msgPositionGps84 = GPSUtil.getMsgPositionGps84();
        MqttShortFrameBean frameBean = new MqttShortFrameBean();
        frameBean.setFrameId(frameId);
        if (nmpTimeStampEnable) {
            frameBean.setTime(new Date());
        }
        // The location flag follows nmpLocationEnable only when a fix exists; without one the flag
        // is forced off.
        if (msgPositionGps84 != null) {
            try {
                frameBean.setFlag(MqttShortFrameBean.getFrameType(true, nmpTimeStampEnable, nmpLocationEnable,
                    qosStatus));
                if (nmpLocationEnable) {
                    frameBean.setLng(msgPositionGps84[1]);
                    frameBean.setLat(msgPositionGps84[0]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                frameBean.setFlag(MqttShortFrameBean.getFrameType(true, nmpTimeStampEnable, false, qosStatus));
            }
        } else {
            frameBean.setFlag(MqttShortFrameBean.getFrameType(true, nmpTimeStampEnable, false, qosStatus));
        }
        frameBean.setCodeType((byte) 1);
        frameBean.setDataType((byte) 0);
        if (!TextUtils.isEmpty(oneContact.getSatelid2())) {
            frameBean.setTargetId(Long.parseLong(oneContact.getSatelid2()));
        }
        // For device type 2, satelid replaces any satelid2 target set just above.
        if (bleService.getConnectDeviceType() == 2) {
            frameBean.setTargetId(Long.parseLong(oneContact.getSatelid()));
        }
        frameBean.setPayload(TextByteUtils.text2Mc(txt));
        byte[] nmpData = MqttUtils.encodeShortFrame(frameBean);
        return nmpData;
    }

    /**
     * Loads on a background thread. A null result leaves datas unchanged, and the list is
     * otherwise replaced as a whole before code 1 is posted.
     */
    private void initTalkData(MessageItemBean message) {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                List<TalkBean> list = SatelDbHelper.getInstance().getTalkDao().getOnByMessageId(message.getId());
                if (list != null) {
                    datas.clear();
                    datas.addAll(list);
                    adapterRefreshQueue.add(1);
                }
            }
        });
    }

    /**
     * Checks card info before the blacklist. For example, a frame length of 1000 on a card that is
     * not blacklisted gives 1000/8 - 46 = 79.
     */
    private int getRdssPerFrameLength(int channel) {
        if (icp == null || icp.getRdssFrameLength(channel) == -1) {
            showToast("ic卡信息获取失败");
            return -1;
        }
        if (blackList.contains(icp.getUserId())) {
            return -2;
        }
        return icp.getRdssFrameLength(channel) / 8 - 46;
    }
}
