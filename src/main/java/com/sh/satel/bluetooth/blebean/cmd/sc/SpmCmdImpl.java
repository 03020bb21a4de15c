package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

/**
 * Builds the SPM body carrying location packages; the reply is a single status byte where 1 means
 * success.
 */
public class SpmCmdImpl implements ICmd {

	/**
	 * 随机码
	 */
	private long random;
	/**
	 * 返回状态：1 表示设置成功
	 */
	private byte replay;
	/**
	 * 本次生成的 所有定位包 总数量，6 个字节 1 个字节 数字 0 0 0 0 0 1
	 */
	private byte[] totalSize;
	/**
	 * 本次生成的 当前定位包 数量，1 个字节 1 1 3 0 1
	 */
	private byte currentSize;
	/**
	 * N 个定位包信息，2*24*当前定位包 数量 个字节 00 37 00 04 00 88 00 38 01 E6 00 4C 00 3F 00 60 00
	 * 38 00 49 00 88 00 38 01 E6 00 4C 00 3F 00 60 00 38 00 49 00 88 00 38 01 E6 00 4C 00 3F 00 60 00 38 00
	 * 49
	 */
	private byte[] infos;
	private byte[] time;

	public byte[] getTime() {
		return time;
	}

	public void setTime(byte[] time) {
		this.time = time;
	}

	public SpmCmdImpl() {
	}

	/**
	 * @param random      随机码
	 * @param totalSize   本次生成的 所有定位包 总数量，6 个字节
	 * @param currentSize 本次生成的 当前定位包 数量，1 个字节
	 * @param infos       N 个定位包的信息，2*24 * 当前定位包 数量 个字节
	 */

	public SpmCmdImpl(long random, byte[] totalSize, byte currentSize, byte[] infos) {
		this.random = random;
		this.totalSize = totalSize;
		this.currentSize = currentSize;
		this.infos = infos;
		this.time = FrameUtils.getTimestampBytesLittle(new Date());
	}

	@Override
	public byte[] encode() {
		byte[] sender = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
		// Size: sender, 4 random bytes, 1 currentSize byte, time, 4 commas, totalSize at its own
		// length, then infos.
		ByteBuffer buff = ByteBuffer.allocate(sender.length + 4 + 1 + time.length + 4 + totalSize.length + infos.length);
		buff.put(sender);
		buff.put(time);// 时间戳+","
		buff.put((byte)44);
		Unsigned.putUnsignedInt(buff, random);// long随机码+","
		buff.put((byte)44);
		// totalSize is written raw at whatever length it has; the field comment expects 6 bytes.
		buff.put(totalSize);// byteArr所有定位包 总数量+","
		buff.put((byte)44);
		buff.put(currentSize);// byte当前定位包 数量+","
		buff.put((byte)44);
		// infos should be 2*24 bytes per package, so currentSize packages take currentSize*48
		// bytes.
		buff.put(infos);// N 个定位包信息,每一个信息包 2*24 个字节
		return buff.array();
	}

	@Override
	public ICmd decode(byte[] body) {
		ByteBuffer buff = TextByteUtils.byte2Byffer(body);
		buff.order(ByteOrder.LITTLE_ENDIAN);
		this.replay = buff.get();
		return this;
	}

	public String getRecDesc() {
		// Any status other than 0x01, including an unread default of 0, reads as failure.
		String desc = replay == 0x01 ? "设置成功" : "设置失败";
		return desc;
	}

	@Override
	public String cmdName() {
		return "SPM";
	}

	@Override
	public void recvSenderType(String senderType) {

	}

	@Override
	public String senderType() {
		return "--";
	}

	public long getRandom() {
		return random;
	}

	public void setRandom(long random) {
		this.random = random;
	}

	public byte[] getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(byte[] totalSize) {
		this.totalSize = totalSize;
	}

	public byte getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(byte currentSize) {
		this.currentSize = currentSize;
	}

	public byte[] getInfos() {
		return infos;
	}

	public void setInfos(byte[] infos) {
		this.infos = infos;
	}

	public byte getReplay() {
		return replay;
	}

	public void setReplay(byte replay) {
		this.replay = replay;
	}

}
