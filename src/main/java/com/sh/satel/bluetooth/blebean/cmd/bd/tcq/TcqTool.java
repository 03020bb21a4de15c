/*
 * Converts between TcqBeanCmdImpl objects and comma-separated TCQ frame text. encodeTcq writes the
 * head fields, the payload and the frequency. decodeContentBytes parses a body that starts at the
 * receiver ID. parseTeqBean parses a whole frame that starts with the "$" head and has seven bytes
 * after the payload. Both parsers find the payload in the hex form of the bytes, keeping payload
 * bytes raw, and read the numeric fields from the ASCII form.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.tcq;

import com.sh.satel.bluetooth.TextByteUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class TcqTool {

    /**
     * 包体转字节
     */
    public static byte[] encodeTcq(TcqBeanCmdImpl tcqBeanCmd) {
        // With receiver 1234567, point 2, apply 1 and code 2 this gives "$CCTCQ,1234567,2,1,2,".
        String headerStr = String.format(
                Locale.ROOT, "$%s%s,%d,%d,%d,%d,",
                tcqBeanCmd.senderType(),
                tcqBeanCmd.cmdName(),
                tcqBeanCmd.getReceiverId(),
                tcqBeanCmd.getPoint(),
                tcqBeanCmd.getNeedApply(),
                tcqBeanCmd.getCodeType());
        // For frequency 0 the tail is ",0"; no "*" or line end is added here.
        String tailers = String.format(Locale.ROOT, ",%d", tcqBeanCmd.getFrameFrequency());

        byte[] encode = new byte[0];
        if (tcqBeanCmd.getCodeType() == TcqBeanCmdImpl.CODE_TYPE_CHINESS) {
            try {
                // Only code type 1 uses GBK; every other code type goes through asciiStr2bytes as
                // ASCII text.
                byte[] payload = tcqBeanCmd.getPayload().getBytes("GBK");
                encode = TextByteUtils.byteMerge(TextByteUtils.asciiStr2bytes(headerStr), payload, TextByteUtils.asciiStr2bytes(tailers));
            } catch (UnsupportedEncodingException e) {
                // On failure the empty array set above is returned.
                e.printStackTrace();
            }
        } else {
            encode = TextByteUtils.asciiStr2bytes(headerStr + tcqBeanCmd.getPayload() + tailers);
        }
        return encode;
    }

    /**
     * 将包体内容 解析成 TcqBean 实体对象
     * 先 printHexString，再解析数据
     */
    public static TcqBeanCmdImpl decodeContentBytes(byte[] contentBytes) {
        // Comma bytes are found as "2C" in the hex text, while payload bytes, which may be GBK,
        // are never decoded as characters.
        String hexStr = TextByteUtils.printHexString(contentBytes);

        String sp_2c = "2C";
        int length = hexStr.split(sp_2c).length;
        // A body needs six pieces: receiver ID, point, apply, code type, payload and frequency;
        // fewer returns null.
        if (length < 6) {
            return null;
        }
        TcqBeanCmdImpl tcqBeanCmdImpl = new TcqBeanCmdImpl();

        int lastIndex = TextByteUtils.nthIndexOf(hexStr, sp_2c, 4);
        // Adding 2 skips the comma's two hex digits. Dropping the last four hex digits removes two
        // bytes, such as the tail ",0" for a one-digit frequency.
        String infoTemp = hexStr.substring(lastIndex + 2, hexStr.length() - 4);

        tcqBeanCmdImpl.setPayloadByte(TextByteUtils.hexStringToBytes(infoTemp));

        String toStr = TextByteUtils.toAsciiString(contentBytes);
        // Fields 0 to 3 come before the payload; field 2 goes into applyStation.
        String[] splitTcq = toStr.split(",");

        tcqBeanCmdImpl.setReceiverId(Long.parseLong(splitTcq[0]));
        tcqBeanCmdImpl.setPoint(Integer.parseInt(splitTcq[1]));
        tcqBeanCmdImpl.setApplyStation(Integer.parseInt(splitTcq[2]));
        tcqBeanCmdImpl.setCodeType(Integer.parseInt(splitTcq[3]));
        // The frequency is read from the last field, up to any "*".
        tcqBeanCmdImpl.setFrameFrequency(Integer.parseInt(splitTcq[splitTcq.length - 1].split("\\*")[0]));

        return tcqBeanCmdImpl;
    }


    /**
     * 从 所有数据的 bytes 中解析出 包体内容
     */
    public static String getTcqBodyPayload(byte[] data) {
        // Returns null when the frame has too few fields or GBK cannot be used.
        TcqBeanCmdImpl tcqBeanCmdImpl = parseTeqBean(data);
        if (tcqBeanCmdImpl != null) {
            if (tcqBeanCmdImpl.getCodeType() != TcqBeanCmdImpl.CODE_TYPE_CHINESS) {
                // 非中文编码，直接解析为 字符串
                return TextByteUtils.toAsciiString(tcqBeanCmdImpl.getPayloadByte());
            } else {
                // 中文，需要指定编码方式 GBK
                try {
                    return new String(tcqBeanCmdImpl.getPayloadByte(), "GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 从完整包体中解析出 bean
     */
    public static TcqBeanCmdImpl parseTeqBean(byte[] contentBytes) {
        String contentStr = TextByteUtils.printHexString(contentBytes);
        String sp_2c = "2C";
        int length = contentStr.split(sp_2c).length;
        // A full frame needs seven pieces: the "$" head plus the six body fields.
        if (length < 7) {
            return null;
        }
        TcqBeanCmdImpl tcqBeanCmdImpl = new TcqBeanCmdImpl();
        int lastIndex = TextByteUtils.nthIndexOf(contentStr, sp_2c, 5) + 2;
        // Dropping 14 hex digits removes seven bytes after the payload, such as ",0", "*", two
        // characters and CR LF.
        String infoTemp = contentStr.substring(lastIndex, contentStr.length() - 14);

        tcqBeanCmdImpl.setPayloadByte(TextByteUtils.hexStringToBytes(infoTemp));

        String hexToStr = TextByteUtils.toAsciiString(contentBytes);
        String[] splitTcq = hexToStr.split(",");

        tcqBeanCmdImpl.setReceiverId(Long.parseLong(splitTcq[1]));
        tcqBeanCmdImpl.setPoint(Integer.parseInt(splitTcq[2]));
        tcqBeanCmdImpl.setApplyStation(Integer.parseInt(splitTcq[3]));
        tcqBeanCmdImpl.setCodeType(Integer.parseInt(splitTcq[4]));
        tcqBeanCmdImpl.setFrameFrequency(Integer.parseInt(splitTcq[splitTcq.length - 1].split("\\*")[0]));
        // 内容位置保留 %s 占位，便于之后填入
        tcqBeanCmdImpl.setFrameTemp(String.format(
                "%s,%s,%s,%s,%s,%s,%s",
                splitTcq[0],
                splitTcq[1],
                splitTcq[2],
                splitTcq[3],
                splitTcq[4],
                "%s",
                splitTcq[splitTcq.length - 1]));

        return tcqBeanCmdImpl;
    }
}
