/*
 * Room entity summarising one recorded track. It holds the owning user, the device and its type, a
 * frequency and a record status, float distance and speed with a long second count, and two
 * coordinate-and-time pairs (from and to). TracePointBean rows refer back to it through its id.
 */
package com.sh.db.trace;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Room table of recorded tracks, one row per track; Serializable because it is passed as an intent
 * extra.
 */
@Entity(tableName = "tb_trace_line")
public class TraceLineBean implements Serializable {

    /**
     * id stays 0 until Room inserts the row, so points can only reference this track once the
     * generated id is known.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * userid, deviceType and frequency are boxed, so their columns accept NULL; every primitive
     * field below defaults to 0 until set.
     */
    private Long userid;
    private Integer deviceType;
    private String device;
    private Integer frequency;
    private int recordStatus;
    /**
     * Nothing in this class derives distance, second or speed from each other or from the
     * coordinates; each holds exactly what its setter was given.
     */
    private float distance;
    private long second;
    private float speed;
    /**
     * fromLat, fromLng and fromTime form one pair, and toLat, toLng and toTime the other. Until
     * their setters run, the fields stay 0, so a 0,0 pair can mean unset rather than a real
     * position.
     */
    private double fromLat;
    private double fromLng;
    private long fromTime;
    private double toLat;
    private double toLng;
    private long toTime;

    public TraceLineBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public double getFromLat() {
        return fromLat;
    }

    public void setFromLat(double fromLat) {
        this.fromLat = fromLat;
    }

    public double getFromLng() {
        return fromLng;
    }

    public void setFromLng(double fromLng) {
        this.fromLng = fromLng;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public double getToLat() {
        return toLat;
    }

    public void setToLat(double toLat) {
        this.toLat = toLat;
    }

    public double getToLng() {
        return toLng;
    }

    public void setToLng(double toLng) {
        this.toLng = toLng;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }
}
