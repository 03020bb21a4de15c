/*
 * Parses the body of an incoming SMX frame into six text fields and keeps the sender type that is
 * passed in separately. decode fills the fields in place and returns the same instance. A second
 * decode on one object therefore overwrites the earlier values, unless the body has too few
 * entries. The fields are read in the order that SmsCmdImpl writes them.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.smx;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class SmxCmdImpl implements ICmd {

    private String paType;
    private String tp;
    private String o2;
    private String heat;
    private String xyL;
    private String xyH;
    /**
     * Filled through recvSenderType(String) or the setter, never by decode.
     */
    private String recvSenderType;

    public static void main(String[] args) {
        byte[] data = TextByteUtils.asciiStr2bytes("$BTSMX,1,2,3,4,5,6*71");
        SatelliteStructureData decode = SatelliteStructureData.decode(data);
        System.out.println(JSONObject.toJSONString(decode.getCmdBody()));
    }

    @Override
    public ICmd decode(byte[] cmdBody) {
        String s = TextByteUtils.toAsciiString(cmdBody);
        // The limit of -1 keeps trailing empty entries, so "1,2,3,4,5," still gives six entries
        // and sets xyH to the empty string instead of dropping it.
        String[] split = s.split(",", -1);

        // With fewer than six entries every field keeps its old value (null on a new object).
        // Entries after the sixth are ignored.
        if (split.length >= 6) {
            this.paType = split[0];
            this.tp = split[1];
            this.o2 = split[2];
            this.heat = split[3];
            this.xyL = split[4];
            this.xyH = split[5];
        }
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
    /*
     * set get
     */

    public String getPaType() {
        return paType;
    }

    public void setPaType(String paType) {
        this.paType = paType;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getO2() {
        return o2;
    }

    public void setO2(String o2) {
        this.o2 = o2;
    }

    public String getHeat() {
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public String getXyL() {
        return xyL;
    }

    public void setXyL(String xyL) {
        this.xyL = xyL;
    }

    public String getXyH() {
        return xyH;
    }

    public void setXyH(String xyH) {
        this.xyH = xyH;
    }

    @Override
    public String cmdName() {
        return "SMX";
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
