/*
 * Parses EIX, a reply of seven comma-separated fields that are kept as text in the order cardNum,
 * sn, bh, dvType, hardVer, softVer and crclrc. decode fills this object and returns it. encode
 * gives an empty array, senderType is null, and the sender type passed to recvSenderType is
 * discarded.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.ei;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class EixCmdImpl implements ICmd {

    private String cardNum;
    private String sn;
    private String bh;
    private String dvType;
    private String hardVer;
    private String softVer;

    /**
     * The seventh field as received text, e.g. "5163" before the "*" in the demo. It is not
     * converted to bytes.
     */
    private String crclrc;

    /**
     * Demo that decodes a framed reply and prints its body as JSON.
     */
    public static void main(String[] args) {
        SatelliteStructureData structureData = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$CCEIX,0,11320022000001,2218050001,5,2,303,5163*73"));
        ICmd cmdBody = structureData.getCmdBody();
        System.out.println(JSONObject.toJSONString(cmdBody));
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getDvType() {
        return dvType;
    }

    public void setDvType(String dvType) {
        this.dvType = dvType;
    }

    public String getHardVer() {
        return hardVer;
    }

    public void setHardVer(String hardVer) {
        this.hardVer = hardVer;
    }

    public String getSoftVer() {
        return softVer;
    }

    public void setSoftVer(String softVer) {
        this.softVer = softVer;
    }

    public String getCrclrc() {
        return crclrc;
    }

    public void setCrclrc(String crclrc) {
        this.crclrc = crclrc;
    }

    @Override
    public String cmdName() {
        return "EIX";
    }

    @Override
    public String senderType() {
        return null;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    @Override
    public ICmd decode(byte[] body) {
        // A limit of -1 keeps empty fields, so an empty value still holds its position.
        String[] cs = TextByteUtils.toAsciiString(body).split(",", -1);
        // With fewer than seven fields every field stays as it was, and fields beyond the seventh
        // are ignored.
        if (cs.length >= 7) {
            // All fields are kept as strings, so none can fail to parse here; the demo gives
            // cardNum "0" and sn "11320022000001".
            this.cardNum = cs[0];
            this.sn = cs[1];
            this.bh = cs[2];
            this.dvType = cs[3];
            this.hardVer = cs[4];
            this.softVer = cs[5];
            this.crclrc = cs[6];
        }
        return this;
    }



}
