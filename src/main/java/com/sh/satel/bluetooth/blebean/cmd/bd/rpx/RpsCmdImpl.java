/*
 * Builds the RPS setting command from a card id and one integer, reportFrequency. The constructor
 * or setters supply the values, encode reads them at call time to write
 * "$CCRPS,<cardId>,<reportFrequency>", and decode returns null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.rpx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.util.Locale;

/**
 * 设置射频开闭频度记录位置报文
 * $CCRPS,用户IC卡,射频开闭频度记录位置*
 */
public class RpsCmdImpl implements ICmd {
    public static final String CARD_ID_TYPE_CNS_MAIN = "1";    //主从模式
    public static final String CARD_ID_TYPE_CNS_SUBS = "2";    //从从模式
    public static final String CARD_ID_TYPE_CNS_MAIN_SUBS = "3";//主从从模式

    public RpsCmdImpl(String cardId, int reportFrequency) {
        this.cardId = cardId;
        this.reportFrequency = reportFrequency;
    }

    public static void main(String[] args) {
        // Sample run; the encoded result is discarded.
        SatelliteStructureData.encode(new RpsCmdImpl("12312312", 12));
    }

    @Override
    public byte[] encode() {
        // Locale.ROOT keeps %d in ASCII digits. ("12312312", 12) gives "$CCRPS,12312312,12", and a
        // null cardId is written as "null".
        return TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%s,%d", senderType(), cmdName(), cardId, reportFrequency));
    }

    @Override
    public ICmd decode(byte[] cmdByte) {
        return null;
    }

    @Override
    public String cmdName() {
        return "RPS";
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    /**
     * A change through the setters after construction affects the next encode call.
     */
    private String cardId;
    private int reportFrequency;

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
}
