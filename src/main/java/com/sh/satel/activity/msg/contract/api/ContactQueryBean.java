package com.sh.satel.activity.msg.contract.api;

/**
 * A contact as the server holds it (GET /contacts/list, POST /contacts/create,
 * PUT /contacts/update). Maps onto ContactBean: id = srvid, localId = id, memberId = userid,
 * cardNo = satelid, platformNo = satelid2.
 */
public class ContactQueryBean {

    /**
     * 服务器 id
     */
    private Long id;

    /**
     * 本地 id，仅客户端使用
     */
    private Long localId;

    private Long memberId;

    private String name;

    private String mobile;

    /**
     * 卫星号
     */
    private String cardNo;

    /**
     * 第二卫星号
     */
    private String platformNo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPlatformNo() {
        return platformNo;
    }

    public void setPlatformNo(String platformNo) {
        this.platformNo = platformNo;
    }
}
