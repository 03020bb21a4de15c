/*
 * Sends an STM setting made of two one-byte values, the no-satellite shutdown time and the
 * mode-switch interval, and reads a one-byte status. The full constructor captures random, the
 * current time and both values. encode lays them out after "$--STM," separated by byte 44. decode
 * keeps the first reply byte, and getRecDesc turns it into a text result.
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

public class StmCmdImpl implements ICmd {
	/**
	 * 随机码
	 */
	private Long random;
	/**
	 * 返回状态：1 表示设置成功
	 */
	private byte replay;
	/**
	 * 时间戳
	 */
	private byte[] time;
	/**
	 * 超过多长时间无卫星 通过 则关机
	 */
	private byte during;
	/**
	 * 多久切换一次模式
	 */
	private byte interval;

	public StmCmdImpl() {
	}

	/**
	 * @param random
	 * @param during       超过多长时间无卫星 通过 则关机
	 * @param interval     多久切换一次模式
	 */
	public StmCmdImpl(Long random, byte during, byte interval) {
		this.random = random;
		this.time = FrameUtils.getTimestampBytesLittle(new Date());
		this.during = during;
		this.interval = interval;
	}

	public static void main(String[] args) {
		// Prints the hex of a full frame with both during and interval set to 1.
		byte[] byArr = SatelliteStructureData.encode(new StmCmdImpl(0xdeadbeefL, (byte) 1, (byte) 1));
		System.out.println(TextByteUtils.printHexString(byArr));
	}

	@Override
	public byte[] encode() {
		byte[] sender = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
		// Four time bytes, comma, four random bytes, comma, during, comma, interval: 13 bytes
		// after the sender prefix.
		ByteBuffer buff = ByteBuffer.allocate(sender.length + 4 + 1 + 4 + 1 + 1 + 1 + 1);
		buff.put(sender);
		buff.put(time);// 时间戳+","
		buff.put((byte)44);
		Unsigned.putUnsignedInt(buff, random);// long随机码+","
		buff.put((byte)44);
		buff.put(during);// byte超过多长时间无卫星 通过 则关机
		buff.put((byte)44);
		buff.put(interval);// byte多久切换一次模式

		return buff.array();
	}

	public String getRecDesc() {
		// Only 0x01 counts as success. 0x00 or any other value gives the failure text.
		String desc = replay == 0x01 ? "设置成功" : "设置失败";
		return desc;
	}

	@Override
	public ICmd decode(byte[] byArr) {
		ByteBuffer buff = TextByteUtils.byte2Byffer(byArr);
		buff.order(ByteOrder.LITTLE_ENDIAN);
		// The absolute get(0) reads the first byte without moving the position. On an empty array
		// it throws IndexOutOfBoundsException.
		this.replay = buff.get(0);
		return this;
	}

	@Override
	public String cmdName() {
		return "STM";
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

	public byte getDuring() {
		return during;
	}

	public void setDuring(byte during) {
		this.during = during;
	}

	public byte getInterval() {
		return interval;
	}

	public void setInterval(byte interval) {
		this.interval = interval;
	}

}
