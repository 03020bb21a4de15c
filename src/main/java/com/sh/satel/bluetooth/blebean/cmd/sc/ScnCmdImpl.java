/*
 * Builds the SCN command that selects the default card: "$--SCN," with the timestamp, random and
 * an 11-character card number. It also parses the reply, whose first byte is the result, and
 * getRecDesc maps that byte to a set-succeeded or set-failed text.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

/**
 * 欲设置的默认卡
 */
public class ScnCmdImpl implements ICmd {

    /**
     * Captured by the two-argument constructor. The no-arg constructor leaves it null, and encode
     * cannot write a null time.
     */
    private byte[] time;
    //随机因子
    private Long random;

    private byte replay;//0接收失败；1接收成功

    /**
     * 卡号:
     * 11位
     */
    private String simCard;

    public ScnCmdImpl() {

    }

    /**
     * encode needs both random and simCard; a null random fails on unboxing.
     */
    public ScnCmdImpl(Long random, String simCard) {
        this.random = random;
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
        this.simCard = simCard;
    }


    /**
     * Sample run: encodes an SCN command for an 11-digit card and prints it as hex.
     */
    public static void main(String[] args) {
        byte[] data = SatelliteStructureData.encode(new ScnCmdImpl(0xdeadbeefL, "12345678901"));
        System.out.println(TextByteUtils.printHexString(data));
    }


    /**
     * $--SCN,<时间戳>,<随机因子>,<卡号>
     *
     * @return 设置默认卡指令
     */
    @Override
    public byte[] encode() {
        byte[] header = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
        // The size is header + 21: a 4-byte timestamp, comma, 4-byte random, comma and exactly 11
        // card bytes. A longer card number throws BufferOverflowException, and a shorter one
        // leaves the remaining bytes zero in the returned array.
        ByteBuffer buffer = ByteBuffer.allocate(header.length + 4 + 1 + 4 + 1 + 11);
        buffer.put(header);
        buffer.put(time);
        buffer.put((byte) ',');
        Unsigned.putUnsignedInt(buffer, random);
        buffer.put((byte) ',');

        buffer.put(TextByteUtils.asciiStr2bytes(simCard));

        return buffer.array();
    }

    @Override
    public ICmd decode(byte[] bytes) {
        ByteBuffer buffer = TextByteUtils.byte2Byffer(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // Only the first byte is read, and nothing catches here, so an empty body throws to the
        // caller.
        replay = buffer.get();
        return this;
    }

    public String getRecDesc() {
        // Any value other than 1 is reported as a failure.
        return replay == 1 ? "设置成功" : "设置失败";
    }

    public Long getRandom() {
        return random;
    }

    public void setRandom(Long random) {
        this.random = random;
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

    public String getSimCard() {
        return simCard;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    @Override
    public String cmdName() {
        return "SCN";
    }

    @Override
    public String senderType() {
        return "--";
    }

    @Override
    public void recvSenderType(String senderType) {

    }

}
