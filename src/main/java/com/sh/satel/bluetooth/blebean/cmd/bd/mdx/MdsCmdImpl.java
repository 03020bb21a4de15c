/*
 * Builds the MDS frame that sets each module's working mode. Six mode strings are joined with
 * commas after "$CCMDS" and turned into bytes. The public constants list the codes for the RDSS,
 * RNSS and signal modes, but encode writes whatever strings the fields hold without checking them.
 * Fields are set through one of three constructors or the setters before encode is called. The
 * class only sends, so decode returns null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.mdx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 功能描述: 模块工作状态设置
 */
public class MdsCmdImpl implements ICmd {

    public static final String RDSS_WORK_MODE_CLOSE = "0";
    public static final String RDSS_WORK_MODE_OPEN = "1";
    public static final String RDSS_WORK_MODE_OPEN_WHEN_WORK = "2"; //工作时打开

    public static final String RNSS_WORK_MODE_CLOSE = "0";
    public static final String RNSS_WORK_MODE_BD = "1";
    public static final String RNSS_WORK_MODE_GPS = "2";
    public static final String RNSS_WORK_MODE_BD_GPS = "3"; //BDGPS混合模式,默认
    public static final String RNSS_WORK_MODE_OPEN_WHEN_WORK = "4"; //工作时打开

    public static final String SIGNAL_WORK_MODE_CLOSE = "0";
    public static final String SIGNAL_WORK_MODE_OPEN = "1";
    public static final String SIGNAL_WORK_MODE_AUTO = "2"; //自动模式

    // 北斗信号工作模式
    private String rdssWorkMode = "1";
    // 北斗定位模块1工作模式
    private String rnssWorkModeModule1 = "3";
    // 北斗定位模块2工作模式
    private String rnssWorkModeModule2 = "3";
    // 蓝牙工作模式
    private String bleWorkMode;
    // 4G工作模式
    private String g4WorkMode = "";
    // 自组网LoRa工作模式
    private String loraWorkMode = "";

    /**
     * Only the Bluetooth mode is supplied. RDSS stays "1" (RDSS_WORK_MODE_OPEN), both RNSS modules
     * stay "3" (RNSS_WORK_MODE_BD_GPS), and the 4G and LoRa modes stay empty, so their comma
     * positions are still written but carry no value.
     */
    public MdsCmdImpl(String bleWorkMode) {
        this.bleWorkMode = bleWorkMode;
    }

    /**
     * Sets the first four modes; 4G and LoRa keep their empty defaults.
     */
    public MdsCmdImpl(String rdssWorkMode, String rnssWorkModeModule1, String rnssWorkModeModule2, String bleWorkMode) {
        this.rdssWorkMode = rdssWorkMode;
        this.rnssWorkModeModule1 = rnssWorkModeModule1;
        this.rnssWorkModeModule2 = rnssWorkModeModule2;
        this.bleWorkMode = bleWorkMode;
    }

    /**
     * Sets all six modes, given in the same order encode writes them.
     */
    public MdsCmdImpl(String rdssWorkMode, String rnssWorkModeModule1, String rnssWorkModeModule2, String bleWorkMode, String g4WorkMode, String loraWorkMode) {
        this.rdssWorkMode = rdssWorkMode;
        this.rnssWorkModeModule1 = rnssWorkModeModule1;
        this.rnssWorkModeModule2 = rnssWorkModeModule2;
        this.bleWorkMode = bleWorkMode;
        this.g4WorkMode = g4WorkMode;
        this.loraWorkMode = loraWorkMode;
    }

    public static void main(String[] args) {
        // Demo that passes a frame with only Bluetooth mode "1" to SatelliteStructureData.encode;
        // the result is discarded.
        SatelliteStructureData.encode(new MdsCmdImpl("1"));
    }

    @Override
    public String cmdName() {
        return "MDS";
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    @Override
    public byte[] encode() {
        // Field order is fixed and positional: RDSS, RNSS module 1, RNSS module 2, Bluetooth, 4G,
        // LoRa. For new MdsCmdImpl("1") this gives "$CCMDS,1,3,3,1,," with two trailing commas for
        // the empty 4G and LoRa values. A field left null is concatenated as the text "null".
        String cmdContent = String.format("$%s%s", senderType(), cmdName()) + "," + rdssWorkMode
                + "," + rnssWorkModeModule1 + "," + rnssWorkModeModule2 + "," + bleWorkMode + "," + g4WorkMode + "," + loraWorkMode;
        return TextByteUtils.asciiStr2bytes(cmdContent);
    }

    @Override
    public ICmd decode(byte[] data) {
        return null;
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
}
