/*
 * Answers an active position query with an SSA frame and parses the device's status report. It
 * sends as "RE", unlike the "--" the other commands here use. encode also takes a fresh timestamp
 * on every call instead of at construction. The body is "$RESSA," then time, comma, random, comma
 * and the replay byte, named by its field comment as REPLAY_TYPE_FAIL or REPLAY_TYPE_SUCC. decode
 * does not depend on encode: it fills state and up to three optional counts from the incoming
 * body.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.nio.ByteBuffer;
import java.util.Date;

/**
 * 主动定位查询回复
 */
public class SsaCmdImpl implements ICmd {
	public static final byte REPLAY_TYPE_FAIL = 0x00;
	public static final byte REPLAY_TYPE_SUCC = 0x01;
	/**
	 * 随机码
	 */
	private long random;
	/**
	 * 响应：REPLAY_TYPE_FAIL 或 REPLAY_TYPE_SUCC
	 */
	private byte replay;
	private byte state;//当前状态：0空闲、1遇险、2救援
	/**
	 * 失事人数
	 */

	private Byte shigu;
	/**
	 * 受伤人数
	 */

	private Byte shoushang;
	/**
	 * 人数
	 */
	private Byte person;

	public SsaCmdImpl() {
	}

	public SsaCmdImpl(long random, byte replay) {
		this.random = random;
		this.replay = replay;
	}

	public static void main(String[] args) {
		// Prints the hex of a full frame built by SatelliteStructureData with a success reply, as
		// a quick manual check.
		byte[] byArr = SatelliteStructureData.encode(new SsaCmdImpl((long) 0xdeadbeef, (byte) 1));
		System.out.println(TextByteUtils.printHexString(byArr));

	}

	@Override
	public byte[] encode() {
		byte[] sender = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));

		byte[] time = FrameUtils
				.getTimestampBytesLittle(new Date());
		// Four bytes for time, one comma, four for random, then two for the last comma and the
		// replay byte.
		ByteBuffer buff = ByteBuffer.allocate(sender.length + 4 + 1 + 4 + 2);
		buff.put(sender);
		buff.put(time);// 时间戳+","
		buff.put((byte)44);
		Unsigned.putUnsignedInt(buff, random);// long随机码+","
		buff.put((byte)44);
		buff.put(replay);// byte响应+","
		return buff.array();
	}

	@Override
	public ICmd decode(byte[] byArrValue) {
		try {
			ByteBuffer buff = TextByteUtils.byte2Byffer(byArrValue);
			// state is required. An empty body throws here, and the catch below leaves every field
			// as it was.
			this.state = buff.get();// 当前状态：0空闲、1遇险、2救援
			// The three counts are read in a fixed order, each only while bytes remain, so a short
			// body leaves the later ones null. For example, a two-byte body sets shigu and leaves
			// shoushang and person null.
			if (buff.hasRemaining()) {
				this.shigu = buff.get();
			}
			if (buff.hasRemaining()) {
				this.shoushang = buff.get();
			}
			if (buff.hasRemaining()) {
				this.person = buff.get();
			}

		} catch (Exception e) {
			// Errors are only printed, and the caller always gets this object back, possibly only
			// partly filled.
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public String senderType() {
		return "RE";
	}

	@Override
	public void recvSenderType(String senderType) {

	}

	@Override
	public String cmdName() {
		return "SSA";
	}

	public long getRandom() {
		return random;
	}

	public void setRandom(long random) {
		this.random = random;
	}

	public byte getReplay() {
		return replay;
	}

	public void setReplay(byte replay) {
		this.replay = replay;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public Byte getShigu() {
		return shigu;
	}

	public void setShigu(Byte shigu) {
		this.shigu = shigu;
	}

	public Byte getShoushang() {
		return shoushang;
	}

	public void setShoushang(Byte shoushang) {
		this.shoushang = shoushang;
	}

	public Byte getPerson() {
		return person;
	}

	public void setPerson(Byte person) {
		this.person = person;
	}

}
