/*
 * Holds a flag and a list of card numbers and encodes them as an ACS command from sender CC; it
 * only encodes, and decode returns null. The card count is kept beside the array: the constructor
 * and setCards derive it from the array length, while setCardNum sets it independently and encode
 * writes whatever it holds.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.acx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.util.Locale;

/**
 * $CCACS,[Flag],[CardNum],[Card1],[Card2]*XX<CR><LF>
 */
public class AcsCmdImpl implements ICmd {

    private int flag;
    private int cardNum;
    private String[] cards;

    public AcsCmdImpl(int flag, String... cards) {
        this.flag = flag;
        this.cardNum = cards.length;
        this.cards = cards;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public String[] getCards() {
        return cards;
    }

    public void setCards(String[] cards) {
        this.cards = cards;
        // A null array counts as zero cards, which makes encode fall back to the flag-only form.
        this.cardNum = cards == null ? 0 : cards.length;
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public String cmdName() {
        return "ACS";
    }

    @Override
    public byte[] encode() {
        // without cards only the flag is sent
        if (cards == null || cards.length == 0) {
            return TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%d", senderType(), cmdName(), flag));
        }
        // Example: flag 1 with cards "3516531" and "9786662" gives "$CCACS,1,2,3516531,9786662";
        // Locale.ROOT keeps the numbers in ASCII digits under any default locale.
        return TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%d,%d,%s", senderType(), cmdName(), flag, cardNum, String.join(",", cards)));
    }

    @Override
    public ICmd decode(byte[] bytes) {
        return null;
    }

    public static void main(String[] args) {
        SatelliteStructureData.encode(new AcsCmdImpl(1, "3516531", "9786662"));
    }

    @Override
    public void recvSenderType(String senderType) {

    }
}
