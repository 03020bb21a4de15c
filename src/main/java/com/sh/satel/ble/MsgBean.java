/*
 * Holds one outgoing message with its frame id, package count and index, a length limit, a message
 * type and a flag, plus an optional list of chunks. It is a mutable holder: the constructors fill
 * part of it, and the rest is set through setters as the message is split or sent again.
 */
package com.sh.satel.ble;

import java.io.Serializable;
import java.util.List;

/**
 * 向底层发送的包的所有信息，如果需要发送的数据超出一帧的大小，那么要拆包，
 * 一般由主CPU第一次下发给BLE,首包数据，但从底层索要第二包的时候也需要重新设置这个对象
 */
public class MsgBean implements Serializable {

    private int frameId;

    /**
     * frame 可以获取到总包数
     */
    private int packageNums;

    private int packIdx;

    private int satelMaxLength;

    private byte[] msg;

    private int nmpType;

    private boolean freeQuenceNeed;

    public int getPackIdx() {
        return packIdx;
    }

    public void setPackIdx(int packIdx) {
        this.packIdx = packIdx;
    }

    /**
     * Null until setMtuListMsg is called; neither constructor fills it.
     */
    private List<byte[]> mtuListMsg;

    public List<byte[]> getMtuListMsg() {
        return mtuListMsg;
    }

    public void setMtuListMsg(List<byte[]> mtuListMsg) {
        this.mtuListMsg = mtuListMsg;
    }

    public boolean isFreeQuenceNeed() {
        return freeQuenceNeed;
    }

    public void setFreeQuenceNeed(boolean freeQuenceNeed) {
        this.freeQuenceNeed = freeQuenceNeed;
    }

    /**
     * Short form for a first send: packIdx, satelMaxLength and nmpType stay 0, so nmpType reads as
     * NMP_TYPE_NORMAL. packageNums stays 0 until it is set.
     */
    public MsgBean(int frameId, byte[] msg, boolean freeQuenceNeed) {
        this.frameId = frameId;
        this.msg = msg;
        this.freeQuenceNeed = freeQuenceNeed;
    }

    public MsgBean(int frameId, int packIdx, int satelMaxLength, byte[] msg, int nmpType, boolean freeQuenceNeed) {
        this.frameId = frameId;
        this.packIdx = packIdx;
        this.satelMaxLength = satelMaxLength;
        this.msg = msg;
        this.nmpType = nmpType;
        this.freeQuenceNeed = freeQuenceNeed;
    }

    public int getNmpType() {
        return nmpType;
    }

    public void setNmpType(int nmpType) {
        this.nmpType = nmpType;
    }

    /**
     * Values for nmpType; the class stores whatever int it is given without checking it against
     * these.
     */
    public static final int NMP_TYPE_NORMAL = 0;
    public static final int NMP_TYPE_PHONEMSG = 1;

    public int getSatelMaxLength() {
        return satelMaxLength;
    }

    public void setSatelMaxLength(int satelMaxLength) {
        this.satelMaxLength = satelMaxLength;
    }

    public int getPackageNums() {
        return packageNums;
    }

    public void setPackageNums(int packageNums) {
        this.packageNums = packageNums;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public byte[] getMsg() {
        return msg;
    }

    public void setMsg(byte[] msg) {
        this.msg = msg;
    }

    /**
     * Retry status codes; no field in this class stores them.
     */
    public static final int RETRY_ING = 1;
    public static final int RETRY_FAIL = 2;
}
