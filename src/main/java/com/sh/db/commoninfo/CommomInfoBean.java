package com.sh.db.commoninfo;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room table of tagged records; content is usually JSON and userid may be null or 0 for records
 * not tied to a user.
 */
@Entity(tableName = "tb_common_info")
public class CommomInfoBean {

    @PrimaryKey(autoGenerate = true)
    public long id;
    private Long userid;
    private String tag;
    private String content;

    public CommomInfoBean() {
    }

    /**
     * One tagged JSON record, e.g. tag "sosContract" with the contact list as content.
     */
    @Ignore
    public CommomInfoBean(Long userid, String tag, String content) {
        this.userid = userid;
        this.tag = tag;
        this.content = content;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
