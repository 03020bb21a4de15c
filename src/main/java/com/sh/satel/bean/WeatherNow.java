/*
 * Holds current conditions as thirteen string fields, each with a getter and a setter that store
 * and return the value unchanged. Nothing converts units or checks ranges, so the reader must
 * parse numbers itself and expect null for any field the source left out. Unlike the daily
 * forecast type, this class does not implement Serializable.
 */
package com.sh.satel.bean;

/**
 * Current weather of a place (GET /weather/city/now, or made from the first hour of a satellite
 * weather payload). All values are text as the server sends them.
 */
public class WeatherNow {

    /**
     * 天气现象代码，"0"…"38"，未知为 "99"
     */
    private String code;

    /**
     * 天气现象文字
     */
    private String text;

    /**
     * 温度，℃
     */
    private String temperature;

    /**
     * 体感温度，℃
     */
    private String feelsLike;

    /**
     * 气压，mb
     */
    private String pressure;

    /**
     * 相对湿度，%
     */
    private String humidity;

    /**
     * 能见度，km
     */
    private String visibility;

    /**
     * Compass direction as text. The numeric bearing is in the next field, and nothing keeps the
     * two in step.
     */
    private String windDirection;

    /**
     * Bearing held as text rather than a number, so a caller that needs degrees must parse it and
     * fall back when it is null or empty.
     */
    private String windDirectionDegree;

    /**
     * 风速，km/h
     */
    private String windSpeed;

    /**
     * 风力等级
     */
    private String windScale;

    /**
     * 云量，%
     */
    private String clouds;

    /**
     * 露点温度，℃
     */
    private String dewPoint;

    /**
     * Returns the code text exactly as stored. A caller that maps codes to pictures should also
     * handle the unknown code and any value outside the documented range.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Temperature and the other readings are strings, so text order misplaces them, for example
     * "10" before "9". Parse them before comparing or computing.
     */
    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getFeelsLike() {
        return feelsLike;
    }

    public void setFeelsLike(String feelsLike) {
        this.feelsLike = feelsLike;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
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

    public String getClouds() {
        return clouds;
    }

    public void setClouds(String clouds) {
        this.clouds = clouds;
    }

    public String getDewPoint() {
        return dewPoint;
    }

    public void setDewPoint(String dewPoint) {
        this.dewPoint = dewPoint;
    }
}
