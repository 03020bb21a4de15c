/*
 * Parses an incoming SOX body into two decimal integers, status and sosType, and keeps the sender
 * type that is passed in separately. decode writes into this same instance and returns it.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.sox;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 报警 SOX
 */
public class SoxCmdImpl implements ICmd {
    private int status;
    private int sosType;

    private String recvSenderType;

    public static void main(String[] args) {
        byte[] data = TextByteUtils.asciiStr2bytes("$BTSOX,1,5*56");
        SatelliteStructureData decode = SatelliteStructureData.decode(data);
        System.out.println(JSONObject.toJSONString(decode.getCmdBody()));
    }

    @Override
    public ICmd decode(byte[] cmdBody) {
        String s = TextByteUtils.toAsciiString(cmdBody);
        String[] split = s.split(",", -1);

        // With fewer than two entries neither field is set. Entries after the second are ignored.
        if (split.length >= 2) {
            // Parsed as base 10 with no catch, so an empty or non-numeric entry throws
            // NumberFormatException out of decode. If the first entry parses and the second fails,
            // status has already been overwritten. The body "1,5" gives status 1 and sosType 5.
            this.status = Integer.parseInt(split[0]);
            this.sosType = Integer.parseInt(split[1]);
        }
        return this;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSosType() {
        return sosType;
    }

    public void setSosType(int sosType) {
        this.sosType = sosType;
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
        return "SOX";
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
