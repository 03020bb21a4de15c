/*
 * Builds and parses the MSG command: encode() lays out an ASCII header followed by comma-separated
 * binary fields for one packet of a multi-packet message, and decode() reads the device's reply
 * back into the same object. Outgoing fields (random, the two pack counters, the payload) come
 * from the constructor or setters before encode(), while decode() fills replay and packNo, so one
 * instance holds both request and reply state. SatelliteStructureData wraps and unwraps the body,
 * as main shows.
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
 * 短信（指令）
 */
public class MsgCmdImpl implements ICmd {


    /**
     * Payload data type and frame type codes; nothing in this class reads them.
     */
    public static final byte DATA_TYPE_GB2312   = 0x01;
    public static final byte DATA_TYPE_UTF8   = 0x02;
    //短帧
    public static final byte SEND_TYPE_SHORT   = 0x02;
    //长帧
    public static final byte SEND_TYPE_LONG   = 0x01;

    /**
     * Request number, written through Unsigned.putUnsignedInt into the four-byte slot reserved for
     * it in encode().
     */
    private long random;
    private byte totalPackNum;
    private byte currentPackNum;
    /**
     * Stored only; encode() writes msgData.length instead, so this value and the sent length can
     * differ.
     */
    private byte msgLen;
    private byte[] msgData;

    /**
     * Filled only by decode(); 0x01 is treated as success.
     */
    private byte replay;
    private byte packNo;

    /**
     * Only a holder for the setter; encode() stamps the frame with the current date instead.
     */
    private byte[] time;

    /**
     * Encodes the first packet of a five-packet message and prints its hex, then decodes a fixed
     * reply frame and prints its body as JSON.
     */
    public static void main(String[] args){
        byte[] msg = TextByteUtils.asciiStr2bytes("BTL115200");
        byte[] data = SatelliteStructureData.encode(new MsgCmdImpl(0xDEADBEEF,(byte) 5,(byte) 1,(byte) msg.length,msg));
        System.out.println(TextByteUtils.printHexString(data));


        SatelliteStructureData structureData = SatelliteStructureData.decode(TextByteUtils.hexStringToBytes("24 52 45 4D 53 47 2C 02 2C 01 2C 00 2A 36 31 0D 0A"));

        System.out.println(JSONObject.toJSONString(structureData.getCmdBody()));
    }

    public MsgCmdImpl() {
    }

    public MsgCmdImpl(long random, byte totalPackNum, byte currentPackNum, byte msgLen, byte[] msgData) {
        this.random = random;
        this.totalPackNum = totalPackNum;
        this.currentPackNum = currentPackNum;
        this.msgLen = msgLen;
        this.msgData = msgData;
    }

    @Override
    public String cmdName() {
        return "MSG";
    }

    @Override
    public String senderType() {
        return "--";
    }

    @Override
    public byte[] encode() {
        // senderType() is "--", so the header is "$--MSG,".
        byte[] name = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
        // Sums header, timestamp, random, the two counters, the length byte, the payload and the
        // separator bytes; the whole array is returned, so any slot left unwritten stays zero.
        ByteBuffer buffer = ByteBuffer.allocate(name.length + 4 + 4 + 1 + 1 + msgData.length + 6);
        buffer.put(name);
        // Timestamp is taken at each encode() call, so encoding the same object twice gives
        // different frames.
        buffer.put(FrameUtils.getTimestampBytesLittle(new Date()));
        buffer.put((byte) ',');
        Unsigned.putUnsignedInt(buffer, random);
        buffer.put((byte) ',');
        buffer.put(totalPackNum);
        buffer.put((byte) ',');
        buffer.put(currentPackNum);
        buffer.put((byte) ',');
        // Length comes from the array and is cast to one byte, so it wraps past 255: a 300-byte
        // payload is announced as 0x2C.
        buffer.put((byte) msgData.length);
        buffer.put((byte) ',');
        buffer.put(msgData);
        return buffer.array();
    }

   
    
    @Override
    public void recvSenderType(String type) {
       
    }

    @Override
    public ICmd decode(byte[] data) {
        ByteBuffer buffer = TextByteUtils.byte2Byffer(data);
        // Little-endian only matters for multi-byte reads, and this method reads single bytes.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        replay = buffer.get();
        if (replay == 0x01) {
            try {
                // Absolute read at index 2 skips the byte at index 1 and leaves the position
                // unchanged; a body under three bytes throws IndexOutOfBoundsException, which is
                // printed and leaves packNo as it was.
                packNo = buffer.get(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any replay other than 0x01 is logged with the raw bytes, packNo is left untouched,
            // and the object is still returned.
            FileLog.e("Replay不成功", "返回值：" + replay + " " + TextByteUtils.printHexString(data));
        }
        return this;
    }

	public byte getReplay() {
        return replay;
	}

	public void setReplay(byte replay) {
        this.replay = replay;
	}
	
	public long getRandom() {
		return random;
	}

	public void setRandom(long random) {
		this.random = random;
	}

	public byte[] getMsgData() {
		return msgData;
	}

	public void setMsgData(byte[] msgData) {
		this.msgData = msgData;
	}

	public byte getPackNo() {
		return packNo;
	}

	public void setPackNo(byte packNo) {
		this.packNo = packNo;
	}

	public byte[] getTime() {
		return time;
	}

	public void setTime(byte[] time) {
		this.time = time;
	}

    public byte getTotalPackNum() {
        return totalPackNum;
    }

    public void setTotalPackNum(byte totalPackNum) {
        this.totalPackNum = totalPackNum;
    }

    public byte getCurrentPackNum() {
        return currentPackNum;
    }

    public void setCurrentPackNum(byte currentPackNum) {
        this.currentPackNum = currentPackNum;
    }

    public byte getMsgLen() {
        return msgLen;
    }

    public void setMsgLen(byte msgLen) {
        this.msgLen = msgLen;
    }
}
