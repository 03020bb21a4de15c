/*
 * Holds the quick-message list in a shared static field and rebuilds it from a JSON template
 * stored in the local database. apiDataToBeansAsync parses the template, groups messages by type
 * and flattens them into title rows, each followed by its messages. It replaces the static list
 * only when parsing yields at least one message. getBeans and getMsgByCode read whichever list was
 * stored last.
 */
package com.sh.satel.activity.msg.talk.msgquick;

import com.alibaba.fastjson.JSONObject;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.satel.bean.MessageTemplate;
import com.sh.satel.utils.FileLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgQuickDataStore {
    //默认数据
    public static List<MsgQuickItemBean> list = new ArrayList<>();

    /**
     * Returns the shared list itself, not a copy.
     */
    public static List<MsgQuickItemBean> getBeans() {
        return list;
    }

    /**
     * Runs on the calling thread and reads the database. A missing record, null content, a null or
     * empty message list, or a parse exception all return the current list unchanged.
     */
    public static List<MsgQuickItemBean> apiDataToBeansAsync() {
        CommomInfoBean yzMsg = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("yzMsg");
        if (yzMsg == null) {
            FileLog.e("接口转预置消息", "使用默认，因为数据库没有");
            return list;
        }
        String content = yzMsg.getContent();
        if (content != null) {
            try {
                MessageTemplate msgTemp = JSONObject.parseObject(content, MessageTemplate.class);
                if (msgTemp != null) {
                    List<MessageTemplate.MessageTemplateItem> messageList = msgTemp.getMessageList();
                    if (messageList != null && messageList.size() > 0) {
                        // Example: items with types A, B, A and codes 1, 2, 3 flatten to title A,
                        // item /1, item /3, title B, item /2. Order inside a group follows the
                        // input, but group order follows HashMap iteration and is not guaranteed.
                        Map<String, List<MessageTemplate.MessageTemplateItem>> map = new HashMap<>();
                        for (MessageTemplate.MessageTemplateItem messageTemplateItem : messageList) {
                            String type = messageTemplateItem.getType();
                            List<MessageTemplate.MessageTemplateItem> items = map.get(type);
                            if (items == null) {
                                List<MessageTemplate.MessageTemplateItem> items1 = new ArrayList<>();
                                items1.add(messageTemplateItem);
                                map.put(type, items1);
                            } else {
                                items.add(messageTemplateItem);
                            }
                        }
                        List<MsgQuickItemBean> result = new ArrayList<>();
                        for (Map.Entry<String, List<MessageTemplate.MessageTemplateItem>> entry : map.entrySet()) {
                            result.add(new MsgQuickItemBean(1, entry.getKey()));
                            List<MessageTemplate.MessageTemplateItem> value = entry.getValue();
                            for (MessageTemplate.MessageTemplateItem messageTemplateItem : value) {
                                result.add(new MsgQuickItemBean(2, messageTemplateItem.getContent(), "/" + messageTemplateItem.getCode()));
                            }
                        }
                        FileLog.e("接口转预置消息", JSONObject.toJSONString(result));
                        list = result;
                        return result;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FileLog.e("接口转预置消息", "使用默认，因为服务器没数据或者解析失败");
        return list;
    }

    /**
     * Linear scan over message rows only. The code must include the leading slash added when the
     * list was built, so /3 matches but 3 does not. With no match the argument is returned
     * unchanged.
     */
    public static String getMsgByCode(String code) {
        for (MsgQuickItemBean msgQuickItemBean : list) {
            if (msgQuickItemBean.getType() == 2 && msgQuickItemBean.getCode().equals(code)) {
                code = msgQuickItemBean.getContent();
                break;
            }
        }
        return code;
    }
}
