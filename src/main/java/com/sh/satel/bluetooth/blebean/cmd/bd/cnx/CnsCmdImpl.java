/*
 * Sends CNS, a card list made of one main card number followed by any number of sub card numbers.
 * encode writes the count, the main number and the comma-joined subs as ASCII text after "$CCCNS".
 * The count is recomputed from subs on every encode, so a value set through setCardNum is
 * overwritten before it is sent. decode returns null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.cnx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.util.Locale;

/**
 * CNS 指令。
 * 参数说明：
 * cardNum：卡数量，主卡1个加上从卡数量
 * main：主卡卡号
 * subs：从卡卡号，逗号分隔
 */
public class CnsCmdImpl implements ICmd {

    private int cardNum;
    private String main;
    private String[] subs;

    @Override
    public void recvSenderType(String senderType) {

    }

    /**
     * A call with only a main number gets an empty varargs array, which encode counts as 1.
     */
    public CnsCmdImpl(String main, String... subs) {
        this.main = main;
        this.subs = subs;
    }

    public static void main(String[] args) {
        CnsCmdImpl cns = new CnsCmdImpl("12312312", "89797879", "676979877");
        SatelliteStructureData.encode(cns);
    }

    @Override
    public byte[] encode() {
        String subStr = subs != null ? String.join(",", subs) : "";
        // The count is the main card plus each sub: two subs give 3, and a null array counts as 1.
        cardNum = null == subs ? 1 : (subs.length + 1);
        // Without subs the text ends in a comma after the main number, e.g. "$CCCNS,1,12312312,";
        // the demo gives "$CCCNS,3,12312312,89797879,676979877". Locale.ROOT keeps %d in ASCII
        // digits.
        return TextByteUtils.asciiStr2bytes(subStr.length() == 0 ? String.format(Locale.ROOT, "$%s%s,%d,%s,", senderType(), cmdName(), cardNum, main) : String.format(Locale.ROOT, "$%s%s,%d,%s,%s", senderType(), cmdName(), cardNum, main, subStr));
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

    @Override
    public String cmdName() {
        return "CNS";
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public ICmd decode(byte[] body) {

        return null;
    }
}
