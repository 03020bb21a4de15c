/*
 * Holds one decoded acknowledgement: a status byte, a length, a frame id and the list of failed
 * pack numbers. Callers fill it through setters and read it through getters. toString turns the
 * status byte into a readable label.
 */
package com.sh.satel.bluetooth.blebean;

import java.util.Arrays;
import java.util.List;

public class MqttAckDecodeBean {
    /**
     * succ holds one of these three status bytes.
     */
    public static final byte ACK_FAIL=0x20; // 全失败
    public static final byte ACK_SOME_FAIL=0x22; // 部分失败
    public static final byte ACK_SUCC=0x23; // 全部成功
    private byte succ;
    private int lastLength;
    private int frameId;
    private List<Integer> failPackSeries;

    public byte getSucc() {
        return succ;
    }

    public void setSucc(byte succ) {
        this.succ = succ;
    }

    public int getLastLength() {
        return lastLength;
    }

    public void setLastLength(int lastLength) {
        this.lastLength = lastLength;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public List<Integer> getFailPackSeries() {
        return failPackSeries;
    }

    public void setFailPackSeries(List<Integer> failPackSeries) {
        this.failPackSeries = failPackSeries;
    }




    @Override
    public String toString() {
        // Any status other than ACK_SUCC or ACK_FAIL prints as 部分失败, including ACK_SOME_FAIL and
        // unexpected bytes. failPackSeries must be set to a non-null list first, because toArray
        // is called on it directly.
        return "MqttAckDecodeBean{" +
                "succ=" + (succ== ACK_SUCC?"全成功":succ== ACK_FAIL?"全失败":"部分失败") +
                ", lastLength=" + lastLength +
                ", frameId=" + frameId +
                ", failPackSeries=" + Arrays.toString(failPackSeries.toArray(new Integer[]{})) +
                '}';
    }


}
