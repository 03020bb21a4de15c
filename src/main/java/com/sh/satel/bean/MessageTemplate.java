package com.sh.satel.bean;

import java.util.List;

/**
 * Preset quick messages (GET /app/config/getMessageTemplate), stored as JSON under the tag "yzMsg".
 */
public class MessageTemplate {

    private List<MessageTemplateItem> messageList;

    public List<MessageTemplateItem> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageTemplateItem> messageList) {
        this.messageList = messageList;
    }

    /**
     * One preset message; items with the same type form one section.
     */
    public static class MessageTemplateItem {

        /**
         * 分组标题
         */
        private String type;

        private String content;

        /**
         * 消息编码，终端发送时为 "/" + code
         */
        private String code;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
