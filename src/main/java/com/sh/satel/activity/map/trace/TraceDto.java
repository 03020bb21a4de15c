package com.sh.satel.activity.map.trace;

/**
 * One position of a card's track (GET /location/all).
 */
public class TraceDto {

    /**
     * 纬度；服务器给 WGS-84，界面转换成 BD-09 后写回
     */
    private double latitude;

    /**
     * 经度，同上
     */
    private double longitude;

    /**
     * 时间，yyyy-MM-dd HH:mm:ss
     */
    private String time;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
