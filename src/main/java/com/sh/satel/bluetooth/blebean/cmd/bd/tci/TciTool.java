/*
 * Converts between TciBeanCmdImpl and comma-separated TCI text. encodeTci writes the "$" head, six
 * header fields and the payload. decodeContentBytes reads a body that begins at senderId, while
 * parseTeiBean reads a whole sentence and drops its last five bytes. Both decoders find the
 * payload by counting commas in the hex text of the input, which leaves commas inside the payload
 * intact, and parse the header fields from an ASCII split.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.tci;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.utils.FileLog;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class TciTool {

    public static byte[] encodeTci(TciBeanCmdImpl bean) {
        // Example: IDs 1234567 and 569871, point 2, time "151208", code 2 and data 0 give the head
        // "$CCTCI,1234567,569871,2,151208,2,0," before the payload.
        String head = String.format(Locale.ROOT, "$%s%s,%d,%d,%d,%s,%d,%d,",
                bean.senderType(), bean.cmdName(), bean.getSenderId(),
                bean.getReceiverId(), bean.getPoint(), bean.getTime(),
                bean.getCodeType(), bean.getDataType());
        // GBK payload bytes are joined after the ASCII head; any other code type is appended as
        // ASCII text.
        if (bean.getCodeType() == TciBeanCmdImpl.CODE_TYPE_CHINESS) {
            try {
                byte[] chinessBody = bean.getPayload().getBytes("GBK");
                return TextByteUtils.byteMerge(TextByteUtils.asciiStr2bytes(head), chinessBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return new byte[0];
            }
        }
        return TextByteUtils.asciiStr2bytes(head + bean.getPayload());
    }

    public static TciBeanCmdImpl decodeContentBytes(byte[] bytes) {
        String contentHex = TextByteUtils.printHexString(bytes);
        // "2C" is the hex text of an ASCII comma; fewer than seven parts means the six header
        // commas are not all there.
        String[] tempArr = contentHex.split("2C");
        if (tempArr.length < 7) {
            return null;
        }
        TciBeanCmdImpl tciBean;
        try {
            tciBean = new TciBeanCmdImpl();
            tciBean.setPayloadByte(TextByteUtils.hexStringToBytes(contentHex.substring(
                    TextByteUtils.nthIndexOf(contentHex, "2C", 6) + 2, contentHex.length())));
            tempArr = TextByteUtils.toAsciiString(bytes).split(",");
            tciBean.setSenderId(Long.parseLong(tempArr[0]));
            tciBean.setReceiverId(Long.parseLong(tempArr[1]));
            tciBean.setPoint(Integer.parseInt(tempArr[2]));
            tciBean.setTime(tempArr[3]);
            tciBean.setCodeType(Integer.parseInt(tempArr[4]));
            tciBean.setDataType(Integer.parseInt(tempArr[5]));
            tciBean.setFrameTemp(String.format("%s,%s,%s,%s,%s,%s,%s", tempArr[0], tempArr[1], tempArr[2], tempArr[3], tempArr[4], tempArr[5], "%s"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            FileLog.e("TCI解析报错", contentHex);
            return null;
        }
        return tciBean;
    }

    /**
     * Applies the same charset rule as TciBeanCmdImpl.decode, code type 1 meaning GBK, to a whole
     * sentence; returns null when it has too few fields or GBK is unavailable.
     */
    public static String getTciBodyPayload(byte[] bytes) {
        TciBeanCmdImpl tciBean = parseTeiBean(bytes);
        if (tciBean != null) {
            if (tciBean.getCodeType() != 1) {
                return TextByteUtils.toAsciiString(tciBean.getPayloadByte());
            } else {
                try {
                    return new String(tciBean.getPayloadByte(), "GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Unlike decodeContentBytes, this takes the whole sentence with its "$..TCI" head, so the
     * fields move up by one index and the payload starts after the seventh comma.
     */
    public static TciBeanCmdImpl parseTeiBean(byte[] bytes) {
        String contentHex = TextByteUtils.printHexString(bytes);
        String[] tempArr = contentHex.split("2C");
        if (tempArr.length < 7) {
            return null;
        }
        TciBeanCmdImpl tciBean;
        tciBean = new TciBeanCmdImpl();
        tciBean.setPayloadByte(TextByteUtils.hexStringToBytes(contentHex.substring(
                TextByteUtils.nthIndexOf(contentHex, "2C", 7) + 2,
                contentHex.length() - 10)));
        contentHex = TextByteUtils.toAsciiString(bytes);
        tempArr = contentHex.split(",");
        // Unlike decodeContentBytes, a NumberFormatException from these header fields is not
        // caught here and reaches the caller.
        tciBean.setSenderId(Long.parseLong(tempArr[1]));
        tciBean.setReceiverId(Long.parseLong(tempArr[2]));
        tciBean.setPoint(Integer.parseInt(tempArr[3]));
        tciBean.setTime(tempArr[4]);
        tciBean.setCodeType(Integer.parseInt(tempArr[5]));
        tciBean.setDataType(Integer.parseInt(tempArr[6]));
        tciBean.setFrameTemp(String.format("%s,%s,%s,%s,%s,%s,%s,%s", tempArr[0], tempArr[1], tempArr[2], tempArr[3], tempArr[4], tempArr[5], tempArr[6], "%s"));
        return tciBean;
    }

}
