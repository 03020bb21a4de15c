package com.sh.db.contract;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Room table of the user's contacts; Serializable because it is passed as an intent extra.
 */
@Entity(tableName = "tb_contact")
public class ContactBean implements Serializable {

    /**
     * id stays 0 until Room inserts the row, because autoGenerate treats 0 as unset and assigns
     * the next rowid.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    private String name;
    /**
     * userid and srvid are boxed Long, so their columns accept NULL, and an unset value stays null
     * rather than becoming 0.
     */
    private Long userid;
    /**
     * Id of the contact on the server, null for contacts not yet uploaded.
     */
    private Long srvid;
    private String number;
    /**
     * Satellite card numbers of the contact.
     */
    private String satelid;
    /**
     * satelid2 and satelid3 sit beside satelid as plain strings; nothing here checks their format
     * or requires any of the three to be filled.
     */
    private String satelid2;
    private String satelid3;
    private String weixin;
    private String phone;
    private String mobile;
    private String weibo;
    /**
     * sort and emergent are primitive ints, so a contact built with the no-argument constructor
     * starts with 0 in both and is not an emergency contact.
     */
    private int sort;
    /**
     * 1 for an emergency contact.
     */
    private int emergent;

    public ContactBean() {
    }

    /**
     * Setting a nonzero id before an insert makes Room use that key instead of generating one.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Long getSrvid() {
        return srvid;
    }

    public void setSrvid(Long srvid) {
        this.srvid = srvid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSatelid() {
        return satelid;
    }

    public void setSatelid(String satelid) {
        this.satelid = satelid;
    }

    public String getSatelid2() {
        return satelid2;
    }

    public void setSatelid2(String satelid2) {
        this.satelid2 = satelid2;
    }

    public String getSatelid3() {
        return satelid3;
    }

    public void setSatelid3(String satelid3) {
        this.satelid3 = satelid3;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getEmergent() {
        return emergent;
    }

    public void setEmergent(int emergent) {
        this.emergent = emergent;
    }
}
