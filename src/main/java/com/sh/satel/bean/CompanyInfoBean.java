/*
 * Holds a company's descriptive texts for display: name, profile, telephone, card usage notes,
 * service halls, a remark, and the texts of the privacy and service agreements. Each field is a
 * plain String set and read through paired accessors, with no validation, parsing or defaults. The
 * class is Serializable, so an instance can be passed whole between components.
 */
package com.sh.satel.bean;

import java.io.Serializable;

/**
 * Every field starts as null and stays null until its setter runs, so readers must handle null for
 * any item the source did not supply. A setter keeps exactly what it is given, including empty
 * strings.
 */
public class CompanyInfoBean implements Serializable {

    /**
     * 公司名称
     */
    private String companyName;

    /**
     * 公司简介
     */
    private String companyProfile;

    /**
     * 公司电话
     */
    private String telephone;

    /**
     * 卡片使用说明
     */
    private String cardService;

    /**
     * 相关营业厅
     */
    private String telecomServiceHall;

    /**
     * 备注
     */
    private String remark;

    /**
     * 隐私政策协议
     */
    private String privacyProtocol;

    /**
     * 服务申明协议
     */
    private String serviceProtocol;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyProfile() {
        return companyProfile;
    }

    public void setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCardService() {
        return cardService;
    }

    public void setCardService(String cardService) {
        this.cardService = cardService;
    }

    public String getTelecomServiceHall() {
        return telecomServiceHall;
    }

    public void setTelecomServiceHall(String telecomServiceHall) {
        this.telecomServiceHall = telecomServiceHall;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPrivacyProtocol() {
        return privacyProtocol;
    }

    public void setPrivacyProtocol(String privacyProtocol) {
        this.privacyProtocol = privacyProtocol;
    }

    public String getServiceProtocol() {
        return serviceProtocol;
    }

    public void setServiceProtocol(String serviceProtocol) {
        this.serviceProtocol = serviceProtocol;
    }
}
