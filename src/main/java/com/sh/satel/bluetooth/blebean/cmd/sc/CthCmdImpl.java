/*
 * Builds the CTH request for temperature and humidity and parses the reply. encode writes the head
 * "$--CTH,", the timestamp, a comma and the random value. decode reads the status byte and, on
 * success, two unsigned readings, which getRecDesc then formats.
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

/**
 * 请求温度湿度
 * <p>
 */
public class CthCmdImpl implements ICmd {

    private Long random;
    private byte replay;
    private byte[] time;
    private long tp;//温度
    private long hum;//湿度
    // $--CTH,<time>,<random>
    public CthCmdImpl() {
    }

    public CthCmdImpl(Long random) {
        this.random = random;
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    @Override
    public byte[] encode() {
        byte[] head = TextByteUtils.asciiStr2bytes(String.format("$%s%s,",senderType(),cmdName()));//--CTH,
        // The size counts four bytes for the timestamp instead of time.length, so a longer
        // timestamp array makes put throw BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(head.length + 4 + 1 + 4);
        buffer.put(head);
        buffer.put(this.time);
        buffer.put((byte)0x2c);
        Unsigned.putUnsignedInt(buffer,this.random);
        return buffer.array();
    }

    @Override
    public ICmd decode(byte[] data) {
        ByteBuffer buffer = TextByteUtils.byte2Byffer(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.replay = buffer.get();
        // On success the temperature is read at absolute index 2 and the humidity at index 7,
        // which leaves five bytes for the first value and the byte after it. A body that is too
        // short throws, the trace is printed and both readings keep their previous values.
        if(this.replay == (byte)0x01){
            try {
                this.tp = Unsigned.getUnsignedInt(buffer,2);
                this.hum = Unsigned.getUnsignedInt(buffer,7);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // Any status other than 0x01 skips parsing and logs the whole body in hex.
            FileLog.e("Replay不成功","返回值：" + this.replay+" "+ TextByteUtils.printHexString(data));
        }
        return this;
    }

    public String getRecDesc() {
        String replayStr = this.replay==0x01?"接收成功":"接收失败";
        try {
            // Both readings are printed after a literal minus sign, so a temperature of 25 shows
            // as "温度：-25".
            String donw = String.format("指令：%s 温度：-%d 湿度：-%d",replayStr,this.tp,this.hum);
            return donw;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "解析失败";
    }

    @Override
    public String cmdName() {
        return "CTH";
    }

    @Override
    public void recvSenderType(String s) {
    }

    @Override
    public String senderType() {
        return "--";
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

    public long getTp() {
        return tp;
    }

    public void setTp(long tp) {
        this.tp = tp;
    }

    public long getHum() {
        return hum;
    }

    public void setHum(long hum) {
        this.hum = hum;
    }

    /**
     * Prints the hex of an encoded request with a fixed random value.
     */
    public static void main(String[] args) {
        byte[] dd = SatelliteStructureData.encode(new CthCmdImpl(0XDEADBEEFL));
        System.out.println(TextByteUtils.printHexString(dd));
    }
}
