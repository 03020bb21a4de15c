package com.sh.db.log;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of crash reports stored on the device.
 */
@Entity(tableName = "tb_crash_log")
public class CrashLog {

    @PrimaryKey(autoGenerate = true)
    public long id;
    private String log;
    /**
     * Crash time as text, yyyy-MM-dd HH:mm:ss.
     */
    private String crashdate;
    /**
     * 0 while the log is not uploaded.
     */
    private int uploadstatus;

    public CrashLog() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getCrashdate() {
        return crashdate;
    }

    public void setCrashdate(String crashdate) {
        this.crashdate = crashdate;
    }

    public int getUploadstatus() {
        return uploadstatus;
    }

    public void setUploadstatus(int uploadstatus) {
        this.uploadstatus = uploadstatus;
    }
}
