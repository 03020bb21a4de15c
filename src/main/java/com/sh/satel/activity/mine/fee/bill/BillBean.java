/*
 * Serializable holder for one bill entry from the bill page response. Message counts and byte
 * sizes are boxed Integers, so an absent value stays null, and BillAdapter shows null as "--". The
 * date is kept as a string and displayed unparsed.
 */
package com.sh.satel.activity.mine.fee.bill;

import java.io.Serializable;

public   class BillBean implements Serializable {
       /**
        * Shown after the card number label. A null shows as "--".
        */
       private  String cardNo;
       //短信息总数
       private Integer chatMsgNum;
       //短信息消耗的流量
       private Integer chatMsgSize;
       /**
        * BillAdapter does not read this field. The row shows date instead.
        */
       private String createTime;
       /**
        * Displayed exactly as received, after the date label.
        */
       private String date;
       /**
        * Health check message count. It is shown together with healthMsgSize in one line.
        */
       private Integer healthMsgNum;
       private Integer healthMsgSize;
       /**
        * Only carried with the record. The adapter does not display it.
        */
       private Integer id;
       //位置消息的条数
       private Integer locationMsgNum;
       //位置信息消耗的流量
       private Integer locationMsgSize;
       /**
        * SOS message count and byte size. They are shown together in one row line.
        */
       private Integer sosMsgNum;
       private Integer sosMsgSize;
       //数据格式 type 1 上合 2 电信卫通 3 北斗三
       private String type;
       /**
        * Weather message count and byte size. They are shown together in one row line.
        */
       private Integer weatherMsgNum;
       private Integer weatherMsgSize;

       public String getCardNo() {
              return cardNo;
       }

       public void setCardNo(String cardNo) {
              this.cardNo = cardNo;
       }

       public Integer getChatMsgNum() {
              return chatMsgNum;
       }

       public void setChatMsgNum(Integer chatMsgNum) {
              this.chatMsgNum = chatMsgNum;
       }

       public Integer getChatMsgSize() {
              return chatMsgSize;
       }

       public void setChatMsgSize(Integer chatMsgSize) {
              this.chatMsgSize = chatMsgSize;
       }

       public String getCreateTime() {
              return createTime;
       }

       public void setCreateTime(String createTime) {
              this.createTime = createTime;
       }

       public String getDate() {
              return date;
       }

       public void setDate(String date) {
              this.date = date;
       }

       public Integer getHealthMsgNum() {
              return healthMsgNum;
       }

       public void setHealthMsgNum(Integer healthMsgNum) {
              this.healthMsgNum = healthMsgNum;
       }

       public Integer getHealthMsgSize() {
              return healthMsgSize;
       }

       public void setHealthMsgSize(Integer healthMsgSize) {
              this.healthMsgSize = healthMsgSize;
       }

       public Integer getId() {
              return id;
       }

       public void setId(Integer id) {
              this.id = id;
       }

       public Integer getLocationMsgNum() {
              return locationMsgNum;
       }

       public void setLocationMsgNum(Integer locationMsgNum) {
              this.locationMsgNum = locationMsgNum;
       }

       public Integer getLocationMsgSize() {
              return locationMsgSize;
       }

       public void setLocationMsgSize(Integer locationMsgSize) {
              this.locationMsgSize = locationMsgSize;
       }

       public Integer getSosMsgNum() {
              return sosMsgNum;
       }

       public void setSosMsgNum(Integer sosMsgNum) {
              this.sosMsgNum = sosMsgNum;
       }

       public Integer getSosMsgSize() {
              return sosMsgSize;
       }

       public void setSosMsgSize(Integer sosMsgSize) {
              this.sosMsgSize = sosMsgSize;
       }

       /**
        * Returned raw. BillAdapter compares it with the exact strings "1", "2" and "3", so a value
        * such as "01" gets the unknown carrier label.
        */
       public String getType() {
              return type;
       }

       public void setType(String type) {
              this.type = type;
       }

       public Integer getWeatherMsgNum() {
              return weatherMsgNum;
       }

       public void setWeatherMsgNum(Integer weatherMsgNum) {
              this.weatherMsgNum = weatherMsgNum;
       }

       public Integer getWeatherMsgSize() {
              return weatherMsgSize;
       }

       public void setWeatherMsgSize(Integer weatherMsgSize) {
              this.weatherMsgSize = weatherMsgSize;
       }
}
