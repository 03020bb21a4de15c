/*
 * Holder for one product of the paged product list. It has private fields with getters and setters
 * and no checks. Price stays text and the validity is boxed, so a missing value stays null.
 */
package com.sh.satel.activity.mine.fee.business;

/**
 * One product (plan) of GET /product/page; the whole page is also cached as JSON under "products".
 */
public class ProduceBean {

    private String code;

    private String name;

    /**
     * 价格，元
     */
    private String price;

    /**
     * 有效期，月
     */
    private Integer effictive;

    /**
     * 产品说明
     */
    private String content;

    /**
     * 图片地址，绝对地址或相对于 App.baseUrl
     */
    private String picUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Price text as sent, for example "99.00". Any number formatting or arithmetic is left to the
     * reader.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Boxed, so a missing validity is null. Unboxing that null into an int throws
     * NullPointerException.
     */
    public Integer getEffictive() {
        return effictive;
    }

    public void setEffictive(Integer effictive) {
        this.effictive = effictive;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
