/*
 * Turns stored message records into one conversation-list entry per contact. Each TalkNewBean is
 * copied into a wrapper, its sender key is matched against the contact list to fill the contact id
 * and display name, and a short preview text is derived. filterMaxTime then keeps only the latest
 * message per display name and orders the entries newest first. Because grouping is by display
 * name, different keys that resolve to the same name merge into one entry.
 */
package com.sh.satel.ui.msg;

import android.text.TextUtils;

import com.sh.db.contract.ContactBean;
import com.sh.db.talknewbean.TalkNewBean;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickDataStore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 需要返回的数据的类
 */
public class TalkGroupWrapper extends TalkNewBean {
    // 简短信息
    private String shortMsg;
    //  联系人id
    private Long contractId;
    // 联系人名称
    private String contractName;

    /**
     * Copies every base field, while shortMsg, contractId and contractName start out null until
     * getTalkGroupWrapper fills them.
     */
    public TalkGroupWrapper(TalkNewBean bean) {
        this.setCodetype(bean.getCodetype());
        this.setLat(bean.getLat());
        this.setLng(bean.getLng());
        this.setUserid(bean.getUserid());
        this.setTotalpacknum(bean.getTotalpacknum());
        this.setShowProgress(bean.isShowProgress());
        this.setReadstatus(bean.getReadstatus());
        this.setKey(bean.getKey());
        this.setMobile(bean.getMobile());
        this.setSatelid(bean.getSatelid());
        this.setVirtual(bean.getVirtual());
        this.setFrameid(bean.getFrameid());
        this.setId(bean.getId());
        this.setFiledecodeurl(bean.getFiledecodeurl());
        this.setType(bean.getType());
        this.setDirection(bean.getDirection());
        this.setBody(bean.getBody());
        this.setFileurl(bean.getFileurl());
        this.setFilebiturl(bean.getFilebiturl());
        this.setStatus(bean.getStatus());
        this.setTime(bean.getTime());
        this.setDuration(bean.getDuration());
        this.setProgress(bean.getProgress());
        this.setFailreason(bean.getFailreason());
        this.setPackjson(bean.getPackjson());
    }

    public String getShortMsg() {
        return shortMsg;
    }

    public void setShortMsg(String shortMsg) {
        this.shortMsg = shortMsg;
    }

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public static List<TalkGroupWrapper> getTalkGroupWrappers(List<ContactBean> contacts, List<TalkNewBean> talkNewBeans) {
        List<TalkGroupWrapper> talkGroupWrappers = new ArrayList<>();
        for (TalkNewBean newBean : talkNewBeans) {
            talkGroupWrappers.add(getTalkGroupWrapper(contacts, newBean));
        }
        // 去重, 取每个联系人对对应的最大的值进行返回
        return filterMaxTime(talkGroupWrappers);
    }
    public static TalkGroupWrapper getTalkGroupWrapper(List<ContactBean> contacts, TalkNewBean bean) {
        TalkGroupWrapper talkGroupWrapper = new TalkGroupWrapper(bean);
        talkGroupWrapper.setShortMsg(genShortMsg(talkGroupWrapper));
        // The raw key is the fallback name when no contact matches, so a sender that matches no
        // contact still forms its own group.
        talkGroupWrapper.setContractName(bean.getKey());

        for(ContactBean newBean : contacts) {
            // This check sits inside the loop, so it applies only when contacts is non-empty; with
            // an empty list and a null key, the name stays null.
            if (bean.getKey() == null) {
                talkGroupWrapper.setContractName("未知来源消息");
                break;
            }
            // A contact without satelid2 matches on its mobile or satelid; a contact with one
            // matches only on the combined form, such as "123#456". The first matching contact
            // wins.
            if(TextUtils.isEmpty(newBean.getSatelid2())) {
                if (bean.getKey().equals(newBean.getMobile()) || bean.getKey().equals(newBean.getSatelid())) {
                    talkGroupWrapper.setContractId(newBean.getId());
                    talkGroupWrapper.setContractName(newBean.getName());
                    break;
                }
            }else {
                if (bean.getKey().equals(newBean.getSatelid()  + "#" + newBean.getSatelid2())) {
                    talkGroupWrapper.setContractId(newBean.getId());
                    talkGroupWrapper.setContractName(newBean.getName());
                    break;
                }
            }
        }
        return talkGroupWrapper;
    }
    // 获取该条消息的简称
    public static String genShortMsg(TalkGroupWrapper talkGroupWrapper) {
        int type = talkGroupWrapper.getType();
        String body = talkGroupWrapper.getBody();

        switch (type) {
            case 2:
            case 4:
                body = "[图像消息]";
                break;
            case 5:
            case 6:
                body = "[语音消息]";
                break;
            case 7:
                body = "[SOS消息]";
                break;
            case 8:
                body = "[平安消息]";
                break;
        }

        // Because "." does not match a newline, each "\n" and the rest of its line are removed, so
        // "ab\ncd" becomes "ab".
        String shortMsg = MsgQuickDataStore.getMsgByCode(body).replaceAll("\n.*", "");

        // A 12-character preview becomes its first 10 characters plus "…".
        if (shortMsg.length() > 10) {
            return shortMsg.substring(0,10) + "…";
        }else {
            return shortMsg;
        }
    }
    // 过滤相同联系人的时间最大值
    public static List<TalkGroupWrapper> filterMaxTime(List<TalkGroupWrapper> talkGroupWrappers) {
        // The merge keeps the strictly later time; on equal times the entry met later in the list
        // replaces the earlier one.
        Map<String, TalkGroupWrapper> dateMap = talkGroupWrappers.stream().collect(Collectors.toMap(TalkGroupWrapper::getContractName, Function.identity(), (f, s) -> {
            return f.getTime() > s.getTime() ? f : s;
        }));
        ArrayList<TalkGroupWrapper> talkGroupWrappers1 = new ArrayList<>(dateMap.values());
        talkGroupWrappers1.sort(new Comparator<TalkGroupWrapper>() {
            @Override
            public int compare(TalkGroupWrapper o1, TalkGroupWrapper o2) {
                // The arguments are swapped so that the newest time sorts first.
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
        return talkGroupWrappers1;
    }
}
