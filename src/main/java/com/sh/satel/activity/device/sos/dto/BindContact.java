/*
 * Holder for one emergency contact. Being Serializable, it can be put into an Intent extra or a
 * Bundle. It has no checks, so type and serialNo hold whatever the caller or the server sets.
 */
package com.sh.satel.activity.device.sos.dto;

import java.io.Serializable;

/**
 * One emergency contact of the POST /sos/linkman/update body and of GET /sos/linkman/find/type.
 */
public class BindContact implements Serializable {

    /**
     * 1 = SOS 联系人，2 = 平安联系人
     */
    private int type;

    /**
     * 序号，从 1 开始
     */
    private int serialNo;

    /**
     * Mobile number as free text, with no format or length check here.
     */
    private String linkmanMobileNo;

    /**
     * 联系人名称
     */
    private String remark;

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted, not only the 1 and 2 that the field comment names.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public String getLinkmanMobileNo() {
        return linkmanMobileNo;
    }

    public void setLinkmanMobileNo(String linkmanMobileNo) {
        this.linkmanMobileNo = linkmanMobileNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
