/*
 * Builds the outbound SOS frame: "$--SOS," then the timestamp, random, a one-byte data length and
 * the raw SOS bytes, with a comma byte between each part. Only the send direction works: decode
 * returns null. dataLen and replay are reached only through their accessors.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.nio.ByteBuffer;
import java.util.Date;

public class ScSOSCmdImpl implements ICmd {

  //SOS数据长度
  private byte dataLen;

  //SOS数据内容
  private byte[] sosData;

  //随机数
  private long random;

  /**
   * Captured once by the two-argument constructor and reused on every encode.
   */
  private byte[] time;

  private byte replay;

  public ScSOSCmdImpl() {
  }

  /**
   * sosData and time must both be non-null before encode, and the no-arg constructor leaves both
   * null.
   */
  public ScSOSCmdImpl(long random, byte[] sosData) {
    this.random = random;
    this.sosData = sosData;
    this.time = FrameUtils.getTimestampBytesLittle(new Date());
  }

  /**
   * Sample run: wraps a 9-byte ASCII payload in an SOS frame and prints it as hex.
   */
  public static void main(String[] args) {
    byte[] str = TextByteUtils.asciiStr2bytes("BTL115200");
    byte[] data = SatelliteStructureData.encode(new ScSOSCmdImpl(0xdeadbeef, str));
    System.out.println(TextByteUtils.printHexString(data));

  }

  /**
   * $--SOS,<时间戳>,<随机数>,<SOS数据长度>,<SOS数据内容>
   * <p>
   * <时间戳> 32位，小端模式存储
   * <随机数> 32位，随机数
   * <SOS数据长度> 8位数
   * <SOS数据内容> <SOS数据长度>显示的字节数
   *
   * @return SOS指令
   */
  @Override
  public byte[] encode() {
    byte[] header = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));

    // The size is header + time.length + 8 + data length, counting two commas, the 4-byte random,
    // the length byte and its comma. For the 9-byte sample and a 4-byte time, 21 body bytes follow
    // the 7-byte header.
    ByteBuffer buffer = ByteBuffer.allocate(header.length + 4 + sosData.length + 3 + time.length + 1);
    buffer.put(header);
    buffer.put(time);
    buffer.put((byte) ',');
    Unsigned.putUnsignedInt(buffer, random);

    buffer.put((byte) ',');
    // The length comes from the array, not from the dataLen field. The cast keeps only the low 8
    // bits, so 300 data bytes would be sent as a length of 44, with all 300 bytes still following.
    buffer.put((byte) (sosData.length));

    buffer.put((byte) ',');
    buffer.put(sosData, 0, sosData.length);

    return buffer.array();
  }

  @Override
  public ICmd decode(byte[] bytes) {
    // A caller that decodes an SOS frame gets null, not a command object.
    return null;
  }

  public byte[] getTime() {
    return time;
  }

  public void setTime(byte[] time) {
    this.time = time;
  }

  public long getRandom() {
    return random;
  }

  public void setRandom(long random) {
    this.random = random;
  }

  public byte getDataLen() {
    return dataLen;
  }

  public void setDataLen(byte dataLen) {
    this.dataLen = dataLen;
  }

  public byte[] getSosData() {
    return sosData;
  }

  public void setSosData(byte[] sosData) {
    this.sosData = sosData;
  }

  public byte getReplay() {
    return replay;
  }

  public void setReplay(byte replay) {
    this.replay = replay;
  }

  @Override
  public String cmdName() {
    return "SOS";
  }

  @Override
  public String senderType() {
    return "--";
  }

  @Override
  public void recvSenderType(String senderType) {

  }


}
