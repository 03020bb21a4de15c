/*
 * Builds the CSS request a watch sends for device status, and reads the device's reply. encode
 * lays out the ASCII head, a timestamp, a comma and a 4-byte random value. SatelliteStructureData
 * wraps this body into a frame, as main shows. decode fills the reply and SIM-card fields from a
 * received body, and getRecDesc turns those fields into text.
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

/**
 * 手表请求设备状态
 * <p>
 */
public class CssCmdImpl implements ICmd {

    /**
     * Written after the timestamp; encode's buffer size counts four bytes for it.
     */
    private long random;
    private byte cardStatus;
    /**
     * Reply status byte set by decode; 0x01 means the command was received.
     */
    private byte replay;
    private byte[] time;

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    public CssCmdImpl() {
    }

    /**
     * Only this constructor sets time, and encode needs it, so an object made with the empty
     * constructor must get setTime before encode.
     */
    public CssCmdImpl(long random) {
        this.random = random;
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    @Override
    public byte[] encode() {
        // With sender "--" and name "CSS" the head is the 7 ASCII bytes of "$--CSS,".
        byte[] head = TextByteUtils.asciiStr2bytes(String.format("$%s%s,",senderType(),cmdName()));
        // The size is the head, the timestamp, one comma and four bytes counted for the random
        // value.
        ByteBuffer buffer = ByteBuffer.allocate(head.length + 4 + time.length + 1);
        buffer.put(head);
        buffer.put(this.time);
        buffer.put((byte)0x2c);
        Unsigned.putUnsignedInt(buffer,this.random);
        return buffer.array();
    }

    public String getRecDesc() {
        // Any status byte other than 0x01 is shown as no SIM card.
        String card = cardStatus == (byte)0x01?"有SIM卡":"无SIM卡";
        String replayStr = String.format("指令：%s 卡：%s",replay==0x01?"接收成功":"接收失败",card);
        return replayStr;
    }
    @Override
    public ICmd decode(byte[] data) {
        ByteBuffer buffer = TextByteUtils.byte2Byffer(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.replay = buffer.get();
        // The card status is read only on success, at absolute index 2, past the reply byte and
        // the byte after it. A body shorter than three bytes throws, the trace is printed and
        // cardStatus keeps its earlier value.
        if(this.replay == (byte)0x01){
            try {
                this.cardStatus = buffer.get(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            FileLog.e("Replay不成功","返回值：" + this.replay+" "+TextByteUtils.printHexString(data));
        }
        return this;
    }

    @Override
    public String cmdName() {
        return "CSS";
    }

    @Override
    public void recvSenderType(String s) {
    }

    @Override
    public String senderType() {
        return "--";
    }


    public long getRandom() {
        return random;
    }

    public void setRandom(long random) {
        this.random = random;
    }

    public byte getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(byte cardStatus) {
        this.cardStatus = cardStatus;
    }

    public byte getReplay() {
        return replay;
    }

    public void setReplay(byte replay) {
        this.replay = replay;
    }

    /**
     * Encodes a request with a fixed random value and prints its hex, then decodes a sample frame
     * and prints its body as JSON.
     */
    public static void main(String[] args) {
        byte[] dd = SatelliteStructureData.encode(new CssCmdImpl(0XDEADBEEF));
        System.out.println(TextByteUtils.printHexString(dd));
        String jkl = "24 52 45 43 53 53 2C 02 2C 01 2C 01 2A 37 41 0D 0A";
        SatelliteStructureData s = SatelliteStructureData.decode(TextByteUtils.hexStringToBytes(jkl));//解析
        System.out.println(JSONObject.toJSONString(s.getCmdBody()));
    }
}
