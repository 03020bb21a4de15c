/*
 * Serializable holder that bundles a TalkBean with a list of byte arrays, a decoded chat picture
 * path and a nullable delay. It only stores and returns these values, with no logic of its own.
 */
package com.sh.satel.activity.msg.talk;

import com.sh.db.talkbean.TalkBean;

import java.io.Serializable;
import java.util.List;

public class ThirdDecodeBean implements Serializable {
    private TalkBean talkBean;
    /**
     * Java serialization of this bean also needs the list instance and TalkBean to be
     * serializable; otherwise it throws.
     */
    private List<byte[]> bytes;
    private String chatPicPathDecode;
    private Integer delay;

    public Integer getDelay() {
        return delay;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public TalkBean getTalkBean() {
        return talkBean;
    }

    public void setTalkBean(TalkBean talkBean) {
        this.talkBean = talkBean;
    }

    public List<byte[]> getBytes() {
        return bytes;
    }

    public void setBytes(List<byte[]> bytes) {
        this.bytes = bytes;
    }

    public String getChatPicPathDecode() {
        return chatPicPathDecode;
    }

    public void setChatPicPathDecode(String chatPicPathDecode) {
        this.chatPicPathDecode = chatPicPathDecode;
    }
}
