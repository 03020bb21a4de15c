/*
 * Decodes an FSX reply by keeping its first comma-separated field as info and storing the talker
 * passed in through recvSenderType. It does not encode: encode returns an empty array and
 * senderType returns null. Decoding fills info in place and returns this.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.fsx;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class FsxCmdImpl implements ICmd {
    private String info;

    private String recvSenderType;

    public static void main(String[] args) {
        SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTFSX,G*09"));
        System.out.println(JSONObject.toJSONString(satelliteStructureData.getCmdBody()));
    }


    @Override
    public ICmd decode(byte[] body) {
        String cmdbody = TextByteUtils.toAsciiString(body);
        String[] sa = cmdbody.split(",", -1);
        // split always returns at least one element, so this check always passes, and an empty
        // body gives info "".
        if (sa.length >= 1) {
            // The field is stored as given; no "*" suffix is split off here.
            info = sa[0];
        }
        return this;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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
    public String senderType() {
        return null;
    }

    @Override
    public String cmdName() {
        return "FSX";
    }
}
