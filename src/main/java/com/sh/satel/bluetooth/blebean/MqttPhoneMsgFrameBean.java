/*
 * Carries the decoded fields of one phone-message frame: a type flag plus an additional flag byte,
 * frame and pack numbers, first-pack and divided-pack markers, a phone number, time, position, QoS
 * and the payload. Two static helpers build the flag bytes from booleans. getFrameType fills the
 * low nibble of a 0x60-based byte, and getAdditionalType sets bits 0x20 down to 0x04. No parser
 * for these bytes is defined here.
 */
package com.sh.satel.bluetooth.blebean;

import com.sh.satel.bluetooth.TextByteUtils;

import java.util.Date;

public class MqttPhoneMsgFrameBean {
    private byte flag;
    /**
     * Second flag byte, laid out as getAdditionalType builds it.
     */
    private byte additionalFlag;
    private Integer frameId;
    private long packSeries;
    private boolean first;//是否是首包
    private String phone;
    private Date time;
    private Double lng;
    private Double lat;
    private byte qos;
    private byte[] payload;
    private String payloadDecode;
    private boolean divide;//是否分包

    public boolean isDivide() {
        return divide;
    }

    public void setDivide(boolean divide) {
        this.divide = divide;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public byte getAdditionalFlag() {
        return additionalFlag;
    }

    public void setAdditionalFlag(byte additionalFlag) {
        this.additionalFlag = additionalFlag;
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
        // The fields first and divide are not printed. The payload is shown as hex through
        // TextByteUtils.printHexString.
        return "MqttLongFrameBean{" +
                "flag=" + flag +
                "additionalFlag="+additionalFlag+
                ", frameId=" + frameId +
                ", packSeries=" + packSeries +
                ", phone=" + phone +
                ", time=" + time +
                ", lng=" + lng +
                ", lat=" + lat +
                ", qos=" + qos +
                ", payload=" + TextByteUtils.printHexString(payload) +
                ", payloadDecode='" + payloadDecode + '\'' +
                '}';
    }

    /**
     * TT selects bit 0x10 when true and 0x20 when false, so exactly one of those two bits is
     * always set. GJ adds 0x08 and AT adds 0x04. For example, TT=false, GJ=true and AT=false gives
     * 0x20|0x08 = 0x28; all three true gives 0x1C.
     */
    public static byte getAdditionalType(boolean TT,boolean GJ,boolean AT) {
        return (byte) ((TT?(byte) 0b00010000:(byte)0b00100000)|(GJ?(byte) 0b00001000:(byte)0x00) | (AT?(byte) 0b00000100:(byte)0x00));
    }
    /**
     * Sets the base bits 0x60 and then one bit per flag: FS adds 0x08, QOS 0x04, TCI 0x02 and SCI
     * 0x01. All four true gives 0x6F; all false gives 0x60.
     */
    public static byte getFrameType(boolean FS,boolean QOS,boolean TCI,boolean SCI) {
        return (byte) (0b01100000 | (FS ? (byte) 0b1000 : (byte) 0x00) | (QOS ? (byte) 0b0100 : (byte) 0x00) |
                (TCI ? (byte) 0b0010 : (byte) 0x00) | (SCI ? (byte) 0b0001 : (byte) 0x00));
    }


}
