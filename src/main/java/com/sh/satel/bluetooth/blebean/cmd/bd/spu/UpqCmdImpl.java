/*
 * Parses an incoming SPU,UPQ frame by storing its whole body as sectionId, and keeps the sender
 * type handed in through recvSenderType.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.spu;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class UpqCmdImpl implements ICmd {
    private String recvSenderType;
    /**
     * Kept as text with no numeric parsing, so leading zeros stay as they are.
     */
    private String sectionId;

    public static void main(String[] args) {
        byte[] data = TextByteUtils.asciiStr2bytes("$CCSPU,UPQ,23*3C");
        SatelliteStructureData decode = SatelliteStructureData.decode(data);
        System.out.println(JSONObject.toJSONString(decode.getCmdBody()));
    }

    @Override
    public ICmd decode(byte[] cmdBody) {
        // The body is taken as one string without splitting. A body of "23" gives sectionId "23",
        // while "23,4" keeps the comma inside sectionId. Each call replaces the previous value.
        this.sectionId = TextByteUtils.toAsciiString(cmdBody);
        return this;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public void recvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public String cmdName() {
        return "SPU,UPQ";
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
