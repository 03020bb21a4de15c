/*
 * Models the TCQ command sent with sender type "CC". The constructor or the setters fill the
 * fields. encode hands the object to TcqTool.encodeTcq. decode builds a new instance from body
 * bytes through TcqTool.decodeContentBytes, then turns its raw payload bytes into the payload
 * string. The static test methods push instances through SatelliteStructureData.encode and decode,
 * and where the payload is hex text they pass it to MqttUtils to parse short frames or to join
 * long frames from numbered packs.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.tcq;

import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttLongFrameBean;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances are mutable holders; decode leaves this instance untouched and returns a new one, so
 * callers must use the returned object.
 */
public class TcqBeanCmdImpl implements ICmd {

    /**
     * 终端点类型
     */
    public static final int POINT_TYPE_LF0 = 0x01;
    /**
     * 终端点类型
     */
    public static final int POINT_TYPE_LF1 = 0x02;
    /**
     * 终端点类型
     */
    public static final int POINT_TYPE_LF2 = 0x03;
    /**
     * 终端点类型
     */
    public static final int POINT_TYPE_LF3 = 0x04;
    /**
     * 终端点类型
     */
    public static final int POINT_TYPE_LF4 = 0x05;

    /**
     * 通信申请类型 不用申请
     */
    public static final int APPLY_TYPE_NOT_NEED = 0x01;
    /**
     * 通信申请类型 需要申请
     */
    public static final int APPLY_TYPE_NEED = 0x02;

    /**
     * 编码类型 汉字
     */
    public static final int CODE_TYPE_CHINESS = 0x01;
    /**
     * 编码类型 编码
     */
    public static final int CODE_TYPE_CODE = 0x02;
    /**
     * 编码类型 汉字/编码混合
     */
    public static final int CODE_TYPE_MIX = 0x03;
    /**
     * 编码类型 汉字
     */
    public static final int CODE_TYPE_CP_CHINESS = 0x04;
    /**
     * 编码类型 编码
     */
    public static final int CODE_TYPE_CP_CODE = 0x05;

    /**
     * 接收方用于用户设备识别ID
     */
    private long receiverId;
    /**
     * 终端点类型
     */
    private int point;
    /**
     * 是否需要申请
     */
    private int needApply;
    /**
     * 编码类型
     */
    private int codeType;
    /**
     * 传输内容 文本或protocol字符串
     */
    private String payload;
    /**
     * 传输内容的字节
     */
    private byte[] payloadByte;
    /**
     * 定时发送频度
     */
    private int frameFrequency;
    /**
     * 通信申请状态
     */
    private int applyStation;

    /**
     * Set only through recvSenderType(String) or its setter; encoding never reads it, since the
     * head comes from senderType().
     */
    private String recvSenderType;

    private String senderType;

    /**
     * Filled only by TcqTool.parseTeqBean with the whole frame text and "%s" where the payload
     * was, so a new payload can be formatted in.
     */
    private String frameTemp;

    private String frameDecode;

    public static void main(String[] args) {
        testBinaryTcqEncode();
    }

    private static void testBinaryTcqEncode() {
        // Code type 2 sends the payload as ASCII text, so with frequency 0 encodeTcq builds the
        // body $CCTCQ,1234567,2,1,2,010323,0 before SatelliteStructureData wraps it.
        TcqBeanCmdImpl tcqBeanCmd = new TcqBeanCmdImpl(1234567, POINT_TYPE_LF1, APPLY_TYPE_NOT_NEED, CODE_TYPE_CODE, "010323", 0);
        byte[] encode = SatelliteStructureData.encode(tcqBeanCmd);
        SatelliteStructureData decode = SatelliteStructureData.decode(encode);
        System.out.println(decode.getCmdBody());
    }

    private static void testTcqChinessEncode() {
        // Code type 1 makes encodeTcq write the payload as GBK bytes between the ASCII header and
        // tail, and decode reads them back as GBK.
        TcqBeanCmdImpl tcqBeanCmd = new TcqBeanCmdImpl(1234567, POINT_TYPE_LF1, APPLY_TYPE_NOT_NEED, CODE_TYPE_CHINESS, "你好你好我是中文", 0);
        byte[] encode = SatelliteStructureData.encode(tcqBeanCmd);

        SatelliteStructureData decode = SatelliteStructureData.decode(encode);
        System.out.println(decode.getCmdBody());
    }

