package com.sh.satel.bluetooth;

/**
 * Checksums used by the device protocol.
 */
public class CrcUtils {

    public static class CRC8 {

        /**
         * CRC-8/MAXIM (Dallas 1-Wire): polynomial 0x31 reflected (0x8C), initial value 0, no final
         * XOR. Returns the CRC in 0..255.
         */
        public static int CRC8_MAXIM(byte[] data, int offset, int len) {
            int crc = 0;
            for (int i = offset; i < offset + len; i++) {
                crc ^= data[i] & 0xff;
                for (int bit = 0; bit < 8; bit++) {
                    if ((crc & 0x01) != 0) {
                        crc = (crc >>> 1) ^ 0x8C;
                    } else {
                        crc >>>= 1;
                    }
                }
            }
            return crc;
        }
    }

    public static class CRC32 {

        /**
         * Standard CRC-32 (as in zip and java.util.zip.CRC32). Returns the CRC in 0..0xFFFFFFFF.
         */
        public static long CRC32(byte[] data, int offset, int len) {
            java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
            crc32.update(data, offset, len);
            return crc32.getValue();
        }
    }
}
