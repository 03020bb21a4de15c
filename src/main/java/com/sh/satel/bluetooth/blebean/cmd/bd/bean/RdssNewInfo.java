/*
 * Mutable bean holding four string values, an identifier in no plus s2cd, s2cp and s2a, each read
 * and written through a plain getter and setter with no validation or conversion, so any of them
 * may be null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.bean;

public class RdssNewInfo {

    /**
     * 星号
     */
    private String no;
    private String s2cd;
    private String s2cp;
    private String s2a;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getS2cd() {
        return s2cd;
    }

    public void setS2cd(String s2cd) {
        this.s2cd = s2cd;
    }

    public String getS2cp() {
        return s2cp;
    }

    public void setS2cp(String s2cp) {
        this.s2cp = s2cp;
    }

    public String getS2a() {
        return s2a;
    }

    public void setS2a(String s2a) {
        this.s2a = s2a;
    }
}
