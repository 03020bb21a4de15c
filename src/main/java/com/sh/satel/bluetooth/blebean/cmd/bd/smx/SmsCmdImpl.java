/*
 * Holds six text fields and writes them in a fixed order as an outgoing comma-separated SMS frame.
 * The fields come from the constructor or the setters and are read only when encode runs, so a
 * setter call made after construction changes the next encoded frame. SmxCmdImpl.decode reads its
 * six fields back in this same order, from paType to xyH.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.smx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class SmsCmdImpl implements ICmd {
    private String paType;
    private String tp;
    private String o2;
    private String heat;
    private String xyL;
    private String xyH;

    public SmsCmdImpl(String paType, String tp, String o2, String heat, String xyL, String xyH) {
        this.paType = paType;
        this.tp = tp;
        this.o2 = o2;
        this.heat = heat;
        this.xyL = xyL;
        this.xyH = xyH;
    }


    public static void main(String[] args) {
        SmsCmdImpl smsCmd = new SmsCmdImpl("1", "2", "3", "4", "5", "6");
        SatelliteStructureData.encode(smsCmd);
    }

    @Override
    public byte[] encode() {
        StringBuilder stringBuilder = new StringBuilder();
        // After the name the fields follow in the order paType, tp, o2, heat, xyL, xyH, so main's
        // values "1" to "6" give "$CCSMS,1,2,3,4,5,6". StringBuilder appends a null field as the
        // text "null". A value that contains a comma shifts every later field for a reader that
        // splits on commas.
        stringBuilder.append("$")
                .append(senderType())
                .append(cmdName())
                .append(",")
                .append(paType)
                .append(",")
                .append(tp)
                .append(",")
                .append(o2)
                .append(",")
                .append(heat)
                .append(",")
                .append(xyL)
                .append(",")
                .append(xyH);
        return TextByteUtils.asciiStr2bytes(stringBuilder.toString());
    }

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
        return "SMS";
    }

    @Override
    public void recvSenderType(String recvSenderType) {

    }

    @Override
    public ICmd decode(byte[] cmdBody) {
        return null;
    }

    @Override
    public String senderType() {
        return "CC";
    }
}
