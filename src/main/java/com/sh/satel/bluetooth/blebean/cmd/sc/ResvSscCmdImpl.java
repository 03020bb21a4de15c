/*
 * Builds the SSC reply frame "$RESSC," followed by the timestamp, random and reply byte, and
 * parses an inbound SSC body whose first byte is the reply result. A reply other than 0x01 is
 * logged with the raw bytes in hex, but the object is still returned.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.utils.FileLog;

import java.nio.ByteBuffer;
import java.util.Date;

/** $*RE*SSC,时间戳，随机数，回复结果*
 */
public class ResvSscCmdImpl implements ICmd {

  public static final byte REPLAY_TYPE_FAIL = 0x00;  //失败
  public static final byte REPLAY_TYPE_SUCC = 0x01;  //成功

  /**
   * The two-argument constructor sets this, but encode does not use it and stamps its own current
   * time instead.
   */
  private byte[] time; //时间戳
  private long random; //随机数
  private byte replay; //回复结果

  public ResvSscCmdImpl() {
  }

  public ResvSscCmdImpl(long random, byte replay) {
    this.random = random;
    this.replay = replay;
    this.time = FrameUtils.getTimestampBytesLittle(new Date());
  }


  /**
   * $RESSC,<时间戳>,<随机数>,<回复结果>
   * <p>
   * <时间戳> 32位，小端模式存储
   * <随机数> 32位，随机数
   * <回复结果> 8位，1成功；0失败
   *
   * @return SSC回复帧
   */
  @Override
  public byte[] encode() {
    byte[] header = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
    // The size is header + 11: a 4-byte timestamp, comma, 4-byte random, comma and 1 reply byte,
    // with no trailing separator.
    ByteBuffer buffer = ByteBuffer.allocate(header.length + 4 + 5 + 2);

    byte[] timestamp = FrameUtils.getTimestampBytesLittle(new Date());
    buffer.put(header);
    buffer.put(timestamp);
    buffer.put((byte) ',');
    Unsigned.putUnsignedInt(buffer, random);
    buffer.put((byte) ',');
    buffer.put(replay);

    return buffer.array();
  }


  /**
   * $*X*SSC,<回复结果>*
   */
  @Override
  public ICmd decode(byte[] bytes) {
    try {
      ByteBuffer buffer = TextByteUtils.byte2Byffer(bytes);
      // Reads the first remaining byte of the buffer from byte2Byffer. An empty input throws
      // BufferUnderflowException; the catch below only prints it, and replay keeps its earlier
      // value.
      replay = buffer.get();
      // Any value but 0x01, REPLAY_TYPE_FAIL included, is logged; the field still keeps the
      // received value.
      if (replay != 0x01) {
        FileLog.e("Replay不成功", "返回值：" + replay + " " + TextByteUtils.printHexString(bytes));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this;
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

  public byte[] getTime() {
    return time;
  }

  public void setTime(byte[] time) {
    this.time = time;
  }

  @Override
  public String cmdName() {
    return "SSC";
  }

  @Override
  public String senderType() {
    return "RE";
  }

  @Override
  public void recvSenderType(String senderType) {

  }
}
