package com.media.imgfec;

/**
 * Byte helpers for ImgCodec.
 */
public class ByteUtils {

    /**
     * Big-endian: the first byte is the most significant. ImgCodec reads the 8-byte block mark
     * with it and only accepts positive marks.
     */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }
}
