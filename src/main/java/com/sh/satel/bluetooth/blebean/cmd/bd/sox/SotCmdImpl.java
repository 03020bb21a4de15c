/*
 * Parses an incoming SOT body into one interval value and keeps the sender type that is passed in
 * separately. decode writes into this same instance and returns it.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.sox;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * SOT 指令，携带十六进制的间隔值
 */
public class SotCmdImpl implements ICmd {
    private int interval;
    private String recvSenderType;

    public static void main(String[] args) {
        byte[] data = TextByteUtils.asciiStr2bytes("$BTSOT,105*46");
        SatelliteStructureData decode = SatelliteStructureData.decode(data);
        System.out.println(JSONObject.toJSONString(decode.getCmdBody()));
    }

    @Override
    public ICmd decode(byte[] cmdBody) {
        String s = TextByteUtils.toAsciiString(cmdBody);
        String[] split = s.split(",", -1);

        // split with limit -1 returns at least one entry, even for an empty body, so this check
        // always passes and the parse step decides the result.
        if (split.length >= 1) {
            try {
                // The first entry is read as base 16, so "105" becomes 261 and "1A" becomes 26.
                // Non-hex text, an empty body or a value above 7FFFFFFF throws. The exception is
                // caught here, and interval keeps its old value (0 on a new object).
                this.interval = Integer.parseInt(split[0], 16);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public void recvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public String cmdName() {
        return "SOT";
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
