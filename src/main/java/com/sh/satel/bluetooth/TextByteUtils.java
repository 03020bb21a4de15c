/*
 * Helpers for byte arrays and text. They split, merge, pad and slice byte arrays; convert between
 * bytes and hex, BCD, GBK and per-character ASCII text; compute XOR checksums over byte ranges;
 * and read and write whole files. Every method is static and the class has no fields, so calls
 * share no state. bytesSplit and byteStartWithOrEndWith are built on printHexString,
 * hexStringToBytes and byteMerge. byteTobinArr is built on getBinaryStrFromByte, getAsciiStrXor on
 * asciiStr2bytes and getXor, and writeBytesToFile hands off to byteToFile.
 */
package com.sh.satel.bluetooth;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextByteUtils {
    /**
     * Returns true at the first element of ss that occurs in s. With no elements given it returns
     * false.
     */
    public static boolean strContainLists(String s,String... ss) {
        for (String s1 : ss) {
            if (s.contains(s1)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Skips the first two bytes and copies the rest into a new buffer. Arrays shorter than two
     * bytes make copyOfRange throw. The flip sets the position to 0 and the limit to the copied
     * length, so the buffer is ready to read.
     */
    public static ByteBuffer byte2Byffer(byte[] b) {
        byte b1[] = Arrays.copyOfRange(b, 2, b.length);

        ByteBuffer byteBuffer = ByteBuffer.allocate(b1.length);
        byteBuffer.put(b1);
        byteBuffer.flip();
        return byteBuffer;
    }
    /**
     * Same as byte2Byffer but keeps every byte: the buffer is flipped, so it reads from index 0 up
     * to b.length.
     */
    public static ByteBuffer byte2ByfferNoOffset(byte[] b) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(b.length);
        byteBuffer.put(b);
        byteBuffer.flip();

        return byteBuffer;
    }
    /**
     * Demo. It finds the fifth ",," in a sample sentence and prints what follows it, here the
     * message text through the checksum. It then round-trips a 31-digit string through BCD.
     */
    public static void main(String[] args) {
        String dataRecord = "$CCTCQ,,15950047,,2,,1,,1,,通信测试共十八个汉字通信测试共十八完,0*27";

        int index=nthIndexOf(dataRecord,",,",5);
        String numberRecord = dataRecord.substring(2+index);
        System.out.println(numberRecord);

      // An odd length is padded with a trailing '0', so bcdString prints 32 digits ending in 0.
      byte b[]=  stringBCD("1234567812345678123456781234567");
        System.out.println(bcdString(b));
        System.out.println(printHexString(b));
    }

    /**
     * Splits b after each occurrence of the separator, keeping the separator on the end of each
     * piece. Matching is done on hex text with a comma after each byte, so a match always starts
     * on a byte boundary.
     */
    public static List<byte[]> bytesSplit(byte[] b, byte... data){
        List<byte[]> result = new ArrayList<>();
        if (b == null){//空的，一个都没有
            return result;
        }
        if (data == null){//分隔数据为空，返回自己
            result.add(b);
            return result;
        }
        // A pattern as long as b that also matches its start equals b, so b is the single piece.
        if (b.length == data.length && byteStartWithOrEndWith(true, b, data)){//如果长度相等，则就是它了
            result.add(b);
            return result;
        }
        String srcHexData = printHexString(b).replaceAll("(..)", "$1,");
        String childHexData = printHexString(data).replaceAll("(..)", "$1,");

        if (!srcHexData.contains(childHexData)){//如果不包含分隔数据，则也直接返回
            result.add(b);
            return result;
        }
        // String.split takes a regex; the -1 limit keeps trailing empty strings, so a trailing
        // separator leaves an empty last item, which is skipped below.
        String[] items = srcHexData.split(childHexData, -1);

        // Example: b = {01,0D,0A,02} and data = {0D,0A}. The hex text is "01,0D,0A,02," and the
        // pattern is "0D,0A,", so split gives ["01,", "02,"]. The result is [{01,0D,0A}, {02}].
        for (int i=0;i<items.length;i++){
            String itemData = items[i];
            if (i == items.length -1){//最后一个
                if (srcHexData.endsWith(childHexData)){
                    // 子集结尾时最后一段为空，前一段已拼回分隔数据
                } else {//不是子集结尾，则直接返回转换而来的bytes
                    // The last item is not empty here, because the text does not end with the
                    // pattern, so hexStringToBytes gets real hex.
                    result.add(hexStringToBytes(itemData.replace(",", "")));
                }

            }else {//非最后一段，拼回分隔数据
                // An empty item means the separator came at the start or right after another
                // separator. The piece is then the data array object itself.
                if (itemData.length()==0){//后续是子集直接返回
                    result.add(data);
                } else {
                    result.add(byteMerge(hexStringToBytes(itemData.replace(",", "")),data));
                }


            }

        }
        return result;
    }

    /**
     * 点入数据进行对比，如果是开头对比，则计算前面  如果是尾部对比，则计算后面
     * @param b
     * @param data
     * @return
     */
    public static boolean byteStartWithOrEndWith(boolean isStartWith, byte[] b, byte... data){
        // Each byte becomes exactly two hex characters, so a string prefix or suffix match lines
        // up on whole bytes. An empty data gives an empty pattern, which always matches.
        String sub = printHexString(data);
        String suball = printHexString(b);

        if (isStartWith){//是开头
            return suball.startsWith(sub);
        }else {//结尾
            return suball.endsWith(sub);
        }

    }
    /**
     * Demo. Bytes 1 to 21 lie between the '$' at index 0 and the '*' at index 22. Their XOR is
     * printed as two hex characters and then as the ASCII bytes of those characters.
     */
    public static void main2(String[] args) {
        byte[] b = new byte[]{36, 66, 68, 80, 87, 73, 44, 48, 48,
                48, 48, 50, 49, 46, 49, 48, 44, 48, 48, 44, 48, 48, 42, 52, 56, 13,
        10};

        String hex = printHexString(new byte[]{(byte) getXor(b,1,21)});
        byte[] data = asciiStr2bytes(hex);
        System.out.println(hex);
        System.out.println(printHexString(data));

        String sub = toAsciiString(b);
        System.out.println(sub.trim());
    }
    /**
     * Pads with zero bytes or truncates to exactly length. For example, {1,2} with length 4 gives
     * {1,2,0,0}. A length below 1 gives an empty array, and a null or empty b gives length zeros.
     * An equal length returns b itself, not a copy.
     */
    public static byte[] bytesSupplement(byte[] b, int length){
        if (length < 1){
            return new byte[]{};
        }
        if (b == null || b.length == 0){
            return new byte[length];
        }
        if (b.length == length){
            return b;
        }
        if (b.length > length){
            return Arrays.copyOf(b,length);
        }
        return byteMerge(b,new byte[length- b.length]);

    }
    /**
     * 分割列表
     * @param list
     * @param groupSize
     * @param <T>
     * @return
     */
    public static   <T> List<List<T>> splitList(List<T> list,int groupSize) {
        // A groupSize of 0 returns an empty list before the division below.
        if (list == null || groupSize == 0){
            return new ArrayList<>();
        }


        int length = list.size();

        // 计算可以分成多少组
        int num = ( length + groupSize - 1 )/groupSize ;

        List<List<T>> newList = new ArrayList<>(num);

        for (int i = 0; i < num; i++) {
            // 开始位置
            int fromIndex = i * groupSize;
            // 结束位置
            int toIndex = (i+1) * groupSize < length ? ( i+1 ) * groupSize : length ;

            // subList returns views backed by list, not copies, so the groups reflect later
            // changes to list.
            newList.add(list.subList(fromIndex,toIndex)) ;
        }
        return  newList ;
    }

    /**
     * 合并byte
     * @param values
     * @return
     */
    public static byte[] byteMerge(byte[]... values) {
        List<Byte> ret = new ArrayList<>();
        for (byte[] bytes : values) {
            // Any null argument makes the whole result empty, even if earlier arrays were already
            // collected.
            if (bytes == null){
                return new byte[]{};
            }
            for (byte aByte : bytes) {
                ret.add(aByte);
            }

        }
        byte[] bytes = new byte[ret.size()];
        for (int i = 0; i< ret.size(); i++) {
            bytes[i] = ret.get(i);
        }
        return bytes;
    }

    /**
     * 将byte写入文件
     * @param bytes
     * @param path
     */
    public static void writeBytesToFile(byte[] bytes, String path){
        byteToFile(bytes, new File(path));
    }
    /**
     * 求异或
     * @param a
     * @param start
     * @param end
     * @return
     */
    public static byte getXor(byte[] a, int start, int end) {
        // XORs a[start] through a[end] inclusive. For example, {0x01,0x02,0x04} with 0 and 2 gives
        // 0x07. When end is not above start, the result is a[start] alone.
        byte check = a[start];
        int i = start;
        while ((++i) <= end) {
            check ^= a[i];
        }

        return check;
    }

    /**
     * 传入byte和切割长度，返回byte链表
     * @param data
     * @param sectionLength
     * @return
     */
    public static List<byte[]> getBytesSection(byte[] data, int sectionLength) {

        // Ceiling of length over sectionLength. For example, 10 bytes in sections of 4 give 3
        // sections. A sectionLength of 0 throws ArithmeticException at the modulo.
        int count = data.length % sectionLength == 0 ? data.length / sectionLength : data.length / sectionLength + 1;
        List<byte[]> sectionList = new ArrayList<byte[]>();

        for (int i = 0; i < count; i++) {
            int j = i * sectionLength;
            // Only the last section can be shorter. In the example above it holds 2 bytes.
            byte[] byteMessage = new byte[Math.min(sectionLength,data.length-j)];
            for (int k = 0; k < sectionLength && j < data.length; k++, j++) {
                byteMessage[k] = data[j];
            }
            sectionList.add(byteMessage);
        }

        return sectionList;
    }


    /**
     * Encodes in GBK. If the charset is unavailable, it prints the error and returns an empty
     * array.
     */
    public static byte[] text2Mc(String str) {
        byte[] mc = new byte[]{};
        try {
            mc = str.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mc;
    }

    /**
     * Decodes GBK bytes. If the charset is unavailable, it prints the error and returns "".
     */
    public static String mc2Text(byte[] mc) {
        String mc2Text = "";
        try {
            mc2Text = new String(mc, "GBK");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mc2Text;
    }


    /**
     * 返回第N次子集所在的下标
     * @param str
     * @param substr
     * @param n
     * @return
     */
    public static int nthIndexOf(String str, String substr, int n) {
        int index = str.indexOf(substr);
        if (index == -1) return -1;
        for (int i = 1; i < n; i++) {
            // Each search resumes one character past the last match, so overlapping matches count.
            // For example, "aaa", "aa", 2 gives 1. An n of 1 or less returns the first index.
            index = str.indexOf(substr, index + 1);
            if (index == -1) return -1;
        }
        return index;

    }
    /**
     * Convert hex string to byte[]
     *
     * @param hexString the hex string
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input gives null rather than an empty array. An odd final character is
        // ignored, because length is half the string length rounded down.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // charToByte only knows uppercase digits, so "0a" must become "0A" to give 0x0A.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Convert char to byte
     *
     * @param c char
     * @return byte
     */
    public static byte charToByte(char c) {
        // Position in the table is the nibble value. A character that is not a hex digit gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * BCD码,字符串转BCD编码,长度为奇数时右边补0
     *
     * @param asc
     * @return
     */
    public static byte[] stringBCD(String asc) {


        byte[] ascii = null;
        // For example, "123" becomes "1230", which becomes {0x12, 0x30}.
        if ((asc.length() % 2) == 0) {//判断传入的字符串长度是否为偶数
            ascii = asc.getBytes();
        } else {//长度为奇数，补零
            asc += "0";
            ascii = asc.getBytes();
        }
        int bcdLen = ascii.length / 2;
        byte[] bcd = new byte[bcdLen];

        //遍历字符串,两位数转换成一个字节
        int j = 0;
        for (int i = 0; i < bcd.length; i++) {
            //移位或运算代替乘法运算
            int high = ascii[j] << 4;
            int low = ascii[j + 1] & 0x0f;

            bcd[i] = (byte) (high | low);

            j += 2;
        }

        return bcd;
    }

    /**
     * 将BCD码转成字符串
     *
     * @param src
     * @return
     */
    public static String bcdString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < src.length; i++) {
            // The shift sign-extends negative bytes, and masking with 0x0f removes that. Each
            // nibble is appended as a decimal number, so a nibble above 9 yields two characters.
            stringBuilder.append((src[i] >> 4) & (0x0f));
            stringBuilder.append((src[i]) & (0x0f));
        }

        return stringBuilder.toString();
    }


    /**
     * Null gives a fixed marker string and an empty array gives "". Otherwise each byte becomes
     * two uppercase hex digits with no separators, so {0x0A,(byte)0xFF} gives "0AFF".
     */
    public static String printHexString(byte[] b) {
        if (b == null){
            return "空";
        }
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops a negative byte from printing as "ffffffXX".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            stringList.add(hex);
        }
        String join = String.join("", stringList);

        return join.toUpperCase();
    }

    /**
     * 将byte转成16进制打印出来
     *
     * @param b
     * @return
     */
    public static String printHexByteString(byte b) {
        String result = "";

        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() == 1) {
            hex = '0' + hex;
        }

        result = hex.toUpperCase();


        return result;
    }


    /**
     * 获取异或
     *
     * @param asciiStr
     */
    public static byte getAsciiStrXor(String asciiStr) {

        //将字符串转为byte

        byte[] sumByte = TextByteUtils.asciiStr2bytes(asciiStr.substring(
                asciiStr.indexOf("$") + 1, asciiStr.lastIndexOf("*")));

        //获取异或
        return getXor(sumByte, 0, sumByte.length-1);
    }


    /**
     * 将ASCII字符串逐字符转为byte
     *
     * @param str
     * @return
     */
    public static byte[] asciiStr2bytes(String str) {
        // The cast keeps only the low 8 bits of each char, so characters above 255 lose
        // information. Null gives an empty array.
        if (str == null){
            return new byte[]{};
        }
        byte[] bytes = new byte[str.length()];

        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            bytes[i] = (byte) ch;
        }

        return bytes;

    }

    /**
     * 从一个byte中得到二进制的字符串
     *
     * @param b
     * @return
     */
    public static String getBinaryStrFromByte(byte b) {

        StringBuilder stringBuilder = new StringBuilder();
        int temp = b;
        for (int i = 0; i < 8; i++) {
            // For a negative temp, % yields -1 or 0, and tb turns the -1 into 1. The arithmetic
            // shift keeps the sign bits. For example, (byte)-2 gives the digits 0,1,1,1,1,1,1,1,
            // reversed to "11111110".
            int ta = temp % 2;
            int tb = -ta;
            if (ta > 0) {
                stringBuilder.append(ta);
            } else {
                stringBuilder.append(tb);
            }
            temp = temp >> 1;
        }

        // Bits are collected lowest first, so reversing puts the most significant bit first.
        return stringBuilder.reverse().toString();
    }

    public static byte[] subBytesByLength(byte[] src, int start, int length) {
        // The length is clipped to the bytes left after start. For example, a 5-byte src with
        // start 3 and length 10 copies 2 bytes.
        int targetLength = Math.min(src.length -start ,length);

        byte[] target = new byte[targetLength];

        System.arraycopy(src, start, target, 0, targetLength);

        return target;

    }

    public static byte[] subBytes(byte[] src, int start, int end) {
        // end is clipped to src.length, so bytes from start up to min(end, length) are copied. For
        // example, length 5, start 2, end 10 gives 3 bytes.
        int targetLength = Math.min(src.length, end) -start;

        byte[] target = new byte[targetLength];

        if (targetLength >= 0){
            System.arraycopy(src, start, target, 0, targetLength);
        }


        return target;

    }

    /**
     * bin = {1,0,1},0到7->右到左
     *
     * @param b
     * @return
     */
    public static int[] byteTobinArr(byte b) {
        String binStr = TextByteUtils.getBinaryStrFromByte(b);

        int[] ret = new int[8];
        for (int i = 0; i < binStr.length(); i++) {
            char ch = binStr.charAt(i);

            /**从最后开始*/
            ret[7 - i] = Integer.parseInt(String.valueOf(ch));
        }

        return ret;
    }

    /**
     * Null gives "null" and empty gives "[]". Otherwise each byte maps to the char of its unsigned
     * value, 0 to 255. The loop ends through the return at the last index.
     */
    public static String toAsciiString(byte[] a) {
        if (a == null)
            return "null";
        int iMax = a.length - 1;
        if (iMax == -1)
            return "[]";

        StringBuilder b = new StringBuilder();
        for (int i = 0; ; i++) {
            b.append(String.format("%s",(char)(a[i] & 0xFF)));//低字节强制转换，高字节直接丢弃
            if (i == iMax)
                return b.toString();
        }
    }
    public static byte[] fileToByte(File file) {
        byte[] byteData=null;
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // The array is sized from the file length before reading.
            byteData=new byte[(int)file.length()];
            // Reads until the array is full or the stream ends; a short file gives a shorter
            // array. On error, null is returned.
            int off = 0;
            int n;
            while (off < byteData.length && (n = fileInputStream.read(byteData, off, byteData.length - off)) != -1) {
                off += n;
            }
            if (off < byteData.length) {
                byteData = Arrays.copyOf(byteData, off);
            }
        } catch (IOException e) {
            e.printStackTrace();
            byteData = null;


        }

        return  byteData;
    }
    /**
     * Reads in 1000-byte chunks until the end of the stream. Errors while reading are printed and
     * give null. Both streams are closed in finally, and an IOException from close propagates to
     * the caller.
     */
    public static byte[] getBytesByFile(File file) throws IOException {
        ByteArrayOutputStream out =
                new ByteArrayOutputStream(1000);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] b = new byte[1000];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }

            return out.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {


            if (in != null) {
                in.close();
            }
            out.close();
        }

        return null;
    }
    /**
     * FileOutputStream opens without append, so an existing file is overwritten.
     * Try-with-resources closes the buffered stream, which flushes it. Errors are printed, not
     * thrown.
     */
    public static void byteToFile(byte[] buf, File file){
        try (FileOutputStream fos = new FileOutputStream(file);
             BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            file.createNewFile();
            bos.write(buf);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
