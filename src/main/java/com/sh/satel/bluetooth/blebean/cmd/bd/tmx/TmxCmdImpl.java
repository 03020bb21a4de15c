/*
 * Decodes the TMX report of the periodic status setting into status and restoreFrequency. decode
 * reads the comma-separated fields as ASCII, parses the first two as integers and returns this.
 * recvSenderType stores the head string it is given. encode yields an empty array and senderType
 * returns null, so this class serves only for decoding.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.tmx;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class TmxCmdImpl implements ICmd {
    private String recvSenderType;
    // <restore_frequency>：周期发送状态信息频度
    private int restoreFrequency;
    /**
     * 发送序列:
     * $BTTMX,&lt;status&gt;,&lt;restore_frequency&gt;*cksum\r\n
     * <status>：周期发送状态开关
     * 0 表示周期发送状态信息关闭
     * 1 表示周期发送状态信息打开
     * <restore_frequency>：周期发送状态信息频度
     * 范例
     * $BTTMX,1,5*53\r\n
     */
    private int status;

    public static void main(String[] args) {
        // Runs a sample frame through SatelliteStructureData.decode and prints the resulting
        // command body as JSON.
        SatelliteStructureData sd = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTTMX,1,5*53"));
        System.out.println(JSONObject.toJSONString(sd.getCmdBody()));
    }


    @Override
    public ICmd decode(byte[] bytes) {
        String asciiString = TextByteUtils.toAsciiString(bytes);
        // The -1 limit keeps empty trailing fields, so "1," yields two fields, and parseInt("")
        // then throws NumberFormatException instead of the empty field being dropped.
        String[] split = asciiString.split(",", -1);
        // With fewer than two fields, the previous values stay unchanged. For the body "1,5",
        // status becomes 1 and restoreFrequency becomes 5, and any fields past the second are
        // ignored.
        if (split.length >= 2) {
            status = Integer.parseInt(split[0]);
            restoreFrequency = Integer.parseInt(split[1]);
        }
        return this;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRestoreFrequency() {
        return restoreFrequency;
    }

    public void setRestoreFrequency(int restoreFrequency) {
        this.restoreFrequency = restoreFrequency;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public void recvSenderType(String head) {
        this.recvSenderType = head;
    }

    @Override
    public String cmdName() {
        return "TMX";
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public String senderType() {
        return null;
    }
}
