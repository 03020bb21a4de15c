/*
 * Parses the BAX report into two text fields, the charge value and the voltage, and records which
 * sender replied. It is receive-only: senderType is null and encode returns an empty array. Decode
 * overwrites the fields of this instance and returns it, so one object holds only the latest
 * report.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.bax;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 电池信息查询结果上报
 * $BTBAX,[SOC],[V]*XX<CR><LF>
 */
public class BaxCmdImpl implements ICmd {

    /**
     * 回复方
     */
    private String recvSenderType;

    /**
     * 电池剩余电量百分比
     */
    private String batSoc;

    /**
     * 电池电压
     */
    private String batV;

    @Override
    public String senderType() {
        return null;
    }

    @Override
    public String cmdName() {
        return "BAX";
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public ICmd decode(byte[] bytes) {
        String str = TextByteUtils.toAsciiString(bytes);
        String[] arr = str.split(",", -1);
        // Both values are set only when at least two fields are present; with fewer, the fields
        // keep their previous values. Example: "55,12" gives batSoc "55" and batV "12", kept as
        // strings without numeric parsing, and fields after the second are ignored.
        if (arr.length >= 2) {
            batSoc = arr[0];
            batV = arr[1];
        }
        return this;
    }

    public String getBatSoc() {
        return batSoc;
    }

    public void setBatSoc(String batSoc) {
        this.batSoc = batSoc;
    }

    public String getBatV() {
        return batV;
    }

    public void setBatV(String batV) {
        this.batV = batV;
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
        byte[] source = TextByteUtils.asciiStr2bytes("$BTBAX,55,12*31");
        SatelliteStructureData structureData = SatelliteStructureData.decode(source);
        System.out.println(JSONObject.toJSONString(structureData.getCmdBody()));
    }
}
