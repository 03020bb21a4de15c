/*
 * Builds outgoing frames as bytes. Each encoder formats an ASCII header and appends a payload, as
 * text, converted text or raw bytes. The TCQ variants also add a formatted trailing field. Every
 * encoder then computes an XOR checksum over the frame starting at index 1, writes it as hex text,
 * and appends 0x2A followed by that text. Frames from these methods are what FrameDecode's
 * byte-array decoders take apart.
 */
package com.sh.satel.bluetooth;

public class FrameEncode {

    public static final String ID_BT = "";
    public static final String ID_BD = "";
    public static final String ID_GS = "";
    public static final String ID_CC = "";
    public static final String ID_GL = "";
    public static final String ID_GN = "";
    public static final String ID_GA = "";
    public static final String ID_GP = "";
    public static final String ID_LR = "";
    public static final String ID_IE = "";

    public static byte[] encode(String id, String cmd, String data) {
        String mqtt = String.format("", id, cmd, data);
        byte[] source = TextByteUtils.asciiStr2bytes(mqtt);
        // The checksum range starts at index 1, so the first byte of the frame is left out of the
        // XOR.
        byte xorByte = TextByteUtils.getXor(source, 1, source.length - 1);
        String xor = TextByteUtils.printHexString(new byte[]{xorByte});
        // 0x2A is ASCII '*'. It separates the body from the checksum, which is sent as hex
        // characters rather than as the raw byte.
        return TextByteUtils.byteMerge(source, new byte[]{0x2A}, TextByteUtils.asciiStr2bytes(xor), new byte[]{});
    }

    public static byte[] encode(String id, String cmd, byte[] data) {
        // Only id and cmd go through the format string. data is appended unchanged, so binary
        // payloads are neither escaped nor converted.
        byte[] source = TextByteUtils.byteMerge(TextByteUtils.asciiStr2bytes(String.format("", id, cmd)), data);
        byte xorByte = TextByteUtils.getXor(source, 1, source.length - 1);
        String xor = TextByteUtils.printHexString(new byte[]{xorByte});
        return TextByteUtils.byteMerge(source, new byte[]{0x2A}, TextByteUtils.asciiStr2bytes(xor), new byte[]{});
    }

    /**
     * chiness TCQ mqtt
     */
    public static byte[] encodeChinessTcq(String srcId, String tarId, String messageId, int stuff1,
                                          int stuff2, int stuff3, String messageContent, int stuff4) {
        String header = String.format("",
                srcId, tarId, messageId, stuff1, stuff2, stuff3);
        String ender = String.format("", stuff4);
        // The message content is converted with text2Mc. encodeAsciiTcq is otherwise identical but
        // sends its content as plain ASCII bytes.
        byte[] source = TextByteUtils.byteMerge(TextByteUtils.asciiStr2bytes(header),
                TextByteUtils.text2Mc(messageContent),
                TextByteUtils.asciiStr2bytes(ender));
        byte xorByte = TextByteUtils.getXor(source, 1, source.length - 1);
        String xor = TextByteUtils.printHexString(new byte[]{xorByte});
        return TextByteUtils.byteMerge(source, new byte[]{0x2A}, TextByteUtils.asciiStr2bytes(xor), new byte[]{});
    }

    public static byte[] encodeTcqByte(String srcId, String messageId, int stuff1, int stuff2,
                                       int stuff3, byte[] data, int stuff4) {
        // Differs from encodeChinessTcq in two ways: the target id is a fixed literal instead of a
        // parameter, and the payload is raw bytes supplied by the caller.
        String header = String.format("",
                srcId, "", messageId, stuff1, stuff2, stuff3);
        String ender = String.format("", stuff4);
        byte[] source = TextByteUtils.byteMerge(TextByteUtils.asciiStr2bytes(header),
                data,
                TextByteUtils.asciiStr2bytes(ender));
        byte xorByte = TextByteUtils.getXor(source, 1, source.length - 1);
        String xor = TextByteUtils.printHexString(new byte[]{xorByte});
        return TextByteUtils.byteMerge(source, new byte[]{0x2A}, TextByteUtils.asciiStr2bytes(xor), new byte[]{});
    }

    public static byte[] encodeAsciiTcq(String srcId, String tarId, String messageId, int stuff1,
                                        int stuff2, int stuff3, String messageContent, int stuff4) {
        String header = String.format("",
                srcId, tarId, messageId, stuff1, stuff2, stuff3);
        String ender = String.format("", stuff4);
        byte[] source = TextByteUtils.byteMerge(TextByteUtils.asciiStr2bytes(header),
                TextByteUtils.asciiStr2bytes(messageContent),
                TextByteUtils.asciiStr2bytes(ender));
        byte xorByte = TextByteUtils.getXor(source, 1, source.length - 1);
        String xor = TextByteUtils.printHexString(new byte[]{xorByte});
        return TextByteUtils.byteMerge(source, new byte[]{0x2A}, TextByteUtils.asciiStr2bytes(xor), new byte[]{});
    }

    public static void main(String[] args) {

    }
}
