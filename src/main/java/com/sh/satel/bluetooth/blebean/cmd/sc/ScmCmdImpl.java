/*
 * Builds a fixed "$RESCM," frame ending in the bytes 0x02, comma, 0x01. It parses an inbound body
 * holding a 20-byte ASCII ICCID at offset 0 and a 15-byte IMSI at offset 21. decode never sets the
 * replay field.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScmCmdImpl implements ICmd {

  private byte replay;

  private String iccid;

  private String imsi;

  public ScmCmdImpl() {

  }


  /**
   * $RESCM,0x02,0x01
   *
   * @return SCM指令
   */
  @Override
  public byte[] encode() {
    // Uses the literal "RE" instead of senderType(), which returns "--", so the header is always
    // "$RESCM,".
    byte[] header = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", "RE", cmdName()));
    // The size is header + 3: the two constant bytes and the comma between them.
    ByteBuffer buffer = ByteBuffer.allocate(header.length + 3);
    buffer.put(header);
    buffer.put((byte) 0x02);
    buffer.put((byte) ',');
    buffer.put((byte) (0x01));

    return buffer.array();
  }


  @Override
  public ICmd decode(byte[] bytes) {
    ByteBuffer buffer = TextByteUtils.byte2Byffer(bytes);
    buffer.order(ByteOrder.LITTLE_ENDIAN);

    // A body of 21 to 35 bytes still passes this check. The ICCID parses, but the IMSI read
    // underflows and is only printed, leaving imsi unchanged.
    if (bytes.length > 20) {
      try {
        byte[] iccidData = new byte[20];
        buffer.get(iccidData);
        iccid = TextByteUtils.toAsciiString(iccidData);

        ((Buffer) buffer).position(21);
        // Starts at offset 21, skipping the separator byte at 20.
        byte[] imsiData = new byte[15];
        buffer.get(imsiData);
        imsi = TextByteUtils.toAsciiString(imsiData);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return this;
  }

  public String getRecDesc() {
    return String.format("指令：SCM iccid：%s  imsi：%s", iccid, imsi);
  }

  public byte getReplay() {
    return replay;
  }

  public void setReplay(byte replay) {
    this.replay = replay;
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

  @Override
  public String cmdName() {
    return "SCM";
  }

  @Override
  public String senderType() {
    return "--";
  }

  @Override
  public void recvSenderType(String senderType) {

  }

}
