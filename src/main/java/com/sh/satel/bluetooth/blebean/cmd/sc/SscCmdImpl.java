/*
 * Builds an SSC frame that carries only the time and a random code, and reads the device's
 * acknowledgement. The full constructor takes the timestamp once. The no-arg constructor leaves
 * time and random unset, so only the full constructor gives an object that encode can handle.
 * decode stores the first reply byte and logs any value other than 1.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.utils.FileLog;

import java.nio.ByteBuffer;
import java.util.Date;

public class SscCmdImpl implements ICmd {


    /**
     * 随机码
     */
    private Long random;
    /**
     * 应答的结果：0 表示接收失败、 1 表示接收成功
     */
    private byte replay;
    private byte[] time;

    public SscCmdImpl() {
    }

    public SscCmdImpl(Long random) {
        this.random = random;
        this.time =FrameUtils.getTimestampBytesLittle(new Date());
    }

    public static void main(String[] args) {
        // Prints the hex of a full frame built for a sample random code.
        byte [] byArr = SatelliteStructureData.encode(new SscCmdImpl(0xdeadbeefL));
        System.out.println(TextByteUtils.printHexString(byArr));

    }

    @Override
    public byte[] encode() {
        byte[] sender = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
        // Four bytes of time, one comma and four of random. No comma follows random because
        // nothing comes after it.
        ByteBuffer buff = ByteBuffer.allocate(sender.length + 4+1+4);
        buff.put(sender);
        buff.put(time);// 时间戳+","
        buff.put((byte)44);
        Unsigned.putUnsignedInt(buff, random);// long随机码
        return buff.array();
    }

    @Override
    public ICmd decode(byte[] byArrValue) {
        ByteBuffer buff = TextByteUtils.byte2Byffer(byArrValue);
        this.replay = buff.get();//Replay:应答的结果：0 表示接收失败、 1 表示接收成功
        // Any reply other than 1, including 0 (receive failed), is logged with the full hex body
        // but the object is still returned. Callers must check getReplay themselves.
        if(1!=this.replay){
            FileLog.e("Replay不成功", "返回值："+replay+" "+TextByteUtils.printHexString(byArrValue));
        }
        return this;
    }

    @Override
    public String senderType() {

        return "--";
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    @Override
    public String cmdName() {
        return "SSC";
    }


    public byte getReplay() {
        return replay;
    }

    public void setReplay(byte replay) {
        this.replay = replay;
    }

}
