/*
 * Builds the PSM command, which carries a timestamp, a request number, a num byte, an
 * encoding-format byte and then the raw message bytes, and reads the device's one-byte replay. The
 * message has no length field and runs to the end of the frame. The timestamp is taken in the
 * constructor, and the no-arg constructor leaves time and msg null, so both must be set before
 * encode().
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
 * 短信（指令）
 */
public class PsmCmdImpl implements ICmd {


    private long random;
    /**
     * num and encodeFormat each go out as one unchecked byte; main uses 1 for both.
     */
    private byte num;
    private byte encodeFormat;
    private byte[] msg;

    private byte replay;

    private byte[] time;

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    public static void main(String[] args){
        byte[] data = SatelliteStructureData.encode(new PsmCmdImpl(0xDEADBEEF,(byte) 1,(byte) 1, TextByteUtils.asciiStr2bytes("I am hungry!")));
        System.out.println(TextByteUtils.printHexString(data));

        SatelliteStructureData structureData = SatelliteStructureData.decode(TextByteUtils.hexStringToBytes("24 52 45 50 53 4D 2C 02 2C 01 2A 35 41 0D 0A"));

        System.out.println(JSONObject.toJSONString(structureData.getCmdBody()));
    }

    public PsmCmdImpl(long random, byte num, byte encodeFormat, byte[] msg) {
        this.random = random;
        this.num = num;
        this.encodeFormat = encodeFormat;
        this.msg = msg;
        // Timestamp is captured once here and reused by every encode() of this object.
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    public PsmCmdImpl() {
    }


    @Override
    public String cmdName() {
        return "PSM";
    }

    @Override
    public String senderType() {
        return "--";
    }

    @Override
    public byte[] encode() {
        byte[] name = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
        // The constants add up to ten bytes: 4 for random, one each for num and encodeFormat, and
        // four commas.
        ByteBuffer buffer = ByteBuffer.allocate(name.length + 4 + 1 + 1 + msg.length + 1 + 1 + 1 + time.length + 1);
        buffer.put(name);
        buffer.put(time);
        buffer.put((byte) ',');
        Unsigned.putUnsignedInt(buffer, random);
        buffer.put((byte) ',');
        buffer.put(num);
        buffer.put((byte) ',');
        buffer.put(encodeFormat);
        buffer.put((byte) ',');
        // The message comes last with no length or separator after it, so only the end of the
        // frame marks where it stops.
        buffer.put(msg);
        return buffer.array();
    }


    

    @Override
    public void recvSenderType(String type) {
       
    }

    @Override
    public ICmd decode(byte[] data) {
        ByteBuffer buffer = TextByteUtils.byte2Byffer(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Only the replay byte is read; the rest of the reply is ignored, and an empty buffer
        // throws BufferUnderflowException.
        replay = buffer.get();
        return this;
    }

	public long getRandom() {
		return random;
	}

	public void setRandom(long random) {
		this.random = random;
	}

	public byte getNum() {
        return num;
	}

	public void setNum(byte num) {
        this.num = num;
	}

	


	public byte getEncodeFormat() {
		return encodeFormat;
	}

	public void setEncodeFormat(byte encodeFormat) {
		this.encodeFormat = encodeFormat;
	}

    public byte[] getMsg() {
		return msg;
	}

	public void setMsg(byte[] msg) {
		this.msg = msg;
	}

    public byte getReplay() {
        return replay;
    }

    public void setReplay(byte replay) {
        this.replay = replay;
    }
}
