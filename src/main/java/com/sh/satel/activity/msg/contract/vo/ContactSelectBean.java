package com.sh.satel.activity.msg.contract.vo;

import java.io.Serializable;

/**
 * A contact picked for SOS / safety messages. Serializable: it comes back from the contact list
 * as the result extra "data". Lists of it are stored as JSON (tags "sosContract",
 * "pinganContract") and ordered by sort, ascending.
 */
public class ContactSelectBean implements Serializable, Comparable<ContactSelectBean> {

    private String name;

    /**
     * 卫星号或手机号
     */
    private String number;

    /**
     * 排序
     */
    private int sort;

    /**
     * 本地联系人 id（ContactBean.id）
     */
    private long contactId;

    /**
     * 号码类型：1 卫星号，2 手机号，3 第二卫星号
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int compareTo(ContactSelectBean other) {
        return Integer.compare(sort, other.sort);
    }
}
