/*
 * Builds the outgoing SPU,AVX frame that describes a firmware image. The constructor derives all
 * four values from the image bytes, a chunk size and a version number. encode writes them as
 * version, size, chunk count and CRC-32 hex text.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.spu;

import com.sh.satel.bluetooth.CrcUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Locale;

public class AvxCmdImpl implements ICmd {
    //二进制文件大小
    private int binSize;
    //发包数量
    private int packNum;
    //固件版本
    private int binVer;
    //crc32 (十六进制)
    private String crc32;

    /**
     * packNum is the chunk count rounded up: 1000 bytes with pack 240 gives 4.17, so 5. pack must
     * be positive. With 0 the double division gives infinity, and the int cast turns that into
     * Integer.MAX_VALUE.
     */
    public AvxCmdImpl(byte[] binBytes, int pack, int binVer) {
        // The CRC covers the whole array. A null array throws at binBytes.length before any field
        // is set.
        long crc32 = CrcUtils.CRC32.CRC32(binBytes, 0, binBytes.length);
        //固件版本
        this.binVer = binVer;
        //二进制文件大小
        this.binSize = binBytes.length;
        // The int cast keeps the low 32 bits, and widening back to long for longToBytes
        // sign-extends them. The eight big-endian bytes therefore hold the CRC in their last four
        // and all 0x00 or all 0xFF in their first four, and the hex text is cut to its last eight
        // characters.
        byte[] bytes = longToBytes((int) crc32);
        String s = TextByteUtils.printHexString(bytes);

        this.crc32 = s.length() > 8 ? s.substring(s.length() - 8) : s;
        //发包数量
        this.packNum = (int) Math.ceil(binBytes.length * 1.0 / pack);
    }

    public static void main(String[] args) {
        byte[] bytes = TextByteUtils.fileToByte(new File("C:\\Users\\demo\\Desktop\\001.log.rar"));
        long crc32 = CrcUtils.CRC32.CRC32(bytes, 0, bytes.length);
        System.out.println(crc32);

        AvxCmdImpl avxCmd = new AvxCmdImpl(bytes, 240, 100);

        byte[] encode = SatelliteStructureData.encode(avxCmd);
        System.out.println(TextByteUtils.toAsciiString(encode));
    }

    /**
     * Writes the value as eight bytes, most significant first, which is ByteBuffer's default
     * order.
     */
    public static byte[] longToBytes(long value) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.putLong(value);
        return buffer.array();
    }

    @Override
    public byte[] encode() {
        // Locale.ROOT keeps the %d output in ASCII digits whatever the default locale is. The text
        // reads "$CCSPU,AVX,binVer,binSize,packNum,crc32", so with main's arguments the version
        // 100 comes first.
        return TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%d,%d,%d,%s",
                senderType(),
                cmdName(),
                binVer,
                binSize,
                packNum,
                crc32));
    }

    public int getBinVer() {
        return binVer;
    }

    public void setBinVer(int binVer) {
        this.binVer = binVer;
    }

    public int getBinSize() {
        return binSize;
    }

    public void setBinSize(int binSize) {
        this.binSize = binSize;
    }

    public int getPackNum() {
        return packNum;
    }

    public void setPackNum(int packNum) {
        this.packNum = packNum;
    }


    public String getCrc32() {
        return crc32;
    }

    public void setCrc32(String crc32) {
        this.crc32 = crc32;
    }

    @Override
    public String cmdName() {
        return "SPU,AVX";
    }

    @Override
    public ICmd decode(byte[] cmdBody) {
        return null;
    }

    @Override
    public void recvSenderType(String recvSenderType) {

    }

    @Override
    public String senderType() {
        return "CC";
    }
}
