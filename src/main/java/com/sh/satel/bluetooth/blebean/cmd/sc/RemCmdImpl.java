/*
 * Builds the REM command, which turns notices on (NOTICE_OPEN) or off (NOTICE_CLOSE) by sending a
 * timestamp, a request number and the status byte. It reads the device's one-byte replay, which
 * getRecDesc turns into a success or failure text. The frame layout matches PofCmdImpl apart from
 * the command name and the meaning of the last byte. The timestamp is fixed at construction, and
 * the no-arg constructor leaves it null until setTime.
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
 * 接收短信通知类
 */
public class RemCmdImpl implements ICmd {

    //设置成功返回0x01,0x00表示设置失败
    public static final byte NOTICE_OPEN   = 0x01;
    //设置成功返回0x01,0x00表示设置失败
    public static final byte NOTICE_CLOSE   = 0x00;


    private long random;
    /**
     * Sent as is; only 0x00 and 0x01 have constants.
     */
    private byte noticeStatus;
    private byte replay;

    private byte[] time;

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    public static void main(String[] args){
        byte[] data = SatelliteStructureData.encode(new RemCmdImpl(0xDEADBEEF,RemCmdImpl.NOTICE_OPEN));
        System.out.println(TextByteUtils.printHexString(data));

        SatelliteStructureData structureData = SatelliteStructureData.decode(TextByteUtils.hexStringToBytes("24 52 45 52 45 4D 2C 02 2C 01 2A 34 45 0D 0A"));

        System.out.println(JSONObject.toJSONString(structureData.getCmdBody()));
    }

    public RemCmdImpl() {
    }

    public RemCmdImpl(long random, byte noticeStatus) {
        this.random = random;
        this.noticeStatus = noticeStatus;
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    @Override
    public String cmdName() {
        return "REM";
    }

    @Override
    public String senderType() {
        return "--";
    }

    @Override
    public byte[] encode() {
        byte[] name = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
        // The constants are 4 for random, 1 for the status and two commas, so "$--REM," plus a
        // 4-byte timestamp gives 18 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(name.length + 4 + 1 + 1 + time.length + 1);
        buffer.put(name);
        buffer.put(time);
        buffer.put((byte) ',');
        Unsigned.putUnsignedInt(buffer, random);
        buffer.put((byte) ',');
        // Status is the final byte; nothing follows it.
        buffer.put(noticeStatus);
        return buffer.array();
    }

    @Override
    public ICmd decode(byte[] data) {
        ByteBuffer buffer = TextByteUtils.byte2Byffer(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Only the first byte is kept as replay, and an empty buffer throws
        // BufferUnderflowException.
        replay = buffer.get();
        return this;
    }

	

	/**
	 * Replay 1 gives the success text; any other value, including the default 0 before decode(),
	 * gives the failure text.
	 */
	public String getRecDesc() {
        return replay==1?"设置成功":"设置失败";
	}


    /**
     * Ignores the given type; the header always uses senderType().
     */
    @Override
    public void recvSenderType(String type) {
       
    }

	public long getRandom() {
		return random;
	}

	public void setRandom(long random) {
		this.random = random;
	}

	public byte getNoticeStatus() {
		return noticeStatus;
	}

	public void setNoticeStatus(byte noticeStatus) {
		this.noticeStatus = noticeStatus;
	}

	public byte getReplay() {
		return replay;
	}

	public void setReplay(byte replay) {
		this.replay = replay;
	}

}
