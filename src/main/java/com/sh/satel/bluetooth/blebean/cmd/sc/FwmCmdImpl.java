/*
 * Queries the firmware version with the FWM command. encode writes "$--FWM,", the timestamp, a
 * comma and the random value. decode checks the status byte and, on success, copies the bytes
 * after it into an ASCII version string. getRecDesc prints that string together with the result.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.utils.FileLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * 查询固件版本
 * <p>
 */
public class FwmCmdImpl implements ICmd {

    private long random;
    private String version;
    private byte replay;
    private byte[] time;

    public FwmCmdImpl() {
    }

    public FwmCmdImpl(long random) {
        this.random = random;
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    @Override
    public byte[] encode() {
        byte[] head = TextByteUtils.asciiStr2bytes(String.format("$%s%s,",senderType(),cmdName()));
        // Head, timestamp, one comma and four bytes counted for the random value.
        ByteBuffer buffer = ByteBuffer.allocate(head.length + 4 + time.length + 1);
        buffer.put(head);
        buffer.put(this.time);
        buffer.put((byte)0x2c);
        Unsigned.putUnsignedInt(buffer,this.random);
        return buffer.array();
    }

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    @Override
    public ICmd decode(byte[] data) {
        ByteBuffer buffer = TextByteUtils.byte2Byffer(data);
        // No byte order is set here, since only single bytes and a byte array are read.
        this.replay = buffer.get();
        if(this.replay == (byte)0x01){
            try {
                // The version starts at index 2 and is four bytes shorter than the body, so a
                // 12-byte body gives indices 2 to 9 and leaves the last two bytes out. A body
                // under four bytes gives a negative array size, which is caught and printed, and
                // version stays null.
                byte[] newBu = new byte[data.length - 4];
                ((Buffer) buffer).position(2);
                buffer.get(newBu);
                this.version = TextByteUtils.toAsciiString(newBu);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            FileLog.e("Replay不成功","返回值：" + this.replay+" "+ TextByteUtils.printHexString(data));
        }
        return this;
    }

    public long getRandom() {
        return random;
    }

    public void setRandom(long random) {
        this.random = random;
    }

    public byte getReplay() {
        return replay;
    }

    public void setReplay(byte replay) {
        this.replay = replay;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRecDesc() {
        String replayStr = this.replay==0x01?"查询成功":"查询失败";
        // The version is followed directly by the status text, and shows as "null" when decode has
        // not set it.
        String donw = String.format("version:%s%s",this.version,replayStr);
        return donw;
    }

    @Override
    public String cmdName() {
        return "FWM";
    }

    @Override
    public void recvSenderType(String s) {
    }

    @Override
    public String senderType() {
        return "--";
    }

    /**
     * Encodes a request and prints its hex, then decodes a sample reply frame and prints its body
     * as JSON.
     */
    public static void main(String[] args) {
        byte[] dd = SatelliteStructureData.encode(new FwmCmdImpl(0XDEADBEEFL));
        System.out.println(TextByteUtils.printHexString(dd));
        String jkl = "24524546574D2C022C012C56312E312E312E312A31430D0A";
        SatelliteStructureData s = SatelliteStructureData.decode(TextByteUtils.hexStringToBytes(jkl));//解析
        System.out.println(JSONObject.toJSONString(s.getCmdBody()));
    }
}
