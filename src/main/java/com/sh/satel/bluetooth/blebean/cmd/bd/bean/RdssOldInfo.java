/*
 * Mutable bean with three string values, no, s1i and s1q, exposed through plain getters and
 * setters that do no checking, so unset values stay null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.bean;

public class RdssOldInfo {
    /**
     * 星号
     */
    private String no;
    private String s1i;
    private String s1q;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getS1i() {
        return s1i;
    }

    public void setS1i(String s1i) {
        this.s1i = s1i;
    }

    public String getS1q() {
        return s1q;
    }

    public void setS1q(String s1q) {
        this.s1q = s1q;
    }
}
