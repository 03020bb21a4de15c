/*
 * Parses a received RMX report into a card id and two integers. decode splits the field text on
 * commas, fills the fields of this object and returns it, while recvSenderType keeps the sender
 * prefix that is passed in separately. encode returns an empty array and senderType returns null,
 * so nothing is sent from here.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.rmx;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 多卡模式报文
 * $BTRMX,用户设备号,射频开通时长,当前位置系数*
 */
public class RmxCmdImpl implements ICmd {
    private String cardId;
    private int reportFrequency;
    private int positionNum;
    private String recvSenderType;

    public static void main(String[] args) {
        // Runs a full sample sentence through SatelliteStructureData.decode and prints the parsed
        // body as JSON.
        SatelliteStructureData cmdImpl = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTRMX,12312312,12,5*48"));
        System.out.println(JSONObject.toJSONString(cmdImpl.getCmdBody()));
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public ICmd decode(byte[] cmdByte) {
        // The bytes are taken as the fields alone, with the card id first, because cmds[0] becomes
        // cardId.
        String recvCmd = TextByteUtils.toAsciiString(cmdByte);
        // Limit -1 keeps trailing empty fields, so "1,2," yields three parts and parseInt("")
        // throws NumberFormatException.
        String[] cmds = recvCmd.split(",", -1);
        // Fewer than three fields leaves everything unchanged, and extra fields are ignored.
        // "12312312,12,5" gives cardId "12312312", reportFrequency 12 and positionNum 5.
        if (cmds.length >= 3) {
            this.cardId=cmds[0];
            reportFrequency = Integer.parseInt(cmds[1]);
            positionNum = Integer.parseInt(cmds[2]);
        }
        return this;
    }

    @Override
    public String cmdName() {
        return "RMX";
    }

    @Override
    public String senderType() {
        return null;
    }

    @Override
    public void recvSenderType(String senderType) {
        this.recvSenderType = senderType;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getReportFrequency() {
        return reportFrequency;
    }

    public void setReportFrequency(int reportFrequency) {
        this.reportFrequency = reportFrequency;
    }

    public int getPositionNum() {
        return positionNum;
    }

    public void setPositionNum(int positionNum) {
        this.positionNum = positionNum;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }
}
