/*
 * Holder for one wallet balance change of the paged wallet list. Every field is a boxed number or
 * a String, so any of them can be null when the server leaves it out. The time and the amounts
 * stay text, and readers have to parse them before they can compute or format anything.
 */
package com.sh.satel.activity.mine.fee.hisrecharge;

/**
 * One change of the wallet balance (GET /wallet/page).
 */
public class WalletChange {

    /**
     * 1 = 充值，其他为消费
     */
    private Integer type;

    /**
     * 1 未完成，2 已完成，其他已关闭
     */
    private Integer state;

    /**
     * 流水号
     */
    private String logNo;

    /**
     * Order number tied to this change. It is free text, and nothing here checks it.
     */
    private String orderNo;

    /**
     * 变动时间，毫秒时间戳的文本
     */
    private String logTime;

    /**
     * 变动金额，元
     */
    private String amount;

    /**
     * 变动前金额，元
     */
    private String balance;

    /**
     * Free-text note on the change.
     */
    private String remark;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * A boxed Integer: comparing it with == against another boxed value checks identity rather
     * than the number, so compare it with an int or use equals.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getLogNo() {
        return logNo;
    }

    public void setLogNo(String logNo) {
        this.logNo = logNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Text of a millisecond timestamp. Long.parseLong turns "1500" into 1500, which is 1.5 seconds
     * after the epoch.
     */
    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
