/*
 * Builds a request frame with a fresh timestamp and a random value, and parses a reply made of a
 * result flag followed by a power byte. encode stamps the current time on every call rather than
 * storing it. It then appends a comma and the random value after the "$--CBT," header. decode
 * keeps the result flag, and keeps the power byte only when the flag is 1; otherwise it logs the
 * frame in hex.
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

public class CbtCmdImpl implements ICmd {
    public CbtCmdImpl() {
    }

    /**
     * Only the random value is set here; the timestamp is taken at encode time.
     */
    public CbtCmdImpl(Long random) {
        this.random = random;
    }

    /** 随机数 */
    private Long random;

    /** 设备类型 */
    private byte deviceType;

    /** 接收结果 */
    private byte replay;

    /** 时戳 */
    private byte[] time;

    public byte getPower() {
        return power;
    }

    public void setPower(byte power) {
        this.power = power;
    }

    private byte power;

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    @Override
    public byte[] encode() {
        byte[] head = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));

        // This local shadows the time field, which encode leaves unchanged.
        byte[] time = FrameUtils.getTimestampBytesLittle(new Date());
        // Sized from the real timestamp length, plus one comma and a 4-byte random value.
        int bufLen = head.length+ time.length+ 1 + 4;
        ByteBuffer buff = ByteBuffer.allocate(bufLen);
        buff.put(head);
        buff.put(time);

        buff.put((byte) 44);
        Unsigned.putUnsignedInt(buff, random);
        return buff.array();
    }

    public static void main(String[] args) {
        // Encodes a request with a fixed random value and prints it as text. It then decodes a
        // sample frame and prints its body as JSON.
        CbtCmdImpl cbtCmd = new CbtCmdImpl(0xdeadbeefl);
        byte[] encode = SatelliteStructureData.encode(cbtCmd);
        System.out.println(TextByteUtils.toAsciiString(encode));
    
        SatelliteStructureData cbt = SatelliteStructureData.decode(TextByteUtils.toAsciiString(TextByteUtils.hexStringToBytes("245245434F522C022C002A34420D0A")));
        ICmd cmdBody = cbt.getCmdBody();
        System.out.println(JSONObject.toJSONString(cmdBody));
    }

    @Override
    public ICmd decode(byte[] cmdData) {
        // Prints every received body in hex to standard output before parsing it.
        System.out.println(TextByteUtils.printHexString(cmdData));
        ByteBuffer buff = TextByteUtils.byte2Byffer(cmdData);
        buff.order(ByteOrder.LITTLE_ENDIAN);

        // Absolute reads at index 0 and 2 skip the separator byte between the flag and the power
        // value. They leave the buffer position untouched.
        replay = buff.get(0);
        if(replay == 1) {
            try {
                // If the body is shorter than 3 bytes, the exception is printed and power keeps
                // its previous value.
                power = buff.get(2);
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
        return "CBT";
    }

    @Override
    public String senderType() {
        return "--";
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    public Long getRandom() {
        return random;
    }

    public void setRandom(Long random) {
        this.random = random;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte getReplay() {
        return replay;
    }

    public void setReplay(byte replay) {
        this.replay = replay;
    }


        /** 正确识别设备类型 */
    public static final byte AUTH_RESULT_SUCC = 1;
    /** 错误识别设备类型 */
    public static final byte AUTH_RESULT_FAIL = 0;
}
