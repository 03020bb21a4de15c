/*
 * Stores one weather warning as six text fields with plain accessors. Nothing parses the level or
 * the publication time, so a caller that filters by level or orders by time must interpret those
 * strings itself.
 */
package com.sh.satel.bean;

/**
 * One weather warning (GET /weather/city/alarm, or a satellite weather payload).
 */
public class WeatherAlarm {

    private String title;

    private String type;

    /**
     * 预警级别，如“黄色”
     */
    private String level;

    /**
     * 行政区
     */
    private String regionId;

    private String description;

    /**
     * 发布时间，yyyy-MM-dd HH:mm:ss
     */
    private String pubDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Every part of the documented pattern is zero-padded and runs from year down to second, so
     * two well-formed values compare the same way as text as they do as times; a malformed value
     * breaks that.
     */
    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
