/*
 * Builds an outgoing SPU,DAT frame that carries one chunk of binary data as hex text, after two
 * decimal counters, total and serialNum. The constructor stores the caller's array reference
 * rather than a copy of its contents. Any change made to that array before encode runs therefore
 * appears in the frame. The setters replace the values that the next encode reads.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.spu;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.util.Locale;

public class DatCmdImpl implements ICmd {
    private int total;
    private int serialNum;
    private byte[] data;

    public DatCmdImpl(int total, int serialNum, byte[] data) {
        this.total = total;
        this.serialNum = serialNum;
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public static void main(String[] args) {
        byte[] bytes = TextByteUtils.hexStringToBytes("2443435350552C5550502A32460D0A");
        DatCmdImpl datCmd = new DatCmdImpl(20, 14, bytes);

        byte[] encode = SatelliteStructureData.encode(datCmd);
        System.out.println(TextByteUtils.toAsciiString(encode));
    }

    @Override
    public byte[] encode() {
        // main's arguments give "$CCSPU,DAT,20,14," followed by the hex text of the data.
        // Locale.ROOT keeps both counters in ASCII digits whatever the default locale is. The data
        // text comes from printHexString and is placed after the last comma.
        return TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%d,%d,%s",
                senderType(),
                cmdName(),
                total,
                serialNum,
                TextByteUtils.printHexString(data))
        );
    }

    @Override
    public String cmdName() {
        return "SPU,DAT";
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
