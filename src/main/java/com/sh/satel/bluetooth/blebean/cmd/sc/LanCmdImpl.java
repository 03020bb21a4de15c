/*
 * Sets the default language the watch uses with the host by sending it in a LAN command, then
 * reads back a status byte. encode writes "$--LAN,", the timestamp, a comma, the random value, a
 * comma and the language byte, normally LAN_ZH or LAN_EN. decode keeps only the status, which
 * getRecDesc reports as success or failure.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

/**
 * 设置手表与上位机通讯默认语言值
 * <p>
 */
public class LanCmdImpl implements ICmd {

    private long random;
    private byte lanType;
    private byte replay;
    private byte[] time;


    public static final byte LAN_ZH = 0x01;//中文
    public static final byte LAN_EN = 0x02;//英文

    // $--LAN,<datetime>,<random>,<language>,<check>
    public LanCmdImpl() {
    }

    /**
     * The only constructor that sets the timestamp, which encode needs.
     */
    public LanCmdImpl(long random, byte lanType) {
        this.random = random;
        this.lanType = lanType;
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    @Override
    public byte[] encode() {
        byte[] head = TextByteUtils.asciiStr2bytes(String.format("$%s%s,",senderType(),cmdName()));
        // The size is the head, the timestamp, two commas, four bytes counted for the random value
        // and one language byte.
        ByteBuffer buffer = ByteBuffer.allocate(head.length + 4 + 1 + 1 + time.length + 1);
        buffer.put(head);
        buffer.put(this.time);
        buffer.put((byte)0x2c);
        Unsigned.putUnsignedInt(buffer,this.random);
        buffer.put((byte)0x2c);
        // The byte is written as given; nothing limits it to the two constants.
        buffer.put(this.lanType);
        return buffer.array();
    }

    @Override
    public ICmd decode(byte[] data) {
        ByteBuffer buffer = TextByteUtils.byte2Byffer(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Only the first body byte is read; byte order has no effect on a single-byte read.
        this.replay = buffer.get();
        return this;
    }


    @Override
    public String cmdName() {
        return "LAN";
    }

    @Override
    public void recvSenderType(String s) {
    }

    @Override
    public String senderType() {
        return "--";
    }

    public String getRecDesc() {
        // Any status other than 0x01 reads as a failed setting.
        String replayStr = this.replay==0x01?"设置成功":"设置失败";
        return replayStr;
    }
    public long getRandom() {
        return random;
    }

    public void setRandom(long random) {
        this.random = random;
    }

    public byte getLanType() {
        return lanType;
    }

    public void setLanType(byte lanType) {
        this.lanType = lanType;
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

    /**
     * Encodes a Chinese-language request and prints its hex, then decodes a sample reply and
     * prints its body as JSON.
     */
    public static void main(String[] args) {
        byte[] dd = SatelliteStructureData.encode(new LanCmdImpl(0XDEADBEEF,LAN_ZH));
        System.out.println(TextByteUtils.printHexString(dd));
        String jkl = "24 52 45 4C 41 4E 2C 02 2C 01 2A 35 37 0D 0A";
        SatelliteStructureData s = SatelliteStructureData.decode(TextByteUtils.hexStringToBytes(jkl));//解析
        System.out.println(JSONObject.toJSONString(s.getCmdBody()));
    }
}
