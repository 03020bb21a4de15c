/*
 * Receives CNX, the reply that lists card numbers. decode reads the ASCII body as comma fields and
 * takes the count, the main card and every remaining field as a sub card. It fills this object in
 * place and returns it. recvSenderType records who sent the reply, senderType is null and encode
 * gives an empty array, so the class only parses.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.cnx;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * CNX 卡号信息的解析
 */
public class CnxCmdImpl implements ICmd {

    /**
     * Holds the count as sent; decode does not compare it with the number of subs.
     */
    private int cardNum;
    private String main;
    private String[] subs;
    /**
     * Filled only through recvSenderType or its setter.
     */
    private String recvSenderType;

    /**
     * Demo that decodes one reply with no subs and one with two subs, and prints each body as
     * JSON.
     */
    public static void main(String[] args) {
        //S1. "$BTCNX,1,12312312*71"
        SatelliteStructureData structureData = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTCNX,1,12312312*71"));
        System.out.println(JSONObject.toJSONString(structureData.getCmdBody()));
        //S2. "$BTCNX,3,12312312,89797879,676979877*45"
        SatelliteStructureData structureData1 = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTCNX,3,12312312,89797879,676979877*45"));
        System.out.println(JSONObject.toJSONString(structureData1.getCmdBody()));
    }

    @Override
    public void recvSenderType(String senderType) {
        this.recvSenderType = senderType;
    }

    @Override
    public String cmdName() {
        return "CNX";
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
    public ICmd decode(byte[] body) {
        String decodeStr = TextByteUtils.toAsciiString(body);
        // A limit of -1 keeps empty trailing fields, so "1,123," yields one empty sub rather than
        // none.
        String[] cs = decodeStr.split(",", -1);
        // With fewer than two fields nothing is set and the object is returned as it was.
        if (cs.length >= 2) {
            // 前两项为卡数量和主卡，其余为从卡
            this.cardNum = Integer.parseInt(cs[0]);
            this.main = cs[1];
            // Two fields leave subs untouched, e.g. "1,12312312" gives count 1 and main 12312312,
            // with subs still null on a new object.
            if (cs.length > 2) {
                int len = cs.length - 2;
                String[] ts = new String[len];
                // Copies fields 2 onward, so "3,12312312,89797879,676979877" gives subs 89797879
                // and 676979877.
                for (int i = 0; i < len; i++) {
                    ts[i] = cs[i + 2];
                }
                this.subs = ts;
            }
        }
        return this;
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

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }
}
