/*
 * Decodes the TPX temperature report. decode reads the first comma-separated field as ASCII and
 * keeps it as the temperature string without parsing it as a number. recvSenderType stores the
 * head string it is given. encode returns an empty array, so this class serves only for decoding.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.tpx;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class TpxCmdImpl implements ICmd {
    private String recvSenderType;

    /***
     * 上报头信息
     *
     * $BTTPX,<temperature>*cksum\r\n
     *
     * <temperature> 温度
     * <cksum>
     * 发送端为“BT”
     * 范例：
     * $BTTPX,55*66\r\n
     *
     * */
    private String temperature;

    public static void main(String[] args) {
        // Feeds a sample frame through SatelliteStructureData.decode and prints the command body
        // as JSON.
        SatelliteStructureData sd = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTTPX,55*66"));
        System.out.println(JSONObject.toJSONString(sd.getCmdBody()));
    }

    @Override
    public ICmd decode(byte[] bytes) {
        String asciiString = TextByteUtils.toAsciiString(bytes);
        // String.split always returns at least one element, so the first field is always read. An
        // empty body gives an empty temperature string, and the body "55" gives the temperature
        // "55".
        String[] split = asciiString.split(",", -1);
        if (split.length >= 1)
            temperature = split[0];
        return this;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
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
        return "TPX";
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
