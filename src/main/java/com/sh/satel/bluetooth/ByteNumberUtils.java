/*
 * Converts between Java integers and fixed-width byte arrays in big- and little-endian order, and
 * prints bytes as uppercase hex. Decoders fill missing high-order bytes with zero, so input
 * shorter than their width still decodes. Input longer than their width leaves the buffer all zero
 * and returns 0. Encoders keep only the low bytes of the value. main round-trips sample values
 * through the matching encoder and decoder pairs and prints each result beside its hex.
 */
package com.sh.satel.bluetooth;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

public class ByteNumberUtils {

    /**
     * 小端模式：byte数组转int
     */
    public static int byte4ToIntLittle(byte[] b) {
        // Inputs shorter than 4 bytes are copied to the head of the buffer. The remaining trailing
        // bytes stay zero.
        byte[] newBytes = {0x00,0x00,0x00,0x00};
        if(b.length <= 4 ){
            System.arraycopy(b, 0, newBytes, 0, b.length);
        }
        int value = 0;
        for(int i = 0; i < newBytes.length; i++) {
            int shift = i * 8;
            value +=(newBytes[i] & 0x000000FF) << shift;
        }
        return value;
    }

    /**
     * 字节转int
     */
    public static int byte2ToIntLittle(byte[] b) {
        byte[] newBytes = {0x00,0x00};
        if(b.length <= 2 ){
            System.arraycopy(b, 0, newBytes, 0, b.length);
        }
        int value = 0;
        for(int i = 0; i < newBytes.length; i++) {
            int shift = i * 8;
            value +=(newBytes[i] & 0x000000FF) << shift;
        }
        return value;
    }

    /**
     * 大端模式：byte数组转int
     */
    public static int byte4ToIntBig(byte[] b) {
        byte[] newBytes = {0x00,0x00,0x00,0x00};
        if(b.length <= 4 ){
            System.arraycopy(b, 0, newBytes, 4-b.length, b.length);
        }
        int value = 0;
        for(int i = 0; i < newBytes.length; i++) {
            int shift = (newBytes.length - 1 - i) * 8;
            value +=(newBytes[i] & 0x000000FF) << shift;
        }
        return value;
    }

    /**
     * 字节转int
     */
    public static int byte2ToIntBig(byte[] b) {
        byte[] newBytes = {0x00,0x00};
        if(b.length <= 2 ){
            System.arraycopy(b, 0, newBytes, 2-b.length, b.length);
        }
        int value = 0;
        for(int i = 0; i < newBytes.length; i++) {
            int shift = (newBytes.length - 1 - i) * 8;
            value +=(newBytes[i] & 0x000000FF) << shift;
        }
        return value;
    }

    /**
     * 字节转短整型，小端模式
     */
    public static short byteToShortLittle(byte[] b) {
        byte[] newBytes = {0x00,0x00};
        if(b.length <= 2 ){
            System.arraycopy(b, 0, newBytes, 0, b.length);
        }
        short value = 0;
        for(int i = 0; i < newBytes.length; i++) {
            int shift = i * 8;
            value +=(newBytes[i] & 0x000000FF) << shift;
        }
        return value;
    }

    /**
     * 2字节无符号整数转换为buffer
     */
    public static byte[] unsigned_short_2byte(int s){
        byte[] shortBuf=new byte[2];
        for(int i=0;i<2;i++){
            int offset = (1-i)*8;
            // Shift binds tighter than &, so this is (s>>>offset)&0xff.
            int temp= s>>>offset &0xff;
            shortBuf[i]=(byte) (temp & 0xff);
        }
        return shortBuf;
    }

    /**
     * 4字节无符号整数转换为buffer
     */
    public static byte[] unsigned_int_4byte(long l){
        byte[] shortBuf=new byte[4];
        for(int i=0;i<4;i++){
            int offset = (3-i)*8;
            long temp= l>>>offset &0xff;

            shortBuf[i]=(byte) (temp & 0xff);

        }
        return shortBuf;
    }