    private static void testParseTcqShortFrame() {
        String tcq = "2442545443512C39333136363635332C312C302C322C334633304138393631303033334139373039343742453533363031324232303045304430424442384236324346364630394130374334453342414333413341434345443243304234423245324341443436453644373032434236434342314138434543342C302A32330D0A";
        // The frame is given as hex text and turned into bytes before
        // SatelliteStructureData.decode picks the command.
        ICmd iCmd = SatelliteStructureData.decode(TextByteUtils.hexStringToBytes(tcq)).getCmdBody();
        if (iCmd instanceof TcqBeanCmdImpl) {
            TcqBeanCmdImpl tcqCmd = (TcqBeanCmdImpl) iCmd;
            String payload = tcqCmd.getPayload();
            byte[] payloadBytes = TextByteUtils.hexStringToBytes(payload);
            // The decoded payload is itself hex text, and its first hex digit picks the parser:
            // "3" for a short frame, "4" for a long-frame pack; any other start is ignored.
            if (payload.startsWith("3")) {
                MqttShortFrameBean mqttShortFrameBean = MqttUtils.parseShortBean(payloadBytes);
                System.out.println(mqttShortFrameBean);
            } else if (payload.startsWith("4")) {
                MqttLongFrameBean mqttLongFrameBean = MqttUtils.parseLongPack(payloadBytes);
                System.out.println(mqttLongFrameBean);
            }
        }
    }

