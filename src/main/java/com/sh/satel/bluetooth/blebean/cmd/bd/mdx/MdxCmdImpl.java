/*
 * Parses the MDX module working-state report into six mode strings, in the same order MdsCmdImpl
 * writes them. decode splits the data fields by comma and fills the fields in place.
 * recvSenderType stores the sender type handed in by its caller. The class only parses, so encode
 * gives an empty array and senderType gives null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.mdx;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 功能描述: 模块工作状态
 */
public class MdxCmdImpl implements ICmd {
    // 北斗信号工作模式
    private String rdssWorkMode;
    // 北斗定位模块1工作模式
    private String rnssWorkModeModule1;
    // 北斗定位模块2工作模式
    private String rnssWorkModeModule2;
    // 蓝牙工作模式
    private String bleWorkMode;
    // 4G工作模式
    private String g4WorkMode;
    // Lora工作模式
    private String loraWorkMode;
    // 接收端SenderType
    private String recvSenderType;

    public static void main(String[] args) {
        // Sample report with empty 4G and LoRa values; it is decoded through
        // SatelliteStructureData and the parsed body is printed as JSON via fastjson.
        String cmd = "$BTMDX,1,3,3,1,,*47";
        SatelliteStructureData data = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes(cmd));
        System.out.println(JSONObject.toJSONString(data.getCmdBody()));
    }

    @Override
    public ICmd decode(byte[] dataPart) {
        String content = TextByteUtils.toAsciiString(dataPart);
        // The -1 limit keeps trailing empty strings. "1,3,3,1,," splits into six entries ending in
        // two empties, whereas the default split would drop them, leave four and fail the length
        // check.
        String[] datas = content.split(",", -1);
        // With fewer than six entries nothing is assigned and the object is returned unchanged, so
        // the fields keep null or whatever an earlier decode set. Entries beyond the sixth are
        // ignored.
        if (datas.length >= 6) {
            this.rdssWorkMode = datas[0];
            this.rnssWorkModeModule1 = datas[1];
            this.rnssWorkModeModule2 = datas[2];
            this.bleWorkMode = datas[3];
            this.g4WorkMode = datas[4];
            this.loraWorkMode = datas[5];
        }
        return this;
    }

    public String getRdssWorkMode() {
        return rdssWorkMode;
    }

    public void setRdssWorkMode(String rdssWorkMode) {
        this.rdssWorkMode = rdssWorkMode;
    }

    public String getRnssWorkModeModule1() {
        return rnssWorkModeModule1;
    }

    public void setRnssWorkModeModule1(String rnssWorkModeModule1) {
        this.rnssWorkModeModule1 = rnssWorkModeModule1;
    }

    public String getRnssWorkModeModule2() {
        return rnssWorkModeModule2;
    }

    public void setRnssWorkModeModule2(String rnssWorkModeModule2) {
        this.rnssWorkModeModule2 = rnssWorkModeModule2;
    }

    public String getBleWorkMode() {
        return bleWorkMode;
    }

    public void setBleWorkMode(String bleWorkMode) {
        this.bleWorkMode = bleWorkMode;
    }

    public String getG4WorkMode() {
        return g4WorkMode;
    }

    public void setG4WorkMode(String g4WorkMode) {
        this.g4WorkMode = g4WorkMode;
    }

    public String getLoraWorkMode() {
        return loraWorkMode;
    }

    public void setLoraWorkMode(String loraWorkMode) {
        this.loraWorkMode = loraWorkMode;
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

    @Override
    public String cmdName() {
        return "MDX";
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
