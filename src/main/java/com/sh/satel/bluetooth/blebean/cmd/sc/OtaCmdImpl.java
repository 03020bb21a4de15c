/*
 * Builds and parses the OTA upgrade command: each encode() emits one chunk with the total chunk
 * count, its own index, its length and a CRC-8 over the chunk, and decode() reads the device's
 * reply. The constructor stamps the time once, so encoding the same object again repeats that
 * timestamp. The no-arg constructor leaves time and pack null, and encode() throws
 * NullPointerException until both are set. decode() writes replay and overwrites packNo with the
 * number echoed in the reply.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.CrcUtils;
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
 * OTA升级
 */
public class OtaCmdImpl implements ICmd {


    //当成功接收该命令后会返回replay=1，0表示失败
    public static final byte REPLAY_FAIL   = 0x00;
    public static final byte REPLAY_SUCC   = 0x01;

    private long random;
    private short totalPack;
    private short packNo;
    /**
     * Never set by encode(), which writes pack.length instead.
     */
    private byte packLength;
    private byte[] pack;
    /**
     * Set as a side effect of encode(), so it reads 0 before the first encode().
     */
    private byte crc8;

    private byte replay;

    private byte[] time;

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    public static void main(String[] args){
        byte[] pack = TextByteUtils.asciiStr2bytes("123456");
        byte[] data = SatelliteStructureData.encode(new OtaCmdImpl(0xDEADBEEF,(short) 1,(short) 1, pack));
        System.out.println(TextByteUtils.printHexString(data));

        SatelliteStructureData structureData = SatelliteStructureData.decode(TextByteUtils.hexStringToBytes("24 52 45 4F 54 41 2C 02 2C 01 2C 01 00 2A 36 33 0D 0A"));

        System.out.println(JSONObject.toJSONString(structureData.getCmdBody()));
    }

    public OtaCmdImpl() {
    }

    public OtaCmdImpl(long random, short totalPack, short packNo, byte[] pack) {
        this.random = random;
        this.totalPack = totalPack;
        this.packNo = packNo;
        this.pack = pack;
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    @Override
    public String cmdName() {
        return "OTA";
    }

    @Override
    public String senderType() {
        return "--";
    }


    @Override
    public byte[] encode() {
        byte[] name = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
        // The constants are 4 for random, 2 and 2 for the counters, 1 for the length, 1 for the
        // CRC and 6 for the commas that follow the timestamp, random, both counters, the length
        // and the chunk.
        ByteBuffer buffer = ByteBuffer.allocate(name.length + time.length + 4 + 2 + 2 + 1 + pack.length + 1 + 6);
        buffer.put(name);
        buffer.put(time);
        buffer.put((byte) ',');
        // Written before the order switch below, while the buffer still has ByteBuffer's default
        // big-endian order.
        Unsigned.putUnsignedInt(buffer, random);
        buffer.put((byte) ',');
        // Every multi-byte put after this line is little-endian, so the two counters use a
        // different byte order from anything written earlier.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        Unsigned.putUnsignedShort(buffer, totalPack);
        buffer.put((byte) ',');
        Unsigned.putUnsignedShort(buffer, packNo);
        buffer.put((byte) ',');
        // The chunk length gets a single byte.
        Unsigned.putUnsignedByte(buffer, pack.length);
        buffer.put((byte) ',');
        buffer.put(pack);
        buffer.put((byte) ',');
        // CRC-8/MAXIM covers only the chunk bytes, not the header or counters, and the result is
        // also kept in crc8.
        buffer.put(crc8 = (byte) CrcUtils.CRC8.CRC8_MAXIM(pack, 0, pack.length));
        return buffer.array();
    }



    
    @Override
    public void recvSenderType(String type) {
       
    }

    @Override
    public ICmd decode(byte[] data) {
        ByteBuffer buffer = TextByteUtils.byte2Byffer(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        replay = buffer.get();
        if (replay == REPLAY_SUCC) {
            try {
                // Reads the little-endian short at bytes 2 and 3, so bytes 05 00 give packNo 5; a
                // body under four bytes throws, the exception is printed and packNo keeps its
                // outgoing value.
                packNo = buffer.getShort(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any replay other than REPLAY_SUCC is logged with the raw bytes and the object is
            // still returned.
            FileLog.e("Replay不成功", "返回值：" + replay + " " + TextByteUtils.printHexString(data));
        }
        return this;
    }

	public long getRandom() {
		return random;
	}

	public void setRandom(long random) {
		this.random = random;
	}

	public short getTotalPack() {
		return totalPack;
	}

	public void setTotalPack(short totalPack) {
		this.totalPack = totalPack;
	}

	public short getPackNo() {
		return packNo;
	}

	public void setPackNo(short packNo) {
		this.packNo = packNo;
	}

    

	public byte getPackLength() {
		return packLength;
	}

	public void setPackLength(byte packLength) {
		this.packLength = packLength;
	}

	public byte[] getPack() {
		return pack;
	}

	public void setPack(byte[] pack) {
		this.pack = pack;
	}

	public byte getCrc8() {
		return crc8;
	}

	public void setCrc8(byte crc8) {
		this.crc8 = crc8;
	}

	public byte getReplay() {
		return replay;
	}

	public void setReplay(byte replay) {
		this.replay = replay;
	}
}
