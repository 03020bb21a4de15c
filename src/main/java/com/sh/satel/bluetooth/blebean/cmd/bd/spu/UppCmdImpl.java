/*
 * Serves both directions of the SPU,UPP frame: encode builds the outgoing text, which has no
 * fields, and decode accepts an incoming frame without reading its body. The only state kept is
 * the sender type handed in through recvSenderType.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.spu;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class UppCmdImpl implements ICmd {
    private String recvSenderType;

    public static void main(String[] args) {
        byte[] encode = SatelliteStructureData.encode(new UppCmdImpl());
        System.out.println(TextByteUtils.toAsciiString(encode));

        byte[] data = TextByteUtils.asciiStr2bytes("$CCSPU,UPP*3C");
        SatelliteStructureData decode = SatelliteStructureData.decode(data);
        System.out.println(JSONObject.toJSONString(decode.getCmdBody()));

    }

    @Override
    public void recvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public byte[] encode() {
        // Gives "$CCSPU,UPP", with the comma taken from cmdName.
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public String cmdName() {
        return "SPU,UPP";
    }

    @Override
    public ICmd decode(byte[] cmdBody) {
        // The body is ignored, so an incoming frame with extra fields leaves the object in the
        // same state as one without.
        return this;
    }

    @Override
    public String senderType() {
        return "CC";
    }
}