    /**
     * 8字节无符号整数转换为buffer
     */
    public static byte[] unsigned_long_8byte(long l){
        byte[] shortBuf=new byte[8];
        for(int i=0;i<8;i++){
            int offset = (7-i)*8;
            long temp= l>>>offset & 0x00000000000000FF;

            shortBuf[i]=(byte) (temp & 0xff);

        }
        return shortBuf;
    }

    /**
     * DataInputStream reads the first two bytes as an unsigned big-endian value and ignores any
     * extra bytes. With fewer than two bytes, EOFException is caught, its stack trace printed, and
     * 0 returned.
     */
    public static int shortbyte2int(byte[] b){
        DataInputStream dis = new DataInputStream(
                new ByteArrayInputStream(b));
        int result = 0;
        try {
            result = dis.readUnsignedShort();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 字节转短整型，大端模式
     */
    public static short byteToShortBig(byte[] b) {
        byte[] newBytes = {0x00,0x00};
        if(b.length <= 2 ){
            System.arraycopy(b, 0, newBytes, 2-b.length, b.length);
        }
        short value = 0;
        for(int i = 0; i < newBytes.length; i++) {
            int shift = (newBytes.length - 1 - i) * 8;
            value +=(newBytes[i] & 0x000000FF) << shift;
        }
        return value;
    }

    /**
     * 十六进制打印
     */
    public static String printHexString(byte[] b) {
        List<String> hxs = new ArrayList<>();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            hxs.add(hex);
        }
        return String.join("", hxs).toUpperCase();
    }

    /**
     * For example, 12500 = 0x30D4 prints as 000030D4 big-endian and D4300000 little-endian.
     */
    public static void main(String[] args) {
        short a = 21;
        byte[] bytes5 = shortToByteBig(a);
        short b5 = byteToShortBig(bytes5);
        System.out.println(b5 + "  " + printHexString(bytes5));

        byte[] bytes4 = shortToByteLittle(a);
        short b4 = byteToShortLittle(bytes4);
        System.out.println(b4 + "  " + printHexString(bytes4));

        int c = 125;
        byte[] bytes6 = intToByte2Big(c);
        int a6 = byte2ToIntBig(bytes6);
        System.out.println(a6 + "  " + printHexString(bytes6));

        byte[] bytes3 = intToByte2Little(c);
        int a3 = byte2ToIntLittle(bytes3);
        System.out.println(a3 + "  " + printHexString(bytes3));

        int d = 12500;
        byte[] bytes2 = intToByte4Big(d);
        int a2 = byte4ToIntBig(bytes2);
        System.out.println(a2 + "  " + printHexString(bytes2));

        byte[] bytes1 = intToByte4Little(d);
        int a1 = byte4ToIntLittle(bytes1);
        System.out.println(a1 + "  " + printHexString(bytes1));
    }

    /**
     * 大端模式
     */
    public static byte[] intToByte2Big(int n) {
        byte[] b = new byte[2];
        b[1] = (byte) (n & 0xff);
        b[0] = (byte) (n >> 8 & 0xff);

        return b;
    }

    /**
     * 小端模式
     */
    public static byte[] intToByte2Little(int n) {
        byte[] b = new byte[2];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);

        return b;
    }

    /**
     * 大端模式
     */
    public static byte[] intToByte4Big(int n) {
        byte[] b = new byte[4];
        b[3] = (byte) (n & 0xff);
        b[2] = (byte) (n >> 8 & 0xff);
        b[1] = (byte) (n >> 16 & 0xff);
        b[0] = (byte) (n >> 24 & 0xff);

        return b;
    }

    /**
     * 小端模式
     */
    public static byte[] intToByte4Little(int n) {
        byte[] b = new byte[4];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[3] = (byte) (n >> 24 & 0xff);

        return b;
    }

    /**
     * 大端模式
     */
    public static byte[] shortToByteBig(short n) {
        byte[] b = new byte[2];
        b[1] = (byte) (n & 0xff);
        b[0] = (byte) (n >> 8 & 0xff);

        return b;
    }

    /**
     * 小端模式
     */
    public static byte[] shortToByteLittle(short n) {
        byte[] b = new byte[2];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);

        return b;
    }
}
