/*
 * Stands for an incoming SPU,AVQ frame that has no fields to read. The only state it keeps is the
 * sender type handed in through recvSenderType.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.spu;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class AvqCmdImpl implements ICmd {
    private String recvSenderType;
    public static void main(String[] args) {
        byte[] data = TextByteUtils.asciiStr2bytes("$CCSPU,AVQ*3C");
        SatelliteStructureData decode = SatelliteStructureData.decode(data);
        // Prints the raw body bytes taken from the frame, not the decoded object, which would hold
        // no parsed fields.
        System.out.println(JSONObject.toJSONString(decode.getCmdBodyBytes()));
    }

    @Override
    public ICmd decode(byte[] cmdBody) {
        // The body is turned into text but the result is not stored. decode returns this instance
        // with its state unchanged.
        TextByteUtils.toAsciiString(cmdBody);
        return this;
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
        return "SPU,AVQ";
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
