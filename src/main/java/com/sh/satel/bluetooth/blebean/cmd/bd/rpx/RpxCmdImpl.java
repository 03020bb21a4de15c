/*
 * Parses a received RPX report into a card id and one integer. decode splits the field text on
 * commas, sets cardId and reportFrequency on this object and returns it, and recvSenderType stores
 * the sender prefix that is passed separately. encode gives an empty array and senderType null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.rpx;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 射频开闭频度记录位置报文
 * $BTRPX,用户设备号,射频开通时长*
 */
public class RpxCmdImpl implements ICmd {
    private String cardId;
    private int reportFrequency;
    private String recvSenderType;

    public static void main(String[] args) {
        // Decodes a full sample sentence through SatelliteStructureData and prints the parsed body
        // as JSON.
        SatelliteStructureData cmdImpl = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTRPX,12312312,12*4C"));
        System.out.println(JSONObject.toJSONString(cmdImpl.getCmdBody()));
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public ICmd decode(byte[] cmdByte) {
        String recvCmd = TextByteUtils.toAsciiString(cmdByte);
        // Limit -1 keeps trailing empty fields, so an empty second field reaches parseInt and
        // throws NumberFormatException.
        String[] cmds = recvCmd.split(",", -1);
        // Fewer than two fields sets nothing. "12312312,12" gives cardId "12312312" and
        // reportFrequency 12, and any further fields are ignored.
        if (cmds.length >= 2) {
            this.cardId=cmds[0];
            reportFrequency = Integer.parseInt(cmds[1]);
        }
        return this;
    }

    @Override
    public String cmdName() {
        return "RPX";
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

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }
}
