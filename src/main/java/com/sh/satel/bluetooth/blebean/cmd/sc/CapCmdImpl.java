/*
 * Builds a request frame carrying a timestamp and a random value, and reads back a reply holding a
 * result byte and a pressure reading. The random-value constructor captures the timestamp once.
 * encode writes that timestamp after the "$--CAP," header, followed by a comma and the random
 * value. decode reads the result byte first and takes the pressure only when it equals 1.
 * getRecDesc turns both values into a display string.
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

public class CapCmdImpl implements ICmd {
    public CapCmdImpl() {
    }

    public CapCmdImpl(Long random) {
        this.random = random;
        // encode writes this stored stamp. With the no-argument constructor, time stays null and
        // must be set before encoding.
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    /** 随机数 */
    private Long random;
    /** 接收结果 */
    private byte replay;
    /** 系统时戳 */
    private byte[] time;
    /** 静态气压 */
    private long pressure; //uint

    @Override
    public byte[] encode() {
        byte[] head = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
        // Header plus 4 bytes of timestamp, 1 comma and 4 bytes of random value. A longer
        // timestamp would overflow this buffer.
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
        ByteBuffer buff = TextByteUtils.byte2Byffer(cmdData);
        // Multi-byte fields in the reply are read as little-endian.
        buff.order(ByteOrder.LITTLE_ENDIAN);

        // Relative read of byte 0, which holds the result flag.
        replay = buff.get();
        if(replay == 1) {
            try {
                // Offset 2 skips the result byte and the separator after it. If the read fails,
                // pressure keeps its previous value.
                pressure = Unsigned.getUnsignedInt(buff, 2);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            FileLog.e("Replay不成功", "返回值："+replay + " "+TextByteUtils.printHexString(cmdData));
        }
        return this;
    }

    @Override
    public String cmdName() {
        return "CAP";
    }

    @Override
    public String senderType() {
        return "--";
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    public String getRecDesc() {
        String replayDesc = replay == 1? "接收成功":"接收失败";
        try {
            // The "-" before the number is literal text, so a pressure of 1013 prints as -1013.
            return String.format("指令：%s "+"气压：-%d ", replayDesc,pressure );
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "解析失败";
    }
//0x24 0x52 0x45 0x43 0x41 0x50 0x2C 0x7D 0x14 0x00 0x00 0x2C 0x02 0x23 0x01 0x2A 0x33 0x37 0X0D 0X0A
    public static void main(String[] args) {
        CapCmdImpl capCmd = new CapCmdImpl(0xdeadbeefl);

        
        byte[] encode = SatelliteStructureData.encode(capCmd);
        System.out.println(TextByteUtils.printHexString(encode));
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

    public long getPressure() {
        return pressure;
    }

    public void setPressure(long pressure) {
        this.pressure = pressure;
    }
}
