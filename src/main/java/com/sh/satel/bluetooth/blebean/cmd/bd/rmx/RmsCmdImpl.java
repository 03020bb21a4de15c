/*
 * Builds the RMS command that sets multi-card mode from a card id and two integers,
 * reportFrequency and positionNum. The constructor or setters fill the fields, and encode writes
 * them into one comma-separated ASCII line; decode returns null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.rmx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.util.Locale;

/**
 * 设置多卡模式报文
 * $CCRMS,用户IC卡,射频开通时长,当前位置系数*
 */
public class RmsCmdImpl implements ICmd {
    public static final String CARD_ID_TYPE_CNS_MAIN = "1";    //主从模式
    public static final String CARD_ID_TYPE_CNS_SUBS = "2";    //从从模式
    public static final String CARD_ID_TYPE_CNS_MAIN_SUBS = "3";//主从从模式

    public RmsCmdImpl(String cardId, int reportFrequency, int positionNum) {
        this.cardId = cardId;
        this.reportFrequency = reportFrequency;
        this.positionNum = positionNum;
    }

    public static void main(String[] args) {
        // Sample run with card "12312312", 12 and 5; the encoded result is discarded.
        SatelliteStructureData.encode(new RmsCmdImpl("12312312", 12, 5));
    }

    @Override
    public byte[] encode() {
        // Locale.ROOT keeps %d in ASCII digits whatever the default locale is. ("12312312", 12, 5)
        // gives "$CCRMS,12312312,12,5", and a null cardId is written as the text "null".
        return TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%s,%d,%d", senderType(), cmdName(), cardId, reportFrequency, positionNum));
    }

    @Override
    public ICmd decode(byte[] cmdByte) {
        return null;
    }

    @Override
    public String cmdName() {
        return "RMS";
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    /**
     * encode and the accessors read these fields, so a change after construction shows up in the
     * next encode call.
     */
    private String cardId;
    private int reportFrequency;
    private int positionNum;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getReportFrequency() {
        return reportFrequency;
    }

    public void setReportFrequency(int reportFrequency) {
        this.reportFrequency = reportFrequency;
    }

    public int getPositionNum() {
        return positionNum;
    }

    public void setPositionNum(int positionNum) {
        this.positionNum = positionNum;
    }
}
