/*
 * Converts between field values and the fixed-size byte fields used in device frames. It handles
 * timestamps as seconds since 2021-01-01 00:00:00 in the default time zone, coordinates as degrees
 * times 10^7, and height with its sign in the high nibble. Speed and direction are stored in
 * tenths, body temperature as tenths above 30, and energy and status as bit fields. A group is
 * four unsigned octets. A missing value encodes as an all-0xFF filler, or for temperature as 128.
 */
package com.sh.satel.bluetooth;

import android.text.TextUtils;

import com.sh.satel.bluetooth.blebean.cmd.bd.DeviceParseEnergy;
import com.sh.satel.bluetooth.blebean.cmd.bd.DeviceParseStatus;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FrameUtils {
    public static final int TYPE_HUMIDITY = 4;
    public static final int TYPE_LAT = 2;
    public static final int TYPE_LNG = 1;
    public static final int TYPE_TEMP = 3;
    /**
     * SimpleDateFormat is not thread-safe. Here it is used only by the static initialiser and
     * main.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The fillers are shared static arrays returned as they are, so a caller that writes into a
     * returned filler changes every later result.
     */
    private static byte[] EMPTY_F2 = new byte[]{(byte) 0xff, (byte) 0xff};
    private static byte[] EMPTY_F4 = new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};
    private static Long time2021 = null;

    static {
        try {
            // Epoch milliseconds of 2021-01-01 00:00:00 in the JVM's default time zone. This is
            // the base every timestamp is measured from.
            time2021 = simpleDateFormat.parse("2021-01-01 00:00:00").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 工具   时间戳
     */
    public static byte[] getTimestampBytes(Date date) {
        if (date == null) {
            return EMPTY_F4;
        }
        // Whole seconds since the base, truncated to int. For example, 2021-01-02 00:00:00 gives
        // 86400, and dates before 2021 give negative values.
        int seconds = (int) ((date.getTime() - time2021) / 1000);

        return ByteNumberUtils.intToByte4Big(seconds);
    }

    /**
     * 工具   时间戳小端
     */
    public static byte[] getTimestampBytesLittle(Date date) {
        if (date == null) {
            return EMPTY_F4;
        }
        int seconds = (int) ((date.getTime() - time2021) / 1000);
        // Same seconds value as getTimestampBytes, but in little-endian byte order. parseTimestamp
        // reads big-endian only.
        return ByteNumberUtils.intToByte4Little(seconds);
    }

    /**
     * 工具   时间戳
     */
    public static Date parseTimestamp(byte[] bytes) {
        // Inverse of getTimestampBytes: the big-endian seconds are scaled back to milliseconds and
        // added to the base.
        long second = ByteNumberUtils.byte4ToIntBig(bytes);
        return new Date(second * 1000 + time2021);
    }

    /**
     * 工具   电话号码  字符串标表示
     */
    public static byte[] getPhoneNumber(String phoneNumber, int level) {
        // The level is prefixed as a digit, the +, -, * and # signs are stripped, and the digits
        // are read as hex pairs, so each decimal digit becomes one nibble. For example, level 0
        // with "138-0013" becomes "01380013", giving bytes 01 38 00 13.
        String phoneReal = (level + phoneNumber).replaceAll("\\+", "").replaceAll("-", "")
                .replaceAll("\\*", "").replaceAll("\\#", "");
        return TextByteUtils.hexStringToBytes(phoneReal);
    }

    /**
     * 工具   经纬度   度*1000_0000 四位
     */
    public static byte[] getLatLngBytes(Double latLng, int type) {
        // Only 0 to 360 is accepted, so negative coordinates get the filler. Type 2 (latitude) is
        // also limited to 180.
        if (latLng == null || latLng < 0 || latLng > 360) {
            return EMPTY_F4;
        }
        if (type == 2 && latLng > 180) {
            return EMPTY_F4;
        }
        // Building the BigDecimal from the decimal string avoids binary-fraction error. For
        // example, 165.3255653 becomes 1653255653.
        int realLatLng = new BigDecimal("" + latLng).multiply(new BigDecimal(10000000)).intValue();

        return ByteNumberUtils.intToByte4Big(realLatLng);
    }

    /**
     * 工具   经纬度   度*1000_0000 四位
     */
    public static double parseLatLngBytes(byte[] latLng) {
        int realLatLng = ByteNumberUtils.byte4ToIntBig(latLng);
        // Dividing by 10^7 always gives a terminating decimal, so BigDecimal.divide without a
        // scale cannot throw here.
        return new BigDecimal(realLatLng).divide(new BigDecimal(10000000)).doubleValue();
    }

    /**
     * 工具   高度
     *
     * @param hight  short 2节
     */
    public static byte[] getHightBytes(Integer hight) {
        if (hight == null) {
            return EMPTY_F2;
        }
        // Encodes the magnitude, then sets the high nibble of the first byte to 1111 for
        // negatives. For example, -5 gives 00 05, which becomes F0 05.
        boolean negative = hight < 0;
        hight = Math.abs(hight);

        byte[] bts = ByteNumberUtils.unsigned_short_2byte(hight);
        if (negative) {
            bts[0] = (byte) (bts[0] | (byte) 0b11110000);
        }
        return bts;
    }

    /**
     * 工具   高度
     *
     * @param bytes short 2节
     */
    public static int parseHightBytes(byte[] bytes) {
        String binBytes = TextByteUtils.printHexString(bytes);

        int fb = 1;
        // A leading hex F marks a negative value. The mask clears that nibble in the caller's own
        // array, so the input is modified. For example, F0 05 becomes 00 05 and reads as 5 × -1 =
        // -5.
        if (binBytes.startsWith("F")) {
            fb = -1;

            bytes[0] = (byte) (bytes[0] & 0b00001111);
        }

        return ByteNumberUtils.shortbyte2int(bytes) * fb;
    }

    /**
     * 工具   速度         浮点数保留1位小数
     */
    public static byte[] getSpeedBytes(Float speed) {
        if (speed == null) {
            return EMPTY_F2;
        }
        // Scaled to tenths and truncated, with the sign discarded. For example, 12.5 gives 125.
        speed = Math.abs(speed * 10f);
        return ByteNumberUtils.unsigned_short_2byte(speed.intValue());
    }

    /**
     * 工具   速度         浮点数保留1位小数
     */
    public static float parseSpeedBytes(byte[] speed) {
        // Divides the stored tenths back down, so 125 reads as 12.5.
        return (float) ByteNumberUtils.shortbyte2int(speed) / 10f;
    }

    /**
     * 工具   方向              浮点数保留一位小数
     */
    public static byte[] getDirectionBytes(Float direction) {
        if (direction == null) {
            return EMPTY_F2;
        }
        // Same tenths encoding as speed: 90.5 gives 905, and the sign is discarded.
        direction = Math.abs(direction * 10);
        return ByteNumberUtils.unsigned_short_2byte(direction.intValue());
    }

    /**
     * 工具   方向              浮点数保留一位小数
     */
    public static float parseDirectionBytes(byte[] direction) {
        return (float) ByteNumberUtils.shortbyte2int(direction) / 10f;
    }

    /**
     * 工具   温度 / 湿度
     *
     * @param envType 温度
     * @param type    3 温度
     *                4 湿度
     */
    public static byte getEnvByte(Integer envType, int type) {
        if (envType == null) {
            // A missing value is 128 (0x80) for type 3, temperature, and 255 (0xFF) for any other
            // type.
            int b = type == 3 ? 128 : 255;
            return (byte) b;
        }
        // Only the low 8 bits of the value are kept.
        return (byte) envType.intValue();
    }

    /**
     * 工具   体温
     *
     * @param temp 实际的温度
     */
    public static byte getTempture(String temp) {
        // Stored as tenths of a degree above 30. For example, "36.5" gives 6.5 × 10 = 65. An empty
        // value gives 0, which parseBodyTemp reads as 30.0.
        if (TextUtils.isEmpty(temp)) {
            return 0;
        }
        BigDecimal bigDecimal = new BigDecimal(temp);
        bigDecimal = bigDecimal.subtract(new BigDecimal("30"));
        return (byte) bigDecimal.multiply(new BigDecimal("10")).intValue();
    }

    public static float parseBodyTemp(byte b) {
        // Read as unsigned, so 0b10010110 is 150, giving 15 + 30 = 45.0. Values from 30.0 to 55.5
        // round-trip.
        int f = Byte.toUnsignedInt(b);
        return f / 10f + 30;
    }

    public static int parseEnvByte(byte b) {
        // Returned as a signed value, so the 0xFF filler reads as -1 and 128 reads as -128.
        return b;
    }

    /**
     * 工具 电量
     */
    public static DeviceParseEnergy parseEnergy(byte energy) {
        // The type comes from bin[7]. The power comes from the low seven bits, so 0b11100000 gives
        // power 96.
        int[] bin = TextByteUtils.byteTobinArr(energy);
        DeviceParseEnergy deviceEnergy = new DeviceParseEnergy();
        deviceEnergy.setType(bin[7]);
        byte b = (byte) (energy & 0b01111111);
        int pow = Byte.toUnsignedInt(b);
        deviceEnergy.setPower(pow);
        return deviceEnergy;
    }

    public static DeviceParseStatus parseStatus(byte energy) {
        int[] bin = TextByteUtils.byteTobinArr(energy);
        // Bits bin[7] down to bin[3] are passed to the constructor in that order. The remaining
        // bits are ignored.
        DeviceParseStatus status = new DeviceParseStatus(bin[7], bin[6], bin[5], bin[4], bin[3]);
        return status;
    }

    public static String parseGroup(byte[] bytes) {
        // Any length other than four returns a fixed string instead of an address.
        if (bytes.length != 4) {
            return "";
        }
        int i1 = Byte.toUnsignedInt(bytes[0]);
        int i2 = Byte.toUnsignedInt(bytes[1]);
        int i3 = Byte.toUnsignedInt(bytes[2]);
        int i4 = Byte.toUnsignedInt(bytes[3]);
        return String.format("%d.%d.%d.%d", i1, i2, i3, i4);
    }

    public static byte[] getGroup(String group) {
        // More than four parts throws ArrayIndexOutOfBoundsException. Fewer than four leaves the
        // trailing bytes at 0, and values above 255 wrap modulo 256.
        String[] parts = group.split("\\.");
        byte[] bytes = new byte[4];
        for (int i = 0; i < parts.length; i++) {
            String sp = parts[i];
            int is = Integer.parseInt(sp);
            byte b = (byte) is;
            bytes[i] = b;
        }
        return bytes;
    }


    /**
     * Runs each encoder against its parser and prints both, as a manual round-trip check.
     */
    public static void main(String[] args) {
        byte[] pb = getPhoneNumber("", 0);
        System.out.println(TextByteUtils.printHexString(pb));

        byte[] timestamp = getTimestampBytes(new Date());
        System.out.println(simpleDateFormat.format(parseTimestamp(timestamp)));

        byte[] latLng = getLatLngBytes(165.3255653, 1);
        System.out.println(parseLatLngBytes(latLng));
        System.out.println();


        byte[] s = getHightBytes(57424);
        System.out.println(TextByteUtils.printHexString(s));
        System.out.println(parseHightBytes(s));

        byte[] speed = getSpeedBytes(11.2f);
        System.out.println(TextByteUtils.printHexString(speed));
        System.out.println(parseSpeedBytes(speed));

        byte[] direction = getDirectionBytes(125.6f);
        System.out.println(TextByteUtils.printHexString(direction));
        System.out.println(parseDirectionBytes(direction));

        byte envByte = getEnvByte(50, 4);
        System.out.println(TextByteUtils.printHexString(new byte[]{envByte}));
        System.out.println(parseEnvByte(envByte));

        byte wd = (byte) 0b11100000;
        DeviceParseEnergy energy = parseEnergy(wd);
        System.out.println(energy);

        byte status = (byte) 0b00101111;
        DeviceParseStatus deviceParseStatus = parseStatus(status);
        System.out.println(deviceParseStatus);

        byte b = (byte) 0b11100011;
        byte bt = (byte) 0b11111111;
        System.out.println("" + Byte.toUnsignedInt(b) + Byte.toUnsignedInt(bt));

        String group = "";
        String s1 = parseGroup(getGroup(group));
        System.out.println(s1);

        byte b1 = (byte) 0b10010110;
        System.out.println(parseBodyTemp(b1));
    }

}
