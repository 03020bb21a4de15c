/*
 * Builds a location request frame and parses the reply into longitude, latitude, their hemisphere
 * letters and a height. The random-value constructor captures a timestamp. encode later writes
 * that timestamp after the "$--CLL," header, followed by a comma and the random value. decode
 * reads a result flag and, only when it is 1, reads the binary position fields at fixed offsets.
 * getRecDesc formats these fields as degrees for display.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.utils.FileLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class CllCmdImpl implements ICmd {
    public CllCmdImpl() {
    }

    public CllCmdImpl(Long random) {
        this.random = random;
        // encode depends on this stored stamp, so an instance built with no arguments needs
        // setTime before encoding.
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    /** 随机数 */
    private Long random;
    /** 接收结果 */
    private byte replay;
    /** 经度 */
    private long lng;
    /** 经度方向，E/W */
    private char lngDirection;
    /** 纬度 */
    private long lat; //uint
    /** 纬度方向，N/S */
    private char latDirection;
    /** 系统时戳 */
    private byte[] time;
    /** 高度 *10 */
    private int height; //uint

    @Override
    public byte[] encode() {
        byte[] head = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
        // Header plus 4 timestamp bytes, 1 comma and 4 random bytes, so the stamp must be 4 bytes
        // long.
        int bufLen = head.length + 4 + 1 + 4;
        ByteBuffer buff = ByteBuffer.allocate(bufLen);
        buff.put(head);
        buff.put(time);
        buff.put((byte) 44);
        Unsigned.putUnsignedInt(buff, random);
        return buff.array();
    }

    @Override
    public ICmd decode(byte[] cmdData) {
        // The outer catch covers buffer setup and the inner one covers short bodies. In both cases
        // this instance is still returned.
        try {
            ByteBuffer buff = TextByteUtils.byte2Byffer(cmdData);
            buff.order(ByteOrder.LITTLE_ENDIAN);

            replay = buff.get();
            if(replay == 1) {
                try {
                    // Fields sit at offsets 2, 7, 9, 14 and 16 with one byte between each.
                    // Longitude spans 2 to 5, its letter is at 7, latitude spans 9 to 12, its
                    // letter is at 14, and height spans 16 and 17.
                    lng = Unsigned.getUnsignedInt(buff, 2);
                    // Each direction letter is a single byte, read on its own so the comma that
                    // follows it is not taken in.
                    lngDirection = (char) buff.get(7);
                    lat = Unsigned.getUnsignedInt(buff, 9);
                    latDirection = (char) buff.get(14);
                    byte[] hightBytes = new byte[2];
                    // Moves to the absolute height offset, because the bulk get reads from the
                    // current position.
                    buff.position(16);
                    // A body shorter than 18 bytes throws here. The fields read above stay set and
                    // height is unchanged.
                    buff.get(hightBytes);
                    height = FrameUtils.parseHightBytes(hightBytes);

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                FileLog.e("Replay不成功", "返回值："+replay + " "+TextByteUtils.printHexString(cmdData));
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }



    @Override
    public String cmdName() {
        return "CLL";
    }

    @Override
    public String senderType() {
        return "--";
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    //0x24 0x52 0x45 0x43 0x43 0x4C 0x4C 0x2C 0x7D 0x14 0x00 0x00 0x2C 0x04 0xA4 0xC6 0x18 0x00 0x2C 0x4E 0x2C 0x04 0x90 0xED 0x18 0x00 0x2C 0x45 0x2A 0x33 0x30 0x0D 0x0A
    public static void main(String[] args) {
        CllCmdImpl cll = new CllCmdImpl(0xdeadbeefl);


        byte[] encode = SatelliteStructureData.encode(cll);
        System.out.println(TextByteUtils.printHexString(encode));
    }

    public String getRecDesc() {
        String replayDesc = replay == 1? "接收成功":"接收失败";
        // Floating-point division by 10^7 keeps the fractional degrees.
        String lngStr = lngDirection + " "+lng / 10000000.0;
        // A raw latitude of 225000000 gives 22.5, printed after its N or S letter.
        String latStr = latDirection + " "+lat / 10000000.0;
        try {
            // Height is printed as the raw integer, without the scaling applied to the
            // coordinates.
            return String.format("指令：%s "+"经：-%s 纬：-%s 高：%d", replayDesc,lngStr, latStr, height);
        }catch (Exception e) {
            e.printStackTrace();
        }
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

    /**
     * Boxes the primitive field, so it never returns null; getLat does the same.
     */
    public Long getLng() {
        return lng;
    }

    /**
     * Unboxes its argument, so a null Long throws NullPointerException. The long overload below
     * sets the same field.
     */
    public void setLng(Long lng) {
        this.lng = lng;
    }

    public char getLngDirection() {
        return lngDirection;
    }

    public void setLngDirection(char lngDirection) {
        this.lngDirection = lngDirection;
    }

    public void setLng(long lng) {
        this.lng = lng;
    }

    public Long getLat() {
        return lat;
    }

    public void setLat(long lat) {
        this.lat = lat;
    }

    public char getLatDirection() {
        return latDirection;
    }

    public void setLatDirection(char latDirection) {
        this.latDirection = latDirection;
    }

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
