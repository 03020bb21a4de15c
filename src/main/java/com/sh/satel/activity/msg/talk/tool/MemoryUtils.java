/*
 * Converts between 16-bit PCM samples and little-endian byte arrays, with the low byte first.
 */
package com.sh.satel.activity.msg.talk.tool;

/**
 * A collection of methods to play with memory.
 */
public class MemoryUtils {

    private MemoryUtils() {
        // shouldn't be instantiated
    }

    /**
     * Returns null when readSize is zero or negative. Otherwise it writes two bytes for each of
     * the first readSize samples, so readSize 3 gives a 6-byte array. For example, sample 0x1234
     * becomes 0x34 at index 2i and 0x12 at index 2i+1.
     */
    public static byte[] toByteArray(short[] pcmaudio, int readSize) {

        if (readSize <= 0) return null;

        byte data[] = new byte[readSize * 2];
        for (int i = 0; i < readSize; i++) {
            data[i * 2 + 1] = (byte) (pcmaudio[i] >> 8);
            data[i * 2] = (byte) (pcmaudio[i] >> 0);
        }
        return data;
    }

    /**
     * Returns null if end is negative or if start or end is odd. The sample count is (end - start)
     * / 2, so start 0 and end 6 gives 3 shorts.
     */
    public static short[] toShortArray(byte[] pcmaudio, int start, int end) {

        if (end < 0) return null;

        if (start % 2 != 0) return null;
        if (end % 2 != 0) return null;

        int readSize = (end - start) / 2;

        short[] data = new short[readSize];

        for (int i = 0; i < readSize; i++) {
            data[i] = (short) ((pcmaudio[start + i * 2 + 1] & 0xFF) << 8);
            // Masking with 0xFF stops sign extension, so a low byte such as 0x80 cannot set the
            // high byte's bits.
            data[i] |= (pcmaudio[start + i * 2] & 0xFF);
        }

        return data;
    }
}
