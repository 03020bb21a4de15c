/*
 * Sends the SCI query "$--SCI," with the timestamp and random, and parses the reply, which on
 * success carries fixed-width ASCII ICCID, IMSI and card number fields. decode reads the reply
 * byte first and parses the three text fields only when it is 0x01; otherwise it logs the raw
 * frame. getRecDesc turns the parsed state into a one-line summary.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.utils.FileLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class SciCmdImpl implements ICmd {

  private byte[] time;
  //时间戳
  private Long random; //随机因子

  private byte replay;//0接收失败；1接收成功
  private String iccid;
  private String imsi;
  private String card;

  public SciCmdImpl() {

  }

  public SciCmdImpl(Long random) {
    this.random = random;
    this.time = FrameUtils.getTimestampBytesLittle(new Date());
  }

  public static void main(String[] args) {
    byte[] data = SatelliteStructureData.encode(new SciCmdImpl(0xdeadbeefL));
    System.out.println(TextByteUtils.printHexString(data));

  }


  /**
   * $--SCI,<时间戳>,<随机因子>
   *
   * @return SCI查询指令
   */
  @Override
  public byte[] encode() {
    byte[] header = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
    // The size is header + 9: a 4-byte timestamp, comma and 4-byte random, with nothing after the
    // random.
    ByteBuffer buffer = ByteBuffer.allocate(header.length + 4 + 1 + 4);
    buffer.put(header);
    buffer.put(time);
    buffer.put((byte) ',');
    Unsigned.putUnsignedInt(buffer, random);

    return buffer.array();
  }

  @Override
  public ICmd decode(byte[] bytes) {
    ByteBuffer buffer = TextByteUtils.byte2Byffer(bytes);
    buffer.order(ByteOrder.LITTLE_ENDIAN);

    // An absolute read of byte 0, so it does not move the position that the field reads below set
    // explicitly.
    replay = buffer.get(0);
    if (replay == 0x01) {
      //0接收失败；1接收成功
      try {
        ((Buffer) buffer).position(2);
        // The ICCID takes bytes 2..21, after the reply byte and a separator at 1.
        byte[] iccidData = new byte[20];
        buffer.get(iccidData);
        iccid = TextByteUtils.toAsciiString(iccidData);

        ((Buffer) buffer).position(23);
        // The IMSI takes bytes 23..37, skipping a separator at 22.
        byte[] imsiData = new byte[15];
        buffer.get(imsiData);
        imsi = TextByteUtils.toAsciiString(imsiData);

        ((Buffer) buffer).position(39);
        // The card takes bytes 39..49, skipping a separator at 38, so a successful reply needs at
        // least 50 bytes.
        byte[] cardData = new byte[11];
        buffer.get(cardData);
        card = TextByteUtils.toAsciiString(cardData);

      } catch (Exception e) {
        // A short body throws BufferUnderflowException at the first field that does not fit.
        // Fields already read keep their new values, and the rest keep what they held before.
        e.printStackTrace();
      }
    } else {
      FileLog.e("Replay不成功", "返回值：" + replay + " " + TextByteUtils.printHexString(bytes));
    }

    return this;
  }

  /**
   * Reports success only for 0x01; any unparsed field is formatted by String.format as "null".
   */
  public String getRecDesc() {
    String result = "";
    if (replay == 0x01) {
      result = "接收成功";
    } else {
      result = "接收失败";
    }

    try {
      return String.format("指令：%s iccid：%s  imsi：%s card: %s", result, iccid, imsi, card);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Reached only if String.format throws.
    return "解析失败";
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

  public String getIccid() {
    return iccid;
  }

  public void setIccid(String iccid) {
    this.iccid = iccid;
  }

  public String getImsi() {
    return imsi;
  }

  public void setImsi(String imsi) {
    this.imsi = imsi;
  }

  public String getCard() {
    return card;
  }

  public void setCard(String card) {
    this.card = card;
  }

  @Override
  public String cmdName() {
    return "SCI";
  }

  @Override
  public String senderType() {
    return "--";
  }

  @Override
  public void recvSenderType(String senderType) {

  }

}
