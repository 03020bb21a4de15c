/*
 * Carries the decoded fields of one short frame: a type flag, frame id, time, position, a
 * received-length count, QoS, the optional target and source ids with their flags, and the payload
 * with its decoded text. Unlike the long frame there is no pack number or first-pack marker.
 * Static helpers convert between the four type flags and the flag byte, over the base 0x30.
 * toString prints every field, with the payload as hex.
 */
package com.sh.satel.bluetooth.blebean;

import com.sh.satel.bluetooth.TextByteUtils;

import java.util.Date;

public class MqttShortFrameBean {
    /**
     * There are twelve constants in the range 0x30 to 0x3F. 0x31, 0x33, 0x35 and 0x37 (FS clear
     * and SCI set) have no constant, though getFrameType still produces them for those inputs.
     */
    public static final byte SHORT_FRAME_0000=0x30;
    public static final byte SHORT_FRAME_0010=0x32;
    public static final byte SHORT_FRAME_0100=0x34;
    public static final byte SHORT_FRAME_0110=0x36;
    public static final byte SHORT_FRAME_1000=0x38;
    public static final byte SHORT_FRAME_1001=0x39;
    public static final byte SHORT_FRAME_1010=0x3A;
    public static final byte SHORT_FRAME_1011=0x3B;
    public static final byte SHORT_FRAME_1100=0x3C;
    public static final byte SHORT_FRAME_1101=0x3D;
    public static final byte SHORT_FRAME_1110=0x3E;
    public static final byte SHORT_FRAME_1111=0x3F;

    /**
     * Type byte as built by getFrameType; parseFrameType reads its low four bits.
     */
    private byte flag;
    private Integer frameId;
    private Date time;
    private Double lng;
    /**
     * Primitive long, so it reads 0 until set, unlike the boxed Double position fields, which stay
     * null.
     */
    private long lastLength;//本次帧包成功接收总长度（单位 字节 byte）
    private Double lat;
    public long getLastLength() {
        return lastLength;
    }

    public void setLastLength(long lastLength) {
        this.lastLength = lastLength;
    }

    /**
     * Reads the payloadDecode field declared further down among the header fields. Java instance
     * fields may be used before their declaration inside methods.
     */
    public String getPayloadDecode() {
        return payloadDecode;
    }

    public void setPayloadDecode(String payloadDecode) {
        this.payloadDecode = payloadDecode;
    }

    /**
     * Header fields mirror the long frame's; the Byte and Long ones stay null until set.
     */
    private byte qos;
    private Byte targetIdFlag;
    private Byte sourceIdFlag;
    private Byte codeType;
    private Byte dataType;
    private Long targetId;
    private Long sourceId;
    private byte[] payload;
    private String payloadDecode;
    public byte getFlag() {
        return flag;
    }
    public void setFlag(byte flag) {
        this.flag = flag;
    }
    public Integer getFrameId() {
        return frameId;
    }
    public void setFrameId(Integer frameId) {
        this.frameId = frameId;
    }
    public Date getTime() {
        return time;
    }
    public void setTime(Date time) {
        this.time = time;
    }
    public Double getLng() {
        return lng;
    }
    public void setLng(Double lng) {
        this.lng = lng;
    }
    public Double getLat() {
        return lat;
    }
    public void setLat(Double lat) {
        this.lat = lat;
    }
    public byte getQos() {
        return qos;
    }
    public void setQos(byte qos) {
        this.qos = qos;
    }
    public Byte getTargetIdFlag() {
        return targetIdFlag;
    }
    public void setTargetIdFlag(Byte targetIdFlag) {
        this.targetIdFlag = targetIdFlag;
    }
    public Byte getSourceIdFlag() {
        return sourceIdFlag;
    }
    public void setSourceIdFlag(Byte sourceIdFlag) {
        this.sourceIdFlag = sourceIdFlag;
    }
    public Byte getCodeType() {
        return codeType;
    }
    public void setCodeType(Byte codeType) {
        this.codeType = codeType;
    }
    public Byte getDataType() {
        return dataType;
    }
    public void setDataType(Byte dataType) {
        this.dataType = dataType;
    }
    public Long getTargetId() {
        return targetId;
    }
    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }
    public Long getSourceId() {
        return sourceId;
    }
    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }
    public byte[] getPayload() {
        return payload;
    }
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }


    @Override
    public String toString() {
        // Prints lastLength, which the long frame lacks. A null payload is handed straight to
        // TextByteUtils.printHexString.
        return "MqttShortFrameBean{" +
                "flag=" + flag +
                ", frameId=" + frameId +
                ", time=" + time +
                ", lng=" + lng +
                ", lastLength=" + lastLength +
                ", lat=" + lat +
                ", qos=" + qos +
                ", targetIdFlag=" + targetIdFlag +
                ", sourceIdFlag=" + sourceIdFlag +
                ", codeType=" + codeType +
                ", dataType=" + dataType +
                ", targetId=" + targetId +
                ", sourceId=" + sourceId +
                ", payload=" + TextByteUtils.printHexString(payload) +
                ", payloadDecode='" + payloadDecode + '\'' +
                '}';
    }

    /**
     * ORs the base 0x30 with one bit per flag: FS adds 0x08, QOS 0x04, TCI 0x02 and SCI 0x01. For
     * example, FS and QOS true with TCI and SCI false gives 0x30|0x08|0x04 = 0x3C, which is
     * SHORT_FRAME_1100.
     */
    public static byte getFrameType(boolean FS,boolean QOS,boolean TCI,boolean SCI){
        return (byte) (SHORT_FRAME_0000| (FS?(byte)0b1000:(byte)0x00) | (QOS?(byte)0b0100:(byte)0x00) |
                (TCI?(byte)0b0010:(byte)0x00) | (SCI?(byte)0b0001:(byte)0x00));
    }
    /**
     * Returns {FS, QOS, TCI, SCI} from bits 3 down to 0. Because the high nibble is ignored, any
     * byte is accepted. Passing the result back into getFrameType rebuilds the original byte only
     * when its high nibble is 0x3; 0x4B, for instance, comes back as 0x3B.
     */
    public static boolean[] parseFrameType(byte flag){
        boolean FS=((flag>>3)&(byte)0b01)==0b01;
        boolean QOS=((flag>>2)&(byte)0b01)==0b01;
        boolean TCI=((flag>>1)&(byte)0b01)==0b01;
        boolean SCI=(flag&(byte)0b01)==0b01;
        return new boolean[]{FS,QOS,TCI,SCI};
    }

}
