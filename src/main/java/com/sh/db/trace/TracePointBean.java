/*
 * Room entity for a single sample of a track: the owning line id, a locate status, a time,
 * longitude and latitude, speed, height, a head string, a direction and an int over, each stored
 * in its own column.
 */
package com.sh.db.trace;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of the points of a track, linked to TraceLineBean by traceLineId.
 */
@Entity(tableName = "tb_trace_point")
public class TracePointBean {

    /**
     * The row id has no getter or setter; Room reads and writes the public field directly.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * The entity declares no foreign key, so the points table is not changed when a TraceLineBean
     * row is deleted.
     */
    public long traceLineId;
    private int locateStatus;
    private long time;
    /**
     * lng is declared before lat, and both are doubles, so swapped arguments still compile; check
     * the order when filling a point from a coordinate pair.
     */
    private double lng;
    private double lat;
    private float speed;
    private float height;
    private String head;
    private float direction;
    private int over;

    public TracePointBean() {
    }

    public long getTraceLineId() {
        return traceLineId;
    }

    public void setTraceLineId(long traceLineId) {
        this.traceLineId = traceLineId;
    }

    public int getLocateStatus() {
        return locateStatus;
    }

    public void setLocateStatus(int locateStatus) {
        this.locateStatus = locateStatus;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }
}
