/*
 * Checksums used to build the EIC expected answer: a 16-bit CRC and an 8-bit LRC over a byte
 * array.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.ei;

public class SelfCrc {


    /**
     * CRC-16/MODBUS: it starts at 0xFFFF, uses the reflected polynomial 0xA001 and reads bytes
     * unsigned. The result stays within 0 to 0xFFFF, and an empty array gives 0xFFFF.
     */
    public static int calculate(byte[] bs) {
        int c = 0xffff;
        for (int i = 0; i < bs.length; i++) {
            int p = unsignedByteToInt(bs[i]);
            c = c ^ p;
            for (int j = 0; j < 8; j++) {
                if ((c & 0x01) == 1) {
                    c = (c >> 1) ^ 0xA001;
                } else {
                    c = (c >> 1);
                }
            }
        }
        return c;
    }

    /**
     * The negated sum of the signed bytes, cut to 8 bits, e.g. 1 and 2 give -3, which is byte
     * 0xFD. An empty array gives 0.
     */
    public static byte calculateLRC(byte[] data) {
        int LRC = 0;
        for (int i = 0; i < data.length; i++) {
            LRC = LRC - data[i];
        }
        return (byte) LRC;
    }

    private static int unsignedByteToInt(byte b) {
        return (b & 0xFF);
    }
}
