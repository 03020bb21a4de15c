/*
 * Parses an FKI reply body of five comma-separated fields into UTC time, send type, send status, a
 * numeric fail reason and a numeric remaining time, and records the talker passed in through
 * recvSenderType. The class only decodes: encode yields an empty array and senderType returns
 * null. Decoding overwrites the fields in place and returns this same object.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.fki;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class FkiCmdImpl implements ICmd {
    public static final String[] FAILE_REASONS = {"无错误", "频率未到", "发射抑制", "发射静默", "功率未锁定", "未检测到IC模块信息", "权限不足"};
    private String utcTime;
    private String sendType;
    private String sendStatus;
    private Integer failReason;
    private Integer timeRemaining;
    private String recvSenderType;

    public static void main(String[] args) {
        // The sample sentence decodes to utcTime "022028", sendType "TCQ", sendStatus "Y",
        // failReason 0 and timeRemaining 0.
        SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BDFKI,022028,TCQ,Y,0,0000*4B"));
        System.out.println(JSONObject.toJSONString(satelliteStructureData.getCmdBody()));
    }

    @Override
    public ICmd decode(byte[] body) {
        String cmdbody = TextByteUtils.toAsciiString(body);
        // The -1 limit keeps empty trailing fields, so each value stays at its fixed position even
        // when later fields are blank.
        String[] sa = cmdbody.split(",", -1);
        utcTime = sa[0];
        sendType = sa[1];
        sendStatus = sa[2];
        // Needs at least five fields. Fewer raise ArrayIndexOutOfBoundsException, and a blank or
        // non-numeric code raises NumberFormatException; neither is caught here.
        failReason = Integer.parseInt(sa[3]);
        String lastItem = sa[4];
        // The last field may carry a "*" suffix, and only the text before it is parsed, so
        // "0000*4B" gives 0.
        timeRemaining = Integer.parseInt(lastItem.contains("*") ? lastItem.split("\\*")[0] : lastItem);
        return this;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public void recvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public String senderType() {
        return null;
    }

    @Override
    public String cmdName() {
        return "FKI";
    }

    public String getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(String utcTime) {
        this.utcTime = utcTime;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Integer getFailReason() {
        return failReason;
    }

    public void setFailReason(Integer failReason) {
        this.failReason = failReason;
    }

    public Integer getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(Integer timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }
}
