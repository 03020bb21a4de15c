/*
 * Builds and parses the MSG reply frame exchanged with the satellite device. encode writes an
 * ASCII "$REMSG," header, then a binary body of a fresh timestamp, the random, the reply result,
 * the frame ID and the packet number, with a comma byte between each. decode reads a different,
 * inbound layout: packet counts, frame ID, a length byte and that many message bytes, and stores
 * them in the fields. frameId is the only field both directions use. decode copies into frameId in
 * place, so the array must already exist with the wanted length.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

/** $*RE*MSG,时间戳，随机数，回复结果，帧ID，包序号*
 */
public class ResvMsgCmdImpl implements ICmd {

  public static final byte REPLAY_TYPE_FAIL = 0x00;  //失败
  public static final byte REPLAY_TYPE_SUCC = 0x01;  //成功

  public static final byte SEND_TYPE_LONG = 0x01; //长信
  public static final byte SEND_TYPE_SHORT = 0x02;  //短信

  public static final byte DATA_TYPE_GB2312 = 0x01; //GB2312
  public static final byte DATA_TYPE_UTF8 = 0x02;  //UTF-8

  /**
   * encode writes this as a 4-byte unsigned value through Unsigned.putUnsignedInt; decode never
   * sets it.
   */
  private long random; //随机数

  private byte replay; //响应类型。
  // 0: 失败
  // 1: 成功

  private byte totalPackNum; //总包数

  private byte currentPackNum; //当前包编号

  /**
   * decode copies into this existing array, so its length decides how many bytes are read; the
   * no-arg constructor makes it 4 bytes.
   */
  private byte[] frameId; //帧ID
  //byte[4]

  private byte packNo;  //包序号

  /**
   * Neither encode nor decode reads or writes this; only its getter and setter touch it.
   */
  private byte msgType = DATA_TYPE_GB2312; //数据类型，1 - GB2312；2 - UTF8

  private byte msgLen;//消息长度

  private byte[] msgData;//消息内容


  public ResvMsgCmdImpl() {
    frameId = new byte[4];
  }

  /**
   * The frameId array is stored as given and must hold exactly 4 bytes to fit the fixed buffer
   * size in encode.
   */
  public ResvMsgCmdImpl(long random, byte replay, byte[] frameId, byte packNo) {
    this.random = random;
    this.frameId = frameId;
    this.replay = replay;
    this.packNo = packNo;
  }

  /**
   * Sample run: encodes a reply and prints it as hex, then decodes a sample frame through
   * SatelliteStructureData and prints the parsed body as JSON.
   */
  public static void main(String[] args) {
    ResvMsgCmdImpl impl = new ResvMsgCmdImpl(0xdeadbeef, (byte) 1, new byte[4], (byte) 0x01);
    byte[] data = SatelliteStructureData.encode(impl);
    System.out.println(TextByteUtils.printHexString(data));


    String hex = "242D2D4D53472C022C052C012C092C012C42544C3131353230302A38330D0A";

    byte[] sources = TextByteUtils.hexStringToBytes(hex);
    SatelliteStructureData structureData = SatelliteStructureData.decode(sources);
    System.out.println(JSONObject.toJSONString(structureData.getCmdBody()));

  }

  /**
   *
   * $RERMSG,<时间戳>,<随机数>,<回复结果>,<帧ID>,<包序号>
   * <p>
   * <时间戳> 32位，小端模式存储
   * <随机数> 32位，随机数
   * <回复结果> 8位，1成功；0失败
   *
   * @return MSG回复帧
   */
  @Override
  public byte[] encode() {
    byte[] header = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
    // The body has a fixed size of header + 18: a 4-byte timestamp, comma, 4-byte random, comma, 1
    // reply byte, comma, 4-byte frame ID, comma and 1 packet number.
    ByteBuffer buffer = ByteBuffer.allocate(header.length + 4 + 2 + 2 + 5 + 5);

    // The timestamp is taken at encode time, so two encodes of the same object differ in these
    // bytes.
    byte[] timestamp = FrameUtils.getTimestampBytesLittle(new Date());
    buffer.put(header);
    buffer.put(timestamp);
    buffer.put((byte) ',');
    Unsigned.putUnsignedInt(buffer, random);
    buffer.put((byte) ',');
    buffer.put(replay);
    buffer.put((byte) ',');
    buffer.put(frameId);
    buffer.put((byte) ',');
    buffer.put(packNo);

    // The whole backing array is returned; with a 4-byte frameId every reserved byte has been
    // written.
    return buffer.array();
  }

  /**
   * <总包数>,<当前包编号>,<帧ID>,<消息长度>,<消息内容>
   */
  @Override
  public ICmd decode(byte[] bytes) {
    try {
      ByteBuffer buffer = TextByteUtils.byte2Byffer(bytes);
      // Every read below is a single byte or a raw byte copy, so byte order does not change the
      // result.
      buffer.order(ByteOrder.LITTLE_ENDIAN);

      // These are absolute reads by index. Byte 0 holds the total count and byte 2 the current
      // packet, with separators expected at bytes 1 and 3.
      totalPackNum = buffer.get(0);
      currentPackNum = buffer.get(2);

      ((Buffer) buffer).position(4);
      // Reads frameId.length bytes from offset 4; with a 4-byte array that is bytes 4..7, leaving
      // byte 8 as a separator before the length at byte 9.
      buffer.get(frameId);

      // msgLen is a signed byte, so it is masked to read a length of 128 or more as unsigned.
      msgLen = buffer.get(9);
      msgData = new byte[msgLen & 0xFF];

      ((Buffer) buffer).position(11);
      // The body starts at offset 11, after the separator at 10. A frame shorter than 11 + length
      // throws BufferUnderflowException without copying anything, so msgData stays allocated but
      // all zero.
      buffer.get(msgData);

    } catch (Exception e) {
      e.printStackTrace();
    }
    // decode returns this even after a caught failure, so the return value cannot tell a partial
    // parse from a full one.
    return this;
  }

  public byte[] getFrameId() {
    return frameId;
  }

  public void setFrameId(byte[] frameId) {
    this.frameId = frameId;
  }

  public long getRandom() {
    return random;
  }

  public void setRandom(long random) {
    this.random = random;
  }

  public byte getMsgType() {
    return msgType;
  }

  public void setMsgType(byte msgType) {
    this.msgType = msgType;
  }

  public byte[] getMsgData() {
    return msgData;
  }

  public void setMsgData(byte[] msgData) {
    this.msgData = msgData;
  }

  public byte getReplay() {
    return replay;
  }

  public void setReplay(byte replay) {
    this.replay = replay;
  }

  public byte getPackNo() {
    return packNo;
  }

  public void setPackNo(byte packNo) {
    this.packNo = packNo;
  }

  public byte getTotalPackNum() {
    return totalPackNum;
  }

  public void setTotalPackNum(byte totalPackNum) {
    this.totalPackNum = totalPackNum;
  }

  public byte getCurrentPackNum() {
    return currentPackNum;
  }

  public void setCurrentPackNum(byte currentPackNum) {
    this.currentPackNum = currentPackNum;
  }

  public byte getMsgLen() {
    return msgLen;
  }

  public void setMsgLen(byte msgLen) {
    this.msgLen = msgLen;
  }

  @Override
  public String cmdName() {
    return "MSG";
  }

  @Override
  public String senderType() {
    return "RE";
  }

  @Override
  public void recvSenderType(String senderType) {

  }
}
