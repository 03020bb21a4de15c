/*
 * Keeps one hourly weather record entirely as strings. The getters and setters pass values through
 * unchanged, so the reader must parse numeric values such as temperature or wind speed and be
 * ready for null in any field.
 */
package com.sh.satel.bean;

/**
 * Weather of one hour (GET /weather/city/hour, or the hourly records of a satellite weather
 * payload).
 */
public class Weather24 {

    /**
     * 时间，如 2024-05-01T14:00+08:00
     */
    private String time;

    /**
     * Condition code as text, kept next to its display text in the following field; the two are
     * set separately and nothing keeps them in step.
     */
    private String code;

    private String text;

    /**
     * Temperature, humidity, visibility and wind values are strings, so comparing them as text
     * misorders numbers. For example, "10" sorts before "9", so parse them before sorting or doing
     * arithmetic.
     */
    private String temperature;

    private String humidity;

    private String visibility;

    private String windDirection;

    private String windSpeed;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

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

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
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

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }
}
