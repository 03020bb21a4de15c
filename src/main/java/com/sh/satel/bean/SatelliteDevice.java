package com.sh.satel.bean;

/**
 * The terminal part of the PUT /card/bind body.
 */
public class SatelliteDevice {

    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
