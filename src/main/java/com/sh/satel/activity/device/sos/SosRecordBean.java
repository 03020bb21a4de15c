package com.sh.satel.activity.device.sos;

/**
 * State of the user's last SOS, stored as JSON in the tb_common_info row tagged "sosSaveStatus".
 */
public class SosRecordBean {

    /**
     * 1 = 报警中，0 = 已取消
     */
    private int status;

    /**
     * 保存时间，毫秒
     */
    private long time;

    /**
     * 事故类型标签 id（0-11）
     */
    private Integer trouble;

    /**
     * 伤势标签 id（0-3）
     */
    private Integer heat;

    /**
     * 人数
     */
    private int person;

    /**
     * SOS 报文的帧号，平台回执按它匹配
     */
    private Integer frameId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Integer getTrouble() {
        return trouble;
    }

    public void setTrouble(int trouble) {
        this.trouble = trouble;
    }

    public Integer getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public Integer getFrameId() {
        return frameId;
    }

    public void setFrameId(Integer frameId) {
        this.frameId = frameId;
    }
}
