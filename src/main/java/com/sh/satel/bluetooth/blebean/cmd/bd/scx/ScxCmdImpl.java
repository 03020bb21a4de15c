/*
 * Parses a received SCX report that lists a main card and its sub cards. decode splits the field
 * text on commas, takes the count and the main card from the first two fields, copies every later
 * field into subs and returns this same object. recvSenderType stores the sender prefix that is
 * passed separately, and encode returns an empty array.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.scx;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 多卡从从模式的从卡卡号报文
 * $BTSCX,卡数量,主卡,从卡1,从卡2,从卡3*
 */
public class ScxCmdImpl implements ICmd {
    //有效卡数量，必填
    private int cardNum;
    //主卡，必填
    private String main;
    //多张从卡，若有从卡则必填
    private String[] subs;
    private String recvSenderType;

    public static void main(String[] args) {
        // Decodes two sample sentences and prints each as JSON: one with only the main card and
        // one with two sub cards.
        SatelliteStructureData cmdImpl = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTSCX,1,12312312*71"));
        System.out.println(JSONObject.toJSONString(cmdImpl.getCmdBody()));
        SatelliteStructureData cmdImpl1 = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTSCX,3,12312312,89797879,676979877*45"));
        System.out.println(JSONObject.toJSONString(cmdImpl1.getCmdBody()));
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public ICmd decode(byte[] cmdByte) {
        String recvCmd = TextByteUtils.toAsciiString(cmdByte);
        String[] cmds = recvCmd.split(",", -1);
        // Fewer than two fields leaves all fields unchanged. An empty or non-numeric first field
        // makes parseInt throw NumberFormatException.
        if (cmds.length >= 2) {
            // The count is stored as sent and is not checked against the number of card fields
            // that follow.
            this.cardNum = Integer.parseInt(cmds[0]);
            this.main = cmds[1];
            // subs is set only when extra fields exist, so otherwise it keeps its earlier value,
            // which is null on a new object. "3,12312312,89797879,676979877" gives cardNum 3, main
            // "12312312" and the last two ids in subs.
            if(cmds.length>2){
                String[] subs=new String[cmds.length-2];
                for (int i = 0; i < subs.length; i++) {
                    subs[i]=cmds[2+i];
                }
                this.subs=subs;
            }
        }
        return this;
    }

    @Override
    public String cmdName() {
        return "SCX";
    }

    @Override
    public String senderType() {
        return null;
    }

    @Override
    public void recvSenderType(String senderType) {
        this.recvSenderType = senderType;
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
