/*
 * Reads an incoming SUX body into a card count, a main number and any following sub numbers.
 * decode splits the ASCII text on commas, fills the fields and returns the same instance. encode
 * yields an empty array and senderType returns null, so the class is used only for reading.
 * recvSenderType keeps whatever sender tag is passed to it.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.sux;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class SuxCmdImpl implements ICmd {
    private int cardNum;
    private String main;
    private String[] subs;
    private String recvSenderType;

    public static void main(String[] args) {
        // Decodes and prints two sample sentences, one without subs and one with them.
        SatelliteStructureData data1 = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTSUX,1,12312312*71"));
        System.out.println(JSONObject.toJSONString(data1.getCmdBody()));
        SatelliteStructureData data = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTSUX,3,12312312,89797879,676979877*45"));
        System.out.println(JSONObject.toJSONString(data.getCmdBody()));
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public ICmd decode(byte[] bytes) {
        String headStr = TextByteUtils.toAsciiString(bytes);
        // The -1 limit keeps trailing empty fields, so "2,A," gives three parts and subs [""].
        String[] temps = headStr.split(",", -1);
        // With fewer than two fields nothing is set, leaving cardNum 0 and main and subs null.
        if (temps.length >= 2) {
            // A non-numeric count throws NumberFormatException; the count is not checked against
            // the number of subs.
            this.cardNum = Integer.parseInt(temps[0]);
            this.main = temps[1];
            // Example: "3,A,B,C" gives cardNum 3, main "A" and subs ["B","C"]; with exactly two
            // fields subs keeps its previous value, null on a fresh instance.
            if (temps.length > 2) {
                String[] tempSub = new String[temps.length - 2];
                for (int i = 0; i < tempSub.length; i++) {
                    tempSub[i] = temps[2 + i];
                }
                this.subs = tempSub;
            }
        }
        return this;
    }

    @Override
    public String senderType() {
        return null;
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
        return "SUX";
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String[] getSubs() {
        return subs;
    }

    public void setSubs(String[] subs) {
        this.subs = subs;
    }
}
