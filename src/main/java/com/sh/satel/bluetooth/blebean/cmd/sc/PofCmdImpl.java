/*
 * Builds the POF command, which sends one frequency code with a timestamp and a request number,
 * and parses the device's one-byte replay. The timestamp is fixed in the constructor. The no-arg
 * constructor leaves time null, so setTime must be called before encode().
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

public class PofCmdImpl implements ICmd {

    /**
     * Code 0x00 is UP_CLOSE; the others step from once per second up to once per 120 seconds, as
     * the comments below give.
     */
    public static final byte UP_CLOSE   = 0x00;
    //每秒1次
    public static final byte UP_1   = 0x01;
    //每5秒1次
    public static final byte UP_5   = 0x02;
    //每10秒1次
    public static final byte UP_10   = 0x03;
    //每30秒1次
    public static final byte UP_30   = 0x04;
    //每60秒1次
    public static final byte UP_60   = 0x05;
    //每120秒1次
    public static final byte UP_120   = 0x06;


    private long random;
    private byte replay;
    /**
     * Holds one UP_* code; encode() writes it unchecked, so any byte goes out as is.
     */
    private byte frequency;

    private byte[] time;

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    public static void main(String[] args){
        byte[] data = SatelliteStructureData.encode(new PofCmdImpl(0xDEADBEEF,PofCmdImpl.UP_1));
        System.out.println(TextByteUtils.printHexString(data));

        SatelliteStructureData structureData = SatelliteStructureData.decode(TextByteUtils.hexStringToBytes("24 52 45 50 4F 46 2C 02 2C 01 2A 34 44 0D 0A"));

        System.out.println(JSONObject.toJSONString(structureData.getCmdBody()));
    }

    public PofCmdImpl() {
    }

    public PofCmdImpl(long random, byte frequency) {
        this.random = random;
        this.frequency = frequency;
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    @Override
    public String cmdName() {
        return "POF";
    }

    @Override
    public String senderType() {
        return "--";
    }


    @Override
    public byte[] encode() {
        byte[] name = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
        // With the 7-byte header "$--POF," and a 4-byte timestamp, this is 7+4+4+1+1+1 = 18 bytes:
        // random, frequency and two commas.
        ByteBuffer buffer = ByteBuffer.allocate(name.length + 4 + 1 + 1 + time.length + 1);
        buffer.put(name);
        buffer.put(time);
        buffer.put((byte) ',');
        Unsigned.putUnsignedInt(buffer, random);
        buffer.put((byte) ',');
        // Frequency is the last byte, with no separator after it.
        buffer.put(frequency);
        return buffer.array();
    }



    @Override
    public void recvSenderType(String type) {

    }

    /**
     * Maps replay 1 to the success text and anything else, including the default 0 before any
     * decode(), to the failure text.
     */
    public String getRecDesc() {
        return replay == 1 ? "设置成功" : "设置失败";
    }
    @Override
    public ICmd decode(byte[] data) {
        ByteBuffer buffer = TextByteUtils.byte2Byffer(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Only the first byte is read and the rest of the reply is ignored; an empty buffer makes
        // get() throw BufferUnderflowException.
        replay = buffer.get();
        return this;
    }


	public long getRandom() {
		return random;
	}

	public void setRandom(long random) {
		this.random = random;
	}

	public byte getFrequency() {
		return frequency;
	}

	public void setFrequency(byte frequency) {
		this.frequency = frequency;
	}

	public byte getReplay() {
		return replay;
	}

	public void setReplay(byte replay) {
		this.replay = replay;
	}
}
