/*
 * Sets the device's report frequency with a TRA frame and reads the one-byte acknowledgement. The
 * constructor captures the time. encode writes "$--TRA," then time, comma, random, comma and the
 * frequency byte, one of the UP_* codes. decode keeps only the first reply byte, in replay. main
 * exercises both directions through SatelliteStructureData.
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

public class TraCmdImpl implements ICmd {
	/**
	 * The frequency codes run from UP_CLOSE (0x00) through UP_3600 (0x08). Each goes on the wire
	 * as a single byte, unchanged.
	 */
	public static final byte UP_CLOSE = 0x00;
	public static final byte UP_10 = 0x01;
	public static final byte UP_30 = 0x02;
	public static final byte UP_60 = 0x03;
	public static final byte UP_120 = 0x04;
	public static final byte UP_300 = 0x05;
	public static final byte UP_600 = 0x06;
	public static final byte UP_1800 = 0x07;
	public static final byte UP_3600 = 0x08;
	/**
	 * 随机码
	 */
	private long random;
	/**
	 * 应答的结果：0 表示接收失败、 1 表示接收成功
	 */
	private byte replay;
	private byte[] time;
	/**
	 * 上报频率，取值为 UP_* 常量
	 */
	private byte frequency;

	public byte[] getTime() {
		return time;
	}

	public void setTime(byte[] time) {
		this.time = time;
	}

	public TraCmdImpl() {
	}

	public TraCmdImpl(long random, byte frequency) {
		this.random = random;
		this.frequency = frequency;
		this.time = FrameUtils.getTimestampBytesLittle(new Date());
	}

	public static void main(String[] args) {
		// Prints an encoded frame that uses code UP_10 (0x01).
		byte[] byArr = SatelliteStructureData.encode(new TraCmdImpl((long) 0xdeadbeef, (byte) 1));
		System.out.println(TextByteUtils.printHexString(byArr));
		// Parses a fixed sample frame and prints whatever getCmdBody returns as JSON, to check the
		// receive path by hand.
		SatelliteStructureData satData = (SatelliteStructureData.decode(
				TextByteUtils.hexStringToBytes("24 52 45 54 52 41 2C 02 2C 01 2A 35 33 0D 0A")));
		System.out.println(JSONObject.toJSONString(satData.getCmdBody()));

	}

	@Override
	public byte[] encode() {
		byte[] sender = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
		// Uses time.length rather than a fixed four, so the buffer follows whatever size the
		// timestamp helper returns. It adds four bytes for random, two commas and one frequency
		// byte.
		ByteBuffer buff = ByteBuffer.allocate(sender.length + 4 + 1 + 1 + time.length + 1);
		buff.put(sender);
		buff.put(time);// 时间戳+","
		buff.put((byte)44);
		Unsigned.putUnsignedInt(buff, random);// long随机码+","
		buff.put((byte)44);
		buff.put(frequency);// byte频率
		return buff.array();
	}

	@Override
	public ICmd decode(byte[] byArrValue) {
		ByteBuffer buff = TextByteUtils.byte2Byffer(byArrValue);
		buff.order(ByteOrder.LITTLE_ENDIAN);
		// Zero means receive failed and one means success; any later bytes are ignored.
		this.replay = buff.get();//Replay:应答的结果：0 表示接收失败、 1 表示接收成功
		return this;
	}

	@Override
	public String senderType() {

		return "--";
	}

	@Override
	public void recvSenderType(String senderType) {

	}

	@Override
	public String cmdName() {
		return "TRA";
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
