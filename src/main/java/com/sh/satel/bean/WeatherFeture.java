/*
 * Holds one day's forecast as fourteen string fields with plain accessors: day and night condition
 * texts and codes, high and low temperatures, precipitation, wind and humidity. Every field is a
 * String, which is itself Serializable, so the object serializes with no extra work. A field of a
 * non-serializable type would make serialization fail with NotSerializableException. No
 * serialVersionUID is declared, so changing the fields changes the derived id.
 */
package com.sh.satel.bean;

import java.io.Serializable;

/**
 * Forecast of one day (GET /weather/city/future, or the daily records of a satellite weather
 * payload). Serializable because the list is passed to WeatherActivity as the intent extra "data".
 */
public class WeatherFeture implements Serializable {

    /**
     * 日期，yyyy-MM-dd
     */
    private String date;

    /**
     * Day and night each have a display text and a code. Each value is set separately, so nothing
     * keeps a code matching its text.
     */
    private String textDay;

    private String codeDay;

    private String textNight;

    private String codeNight;

    /**
     * High and low temperatures are text and nothing checks that the low is not above the high.
     * Compare them only after parsing, because as strings "10" sorts before "9".
     */
    private String tempHigh;

    private String tempLow;

    /**
     * 降水量，mm
     */
    private String rainFall;

    /**
     * 降水概率
     */
    private String preCip;

    /**
     * Wind is described three ways, by direction text, by degree and by speed plus scale. All are
     * separate strings and none is derived from another.
     */
    private String windDirection;

    private String windDirectionDegree;

    private String windSpeed;

    private String windScale;

    private String humidity;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTextDay() {
        return textDay;
    }

    public void setTextDay(String textDay) {
        this.textDay = textDay;
    }

    public String getCodeDay() {
        return codeDay;
    }

    public void setCodeDay(String codeDay) {
        this.codeDay = codeDay;
    }

    public String getTextNight() {
        return textNight;
    }

    public void setTextNight(String textNight) {
        this.textNight = textNight;
    }

    public String getCodeNight() {
        return codeNight;
    }

    public void setCodeNight(String codeNight) {
        this.codeNight = codeNight;
    }

    public String getTempHigh() {
        return tempHigh;
    }

    public void setTempHigh(String tempHigh) {
        this.tempHigh = tempHigh;
    }

    public String getTempLow() {
        return tempLow;
    }

    public void setTempLow(String tempLow) {
        this.tempLow = tempLow;
    }

    public String getRainFall() {
        return rainFall;
    }

    public void setRainFall(String rainFall) {
        this.rainFall = rainFall;
    }

    public String getPreCip() {
        return preCip;
    }

    public void setPreCip(String preCip) {
        this.preCip = preCip;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindDirectionDegree() {
        return windDirectionDegree;
    }

    public void setWindDirectionDegree(String windDirectionDegree) {
        this.windDirectionDegree = windDirectionDegree;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getWindScale() {
        return windScale;
    }

    public void setWindScale(String windScale) {
        this.windScale = windScale;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }
}