    /**
     * Each hex pack is wrapped in a TCQ command and round-tripped so it comes back as the payload.
     * Packs are collected by pack number and, once a first pack has given the count, joined in
     * order and turned into text.
     */
    private static void testLongFrame() {
        List<String> packs = new ArrayList<>();
        packs.add("4E248AC60704033A13DB47BE536012B200E0D09DE582AA019DA3AB7ACDA8D0C5B2E2CAD4B9B2");
        packs.add("40188AC60701D09DE582AA019DA3AB7ACAAEB0CBB8F6BABAD7D6");
        packs.add("40188AC60702D09DE582AA019DA3AB7ACDA8D0C5B2E2CAD4B9B2");
        packs.add("40148AC60703D09DE582AA019DA3AB7ACAAEB0CBCDEA");
        // Pack bytes are keyed 0 for the first pack and by pack series for the others. totalPack
        // stays -1 and both type bytes stay null until a first pack arrives.
        Map<Integer, byte[]> longFrameContent = new HashMap<>();
        int totalPack = -1;
        Byte dataType = null;
        Byte codeType = null;

        for (String pack : packs) {
            ICmd iCmd = SatelliteStructureData.decode(SatelliteStructureData.encode(new TcqBeanCmdImpl(1234567, POINT_TYPE_LF1,
                    APPLY_TYPE_NOT_NEED, CODE_TYPE_CODE, pack, 0))).getCmdBody();
            if (iCmd instanceof TcqBeanCmdImpl) {
                TcqBeanCmdImpl tcqCmd = (TcqBeanCmdImpl) iCmd;
                String payload = tcqCmd.getPayload();
                byte[] payloadBytes = TextByteUtils.hexStringToBytes(payload);
                if (payload.startsWith("3")) {
                    MqttShortFrameBean mqttShortFrameBean = MqttUtils.parseShortBean(payloadBytes);
                    System.out.println(mqttShortFrameBean);
                } else if (payload.startsWith("4")) {
                    MqttLongFrameBean mqttLongFrameBean = MqttUtils.parseLongPack(payloadBytes);
                    byte[] p = mqttLongFrameBean.getPayload();
                    String hexPrint = TextByteUtils.printHexString(p);
                    if (mqttLongFrameBean.isFirstPack()) {
                        // 首包的包序号为总包数
                        totalPack = (int) mqttLongFrameBean.getPackSeries();
                        codeType = mqttLongFrameBean.getCodeType();
                        dataType = mqttLongFrameBean.getDataType();
                    }
                    System.out.println((mqttLongFrameBean.isFirstPack() ? "首包：" : (mqttLongFrameBean.getPackSeries() + "包：")) + hexPrint);
                    // The first pack goes under key 0 because its series field holds the pack
                    // count, not its position; a repeated series overwrites the earlier pack.
                    longFrameContent.put(mqttLongFrameBean.isFirstPack() ? 0 : (int) mqttLongFrameBean.getPackSeries(), p);
                }
            }
        }

        // totalPack is above 0 only after a first pack set it, so dataType and codeType are
        // non-null when unboxed below.
        if (totalPack > 0) {
            byte[] fullBytes = new byte[0];
            boolean isLose = false;
            // Keys 0 to totalPack-1 are joined in order; with totalPack 4 that is the first pack
            // then packs 1, 2 and 3, and any key of totalPack or more is left out.
            for (int i = 0; i < totalPack; i++) {
                byte[] bytes = longFrameContent.get(i);
                if (bytes == null) {
                    System.out.println("缺少第 " + i + " 包");
                    isLose = true;
                    continue;
                }
                fullBytes = TextByteUtils.byteMerge(fullBytes, bytes);
            }
            System.out.println("完整的16进制包：" + TextByteUtils.printHexString(fullBytes));
            // Text is produced only when no pack is missing and the data type is neither 1 nor 2;
            // code type 1 reads GBK, 2 reads UTF-8, and any other value reads ASCII.
            if (!isLose && dataType.byteValue() != 1 && dataType.byteValue() != 2) {
                switch (codeType) {
                    case 1:
                        try {
                            System.out.println("结果： " + new String(fullBytes, "GBK"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        System.out.println("结果： " + new String(fullBytes, StandardCharsets.UTF_8));
                        break;
                    default:
                        System.out.println("结果： " + TextByteUtils.toAsciiString(fullBytes));
                }
            }
        }
    }

    public TcqBeanCmdImpl() {
    }

    /**
     * applyStation, payloadByte and the string fields keep their defaults. encodeTcq needs the six
     * values set here plus the constant head.
     */
    public TcqBeanCmdImpl(long receiverId, int point, int needApply, int codeType, String payload, int frameFrequency) {
        this.receiverId = receiverId;
        this.point = point;
        this.needApply = needApply;
        this.codeType = codeType;
        this.payload = payload;
        this.frameFrequency = frameFrequency;
    }

    @Override
    public byte[] encode() {
        // Returns an empty array if code type is 1 and GBK cannot be used.
        return TcqTool.encodeTcq(this);
    }

    @Override
    public ICmd decode(byte[] data) {
        // data must start at the receiver ID, because decodeContentBytes parses its first comma
        // field as a long.
        TcqBeanCmdImpl tcqBeanCmd = TcqTool.decodeContentBytes(data);
        if (tcqBeanCmd.getCodeType() != CODE_TYPE_CHINESS) {
            // 非中文编码，直接解析为 字符串
            tcqBeanCmd.setPayload(TextByteUtils.toAsciiString(tcqBeanCmd.getPayloadByte()));
        } else {
            // 中文，需要 指定 编码方式 GBK
            try {
                tcqBeanCmd.setPayload(new String(tcqBeanCmd.getPayloadByte(), "GBK"));
            } catch (Exception e) {
                // If GBK cannot be used the payload string stays null while payloadByte still
                // holds the bytes.
                e.printStackTrace();
            }
        }
        return tcqBeanCmd;
    }

    /**
     * encodeTcq writes this value as the third field, but both decoders store that field in
     * applyStation, so after decoding this stays 0.
     */
    public int getNeedApply() {
        return needApply;
    }

    public void setNeedApply(int needApply) {
        this.needApply = needApply;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public int getFrameFrequency() {
        return frameFrequency;
    }

    public void setFrameFrequency(int frameFrequency) {
        this.frameFrequency = frameFrequency;
    }

    /**
     * Filled from the third comma field by both decoders in TcqTool.
     */
    public int getApplyStation() {
        return applyStation;
    }

    public void setApplyStation(int applyStation) {
        this.applyStation = applyStation;
    }

    /**
     * Set only by decoding; encodeTcq ignores it and encodes the payload string.
     */
    public byte[] getPayloadByte() {
        return payloadByte;
    }

    public void setPayloadByte(byte[] payloadByte) {
        this.payloadByte = payloadByte;
    }

    public String getFrameTemp() {
        return frameTemp;
    }

    public void setFrameTemp(String frameTemp) {
        this.frameTemp = frameTemp;
    }

    public String getFrameDecode() {
        return frameDecode;
    }

    public void setFrameDecode(String frameDecode) {
        this.frameDecode = frameDecode;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public String toString() {
        // needApply and recvSenderType are left out; payloadByte is shown as hex, or as empty when
        // null.
        return "TcqBean{" +
                "receiverId=" + receiverId +
                ", point=" + point +
                ", applyStation=" + applyStation +
                ", codeType=" + codeType +
                ", payload='" + payload + '\'' +
                ", payloadByte=" + (payloadByte != null ? TextByteUtils.printHexString(payloadByte) : "") +
                ", frameFrequency=" + frameFrequency +
                ", frameTemp='" + frameTemp + '\'' +
                ", frameDecode='" + frameDecode + '\'' +
                '}';
    }

    @Override
    public void recvSenderType(String type) {
        this.recvSenderType = type;
    }

    @Override
    public String cmdName() {
        // Together with senderType() this forms the head "$CCTCQ" that encodeTcq writes.
        return "TCQ";
    }

    @Override
    public String senderType() {
        return "CC";
    }

}
