/*
 * Holder for one order of the paged order list. It has private fields with getters and setters,
 * and the state and type codes are compared as text.
 */
package com.sh.satel.activity.mine.fee.business.hasbuy;

/**
 * One order of GET /order/page.
 */
public class OrderBean {

    private String orderNo;

    private String productCode;

    /**
     * 下单时间，毫秒
     */
    private long orderTime;

    /**
     * "2" 已支付，"3" 已退款，其他未支付
     */
    private String state;

    /**
     * "1" 开通，"2" 续费
     */
    private String type;

    /**
     * 金额，元
     */
    private String price;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * Milliseconds since the epoch; for example, 1500 is one and a half seconds after it.
     */
    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Per the field rule, any value other than "2" or "3", null included, counts as unpaid.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Kept as text, so the code "1" does not equal the number 1.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
