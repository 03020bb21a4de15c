/*
 * Serializable data holder that pairs a card number with a list of BindContact entries; the
 * getters and setters store and return the values as given, with no validation.
 */
package com.sh.satel.activity.device.sos.dto;

import java.io.Serializable;
import java.util.List;

public class BindContactResult implements Serializable
{
    private String cardNo;
    private List<BindContact> linkmanBindMobiles;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public List<BindContact> getLinkmanBindMobiles() {
        return linkmanBindMobiles;
    }

    public void setLinkmanBindMobiles(List<BindContact> linkmanBindMobiles) {
        this.linkmanBindMobiles = linkmanBindMobiles;
    }
}
