/*
 * Parses the ACX report, a card count followed by card numbers, into this object; it is
 * receive-only, so it has no sender type and encodes to an empty array. Decode fills the fields in
 * place and returns the same instance, and the caller hands in the replying sender through
 * recvSenderType.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.acx;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * $BTACX,[CardNum],[Card1],[Card2]*XX<CR><LF>
 */
public class AcxCmdImpl implements ICmd {

    /**
     * 回复方
     */
    private String recvSenderType;

    /**
     * 卡号数量
     */
    private int cardNum;

    /**
     * 卡号 [Card1],[Card2],...
     */
    private String[] cards;

    @Override
    public String senderType() {
        return null;
    }

    @Override
    public String cmdName() {
        return "ACX";
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public ICmd decode(byte[] bytes) {
        String str = TextByteUtils.toAsciiString(bytes);
        // A limit of -1 keeps empty trailing fields, so "2,3516531," yields three elements rather
        // than two.
        String[] arr = str.split(",", -1);
        if (arr.length >= 1) {
            cardNum = Integer.parseInt(arr[0]);
            // The count is capped by the fields actually present: "3,3516531,9786662" gives
            // cardNum 3 but only two cards, and when the count is zero or less the previous cards
            // array is left in place.
            int count = Math.min(cardNum, arr.length - 1);
            if (count > 0) {
                String[] parsed = new String[count];
                for (int k = 0; k < count; k++) {
                    parsed[k] = arr[k + 1];
                }
                cards = parsed;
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

    public String[] getCards() {
        return cards;
    }

    public void setCards(String[] cards) {
        this.cards = cards;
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

    public static void main(String[] args) {
        byte[] source = TextByteUtils.asciiStr2bytes("$BTACX,2,3516531,9786662*56");
        SatelliteStructureData structureData = SatelliteStructureData.decode(source);
        System.out.println(JSONObject.toJSONString(structureData.getCmdBody()));
    }
}
