/*
 * Sends a TSD setting, the time without satellite contact after which the device shuts down, and
 * reads back a one-byte status. The full constructor takes random and the shutdown value and
 * stamps the current time. encode writes them after "$--TSD," separated by byte 44. decode keeps
 * the first reply byte, which getRecDesc maps to a success or failure text.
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

public class TsdCmdImpl implements ICmd {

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
	private byte shutdownTime;

	public TsdCmdImpl() {
	}

	/**
	 * @param random
	 * @param shutdownTime   超过多长时间无卫星 通过 则关机
	 */
	public TsdCmdImpl(Long random, byte shutdownTime) {
		this.random = random;
		// The timestamp is fixed here, so an object encoded later still carries its construction
		// time.
		this.time = FrameUtils.getTimestampBytesLittle(new Date());
		this.shutdownTime = shutdownTime;
	}

	public static void main(String[] args) {
		// Prints a full sample frame with shutdownTime 10.
		byte[] byArr = SatelliteStructureData.encode(new TsdCmdImpl(0xdeadbeefL, (byte) 10));
		System.out.println(TextByteUtils.printHexString(byArr));

	}

	@Override
	public byte[] encode() {
		byte[] sender = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
		// Four time bytes, comma, four random bytes, comma and one shutdownTime byte.
		ByteBuffer buff = ByteBuffer.allocate(sender.length + 4 + 1 + 4 + 1 + 1);
		buff.put(sender);
		buff.put(time);// 时间戳+","
		buff.put((byte)44);
		Unsigned.putUnsignedInt(buff, random);// long随机码+","
		buff.put((byte)44);
		buff.put(shutdownTime);// 超过多长时间无卫星 通过 则关机
		return buff.array();
	}

	public String getRecDesc() {
		// Only 0x01 is success; every other byte reads as failure.
		String desc = replay == 0x01 ? "设置成功" : "设置失败";
		return desc;
	}

	@Override
	public ICmd decode(byte[] byArr) {
		ByteBuffer buff = TextByteUtils.byte2Byffer(byArr);
		buff.order(ByteOrder.LITTLE_ENDIAN);
		// The relative get moves past the status byte. Any further bytes are left unread, and an
		// empty array throws.
		this.replay = buff.get();
		return this;
	}

	@Override
	public String cmdName() {
		return "TSD";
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

	public byte getShutdownTime() {
		return shutdownTime;
	}

	public void setShutdownTime(byte shutdownTime) {
		this.shutdownTime = shutdownTime;
	}

}
