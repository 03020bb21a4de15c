/*
 * Carries one card's current plan: the card number, the plan's start and expiry dates as strings,
 * and four traffic figures in KB. It is a plain holder filled and read through setters and
 * getters, with no logic of its own.
 */
package com.sh.satel.bean;

public class Meal {

    /**
     * 卡片，哪个卡的抓图
     */
    private String cardNo;

    /**
     * 当前套餐起始时间
     */
    private String effDate;

    /**
     * 当前套餐过期时间
     */
    private String expDate;

    /**
     * 当前最大流量 KB
     */
    private Integer offerOut;

    /**
     * 加入服务前的流量KB
     */
    private Integer offerBase;

    /**
     * 剩下的流量 KB
     */
    private Integer offerRemain;

    /**
     * 已消费流量 KB
     */
    private Integer offerUse;


    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    /**
     * The four traffic fields are boxed Integers, so each may be null when it was not filled.
     * Nothing here keeps remain, use, out and base consistent with one another, and each setter
     * stores its value independently.
     */
    public Integer getOfferOut() {
        return offerOut;
    }

    public void setOfferOut(Integer offerOut) {
        this.offerOut = offerOut;
    }

    public Integer getOfferBase() {
        return offerBase;
    }

    public void setOfferBase(Integer offerBase) {
        this.offerBase = offerBase;
    }

    public Integer getOfferRemain() {
        return offerRemain;
    }

    public void setOfferRemain(Integer offerRemain) {
        this.offerRemain = offerRemain;
    }

    public Integer getOfferUse() {
        return offerUse;
    }

    public void setOfferUse(Integer offerUse) {
        this.offerUse = offerUse;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
