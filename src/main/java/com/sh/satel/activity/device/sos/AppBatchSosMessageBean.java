/*
 * Holds one SOS message as a serializable data object: message id, accident level and type as
 * strings, card number, linked contact mobile numbers, alarm status, position and head count.
 * Boxed number fields stay null until they are set. The two static tables are not part of the
 * serialized state and are read only by getAccidentDesc, which turns an index into a level or type
 * code without touching the instance fields.
 */
package com.sh.satel.activity.device.sos;

import java.io.Serializable;
import java.util.List;

public class AppBatchSosMessageBean implements Serializable {
    /**
     * Twelve type codes indexed 0 to 11; getAccidentDesc returns the entry at the caller's index.
     */
    private static String[] ACCIDENT_TYPE = new String[]{"LOSS_OF_TEMPERATURE","FALLING_ROCKS","HEART_DISEASE","TRIP",
    "FLASH_FLOOD","NEAR_DROWNING","MOUNTAIN_SICKNESS","FRACTURE","CAR_ACCIDENT","SUNSTROKE",
    "POISON","OTHER"
    };
    /**
     * Four level codes indexed 0 to 3.
     */
    private static String[] ACCIDENT_LEVEL = new String[]{"INJURY_SO","INJURY_MID","INJURY_BAD","INJURY_NONE"};

    private String messageId;
    private String accidentLevel;
    private String accidentType;
    private String cardNo;
    private List<String> linkManMobileNos;
    private Integer alarmStatus;
    private Double altitude;
    private Double latitude;
    private Double longitude;
    private Integer peopleNum;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Chooses the level table when isLevel is true and the type table otherwise, then returns the
     * code at index, or an empty string when index is past the end. For example, index 2 with
     * isLevel true gives INJURY_BAD, while index 12 with isLevel false gives an empty string. A
     * negative index passes the check and makes the array read throw.
     */
    public String getAccidentDesc(int index,boolean isLevel) {
        String dec = "";
        if(isLevel){
            if(index <=  ACCIDENT_LEVEL.length-1){
                String ret = ACCIDENT_LEVEL[index];
                dec = ret;
            }
        }else{
            if(index <=  ACCIDENT_TYPE.length-1){
                String ret = ACCIDENT_TYPE[index];
                dec = ret;
            }
        }

        return dec;
    }

    public String getAccidentLevel() {
        return accidentLevel;
    }

    public void setAccidentLevel(String accidentLevel) {
        this.accidentLevel = accidentLevel;
    }

    public String getAccidentType() {
        return accidentType;
    }

    public void setAccidentType(String accidentType) {
        this.accidentType = accidentType;
    }

    public Integer getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(Integer alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public List<String> getLinkManMobileNos() {
        return linkManMobileNos;
    }

    public void setLinkManMobileNos(List<String> linkManMobileNos) {
        this.linkManMobileNos = linkManMobileNos;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(Integer peopleNum) {
        this.peopleNum = peopleNum;
    }
}
