/*
 * Builds a signal-quality request frame and parses the reply into a signal strength and a
 * satellite signal-to-noise value. The random-value constructor captures the timestamp that encode
 * writes after the "$--CSQ," header, followed by a comma and the random value. decode keeps the
 * result flag and, only when it is 1, reads both single-byte values. getRecDesc formats those
 * values for display.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.utils.FileLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class CsqCmdImpl implements ICmd {
    public CsqCmdImpl() {
    }

    public CsqCmdImpl(long random) {
        this.random = random;
        // encode needs this stored stamp, so an instance built with no arguments requires setTime
        // first.
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    /** 随机数 */
    private long random;
    /** 接收结果 */
    private byte replay;
    /** 系统时戳 */
    private byte[] time;
    /** 信号强度*/
    private int dbm;
    /** 卫星信噪比 */
    private int snr;

    @Override
    public byte[] encode() {
        byte[] head = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
        // Sized from the actual stamp length, plus 4 random bytes and 1 comma.
        ByteBuffer buff = ByteBuffer.allocate(head.length + 4+  time.length+ 1);
        buff.put(head);
        buff.put(time);
        buff.put((byte) 44);
        Unsigned.putUnsignedInt(buff, random);
        return buff.array();
    }

    public String getRecDesc() {
        String replayDesc = replay == 1? "接收成功":"接收失败";
        try {
            // snr is divided by 10 as an integer, so 26 prints as 2. The "-" before each number is
            // literal text.
            return String.format("指令：%s "+"信号强度：-%d 卫星信噪比：-%d", replayDesc, dbm, snr/10);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "解析失败";
    }


    //24 52 45 43 53 51 2C 02 2C 1A 2C 02 2C 01 2A 34 44 0D 0A
    public static void main(String[] args) {
        // Encodes a request and prints it in hex. It then decodes a sample frame and prints its
        // body as JSON.
        CsqCmdImpl csq = new CsqCmdImpl(0xdeadbeef);

        
        byte[] encode = SatelliteStructureData.encode(csq);
        System.out.println(TextByteUtils.printHexString(encode));
        
        SatelliteStructureData csqData = SatelliteStructureData
            .decode(TextByteUtils.hexStringToBytes("24 52 45 43 53 51 2C 02 2C 1A 2C 02 2C 01 2A 34 44 0D 0A"));
    
        System.out.println(JSONObject.toJSONString(csqData.getCmdBody()));
    }

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    @Override
    public ICmd decode(byte[] cmdData) {
        ByteBuffer buff = TextByteUtils.byte2Byffer(cmdData);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        // Relative read of byte 0, which holds the result flag.
        replay = buff.get();
        if(replay == 1) {
            try {
                // Values sit at index 2 and 4, with separators at 1 and 3. The unsigned conversion
                // makes 0xC8 read as 200 rather than -56.
                dbm = Byte.toUnsignedInt(buff.get(2));
                snr = Byte.toUnsignedInt(buff.get(4));
            }catch (Exception e) {
                // A body shorter than 5 bytes lands here, so dbm may be set while snr keeps its
                // previous value.
                e.printStackTrace();
            }
        }else {
            FileLog.e("Replay不成功", "返回值："+replay + " "+TextByteUtils.printHexString(cmdData));
        }
        return this;
    }

    @Override
    public String cmdName() {
        return "CSQ";
    }

    @Override
    public String senderType() {
        return "--";
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    public long getRandom() {
        return random;
    }

    public void setRandom(long random) {
        this.random = random;
    }

    public int getDbm() {
        return dbm;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }

    public int getSnr() {
        return snr;
    }

    public void setSnr(int snr) {
        this.snr = snr;
    }

    public byte getReplay() {
        return replay;
    }

    public void setReplay(byte replay) {
        this.replay = replay;
    }
}
