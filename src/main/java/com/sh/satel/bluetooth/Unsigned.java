package com.sh.satel.bluetooth;

import java.nio.ByteBuffer;

/**
 * Reads and writes unsigned values through the next wider signed Java type. The byte order is
 * whatever the buffer is set to.
 */
public class Unsigned {

    // ----- Get unsigned (read) ------------------------------

    /**
     * Get an 8-bit unsigned value from the input.
     *
     * @param in Position in this buffer when get called and changed to get position + 1
     * @return  8-bit unsigned value byte->short
     */
    public static short getUnsignedByte(ByteBuffer in) {
        // Masks off sign extension, so a stored 0xFF reads as 255, not -1.
        return (short) (in.get() & 0xFF);
    }

    /**
     * Get an 8-bit unsigned value from the input.
     *
     * @param in Position in this buffer is not changed
     * @param position Position to get a unsigned byte from
     * @return  8-bit unsigned value byte->short (this is actually 16 bits as short is 2 byte)
     */
    public static short getUnsignedByte(ByteBuffer in, int position) {
        return (short) (in.get(position) & 0xFF);
    }

    /**
     * Only the low 8 bits of value are written, so 256 is stored as 0.
     */
    public static void putUnsignedByte(ByteBuffer out, int value) {
        out.put((byte) (value & 0xFF));
    }

    public static void putUnsignedByte(ByteBuffer out, int position, int value) {
        out.put(position, (byte) (value & 0xFF));
    }

    /**
     * Get a 16-bit unsigned value from the input.
     *
     * @param in Position in this buffer when get called and changed to get position + 2
     * @return  16-bit unsigned value as int
     */
    public static int getUnsignedShort(ByteBuffer in) {
        // Masking gives 0 to 65535, e.g. 0xFFFF reads as 65535.
        return in.getShort() & 0xFFFF;
    }

    /**
     * Get a 16-bit unsigned value from the input.
     *
     * @param in Position in this buffer is not changed
     * @param position Position to get a unsigned short from
     * @return  16-bit unsigned value as int
     */
    public static int getUnsignedShort(ByteBuffer in, int position) {
        return in.getShort(position) & 0xFFFF;
    }

    public static void putUnsignedShort(ByteBuffer out, int value) {
        out.putShort((short) (value & 0xFFFF));
    }

    public static void putUnsignedShort(ByteBuffer out, int pos, int value) {
        out.putShort(pos, (short) (value & 0xFFFF));
    }

    /**
     * Get a 32-bit unsigned value from the input.
     *
     * @param in Position in this buffer when get called and changed to get position + 4
     * @return  32-bit unsigned value as long
     */
    public static long getUnsignedInt(ByteBuffer in) {
        // The long mask keeps 0xFFFFFFFF as 4294967295 instead of -1.
        return in.getInt() & 0xFFFFFFFFL;
    }

    /**
     * Get a 32-bit unsigned value from the input.
     *
     * @param in Position in this buffer is not changed
     * @param position Position to get a unsigned int from
     * @return  32-bit unsigned value as long
     */
    public static long getUnsignedInt(ByteBuffer in, int position) {
        return in.getInt(position) & 0xFFFFFFFFL;
    }

    /**
     * Keeps the low 32 bits; values above 0xFFFFFFFF are truncated silently.
     */
    public static void putUnsignedInt(ByteBuffer out, long value) {
        out.putInt((int) value);
    }

    public static void putUnsignedInt(ByteBuffer out, int value) {
        // The mask does not change the value, since the input is already an int.
        out.putInt((int) (value & 0xFFFFFFFFL));
    }

    public static void putUnsignedInt(ByteBuffer out, int pos, int value) {
        out.putInt(pos, (int) (value & 0xFFFFFFFFL));
    }
}
