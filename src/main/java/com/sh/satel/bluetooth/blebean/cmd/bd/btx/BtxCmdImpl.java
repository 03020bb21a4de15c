/*
 * Parses the BTX report, whose first field is a name, into this object and keeps the sender that
 * replied. It is receive-only: senderType is null and encode yields an empty array, while decode
 * fills the instance in place and returns it.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.btx;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 蓝牙名字查询结果上报
 * $BTBTX,[btname]*XX<CR><LF>
 */
public class BtxCmdImpl implements ICmd {

    /**
     * 回复方
     */
    private String recvSenderType;
    /**
     * 蓝牙名称
     */
    private String name;

    @Override
    public String senderType() {
        return null;
    }

    @Override
    public String cmdName() {
        return "BTX";
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public ICmd decode(byte[] bytes) {
        String str = TextByteUtils.toAsciiString(bytes);
        String[] arr = str.split(",", -1);
        if (arr.length >= 1) {
            // Only the first comma-separated field is kept, so "GXXXX-xxxxxxxxxx" becomes the name
            // unchanged while any text after a comma is dropped.
            name = arr[0];
        }
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public void recvSenderType(String senderType) {
        this.recvSenderType = senderType;
    }

    public static void main(String[] args) {
        // Passes the whole sentence, header and trailing part included, to
        // SatelliteStructureData.decode and prints getCmdBody() as JSON through fastjson.
        byte[] bytes = TextByteUtils.asciiStr2bytes("$BTBTX,GXXXX-xxxxxxxxxx*09");
        SatelliteStructureData structureData = SatelliteStructureData.decode(bytes);
        System.out.println(JSONObject.toJSONString(structureData.getCmdBody()));
    }
}
