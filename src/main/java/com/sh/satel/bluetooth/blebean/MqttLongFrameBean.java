/*
 * Carries the decoded fields of one long frame: a type flag, frame and pack numbers, time,
 * position, QoS, the optional target and source ids with their flags, and the payload with its
 * decoded text. Static helpers pack the four frame-type flags into the type byte and unpack them
 * again. The byte built by getFrameType is the value stored in flag, and parseFrameType reads it
 * back as four booleans. toString prints every field except firstPack, with the payload as hex.
 */
package com.sh.satel.bluetooth.blebean;

import com.sh.satel.bluetooth.TextByteUtils;

import java.util.Date;

public class MqttLongFrameBean {
    /**
     * The sixteen constants cover 0x40 to 0x4F. The binary suffix in each name is the low four
     * bits, holding FS, QOS, TCI and SCI in that order, the same layout getFrameType produces.
     */
    public static final byte LONG_FRAME_0000=0x40;
    public static final byte LONG_FRAME_0001=0x41;
    public static final byte LONG_FRAME_0010=0x42;
    public static final byte LONG_FRAME_0011=0x43;
    public static final byte LONG_FRAME_0100=0x44;
    public static final byte LONG_FRAME_0101=0x45;
    public static final byte LONG_FRAME_0110=0x46;
    public static final byte LONG_FRAME_0111=0x47;
    public static final byte LONG_FRAME_1000=0x48;
    public static final byte LONG_FRAME_1001=0x49;
    public static final byte LONG_FRAME_1010=0x4A;
    public static final byte LONG_FRAME_1011=0x4B;
    public static final byte LONG_FRAME_1100=0x4C;
    public static final byte LONG_FRAME_1101=0x4D;
    public static final byte LONG_FRAME_1110=0x4E;
    public static final byte LONG_FRAME_1111=0x4F;

    /**
     * Frame type byte whose low four bits are the flags that parseFrameType returns.
     */
    private byte flag;
    private Integer frameId;
    /**
     * Kept as a primitive long, so it reads 0 until set; the boxed fields below stay null instead.
     */
    private long packSeries;
    private Date time;
    private Double lng;
    private Double lat;
    private byte qos;
    /**
     * The boxed Byte and Long fields stay null until set, so toString prints "null" for any of
     * them a frame did not fill.
     */
    private Byte targetIdFlag;
    private Byte sourceIdFlag;
    private Byte codeType;
    private Byte dataType;
    private Long targetId;
    private Long sourceId;
    /**
     * toString prints this through TextByteUtils.printHexString rather than as an array reference.
     */
    private byte[] payload;
    private String payloadDecode;
    private boolean firstPack;//是否是首包
    public boolean isFirstPack() {
        return firstPack;
    }
    public void setFirstPack(boolean firstPack) {
        this.firstPack = firstPack;
    }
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
    public long getPackSeries() {
        return packSeries;
    }
    public void setPackSeries(long packSeries) {
        this.packSeries = packSeries;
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
    public String getPayloadDecode() {
        return payloadDecode;
    }
    public void setPayloadDecode(String payloadDecode) {
        this.payloadDecode = payloadDecode;
    }


    @Override
    public String toString() {
        return "MqttLongFrameBean{" +
                "flag=" + flag +
                ", frameId=" + frameId +
                ", packSeries=" + packSeries +
                ", time=" + time +
                ", lng=" + lng +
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
     * ORs the base 0x40 with one bit per flag: FS adds 0x08, QOS 0x04, TCI 0x02 and SCI 0x01. For
     * example, FS and SCI true with QOS and TCI false gives 0x40|0x08|0x01 = 0x49, which is
     * LONG_FRAME_1001.
     */
    public static byte getFrameType(boolean FS,boolean QOS,boolean TCI,boolean SCI){
        return (byte) (LONG_FRAME_0000| (FS?(byte)0b1000:(byte)0x00) | (QOS?(byte)0b0100:(byte)0x00) |
                (TCI?(byte)0b0010:(byte)0x00) | (SCI?(byte)0b0001:(byte)0x00));
    }
    /**
     * Returns {FS, QOS, TCI, SCI}, taking each one by shifting its bit down and masking with 1.
     * Only the low four bits are read and the high nibble is not checked, so 0x49 and 0x39 both
     * give {true, false, false, true}.
     */
    public static boolean[] parseFrameType(byte flag){
        boolean FS=((flag>>3)&(byte)0b01)==0b01;
        boolean QOS=((flag>>2)&(byte)0b01)==0b01;
        boolean TCI=((flag>>1)&(byte)0b01)==0b01;
        boolean SCI=(flag&(byte)0b01)==0b01;
        return new boolean[]{FS,QOS,TCI,SCI};
    }
}
