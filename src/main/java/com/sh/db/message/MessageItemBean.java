/*
 * Room entity for the message_item table, where each row summarises one conversation: the latest
 * message text and time, the other contact's name and ids, an unread count, a stranger flag and
 * the owning user. The DAO looks rows up by contactid, satelid, satelid2 and userid. compareTo
 * orders beans by latesttime, oldest first, so sorting a list gives chronological order.
 */
package com.sh.db.message;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "message_item")
public class MessageItemBean implements Serializable, Comparable<MessageItemBean> {

    /**
     * Public, unlike the other fields; left at 0, Room assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * 最后一条消息内容
     */
    private String latestmessage;
    private long latesttime;
    /**
     * 对方联系人的名字
     */
    private String contractname;
    /**
     * 对方联系人的ID
     */
    private long contactid;

    /**
     * 根据卫星id来记录对方联系人的ID,一般为卫星id，有的可能是陌生人
     */
    private String satelid;

    private String satelid2;

    /**
     * Nullable; rows with a null userid never match the DAO's "userid=:userId" filters, because
     * SQL NULL equals nothing.
     */
    private Long userid;

    public Long getUserid() {
        return userid;
    }

    public String getSatelid2() {
        return satelid2;
    }

    public void setSatelid2(String satelid2) {
        this.satelid2 = satelid2;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public int getStranger() {
        return stranger;
    }

    public void setStranger(int stranger) {
        this.stranger = stranger;
    }

    public String getSatelid() {
        return satelid;
    }

    public void setSatelid(String satelid) {
        this.satelid = satelid;
    }

    public int getNoread() {
        return noread;
    }

    public void setNoread(int noread) {
        this.noread = noread;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContractname() {
        return contractname;
    }

    public void setContractname(String contractname) {
        this.contractname = contractname;
    }

    public String getLatestmessage() {
        return latestmessage;
    }

    public void setLatestmessage(String latestmessage) {
        this.latestmessage = latestmessage;
    }

    public long getLatesttime() {
        return latesttime;
    }

    public void setLatesttime(long latesttime) {
        this.latesttime = latesttime;
    }

    private int noread;

    public long getContactid() {
        return contactid;
    }

    public void setContactid(long contactid) {
        this.contactid = contactid;
    }


    /**
     * The allowed values for stranger; any value other than 1 counts as not a stranger.
     */
    public static final int STRANGER_TYPE_Y = 1;
    public static final int STRANGER_TYPE_N = 0;

    //标识是否陌生人，1为陌生人，0或者数据库默认值为否
    private int stranger;

    /**
     * Long.compare cannot overflow the way subtracting two longs can: 5 against 9 gives -1, and 9
     * against 5 gives 1.
     */
    @Override
    public int compareTo(@NonNull MessageItemBean o) {
        return Long.compare(this.latesttime, o.getLatesttime());
    }
}
