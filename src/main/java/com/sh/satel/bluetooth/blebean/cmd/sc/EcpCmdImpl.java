/*
 * Sends person information in packets with the ECP command and reads the device's set result.
 * encode writes the head, the timestamp, the random value, the total and per-packet person counts
 * and the info bytes. Every field but the last is followed by a comma. decode keeps only the
 * status byte, which getRecDesc turns into success or failure text.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

/**
 * 分包下发人员信息
 * <p>
 */
public class EcpCmdImpl implements ICmd {

    private Long random;
    private byte deviceType;
    private byte replay;
    private byte[] time;
    private byte totalPersonNum;
    private byte packPersonNum;
    private byte[] info;

    public String getRecDesc() {
        // Any status other than 0x01 reads as a failed setting.
        String replayStr = replay==0x01?"设置成功":"设置失败";
        return replayStr;
    }

    public EcpCmdImpl() {
    }

    /**
     * The only constructor that sets time, random and info together, all of which encode uses.
     */
    public EcpCmdImpl(Long random, byte totalPersonNum, byte packPersonNum, byte[] info) {
        this.random = random;
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
        this.totalPersonNum = totalPersonNum;
        this.packPersonNum = packPersonNum;
        this.info = info;
    }

    @Override
    public byte[] encode() {
        byte[] head = TextByteUtils.asciiStr2bytes(String.format("$%s%s,",senderType(),cmdName()));
        // Sized as the head plus 14 bytes plus info: four for the timestamp, four for the random
        // value, one each for the two counts, and four commas.
        ByteBuffer buffer = ByteBuffer.allocate(head.length + 4 + 4 + 1 + 1 + info.length + 4);
        buffer.put(head);
        buffer.put(this.time);
        buffer.put((byte)0x2c);
        Unsigned.putUnsignedInt(buffer,this.random);
        buffer.put((byte)0x2c);
        buffer.put(this.totalPersonNum);
        buffer.put((byte)0x2c);
        buffer.put(this.packPersonNum);
        buffer.put((byte)0x2c);
        // The info bytes close the body with no comma after them, so the field's length is set
        // only by the array.
        buffer.put(this.info);
        return buffer.array();
    }

    @Override
    public ICmd decode(byte[] data) {
        ByteBuffer buffer = TextByteUtils.byte2Byffer(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Only the first byte of the body, the status, is read; the rest is ignored.
        this.replay = buffer.get();
        return this;
    }

    @Override
    public String cmdName() {
        return "ECP";
    }

    @Override
    public void recvSenderType(String s) {
    }

    @Override
    public String senderType() {
        return "--";
    }

    public Long getRandom() {
        return random;
    }

    public void setRandom(Long random) {
        this.random = random;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte getReplay() {
        return replay;
    }

    public void setReplay(byte replay) {
        this.replay = replay;
    }

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    public byte getTotalPersonNum() {
        return totalPersonNum;
    }

    public void setTotalPersonNum(byte totalPersonNum) {
        this.totalPersonNum = totalPersonNum;
    }

    public byte getPackPersonNum() {
        return packPersonNum;
    }

    public void setPackPersonNum(byte packPersonNum) {
        this.packPersonNum = packPersonNum;
    }

    /**
     * Sets only info, so time must be set with setTime before encode, which otherwise fails when
     * it writes the timestamp.
     */
    public EcpCmdImpl(byte[] info) {
        this.info = info;
    }
}
