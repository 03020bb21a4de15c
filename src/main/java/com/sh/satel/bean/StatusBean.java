/*
 * Records a frame id together with the moment the record was made.
 */
package com.sh.satel.bean;

import java.io.Serializable;

public class StatusBean implements Serializable {

    /**
     * 奔频帧的id
     */
    private Integer frameid;

    private Long time;

    public StatusBean(Integer frameid)
    {
        this.frameid = frameid;
        // Stamped once at construction in milliseconds since the epoch; only setTime changes it
        // later.
        time = System.currentTimeMillis();
    }

    public Integer getFrameid() {
        return frameid;
    }

    public void setFrameid(Integer frameid) {
        this.frameid = frameid;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
