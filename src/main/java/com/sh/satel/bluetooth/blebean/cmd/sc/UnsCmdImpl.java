/*
 * Sets the temperature unit with a UNS frame and reads the one-byte result. The unit byte is meant
 * to be TYPE_FAHRENHEIT (1) or TYPE_CELSIUS (2) and is sent exactly as given. The full constructor
 * stamps the time once. encode writes "$--UNS," then time, comma, random, comma and unit. decode
 * stores the first reply byte for getRecDesc.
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

public class UnsCmdImpl implements ICmd {

	private Long random;
	private byte replay;
	/**
	 * 温度单位
	 */
	private byte unit;
	/**
	 * These codes are written unchanged into the unit byte of the frame.
	 */
	public static final byte TYPE_FAHRENHEIT = 0x01;//华氏温度
	public static final byte TYPE_CELSIUS = 0x02;//摄氏度
	private byte[] time;

	public UnsCmdImpl() {
	}

	/**
	 * @param random
	 * @param unit 温度单位
	 */
	public UnsCmdImpl(Long random, byte unit) {
		this.random = random;
		// The no-arg constructor skips this, so time must be set before encode.
		this.time = FrameUtils.getTimestampBytesLittle(new Date());
		this.unit = unit;
	}

	public static void main(String[] args) {
		// Prints a sample frame that uses unit 2, Celsius.
		byte[] byArr = SatelliteStructureData.encode(new UnsCmdImpl(0xdeadbeefL, (byte) 2));
		System.out.println(TextByteUtils.printHexString(byArr));

	}

	@Override
	public byte[] encode() {
		byte[] sender = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
		// Eleven bytes after the prefix: four time, comma, four random, comma, one unit byte.
		ByteBuffer buff = ByteBuffer.allocate(sender.length + 4 + 1 + 4 + 1 + 1);
		buff.put(sender);
		buff.put(time);// 时间戳+","
		buff.put((byte)44);
		Unsigned.putUnsignedInt(buff, random);// long随机码+","
		buff.put((byte)44);
		buff.put(unit);// 温度单位：1 华氏度 2 摄氏度
		return buff.array();
	}

	public String getRecDesc() {
		// Success only on 0x01; any other status gives the failure text.
		String desc = replay == 0x01 ? "设置成功" : "设置失败";
		return desc;
	}

	@Override
	public ICmd decode(byte[] byArr) {
		ByteBuffer buff = TextByteUtils.byte2Byffer(byArr);
		buff.order(ByteOrder.LITTLE_ENDIAN);
		this.replay = buff.get();// 返回状态：1 表示设置成功
		return this;
	}

	@Override
	public String cmdName() {
		return "UNS";
	}

	@Override
	public void recvSenderType(String senderType) {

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

	public byte getUnit() {
		return unit;
	}

	public void setUnit(byte unit) {
		this.unit = unit;
	}

}
