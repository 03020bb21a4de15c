package com.sh.satel.activity.mine.fee.meal;

/**
 * A plan instance as shown by MealAdapter0 (which no screen uses).
 */
public class MealInstance0 {

    private String instanceNo;

    private String code;

    private String cardNo;

    /**
     * 服务开始时间，毫秒
     */
    private long startTime;

    /**
     * 服务结束时间，毫秒
     */
    private long endTime;

    public String getInstanceNo() {
        return instanceNo;
    }

    public String getCode() {
        return code;
    }

    public String getCardNo() {
        return cardNo;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
