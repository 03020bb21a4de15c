/*
 * Carries one TCI message between two numeric IDs: sending mode, time text, message encoding,
 * transfer type and payload. encode passes the bean to TciTool.encodeTci, which writes the header
 * as ASCII and the payload as GBK for CODE_TYPE_CHINESS or as ASCII otherwise. decode goes the
 * other way through TciTool.decodeContentBytes, which fills the header fields and the raw
 * payloadByte, then converts payloadByte to the text payload with the matching charset. The static
 * test methods round-trip sample beans, split a hex payload into MQTT short or long frames and
 * reassemble long frames.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.tci;

import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttLongFrameBean;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TciBeanCmdImpl implements ICmd {
    /**
     * CodeType 消息编码
     */
    public static final int CODE_TYPE_CHINESS = 1;
    public static final int CODE_TYPE_CODE = 2;
    public static final int CODE_TYPE_MIX = 3;
    public static final int CODE_TYPE_CP_CHINESS = 4;
    public static final int CODE_TYPE_CP_CODE = 5;
    /**
     * 数据包类型 传输Data
     */
    public static final int DATA_TYPE_IMMEDIATELY = 0;
    public static final int DATA_TYPE_MAIL = 1;
    /**
     * 数据路径 发送模式
     */
    public static final int POINT_TYPE_S1 = 1;
    public static final int POINT_TYPE_S2C = 2;
    public static final int POINT_TYPE_EMPTY = 3;
    public static final int POINT_TYPE_B2B = 4;
    /**
     * Only set through setSenderType and shown by toString; encode uses the constant from
     * senderType() instead.
     */
    private String senderType;

    private long senderId;
    private long receiverId;
    private int point;
    /**
     * Written between commas as is, so a comma inside it would shift every later field when
     * decoded.
     */
    private String time;
    private int codeType;
    private int dataType;
    /**
     * Text appended after the header on encode; after decode it holds payloadByte read as GBK for
     * CODE_TYPE_CHINESS and as ASCII otherwise.
     */
    private String payload;
    /**
     * Raw bytes after the sixth comma of a decoded body; encode does not read it.
     */
    private byte[] payloadByte;
    /**
     * Set by the TciTool decoders to the header fields joined by commas with a final "%s", a
     * String.format template that takes a payload.
     */
    private String frameTemp;
    private String frameDecode;
    /**
     * recvSenderType stores onto the instance it is called on, and decode returns a different bean
     * from the one it runs on.
     */
    private String recvSenderType;

    public static void main(String[] args) {
        testLongFrame();
    }

    /**
     * Encodes a CODE_TYPE_CODE bean through SatelliteStructureData, decodes the bytes again and
     * prints the body.
     */
    private static void testBinaryTciEncode() {
        TciBeanCmdImpl tcibean = new TciBeanCmdImpl(1234567, 569871, POINT_TYPE_S2C, "151208", CODE_TYPE_CODE,
                DATA_TYPE_IMMEDIATELY, "010323");
        byte[] bytes = SatelliteStructureData.encode(tcibean);
        SatelliteStructureData data = SatelliteStructureData.decode(bytes);
        System.out.println(data.getCmdBody());
    }

    /**
     * The same round trip with CODE_TYPE_CHINESS, so encodeTci writes the payload as GBK bytes.
     */
    private static void testTciChinessEncode() {
        TciBeanCmdImpl tcibean = new TciBeanCmdImpl(1234567, 569871, POINT_TYPE_S2C, "151208", CODE_TYPE_CHINESS,
                DATA_TYPE_IMMEDIATELY, "你好你好我是中文");
        byte[] bytes = SatelliteStructureData.encode(tcibean);
        SatelliteStructureData data = SatelliteStructureData.decode(bytes);
        System.out.println(data.getCmdBody());
    }

    /**
     * Decodes a fixed sentence given as hex. If its body is a TciBeanCmdImpl, the payload is
     * treated as hex text whose first digit picks the parser: "3" for a short frame, "4" for a
     * long one; anything else is printed.
     */
    private static void testParseTciShortFrame() {
        byte[] hexStringToByte = TextByteUtils.hexStringToBytes("2442545443492C313233343536372C3536393837312C322C3135313230382C312C302CC4E3BAC3C4E3BAC3CED2CAC7D6D0CEC42A37310D0A");
        SatelliteStructureData data = SatelliteStructureData.decode(hexStringToByte);
        ICmd cmdBody = data.getCmdBody();
        if(cmdBody instanceof TciBeanCmdImpl) {
            TciBeanCmdImpl tciCmd = (TciBeanCmdImpl)cmdBody;
            String payload = tciCmd.getPayload();
            byte[] payloadBytes =TextByteUtils.hexStringToBytes(payload);
            if (payload.startsWith("3")) {
                MqttShortFrameBean msfb = MqttUtils.parseShortBean(payloadBytes);
                System.out.println(msfb);
            } else if(payload.startsWith("4")) {
                MqttLongFrameBean mlfb = MqttUtils.parseLongPack(payloadBytes);
                System.out.println(mlfb);
            } else {
               System.out.println(payload);
            }
        }
    }

    /**
     * Wraps four hex-text long frames in TCI beans and round-trips each one. Each is parsed with
     * MqttUtils.parseLongPack, and the frame bodies are kept by index so they can be joined in
     * order afterwards.
     */
    private static void testLongFrame() {
        System.out.println("========测试长报文被tci包裹后解析=========");
        List<String> mqttList = new ArrayList<>();
        mqttList.add("4E248AC60704033A13DB47BE536012B200E0D09DE582AA019DA3AB7ACDA8D0C5B2E2CAD4B9B2");
        mqttList.add("40188AC60701D09DE582AA019DA3AB7ACAAEB0CBB8F6BABAD7D6");
        mqttList.add("40188AC60702D09DE582AA019DA3AB7ACDA8D0C5B2E2CAD4B9B2");
        mqttList.add("40148AC60703D09DE582AA019DA3AB7ACAAEB0CBCDEA");
        Map<Integer, byte[]> packs = new HashMap<>();
        int packCount = -1;
        // These stay null, and packCount stays -1, until a first pack arrives; the merge below
        // runs only when packCount is positive.
        Byte codeType = null;
        Byte dataType = null;
        for (String mqtt : mqttList) {
            TciBeanCmdImpl tcibean = new TciBeanCmdImpl(1234567, 569871, POINT_TYPE_S2C, "151208", CODE_TYPE_CODE,
                    DATA_TYPE_IMMEDIATELY, mqtt);
            byte[] bytes = SatelliteStructureData.encode(tcibean);
            SatelliteStructureData data = SatelliteStructureData.decode(bytes);
            ICmd cmdBody = data.getCmdBody();
            if(cmdBody instanceof TciBeanCmdImpl) {
                TciBeanCmdImpl tciCmd = (TciBeanCmdImpl)cmdBody;
                String payload = tciCmd.getPayload();
                byte[] payloadBytes = TextByteUtils.hexStringToBytes(payload);
                if (payload.startsWith("3")) {
                    MqttShortFrameBean msfb = MqttUtils.parseShortBean(payloadBytes);
                    System.out.println(msfb);
                } else if (payload.startsWith("4")) {
                    MqttLongFrameBean mlfb = MqttUtils.parseLongPack(payloadBytes);
                    byte[] payloadByte = mlfb.getPayload();
                    String printStr = TextByteUtils.printHexString(payloadByte);
                    if (mlfb.isFirstPack()) {
                        // The first pack's getPackSeries value is taken as the total pack count,
                        // while later packs use the same getter as their own index.
                        packCount = (int) mlfb.getPackSeries();
                        codeType = mlfb.getCodeType();
                        dataType = mlfb.getDataType();
                    }
                    System.out.println((mlfb.isFirstPack() ? "首包：" : (mlfb.getPackSeries() + "包：")) + printStr);
                    // The first pack is stored under key 0 and the others under their series
                    // number, so a repeated number replaces the earlier body.
                    packs.put(mlfb.isFirstPack() ? 0 : (int) mlfb.getPackSeries(), payloadByte);
                }
            }
        }
        if (packCount > 0) {
            boolean missPack = false;
            byte[] merged = new byte[0];
            // Example: a first pack giving 4 requires keys 0 to 3; a missing key is reported and
            // skipped, and the partial merge is still printed.
            for (int i = 0; i < packCount; i++) {
                byte[] bodyByte = packs.get(i);
                if (bodyByte == null) {
                    System.out.println("缺少第 " + i + " 包");
                    missPack = true;
                } else {
                    merged = TextByteUtils.byteMerge(merged, bodyByte);
                }
            }
            System.out.println("完整的16进制包：" + TextByteUtils.printHexString(merged));
            // Text is printed only when no pack is missing and dataType differs from both
            // constants it is compared with.
            if(!missPack && dataType != DATA_TYPE_MAIL && dataType != CODE_TYPE_CODE) {
                // CODE_TYPE_CODE bodies are read as UTF-8, CODE_TYPE_CHINESS as GBK and every
                // other code type as ASCII.
                switch (codeType) {
                    case CODE_TYPE_CODE:
                        System.out.println("结果： " + new String(merged, StandardCharsets.UTF_8));
                        break;
                    case CODE_TYPE_CHINESS:
                        try {
                            System.out.println("结果： " + new String(merged, "GBK"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        System.out.println("结果： " + TextByteUtils.toAsciiString(merged));
                }
            }
        }
    }

    /**
     * Empty bean that the decoders fill through setters.
     */
    public TciBeanCmdImpl() {

    }

    /**
     * @param point      --- 发送模式 depend POINT_TYPE_xxx
     * @param time       -- 指定时间
     * @param codeType   --- 消息编码 depend CODE_TYPE_xxx
     * @param dataType   -- 传输 depend DATA_TYPE_xxx
     * @param payload    --- 数据内容
     */
    public TciBeanCmdImpl(long senderId, long receiverId, int point, String time, int codeType, int dataType, String payload) {
        // The IDs are written with %d and read back with Long.parseLong, so they round-trip as
        // decimal text.
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.point = point;
        this.time = time;
        this.codeType = codeType;
        this.dataType = dataType;
        this.payload = payload;
    }

    /**
     * For a CODE_TYPE_CHINESS payload this is an empty array when the GBK charset is unavailable.
     */
    @Override
    public byte[] encode() {
        return TciTool.encodeTci(this);
    }


    /**
     * bytes must start at the senderId field, without the "$..TCI" head, because
     * decodeContentBytes reads senderId from the first comma field.
     */
    @Override
    public ICmd decode(byte[] bytes) {
        TciBeanCmdImpl tciBean = TciTool.decodeContentBytes(bytes);
        // Too few fields or a non-numeric header field gives an empty bean rather than null, with
        // zero numbers and a null payload.
        if (tciBean == null) {
            return new TciBeanCmdImpl();
        }
        // Only CODE_TYPE_CHINESS is read as GBK; every other code type, mixed included, becomes
        // ASCII text. If GBK is unavailable the payload stays null.
        if (tciBean.getCodeType() != CODE_TYPE_CHINESS) {
            tciBean.setPayload(TextByteUtils.toAsciiString(tciBean.getPayloadByte()));
        } else {
            try {
                tciBean.setPayload(new String(tciBean.getPayloadByte(), "GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return tciBean;
    }

    @Override
    public void recvSenderType(String senderType) {
        this.recvSenderType = senderType;
    }


    @Override
    public String cmdName() {
        return "TCI";
    }

    /**
     * Fixed header tag written by encodeTci; it does not read the senderType field.
     */
    @Override
    public String senderType() {
        return "CC";
    }


    //=========setter&getter=========//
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

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * payloadByte is shown as hex, or as an empty string when it is null.
     */
    @Override
    public String toString() {
        return "TciBeanCmdImpl{" +
                "senderType='" + senderType + '\'' +
                ", snederId=" + senderId +
                ", receiverId=" + receiverId +
                ", point=" + point +
                ", time='" + time + '\'' +
                ", codeType=" + codeType +
                ", dataType=" + dataType +
                ", payload='" + payload + '\'' +
                ", payloadByte=" + (payloadByte != null ? TextByteUtils.printHexString(payloadByte) : "") +
                ", frameTemp='" + frameTemp + '\'' +
                ", frameDecode='" + frameDecode + '\'' +
                ", recvSenderType='" + recvSenderType + '\'' +
                '}';
    }
}
