/*
 * Builds an outgoing SCP frame that reports a person count, and reads back a one-byte reply
 * status. The full constructor stamps the time once, so encode sends the moment the object was
 * built, not the moment it is sent. encode writes "$--SCP," followed by time, random, total count,
 * packed count and info, joined by byte 44 (the ASCII comma). decode keeps only the first reply
 * byte, in replay.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class ScpCmdImpl implements ICmd {

	/**
	 * 人数随机码
	 */
	private Long random;
	private byte deviceType;
	/**
	 * 返回状态
	 */
	private byte replay;

	private byte[] time;

	private byte totalPersonNum;
	private byte packPersonNum;
	private byte[] info;

	public ScpCmdImpl() {
	}

	public ScpCmdImpl(Long random, byte totalPersonNum, byte packPersonNum, byte[] info) {
		this.random = random;
		this.time = FrameUtils.getTimestampBytesLittle(new Date());
		this.totalPersonNum = totalPersonNum;
		this.packPersonNum = packPersonNum;
		this.info = info;
	}

	@Override
	public byte[] encode() {
		byte[] sender = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
		// The size counts four bytes for time, four for random, one for each count, the info
		// length and four separators. time, info and random must all be set before encode, and
		// neither the no-arg nor the info-only constructor sets all of them.
		ByteBuffer buff = ByteBuffer.allocate(sender.length + 4 + 4 + 1 + 1 + info.length + 4);
		buff.put(sender);
		buff.put(time);// 时间戳+","
		buff.put((byte)44);
		Unsigned.putUnsignedInt(buff, random);// long随机码+","
		buff.put((byte)44);
		buff.put(totalPersonNum);//每 1 字节表示统计的总人数 +","
		buff.put((byte)44);
		buff.put(packPersonNum);//  每 1 字节表示打包的人员总数 +","
		buff.put((byte)44);
		buff.put(info);

		return buff.array();
	}

	@Override
	public ICmd decode(byte[] byArrValue) {
		ByteBuffer buff = TextByteUtils.byte2Byffer(byArrValue);
		buff.order(ByteOrder.LITTLE_ENDIAN);
		// Any bytes after the first are ignored. An empty reply has no byte to read, so get
		// throws.
		this.replay = buff.get();// 返回状态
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
		return "SCP";
	}

	public Long getRandom() {
		return random;
	}

	public void setRandom(Long random) {
		this.random = random;
	}


	public byte getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(byte deviceType) {
		this.deviceType = deviceType;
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

	public byte getTotalPersonNum() {
		return totalPersonNum;
	}

	public void setTotalPersonNum(byte totalPersonNum) {
		this.totalPersonNum = totalPersonNum;
	}

	public byte getPackPersonNum() {
		return packPersonNum;
	}

	public void setPackPersonNum(byte packPersonNum) {
		this.packPersonNum = packPersonNum;
	}
	/**
	 * Sets only info; time and random stay null and must be set through the setters before encode.
	 */
	public ScpCmdImpl(byte[] info) {
		this.info = info;
	}



}
