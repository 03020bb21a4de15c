/*
 * Builds the SCS command that sets a multi-card combination of one main card and any number of sub
 * cards. The constructor stores both, and encode works out cardNum from them and writes one ASCII
 * line, leaving out the sub-card part when there is none. decode returns null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.scx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.util.Locale;

/**
 * 设置多卡从从模式组合
 * $CCSCS,卡数量,主卡,从卡1,从卡2,从卡3*
 */
public class ScsCmdImpl implements ICmd {
    //有效卡数量，必填
    private int cardNum;
    //主卡，必填
    private String main;
    //多张从卡，若有从卡则必填
    private String[] subs;

    public ScsCmdImpl(String main, String... subs) {
        this.main = main;
        this.subs = subs;
    }

    public static void main(String[] args) {
        SatelliteStructureData.encode(new ScsCmdImpl("12312312", "89797879", "676979877"));
    }

    @Override
    public byte[] encode() {
        // A null subs array and an empty one (varargs with no extra arguments) both give an empty
        // string here.
        String subsStr=subs!=null? String.join(",",subs) :"";
        // cardNum is worked out again on every call as the sub-card count plus one for the main
        // card, so a value given to setCardNum is overwritten.
        cardNum =(subs==null?0:subs.length)+1;
        // Main "12312312" with subs "89797879" and "676979877" gives
        // "$CCSCS,3,12312312,89797879,676979877"; with no subs the result is "$CCSCS,1,12312312".
        return TextByteUtils.asciiStr2bytes(subsStr.length()==0? String.format(Locale.ROOT, "$%s%s,%d,%s", senderType(), cmdName(), cardNum, main):String.format(Locale.ROOT, "$%s%s,%d,%s,%s", senderType(), cmdName(), cardNum, main,subsStr));
    }

    @Override
    public ICmd decode(byte[] cmdByte) {
        return null;
    }

    @Override
    public String cmdName() {
        return "SCS";
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public void recvSenderType(String senderType) {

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
