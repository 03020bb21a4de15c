/*
 * Builds the RST command that sets a user ID: "$--RST," plus the timestamp, random and user ID
 * written as ASCII decimal digits. It also parses the reply, whose first byte is the result. Only
 * the two-argument constructor captures a timestamp, so an object from the no-arg constructor
 * needs setTime before it can be encoded.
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

public class RstCmdImpl implements ICmd {

  public byte[] getTime() {
    return time;
  }

  public void setTime(byte[] time) {
    this.time = time;
  }

  /**
   * Stamped once at construction and written as is by encode, so encoding the same object again
   * repeats the same timestamp.
   */
  private byte[] time;
  //设置UserID回复结果
  private byte replay;

  //随机数
  private long random;

  //用户ID
  private long userId;

  public RstCmdImpl() {

  }

  public RstCmdImpl(long random, long userId) {
    this.random = random;
    this.userId = userId;
    this.time = FrameUtils.getTimestampBytesLittle(new Date());
  }


  /**
   * Sample run: encodes an RST for user 123456 and prints the hex, then decodes a sample reply
   * frame and prints its body as JSON.
   */
  public static void main(String[] args) {

    byte[] data = SatelliteStructureData.encode(new RstCmdImpl(0xdeadbeef, 123456));
    System.out.println(TextByteUtils.printHexString(data));

    String hex = "24 52 45 52 53 54 2C 02 2C 01 2A 34 31 0D 0A";
    byte[] sourceArray = TextByteUtils.hexStringToBytes(hex);
    SatelliteStructureData structureData = SatelliteStructureData.decode(sourceArray);

    System.out.println(JSONObject.toJSONString(structureData.getCmdBody()));

  }


  /**
   * $--RST,<时间戳>,<随机数>,<用户ID>
   * <p>
   * <时间戳> 32位，小端模式存储
   * <随机数> 32位，随机数
   * <用户ID> ASCII文本
   *
   * @return 设置用户ID指令
   */
  @Override
  public byte[] encode() {
    byte[] header = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));

    // The ID goes out as decimal text, so its width varies: 123456 becomes 6 bytes, and a negative
    // ID carries a leading '-'.
    byte[] hex = TextByteUtils.asciiStr2bytes(userId + "");
    // The size is header + time.length + 1 + 4 + 1 + digit count. With a 4-byte time and userId
    // 123456 that is 7 + 16 = 23 bytes, since "$--RST," is 7 ASCII bytes.
    ByteBuffer buffer = ByteBuffer.allocate(header.length + 4 + hex.length + 1 + time.length + 1);
    buffer.put(header);
    buffer.put(time);
    buffer.put((byte) ',');
    Unsigned.putUnsignedInt(buffer, random);
    buffer.put((byte) ',');
    buffer.put(hex);

    return buffer.array();
  }


  /**
   * $*X*RST,<回复结果>*
   */
  @Override
  public ICmd decode(byte[] bytes) {
    ByteBuffer buffer = TextByteUtils.byte2Byffer(bytes);
    buffer.order(ByteOrder.LITTLE_ENDIAN);

    // Only the first byte is read and the rest is ignored. Nothing catches here, so an empty body
    // throws to the caller.
    replay = buffer.get();
    return this;
  }


  public long getRandom() {
    return random;
  }

  public void setRandom(long random) {
    this.random = random;
  }

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public byte getReplay() {
    return replay;
  }

  public void setReplay(byte replay) {
    this.replay = replay;
  }

  @Override
  public String cmdName() {
    return "RST";
  }

  @Override
  public String senderType() {
    return "--";
  }

  @Override
  public void recvSenderType(String senderType) {

  }

}
