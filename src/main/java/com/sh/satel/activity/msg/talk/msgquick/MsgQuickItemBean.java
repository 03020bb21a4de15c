package com.sh.satel.activity.msg.talk.msgquick;

/**
 * One row of the quick message list: a section title (type 1) or a message (type 2) with its code.
 */
public class MsgQuickItemBean {

    /**
     * 1 = 标题，2 = 消息
     */
    private int type;

    private String content;

    /**
     * 消息编码，如 "/3"
     */
    private String code;

    public MsgQuickItemBean(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public MsgQuickItemBean(int type, String content, String code) {
        this.type = type;
        this.content = content;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }
}
