/*
 * Holds the figures of one recorded track in plain fields filled through setters. Nothing here
 * derives one value from another, so speed, distance and duration are stored exactly as given and
 * agree only if the caller makes them agree.
 */
package com.sh.satel.bean;

import java.util.Date;

/**
 * One recorded track (distance, duration, speed and its two end points).
 */
public class Trace {

    private float distance;

    private long second;

    private float speed;

    private double fromLng;

    private double fromLat;

    private double toLng;

    private double toLat;

    /**
     * The setters store the given Date reference without copying it, so a caller that later
     * changes that same Date object also changes this record.
     */
    private Date fromTime;

    private Date toTime;

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setFromLng(double fromLng) {
        this.fromLng = fromLng;
    }

    public void setFromLat(double fromLat) {
        this.fromLat = fromLat;
    }

    public void setToLng(double toLng) {
        this.toLng = toLng;
    }

    public void setToLat(double toLat) {
        this.toLat = toLat;
    }

    public void setFromTime(Date fromTime) {
        this.fromTime = fromTime;
    }

    public void setToTime(Date toTime) {
        this.toTime = toTime;
    }
}
