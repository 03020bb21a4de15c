package com.sh.satel.bean;

/**
 * The phone part of the PUT /card/bind body.
 */
public class MobilePhone {

    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
