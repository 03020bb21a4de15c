package com.sh.db.syssetting;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of settings; one row per user and type, with the setting values as JSON.
 */
@Entity(tableName = "sys_setting")
public class SysSettingBean {

    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * userid is a boxed Long, so a row may carry a null user id.
     */
    private Long userid;
    private int type;
    private String json;
    private long updateType;

    public SysSettingBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getUpdateType() {
        return updateType;
    }

    public void setUpdateType(long updateType) {
        this.updateType = updateType;
    }
}
