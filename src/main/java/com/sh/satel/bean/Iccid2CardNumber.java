package com.sh.satel.bean;

/**
 * Answer of GET /card/no: the satellite card number that belongs to an ICCID.
 */
public class Iccid2CardNumber {

    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
