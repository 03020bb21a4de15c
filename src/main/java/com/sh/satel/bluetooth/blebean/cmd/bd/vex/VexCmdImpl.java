/*
 * Holds the module's reply listing its software package and firmware versions. decode converts the
 * bytes to a string, splits it on commas and assigns the pieces in a fixed order to the six
 * version fields, then returns the same instance. encode yields an empty array because this type
 * only receives. recvSenderType stores the sender type reported by the frame, and
 * getRecvSenderType reads it back.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.vex;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 卫星发起，控车应答，回复模组软件版本指令
 *      MB1模组：软件包版本号,RDSS固件版本号,RNSS固件版本号,蓝牙组件固件版本号,GPRS组件固件版本号,Lora固件版本号*校验和<CR><LF>
 *
 */
public class VexCmdImpl implements ICmd {
    private String recvSenderType;

    /** 软件包版本号 */
    private String deviceVer;
    /** 北斗模块固件 版本号 */
    private String rdssVer;
    /** GPS模块固件版本号 */
    private String rnssVer;
    /** BLUETOOTH模块固件版本号 */
    private String bleVer;
    /** GPRS模块固件版本号 */
    private String g4Ver;
    /** LORA模块固件版本号 */
    private String loraVer;

    public VexCmdImpl() {}

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public ICmd decode(byte[] cmdData) {
        String dataStr = TextByteUtils.toAsciiString(cmdData);
        // The limit -1 keeps trailing empty pieces, so "V1,,2," gives four pieces: rdssVer and
        // bleVer become empty strings. Empty input gives one empty piece, which sets deviceVer to
        // "". Pieces beyond the sixth are ignored.
        String[] fieldArr = dataStr.split(",", -1);
        // Each version field is read in order; a field missing from the reply stays null
        // after decode.
        if (fieldArr.length >= 1) deviceVer = fieldArr[0];
        if (fieldArr.length >= 2) rdssVer = fieldArr[1];
        if (fieldArr.length >= 3) rnssVer = fieldArr[2];
        if (fieldArr.length >= 4) bleVer = fieldArr[3];
        if (fieldArr.length >= 5) g4Ver = fieldArr[4];
        if (fieldArr.length >= 6) loraVer = fieldArr[5];

        return this;
    }

    public String getDeviceVer() {
        return deviceVer;
    }

    public void setDeviceVer(String deviceVer) {
        this.deviceVer = deviceVer;
    }

    public String getRdssVer() {
        return rdssVer;
    }

    public void setRdssVer(String rdssVer) {
        this.rdssVer = rdssVer;
    }

    public String getRnssVer() {
        return rnssVer;
    }

    public void setRnssVer(String rnssVer) {
        this.rnssVer = rnssVer;
    }

    public String getBleVer() {
        return bleVer;
    }

    public void setBleVer(String bleVer) {
        this.bleVer = bleVer;
    }

    public String getG4Ver() {
        return g4Ver;
    }

    public void setG4Ver(String g4Ver) {
        this.g4Ver = g4Ver;
    }

    public String getLoraVer() {
        return loraVer;
    }

    public void setLoraVer(String loraVer) {
        this.loraVer = loraVer;
    }

    @Override
    public String senderType() {
        // Returns null. The sender type of a received reply is held in recvSenderType instead.
        return null;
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
        return "VEX";
    }

    public static void main(String[] args) {
        // Decodes a sample reply through the shared frame parser and prints the resulting version
        // fields as JSON.
        SatelliteStructureData decode = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTVEX,DEMODEV_GXXXXX_MB1_V100,1,1,1,1,5*31"));
        System.out.println(JSONObject.toJSONString(decode.getCmdBody()));
    }
}
