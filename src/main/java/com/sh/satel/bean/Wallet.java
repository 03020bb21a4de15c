/*
 * Plain holder of a member id and a balance.
 */
package com.sh.satel.bean;

/**
 * Answer of GET /wallet/get.
 */
public class Wallet {

    /**
     * Both fields are boxed, so they are null when absent, and unboxing them then throws
     * NullPointerException.
     */
    private Integer memberId;

    /**
     * 余额，元
     */
    private Float balance;

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Float getBalance() {
        return balance;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }
}
