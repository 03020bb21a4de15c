/*
 * Builds an SUS command listing one main number and any number of sub numbers. encode joins the
 * subs with commas, recomputes cardNum as their count plus one and writes the ASCII text
 * "$CCSUS,<count>,<main>", followed by the subs when there are any. Because encode overwrites
 * cardNum, a value given to setCardNum does not reach the output; decode returns null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.sux;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.util.Locale;

public class SusCmdImpl implements ICmd {

    private int cardNum;
    private String main;
    private String[] subs;

    public SusCmdImpl(String main, String... subs) {
        this.main = main;
        this.subs = subs;
    }

    public static void main(String[] args) {
        byte[] bytes = SatelliteStructureData.encode(new SusCmdImpl("12312312", "89797879","676979877"));
    }

    @Override
    public byte[] encode() {
        String subStr = "";
        if (subs != null) {
            subStr = String.join(",", subs);
        }
        // Example: main plus two subs gives cardNum 3; null or no subs gives 1.
        cardNum = 1 + (subs == null ? 0 : subs.length);
        // The sub field is left out when the join is empty, so ("7") gives "$CCSUS,1,7" without a
        // trailing comma; Locale.ROOT keeps the count in ASCII digits.
        String str = subStr.length() == 0 ?
                String.format(Locale.ROOT, "$%s%s,%d,%s", senderType(), cmdName(),cardNum, main) :
                String.format(Locale.ROOT, "$%s%s,%d,%s,%s", senderType(), cmdName(),cardNum, main, subStr);
        return TextByteUtils.asciiStr2bytes(str);
    }

    @Override
    public ICmd decode(byte[] bytes) {
        return null;
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public String cmdName() {
        return "SUS";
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
