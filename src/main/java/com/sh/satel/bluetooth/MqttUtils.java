/*
 * Encodes and decodes the binary frames of this link: short frames, long frames split into
 * numbered packs, phone-message frames and ACKs; it also turns the fixed-layout SOS and PINGAN
 * payloads into JSON objects. Short and long frames start with a flag byte whose bits say which
 * optional fields follow. Next come variable-length integers (seven bits per byte, the high bit
 * meaning another byte follows) for remaining length, frame ID and pack number. Then follow an
 * optional 4-byte time, optional 4-byte longitude and latitude, a data-flag byte, optional target
 * and source IDs and the payload. Each encoder writes fields in the order its matching decoder
 * reads them; varints are written by encodeVariable and read by getBytesVariable with
 * decodeVariable. The frame decoders move a running step index through the array and return null
 * when a required field runs past the end, except decodePhoneMsgFrame, which returns whatever it
 * filled before an exception.
 */
package com.sh.satel.bluetooth;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.blebean.MqttAckDecodeBean;
import com.sh.satel.bluetooth.blebean.MqttLongFrameBean;
import com.sh.satel.bluetooth.blebean.MqttPhoneMsgFrameBean;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.exception.MqttEncodeException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MqttUtils {


    // 普通数据帧
    public static final byte FRAME_DATA_TYPE_NORMAL = 0;
    // 语音数据帧
    public static final byte FRAME_DATA_TYPE_VOICE = 1;
    // 图片数据帧
    public static final byte FRAME_DATA_TYPE_IMAGE = 2;
    // SOS 数据帧
    public static final byte FRAME_DATA_TYPE_SOS = 4;
    // 位置数据帧
    public static final byte FRAME_DATA_TYPE_POSITION = 5;
    // 体征数据帧
    public static final byte FRAME_DATA_TYPE_BODY = 6;
    // 天气数据帧
    public static final byte FRAME_DATA_TYPE_WEATHER = 7;
    // SC卡绑定数据
    public static final byte FRAME_DATA_TYPE_SC_CARD_BIND = 8;
    // 平安提示音
    public static final byte FRAME_DATA_TYPE_PINGAN = 10;

    // utf-8编码
    public static final byte FRAME_PAYLOAD_TYPE_UTF8 = 2;
    // gb2312编码
    public static final byte FRAME_PAYLOAD_TYPE_GB2312 = 1;
    // hex码
    public static final byte FRAME_PAYLOAD_TYPE_HEX = 0;

    public static final byte QOS_OPEN = 1;
    public static final byte QOS_CLOSE = 0;

    /**
     * Manual check: parses one sample short frame, runs FrameDecode.decodeShortTcqMqtt on a second
     * sample, and prints both results.
     */
    public static void main(String[] args) {
        MqttShortFrameBean bean = parseShortBean(TextByteUtils.hexStringToBytes("3F34C6902603363A1F47BE536012B200E0D087AD4BF6F09A07C4E3BAC3CED2CAC7B6CCB1A8CEC46E6D70D0ADD2E9B2E2CAD4C4DAC8DD"));
        System.out.println(bean);
        String decoded = FrameDecode.decodeShortTcqMqtt(TextByteUtils.hexStringToBytes("2442545443512C313233343536372C312C312C322C3F34C6902603363A1F47BE536012B200E0D087AD4BF6F09A07C4E3BAC3CED2CAC7B6CCB1A8CEC46E6D70D0ADD2E9B2E2CAD4C4DAC8DD2C302A46460D0A"));
        System.out.println(decoded);
    }

    /**
     * 获取SOS数据
     *
     * @param payload
     */
    public static JSONObject getSOSFrame(byte[] payload) {
        JSONObject data = new JSONObject();

        // Payloads shorter than the five bytes read below still get all four keys, set to empty
        // strings rather than left out, so callers see the same key set in both cases.
        if (payload == null || payload.length < 5) { // 发送不正确的SOS 数据， 不解析
            data.put("type", "");
            data.put("heart", "");
            data.put("heartNum", "");
            data.put("height", "");
            return data;
        }
        // Layout read here: bytes 0–1 height, byte 2 type, byte 3 heart, byte 4 heartNum; any
        // bytes after the fifth are ignored.
        ByteBuffer sosBuffer = TextByteUtils.byte2ByfferNoOffset(payload);
        byte[] hightBytes = new byte[2];
        sosBuffer.get(hightBytes);
        byte tempType = sosBuffer.get();
        byte tempHeart = sosBuffer.get();
        byte tempHeartNum = sosBuffer.get();

        // Height decoding is left to FrameUtils.parseHightBytes, while getPinganFrame reads its
        // two height bytes with ByteNumberUtils.byteToShortLittle instead.
        int temp = FrameUtils.parseHightBytes(hightBytes);
        // Only the low seven bits count as the type, so a type byte of 0x85 gives 5; heart and
        // heartNum are read unsigned, 0–255, so 0xC8 gives 200 rather than -56.
        int type = tempType&0x7F;
        int heart = Byte.toUnsignedInt(tempHeart);
        int heartNum = Byte.toUnsignedInt(tempHeartNum);

        data.put("type", type);
        data.put("heart", heart);
        data.put("heartNum", heartNum);
        data.put("height", temp);

        return data;
    }

    /**
     * 获取平安提示音数据
     *
     * @param payload
     */
    public static JSONObject getPinganFrame(byte[] payload) {
        JSONObject data = new JSONObject();

        // Fewer than the eight bytes read below gives every key the placeholder "--".
        if (payload == null || payload.length < 8) { // 发送不正确的平安提示音数据， 不解析
            data.put("hight", "--");
            data.put("type", "--");
            data.put("tw", "--");
            data.put("xy", "--");
            data.put("xl", "--");
            data.put("xyL", "--");
            data.put("xyH", "--");
            return data;
        }

        try {
            // Layout read here: bytes 0–1 height via byteToShortLittle, byte 2 type, byte 3
            // temperature, bytes 4–7 four readings.
            ByteBuffer sosBuffer = TextByteUtils.byte2ByfferNoOffset(payload);
            byte[] hightBytes = new byte[2];
            sosBuffer.get(hightBytes);
            byte tempType = sosBuffer.get();
            byte tempTw = sosBuffer.get(); // 温度
            byte tempXy = sosBuffer.get();
            byte tempXl = sosBuffer.get();
            byte tempXyL = sosBuffer.get();
            byte tempXyH = sosBuffer.get();

            // 最小温度 30 ℃
            String tw = Byte.toUnsignedInt(tempTw) < 200 ? String.format("%.1f", Byte.toUnsignedInt(tempTw) / 10.0f + 30.0) : "--";
            // Type keeps only the low two bits, 0–3. The temperature computed just above maps raw
            // unsigned 0–199 to 30.0–49.9 in 0.1 steps (raw 45 gives "34.5"); 200 and above give
            // "--".
            int type = tempType&0x03;
            // A 0xFF byte marks an absent reading and becomes -1 here, then "--" when stored; any
            // other byte is read unsigned.
            int xy = tempXy == (byte)0xFF ? -1 : Byte.toUnsignedInt(tempXy);
            int xl = tempXl == (byte)0xFF ? -1 : Byte.toUnsignedInt(tempXl);
            int xyl = tempXyL == (byte)0xFF ? -1 : Byte.toUnsignedInt(tempXyL);
            int xyh = tempXyH == (byte)0xFF ? -1 : Byte.toUnsignedInt(tempXyH);

            data.put("hight", ByteNumberUtils.byteToShortLittle(hightBytes));
            data.put("type", type);
            data.put("tw", tw);
            data.put("xy", xy == -1 ? "--" : xy);
            data.put("xl", xl == -1 ? "--" : xl);
            data.put("xyL", xyl == -1 ? "--" : xyl);
            data.put("xyH", xyh == -1 ? "--" : xyh);

        } catch (Exception e) {
            e.printStackTrace();
            data.put("hight", "--");
            data.put("type", "--");
            data.put("tw", "--");
            data.put("xy", "--");
            data.put("xl", "--");
            data.put("xyL", "--");
            data.put("xyH", "--");
        }


        return data;
    }

    /**
     * 获取帧id
     * @return
     */
    public static long getFrameId(){
        // %10d pads the decimal text to at least ten characters, and the last six characters are
        // parsed, so 1234567890123 gives 890123 and the ID stays below 1,000,000.
        String format = String.format("%10d", new Random().nextLong());
        return Long.parseLong(format.substring(format.length()-6));
    }

    /**
     * 编码ack
     *
     * @param flag      报文类型
     * @param lastLength
     * @param series    包序号
     * @return
     */
    public static byte[] encodeAck(byte flag, int lastLength, List<Integer> series) {
        // Output is the flag byte, a length varint, the lastLength varint, then one varint per
        // pack number in series; for flags 0x23 and 0x20 no pack list is written and series is not
        // read, otherwise series must be non-null.
        byte[] tempByte = new byte[]{flag};

        // varheadlen starts as the size of the lastLength varint and grows by each pack-number
        // varint, so it counts every byte after the length field.
        byte[] frameSeriesBytes = encodeVariable(lastLength);
        // 可变部分长度
        int varheadlen = frameSeriesBytes.length;
        byte[] pack = new byte[]{};
        if (flag != 0x23 && flag != 0x20) {
            for (Integer i : series) {
                byte[] packBytes = encodeVariable(i);
                pack = TextByteUtils.byteMerge(pack, packBytes);
                varheadlen += packBytes.length;
            }
            // Example: flag 0x21, lastLength 5, series [1, 2] gives three one-byte varints, length
            // 3, and the result 21 03 05 01 02.
            byte[] varheadlenbytes = encodeVariable(varheadlen);
            return TextByteUtils.byteMerge(tempByte, varheadlenbytes, frameSeriesBytes, pack);
        } else {
            // Here the length counts only the lastLength varint, e.g. flag 0x23 with lastLength
            // 300 gives 23 02 AC 02.
            byte[] remainLength = encodeVariable(frameSeriesBytes.length);
            return TextByteUtils.byteMerge(tempByte, remainLength, frameSeriesBytes);
        }
    }


    /**
     * 解码ACK包
     *
     * @param bytes
     * @return
     */
    public static MqttAckDecodeBean decodeAck(byte[] bytes) {
        MqttAckDecodeBean bean = new MqttAckDecodeBean();

        // bytes must be non-null; under two bytes there is no room for the success flag plus a
        // varint.
        if (bytes.length < 2) {
            return null;
        }

        // Layout read: byte 0 success flag, then varints to the end of the array: lastLength,
        // frameId, and any further ones as failed pack numbers.
        bean.setSucc(bytes[0]); // 成功标志

        int start = 1;

        // maxCount -1 reads every varint to the end; trailing bytes whose group never ends are
        // dropped.
        List<byte[]> list = getBytesVariable(bytes, start, -1);
        // At least lastLength and frameId are required; a frame with only these gives an empty
        // fail list, e.g. 01 05 07 gives success 1, lastLength 5, frameId 7.
        if (list.size() < 2) {
            return null;
        }
        bean.setLastLength((int) decodeVariable(list.get(0)));
        bean.setFrameId((int) decodeVariable(list.get(1)));

        // 失败包列表
        List<Integer> pack = new ArrayList<>();
        for (int i = 2; i < list.size(); i++) {
            pack.add((int) decodeVariable(list.get(i)));
        }
        bean.setFailPackSeries(pack);

        return bean;
    }


    /**
     * Decodes one short frame in wire order: flag byte, remaining-length varint, frame ID varint
     * if flags[3], 4-byte time if flags[2], longitude and latitude if flags[1], data-flag byte,
     * optional target and source IDs, then the payload. Returns null when the array is null or
     * empty or a required field runs past the end.
     */
    public static MqttShortFrameBean parseShortBean(byte[] bytes) {
        MqttShortFrameBean bean = new MqttShortFrameBean();

        if (bytes == null || bytes.length == 0) {
            return null;
        }

        int index = 0;

        // 1.固定头
        byte flag = bytes[index];
        // byteTobinArr index n is read as bit n: encodeLongFrame sets 0x08 and then tests
        // flags[3], and the 0x80 target bit written by the encoders is read back as binArr[7].
        int[] flags = TextByteUtils.byteTobinArr(flag);

        // 固定头赋值
        bean.setFlag(flag);

        // 2.可变头3.payload
        // 解码剩余长度
        int step = 0;
        if(flags[3] == 1){ // 有报文Id
            // With a frame ID the first two varints after the flag are remaining length then frame
            // ID, the order encodeShortFrame writes them.
            List<byte[]> varheadlenList = getBytesVariable(bytes, index + 1, 2);
            if (varheadlenList.size() < 2) {
                return null;
            }
            bean.setFrameId((int) decodeVariable(varheadlenList.get(1)));
            bean.setLastLength(decodeVariable(varheadlenList.get(0)));
            // 累计包已读取的值的索引
            for (byte[] bytes1 : varheadlenList) {
                step += bytes1.length;
            }
        }else { // 没有报文ID
            List<byte[]> varheadlenList = getBytesVariable(bytes, index + 1, 1);
            if (varheadlenList.isEmpty()) {
                return null;
            }
            bean.setLastLength(decodeVariable(varheadlenList.get(0)));
            // 累计包已读取的值的索引
            for (byte[] bytes1 : varheadlenList) {
                step += bytes1.length;
            }
        }

        // Adding index + 1 counts the flag byte, so step now points just past the header varints;
        // e.g. flag, 0D, then frame ID AC 02 gives 1 + 1 + 2 = 4.
        step += index + 1;

        // 可变头部分
        if(flags[2] == 1) { // 有时间
            byte[] frameTimeBytes = new byte[4];

            // A time field cut short makes the whole frame invalid rather than being skipped.
            if (step + frameTimeBytes.length > bytes.length) {
                return null;
            }
            System.arraycopy(bytes, step, frameTimeBytes, 0, frameTimeBytes.length);

            // 时间
            Date time = FrameUtils.parseTimestamp(frameTimeBytes);
            bean.setTime(time);

            step += frameTimeBytes.length;
        }else { // 没有时间
            // With no time in the frame the bean gets the decode time, so a successful result
            // always has a time.
            bean.setTime(new Date());
        }

        if(flags[1] == 1){ // 有经纬度
            byte[] LngBytes = new byte[4];
            byte[] LatBytes = new byte[4];

            // Longitude comes first, then latitude, four bytes each, matching the 1 then 2 passed
            // to getLatLngBytes when encoding.
            if (step + LngBytes.length + LatBytes.length > bytes.length) {
                return null;
            }
            System.arraycopy(bytes, step, LngBytes, 0, LngBytes.length);
            System.arraycopy(bytes, step+LngBytes.length, LatBytes, 0, LatBytes.length);

            // 经纬度
            double Lng = FrameUtils.parseLatLngBytes(LngBytes);
            double Lat = FrameUtils.parseLatLngBytes(LatBytes);

            bean.setLng(Lng);
            bean.setLat(Lat);

            step += LngBytes.length + LatBytes.length;
        }

        // The data-flag byte is required; a frame that ends right after the header returns null.
        if (step >= bytes.length) {
            return null;
        }
        byte byte1 = bytes[step];
        int[] binArr = TextByteUtils.byteTobinArr(byte1);

        // Data-flag byte: bit 7 target ID present, bit 6 source ID present, bits 5–4 payload
        // coding, bits 3–0 data type. E.g. 0xA2 gives target only, coding 2 (UTF-8) and data type
        // 2 (image).
        boolean targetIdFlag = binArr[7] == 1; // 是否有目标ID
        boolean sourceIdFlag = binArr[6] == 1; // 是否有源ID
        byte encodeFlag = (byte) ((byte1&0x30)>>4); // 编码类型
        byte payloadFlag = (byte) (byte1&0x0F); // 载合类型

        bean.setCodeType(encodeFlag);
        bean.setDataType(payloadFlag);

        step += 1;

        if(targetIdFlag){
            // 目标ID
            List<byte[]> targetIdByteList = getBytesVariable(bytes, step, 1);
            if (targetIdByteList.isEmpty()) {
                return null;
            }
            byte[] targetBytes = targetIdByteList.get(0);
            long targetId = decodeVariable(targetBytes);
            bean.setTargetId(targetId);
            step += targetBytes.length;
            bean.setTargetIdFlag((byte)1);
        }else {
            bean.setTargetIdFlag((byte)0);
        }

        if (sourceIdFlag){
            // 源ID
            List<byte[]> sourceIdByteList = getBytesVariable(bytes, step, 1);

            // Unlike the target ID, a source ID varint that never ends is not an error:
            // setSourceIdFlag is not called and the payload starts at the same step.
            if(sourceIdByteList.size() > 0) {
                byte[] sourceBytes = sourceIdByteList.get(0);

                long sourceId = decodeVariable(sourceBytes);
                bean.setSourceId(sourceId);

                step += sourceBytes.length;
                bean.setSourceIdFlag((byte)1);
            }
        }else {
            bean.setSourceIdFlag((byte)0);
        }


        // The payload is everything from step to the array end; the decoded remaining length is
        // stored but not used to bound it.
        byte[] baloadL = TextByteUtils.subBytes(bytes, step, bytes.length);

        bean.setPayload(baloadL);

        // Voice and image payloads stay raw bytes with no payloadDecode; other data types become
        // text according to the coding bits.
        if(payloadFlag == FRAME_DATA_TYPE_VOICE
                || payloadFlag == FRAME_DATA_TYPE_IMAGE
        ) { // 如果是语音 或者是 图片

        }else { // 其他
            // Coding 1 is decoded as GBK, which also covers GB2312 text; any coding other than 1
            // or 2, including 0 and 3, goes through toAsciiString.
            if (encodeFlag == FRAME_PAYLOAD_TYPE_GB2312) {
                try {
                    bean.setPayloadDecode(new String(baloadL, "GBK"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (encodeFlag == FRAME_PAYLOAD_TYPE_UTF8) {
                bean.setPayloadDecode(new String(baloadL, StandardCharsets.UTF_8));
            } else {
                bean.setPayloadDecode(TextByteUtils.toAsciiString(baloadL));
            }
        }

        return bean;
    }

    /**
     * 编码短帧数据
     *
     * @param bean
     * @return
     */
    public static byte[] encodeShortFrame(MqttShortFrameBean bean) {
        // 1.固定头
        byte flag = bean.getFlag();
        // Writes fields in the order parseShortBean reads them: flag, remaining length, frame ID,
        // time, longitude/latitude, data flag, target ID, source ID, payload. Header fields follow
        // the caller's flag bits, while target and source IDs are written whenever non-null.
        int[] flags = TextByteUtils.byteTobinArr(flag);

        Integer frameId = bean.getFrameId();
        // Flag bit 0 demands a frame ID: if it is set while flags[3] is clear or frameId is null,
        // nothing is encoded and null is returned. Whenever flags[3] is set, frameId must be
        // non-null for the varint below.
        if (flags[0] == 1 && (flags[3] == 0 || frameId == null)) { // 缺少报文ID
            return null;
        }

        Date time = bean.getTime();
        Double Lng = bean.getLng();
        Double Lat = bean.getLat();
        bean.setQos(bean.getQos());
        Long targetId = bean.getTargetId();
        Long sourceId = bean.getSourceId();
        // The target and source presence bits come from null checks on the IDs, not from the
        // bean's ID flag fields.
        byte encodeFlag = (byte) (targetId == null ? 0b0000_0000 : 0b1000_0000);
        byte sourceFlag = (byte) (sourceId == null ? 0b0000_0000 : 0b0100_0000);
        Byte codeFlag = bean.getCodeType(); // 数据编码标志位 ==》
        Byte payloadFlag = bean.getDataType(); // 数据载合标志位 ==》
        byte[] payload = bean.getPayload(); // 载合

        byte[] packetBytes = new byte[0];


        // 可变头部分
        if (flags[3] == 1) { // 有报文ID
            byte[] frameIdBytes = encodeVariable(frameId); // 转码
            packetBytes = TextByteUtils.byteMerge(packetBytes, frameIdBytes);
        }

        if (flags[2] == 1) { // 有时间
            byte[] timeBytes = FrameUtils.getTimestampBytes(time); // 时间转码
            packetBytes = TextByteUtils.byteMerge(packetBytes, timeBytes);
        }

        if (flags[1] == 1) { // 有经纬度
            byte[] LngBytes = FrameUtils.getLatLngBytes(Lng,1); // 经度转码
            byte[] LatBytes = FrameUtils.getLatLngBytes(Lat,2); // 纬度转码

            packetBytes = TextByteUtils.byteMerge(packetBytes, LngBytes, LatBytes);
        }

        // codeType must be 0–3 and dataType 0–15, or they spill into the ID bits; both must be
        // non-null to unbox. E.g. target set, no source, codeType 2, dataType 0 gives 0x80 | 0x20
        // | 0 = 0xA0.
        byte flagMerge = (byte) (encodeFlag | sourceFlag | (codeFlag << 4) | payloadFlag);

        byte[] frameFlagBytes = new byte[]{flagMerge};
        packetBytes = TextByteUtils.byteMerge(packetBytes, frameFlagBytes);

        // 目标ID
        if (targetId != null) {
            byte[] targetIdBytes = encodeVariable(targetId);
            packetBytes = TextByteUtils.byteMerge(packetBytes, targetIdBytes);
        }

        if (sourceId != null) { // 源ID
            byte[] sourceIdBytes = encodeVariable(sourceId);
            packetBytes = TextByteUtils.byteMerge(packetBytes, sourceIdBytes);
        }

        // 合并报文
        int varheadlen = packetBytes.length + payload.length;

        // The remaining length counts every byte after itself: header fields, data flag, IDs and
        // payload, which must be non-null. E.g. 6 header bytes and a 10-byte payload give 16, one
        // varint byte 0x10.
        byte[] remainLength = encodeVariable(varheadlen); // 可变头剩余字节

        return TextByteUtils.byteMerge(new byte[]{flag}, remainLength, packetBytes, payload); // 合并所有字节
    }

    /**
     * 解码长帧数据
     *
     * @param dataList
     * @return
     */
    public static MqttLongFrameBean parseLongBean(List<byte[]> dataList) {
        // Rebuilds one long frame from all its packs, in any order. Each pack carries
        // remaining-length, frame ID and pack-number varints; the first pack (flags[3] set) also
        // holds the header fields and, as encodeLongFrame writes it, the total pack count in the
        // pack-number slot. Payload slices are keyed by pack number, the first pack at key 0, and
        // joined in key order.
        MqttLongFrameBean bean = new MqttLongFrameBean();
        Map<Integer, byte[]> payloadPackMap = new HashMap<>();


        for (int i = 0; i < dataList.size(); i++) {
            // 解析包
            byte[] bytes = dataList.get(i);
            // One null, empty or malformed pack rejects the whole set with null.
            if (bytes == null || bytes.length == 0) {
                return null;
            }

            int index = 0;

            // 1.固定头
            byte flag = bytes[index];
            int[] flags = TextByteUtils.byteTobinArr(flag);
            boolean isFirstPack = flags[3] == 1;

            // 是否是第一包
            if (isFirstPack) {
                // 固定头赋值
                bean.setFlag(flag);
            }

            // 2.可变头3.payload
            // 解码剩余长度
            int step = 0;

            // Unlike short frames, all three varints are always present: remaining length, frame
            // ID, pack number.
            List<byte[]> varheadlenList = getBytesVariable(bytes, index + 1, 3);
            if (varheadlenList.size() < 3) {
                return null;
            }
            int packSeries = (int) decodeVariable(varheadlenList.get(2));

            // Frame ID and pack count come only from the first pack; other packs' frame IDs are
            // not compared with it.
            if (isFirstPack) { // 如果是第一包
                bean.setFrameId((int) decodeVariable(varheadlenList.get(1)));
                bean.setPackSeries(packSeries);
            }

            // 累计包已读取的值的索引
            for (byte[] bytes1 : varheadlenList) {
                step += bytes1.length;
            }

            step += index + 1;

            // 可变头部分
            if (flags[2] == 1 && isFirstPack) { // 有时间 且 第一包
                // Time and position are read only from the first pack; encodeLongFrame clears
                // these flag bits on later packs anyway.
                byte[] frameTimeBytes = new byte[4];

                if (step + frameTimeBytes.length > bytes.length) {
                    return null;
                }
                System.arraycopy(bytes, step, frameTimeBytes, 0, frameTimeBytes.length);

                // 时间
                Date time = FrameUtils.parseTimestamp(frameTimeBytes);
                bean.setTime(time);

                step += frameTimeBytes.length;
            }

            if (flags[1] == 1 && isFirstPack) { // 有经纬度 且 第一包
                byte[] LngBytes = new byte[4];
                byte[] LatBytes = new byte[4];

                if (step + LngBytes.length + LatBytes.length > bytes.length) {
                    return null;
                }
                System.arraycopy(bytes, step, LngBytes, 0, LngBytes.length);
                System.arraycopy(bytes, step+LngBytes.length, LatBytes, 0, LatBytes.length);

                // 经纬度
                double Lng = FrameUtils.parseLatLngBytes(LngBytes);
                double Lat = FrameUtils.parseLatLngBytes(LatBytes);

                bean.setLng(Lng);
                bean.setLat(Lat);

                step += LngBytes.length + LatBytes.length;
            }

            if (step >= bytes.length) {
                return null;
            }
            byte byte1 = bytes[step];
            int[] binArr = TextByteUtils.byteTobinArr(byte1);

            boolean targetIdFlag = binArr[7] == 1; // 是否有目标ID
            boolean sourceIdFlag = binArr[6] == 1; // 是否有源ID
            byte encodeFlag = (byte) ((byte1&0x30)>>4); // 编码类型
            byte payloadFlag = (byte) (byte1&0x0F); // 载合类型

            // Code type, data type and the ID flags are overwritten by every pack, so their final
            // values are those of the last pack in list order.
            bean.setCodeType(encodeFlag);
            bean.setDataType(payloadFlag);

            step += 1;

            if(targetIdFlag){
                // 目标ID
                List<byte[]> targetIdByteList = getBytesVariable(bytes, step, 1);
                if (targetIdByteList.isEmpty()) {
                    return null;
                }
                byte[] targetBytes = targetIdByteList.get(0);
                long targetId = decodeVariable(targetBytes);
                bean.setTargetId(targetId);
                step += targetBytes.length;
                bean.setTargetIdFlag((byte)1);
            }else {
                bean.setTargetIdFlag((byte)0);
            }

            if (sourceIdFlag){
                // 源ID
                List<byte[]> sourceIdByteList = getBytesVariable(bytes, step, 1);
                if (sourceIdByteList.isEmpty()) {
                    return null;
                }

                byte[] sourceBytes = sourceIdByteList.get(0);

                long sourceId = decodeVariable(sourceBytes);
                bean.setSourceId(sourceId);

                step += sourceBytes.length;
                bean.setSourceIdFlag((byte)1);
            }else {
                bean.setSourceIdFlag((byte)0);
            }


            byte[] baloadL = TextByteUtils.subBytes(bytes, step, bytes.length);

            // This per-pack payload is replaced by the joined payload after the loop.
            bean.setPayload(baloadL);

            // 第一包放在序号0的位置
            payloadPackMap.put((isFirstPack ? 0 : packSeries), baloadL);
        }

        // Keys 0 to dataList.size() - 1 are joined in order and a missing key is skipped without
        // error. E.g. three packs numbered 3 (first), 1 and 2 are stored at keys 0, 1 and 2 and
        // joined in that order; a repeated pack number keeps only the slice seen last.
        byte[] payload = new byte[0];
        for (int i = 0; i < dataList.size(); i++) {
            if(payloadPackMap.containsKey(i)){
                byte[] pack = payloadPackMap.get(i);
                payload = TextByteUtils.byteMerge(payload, pack);
            }
        }

        bean.setPayload(payload);


        // Text decoding follows the same rules as parseShortBean, applied to the whole joined
        // payload.
        if(bean.getDataType() == FRAME_DATA_TYPE_VOICE
                || bean.getDataType() == FRAME_DATA_TYPE_IMAGE
        ) { // 语音

        }else { // 其他


        if (bean.getCodeType() == FRAME_PAYLOAD_TYPE_GB2312) {
            try {
                bean.setPayloadDecode(new String(payload, "GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (bean.getCodeType() == FRAME_PAYLOAD_TYPE_UTF8) {
            bean.setPayloadDecode(new String(payload, StandardCharsets.UTF_8));
        } else {
            bean.setPayloadDecode(TextByteUtils.toAsciiString(payload));
        }

        }

        return bean;
    }

    /**
     * 解码长帧数据
     *
     * @param bytes
     * @return
     */
    public static MqttLongFrameBean parseLongPack(byte[] bytes) {
        // Decodes a single pack of a long frame without joining: it records the flag, whether this
        // is the first pack, frame ID and pack number for every pack, reads time and position only
        // on the first pack, and keeps just this pack's payload bytes with no text decoding.
        // Joining packs is left to the caller.
        MqttLongFrameBean bean = new MqttLongFrameBean();

        if (bytes == null || bytes.length == 0) {
            return null;
        }

        int index = 0;

        // 1.固定头
        byte flag = bytes[index];
        int[] flags = TextByteUtils.byteTobinArr(flag);
        boolean isFirstPack = flags[3] == 1;

        // 2.可变头3.payload
        // 解码剩余长度
        int step = 0;

        bean.setFirstPack(isFirstPack);
        bean.setFlag(flag);

        List<byte[]> varheadlenList = getBytesVariable(bytes, index + 1, 3);
        if (varheadlenList.size() < 3) {
            return null;
        }
        // On the first pack this value is the total pack count; on later packs it is the pack's
        // own number.
        long packSeries = decodeVariable(varheadlenList.get(2));

        bean.setFrameId((int) decodeVariable(varheadlenList.get(1)));
        bean.setPackSeries(packSeries);


        // 累计包已读取的值的索引
        for (byte[] bytes1 : varheadlenList) {
            step += bytes1.length;
        }

        step += index + 1;

        // 可变头部分
        if(flags[2] == 1 && isFirstPack) { // 有时间 且 第一包
            byte[] frameTimeBytes = new byte[4];

            if (step + frameTimeBytes.length > bytes.length) {
                return null;
            }
            System.arraycopy(bytes, step, frameTimeBytes, 0, frameTimeBytes.length);

            // 时间
            Date time = FrameUtils.parseTimestamp(frameTimeBytes);
            bean.setTime(time);

            step += frameTimeBytes.length;
        }

        if(flags[1] == 1 && isFirstPack){ // 有经纬度 且 第一包
            byte[] LngBytes = new byte[4];
            byte[] LatBytes = new byte[4];

            if (step + LngBytes.length + LatBytes.length > bytes.length) {
                return null;
            }
            System.arraycopy(bytes, step, LngBytes, 0, LngBytes.length);
            System.arraycopy(bytes, step+LngBytes.length, LatBytes, 0, LatBytes.length);

            // 经纬度
            double Lng = FrameUtils.parseLatLngBytes(LngBytes);
            double Lat = FrameUtils.parseLatLngBytes(LatBytes);

            bean.setLng(Lng);
            bean.setLat(Lat);

            step += LngBytes.length + LatBytes.length;
        }

        if (step >= bytes.length) {
            return null;
        }
        byte byte1 = bytes[step];
        int[] binArr = TextByteUtils.byteTobinArr(byte1);

        boolean targetIdFlag = binArr[7] == 1; // 是否有目标ID
        boolean sourceIdFlag = binArr[6] == 1; // 是否有源ID
        byte encodeFlag = (byte) ((byte1&0x30)>>4); // 编码类型
        byte payloadFlag = (byte) (byte1&0x0F); // 载合类型

        bean.setCodeType(encodeFlag);
        bean.setDataType(payloadFlag);

        step += 1;

        if(targetIdFlag){
            // 目标ID
            List<byte[]> targetIdByteList = getBytesVariable(bytes, step, 1);
            if (targetIdByteList.isEmpty()) {
                return null;
            }
            byte[] targetBytes = targetIdByteList.get(0);
            long targetId = decodeVariable(targetBytes);
            bean.setTargetId(targetId);
            step += targetBytes.length;
            bean.setTargetIdFlag((byte)1);
        }else {
            bean.setTargetIdFlag((byte)0);
        }

        if (sourceIdFlag){
            // 源ID
            List<byte[]> sourceIdByteList = getBytesVariable(bytes, step, 1);
            if (sourceIdByteList.isEmpty()) {
                return null;
            }

            byte[] sourceBytes = sourceIdByteList.get(0);

            long sourceId = decodeVariable(sourceBytes);
            bean.setSourceId(sourceId);

            step += sourceBytes.length;
            bean.setSourceIdFlag((byte)1);
        }else {
            bean.setSourceIdFlag((byte)0);
        }


        // The payload runs to the array end, as in parseShortBean.
        byte[] baloadL = TextByteUtils.subBytes(bytes, step, bytes.length);

        bean.setPayload(baloadL);

        return bean;
    }

    /**
     * 编码长帧数据
     * @param bean
     * @param chunkSize 每包的字节数
     * @return
     */
    public static List<byte[]> encodeLongFrame(MqttLongFrameBean bean, int chunkSize) throws MqttEncodeException {
        // A frame ID is required because every pack, even a lone one, carries it.
        Integer frameId = bean.getFrameId(); // 报文ID
        if(frameId == null){
            throw new MqttEncodeException("报文ID为空");
        }

        byte[] payload = bean.getPayload();

        List<byte[]> longPackList = new ArrayList<>();

        // E.g. 250 bytes with chunkSize 100 gives ceil(2.5) = 3 slices starting at 0, 100 and 200.
        // A payload of chunkSize bytes or fewer becomes one pack, which is still marked first and
        // numbered 1; payload must be non-null.
        if(payload.length > chunkSize) { // payload超过一定范围则需要组成长包
            int count = (int) Math.ceil(payload.length * 1.0 / chunkSize);
            for (int i = 0; i < count; i++) {
                byte[] pack = TextByteUtils.subBytesByLength(payload, i*chunkSize, chunkSize);
                longPackList.add(pack);
            }

        }else {
            // 只添加一包
            longPackList.add(payload);
        }

        List<byte[]> composePack = new ArrayList<>();

        for (int i = 0; i < longPackList.size(); i++) {
            // 1.固定头
            byte flag = bean.getFlag();
            // 是否为第一包
            byte flagByte = (byte) (i == 0 ? 0b0000_1000|flag : 0b1111_0001&flag);
            // Above, the first pack gets bit 3 set, while later packs keep only bits 7–4 and 0,
            // losing the time, position and first-pack bits; e.g. flag 0x06 gives 0x0E, then 0x00.
            int[] flags = TextByteUtils.byteTobinArr(flagByte);
            boolean isFirstPack = flags[3] == 1;

            // 2.可变头
            Date time = bean.getTime();
            Double Lng = bean.getLng();
            Double Lat = bean.getLat();
            bean.setQos(bean.getQos());
            Long targetId = bean.getTargetId();
            // Only the first pack gets the target bit and target ID; the source ID is never
            // written, so bit 6 stays clear.
            byte encodeFlag = (byte) (targetId == null || i > 0 ? 0b0000_0000 : 0b1000_0000);
            Byte codeFlag = bean.getCodeType(); // 数据编码标志位 ==》
            Byte payloadFlag = bean.getDataType(); // 数据载合标志位 ==》
            byte[] pack = longPackList.get(i); // 报文
            // The first pack's number slot holds the pack count and later packs hold their index:
            // three packs are numbered 3, 1, 2, which parseLongBean maps back to keys 0, 1, 2.
            int series = i==0 ? longPackList.size() : i; // 包序号


            byte[] packetBytes = new byte[0];

            // 相同的
            byte[] frameIdBytes = encodeVariable(frameId); // 转码
            // Frame ID and pack number go into every pack whatever the flag bits, giving the three
            // varints parseLongBean and parseLongPack require.
            packetBytes = TextByteUtils.byteMerge(packetBytes, frameIdBytes);

            byte[] seriesByteArr = encodeVariable(series);
            packetBytes = TextByteUtils.byteMerge(packetBytes,seriesByteArr);

            // 不同的
            if (flags[2] == 1 && isFirstPack) { // 有时间 且 第一包
                byte[] timeBytes = FrameUtils.getTimestampBytes(time); // 时间转码
                packetBytes = TextByteUtils.byteMerge(packetBytes, timeBytes);
            }

            if (flags[1] == 1 && isFirstPack) { // 有经纬度 且 第一包
                byte[] LngBytes = FrameUtils.getLatLngBytes(Lng,1); // 经度转码
                byte[] LatBytes = FrameUtils.getLatLngBytes(Lat,2); // 纬度转码

                packetBytes = TextByteUtils.byteMerge(packetBytes, LngBytes, LatBytes);
            }

            // 长帧不带源ID
            byte flagMerge = (byte) (encodeFlag | (codeFlag << 4) | payloadFlag);

            byte[] frameFlagBytes = new byte[]{flagMerge};
            packetBytes = TextByteUtils.byteMerge(packetBytes, frameFlagBytes);

            // 目标ID
            if (targetId != null && i <= 0) {
                byte[] targetIdBytes = encodeVariable(targetId);
                packetBytes = TextByteUtils.byteMerge(packetBytes, targetIdBytes);
            }


            // 末尾添加
            // 合并报文
            int varheadlen = packetBytes.length + pack.length;

            // The remaining length covers the header fields, data flag, any target ID and this
            // slice.
            byte[] remainLength = encodeVariable(varheadlen); // 可变头剩余字节

            byte[] byteInod = TextByteUtils.byteMerge(new byte[]{flagByte}, remainLength, packetBytes, pack); // 合并所有字节

            composePack.add(byteInod);
        }

        return composePack;
    }


    /**
     * Decodes a phone-message frame: flag byte, second flag byte, remaining-length varint, frame
     * ID varint if flags[3], pack-number varint if flags2[3], time if flags[2], longitude/latitude
     * if flags[1], a 6-byte phone number, then the payload. Any exception, such as a short array
     * or a missing varint, is printed and the partly filled bean is returned, so the result is
     * never null and its fields must be checked.
     */
    public static MqttPhoneMsgFrameBean decodePhoneMsgFrame(byte[] bytes){
        MqttPhoneMsgFrameBean bean = new MqttPhoneMsgFrameBean();

        try{
            int step = 0;

            byte flag = bytes[step];
            int[] flags = TextByteUtils.byteTobinArr(flag);
            byte flagB2 = bytes[1];
            int[] flags2 = TextByteUtils.byteTobinArr(flagB2);

            boolean frameFlag = flags[3] == 1; // 是否有报文ID
            boolean temeFlag = flags[2] == 1; // 是否有时间
            boolean latlntFlag = flags[1] == 1; // 是否有经纬度

            boolean fault = flags[0] == 1;

            boolean isEn = flags2[4] == 1; // 是否GBK编码
            boolean isOne = flags2[3] == 1; // 是否有包序号
            boolean lastPakc = flags2[2] == 1;

            bean.setFlag(flag);
            bean.setAdditionalFlag(flagB2);

            if(frameFlag){ // 有报文ID
                // Varints start at index 2, after both flag bytes: remaining length, then frame
                // ID.
                List<byte[]> bytesVariable = getBytesVariable(bytes, 2, 2);
                bean.setFrameId((int) decodeVariable(bytesVariable.get(1)));

                int byteStep = 0;
                for (byte[] byteArr : bytesVariable) {
                    byteStep += byteArr.length;
                }

                step += byteStep;
            }else {
                List<byte[]> bytesVariable = getBytesVariable(bytes, 2, 1);

                int byteStep = 0;
                for (byte[] byteArr : bytesVariable) {
                    byteStep += byteArr.length;
                }
                step += byteStep;
            }

            // The two flag bytes are added after the varint lengths, so step now points past the
            // header varints.
            step += 2;

            if(isOne){
                List<byte[]> serByte = getBytesVariable(bytes, step, 1);

                int byteStep = 0;
                for (byte[] byteArr : serByte) {
                    byteStep += byteArr.length;
                }

                bean.setPackSeries(decodeVariable(serByte.get(0)));

                step += byteStep;
            }

            if(temeFlag){ // 有时间数据
                byte[] frameTimeBytes = new byte[4];

                System.arraycopy(bytes, step, frameTimeBytes, 0, frameTimeBytes.length);

                // 时间
                Date time = FrameUtils.parseTimestamp(frameTimeBytes);
                bean.setTime(time);

                step += frameTimeBytes.length;
            }

            if(latlntFlag){ // 有经纬度数据
                byte[] LngBytes = new byte[4];
                byte[] LatBytes = new byte[4];

                System.arraycopy(bytes, step, LngBytes, 0, LngBytes.length);
                System.arraycopy(bytes, step+LngBytes.length, LatBytes, 0, LatBytes.length);

                // 经纬度
                double Lng = FrameUtils.parseLatLngBytes(LngBytes);
                double Lat = FrameUtils.parseLatLngBytes(LatBytes);

                bean.setLng(Lng);
                bean.setLat(Lat);

                step += LngBytes.length + LatBytes.length;
            }

            // The phone field is six fixed bytes rendered as hex text; the regex strips leading
            // '0' characters.
            byte[] phoneBytes = new byte[6];

            System.arraycopy(bytes, step, phoneBytes, 0, phoneBytes.length);

            // 电话号码
            String phone = TextByteUtils.printHexString(phoneBytes);
            bean.setPhone(phone.replaceAll("^(0+)",""));

            int stepOffset = 6;

            step += stepOffset;

            byte[] baloadL = TextByteUtils.subBytes(bytes, step, bytes.length);

            bean.setPayload(baloadL);
            // Bit 4 of the second flag byte selects GBK, otherwise UTF-8, the same choice
            // encodePhoneMsgFrame makes.
            if(isEn){ // 是否是GBK编码
                bean.setPayloadDecode(new String(baloadL, "GBK"));
            }else {
                bean.setPayloadDecode(new String(baloadL, "UTF-8"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return bean;
    }


    /**
     * Encodes a phone message as one frame, or as several packs when isLong is true and the
     * encoded text exceeds chunkSize. The text comes from payloadDecode, not payload, and is
     * turned into bytes with GBK or UTF-8 by bit 4 of the additional flag.
     */
    public static List<byte[]> encodePhoneMsgFrame(MqttPhoneMsgFrameBean bean, boolean isLong, int chunkSize) throws MqttEncodeException {
        byte flag = bean.getFlag();
        byte additionalFlag = bean.getAdditionalFlag();

        int[] flags = TextByteUtils.byteTobinArr(flag);
        int[] additionalFlags = TextByteUtils.byteTobinArr(additionalFlag);

        Integer frameId = bean.getFrameId(); // 报文ID
        // frameId is required even when flags[3] is clear and no frame ID is written.
        if(frameId == null){
            throw new MqttEncodeException("报文ID为空");
        }

        String msg = bean.getPayloadDecode();
        byte[] payload = new byte[0];
        try {
            String encode = additionalFlags[4] == 1 ? "GBK" :"UTF-8";

            // If the charset is unsupported the stack trace is printed and the payload stays
            // empty.
            payload = msg.getBytes(encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        List<byte[]> longPackList = new ArrayList<>();

        // With isLong false the whole payload goes into one frame, whatever its size.
        if(isLong && payload.length > chunkSize) { // payload超过一定范围则需要组成长包
            int count = (int) Math.ceil(payload.length * 1.0 / chunkSize);
            for (int i = 0; i < count; i++) {
                byte[] pack = TextByteUtils.subBytesByLength(payload, i*chunkSize, chunkSize);
                longPackList.add(pack);
            }

        }else {
            // 只添加一包
            longPackList.add(payload);
        }

        List<byte[]> composePack = new ArrayList<>();

        for (int i = 0; i < longPackList.size(); i++) {
            // 1.固定头
            byte tempFlag = flag;
            // 非第一包清除时间和经纬度标志
            if(isLong){
                // Later long packs clear bits 1 and 2 (position and time) but keep bit 3, so each
                // still carries the frame ID when the caller set it; e.g. flag 0x0E gives 0x0E,
                // then 0x08.
                tempFlag = (byte) (i != 0 ? 0b1111_1001&flag : flag);
            }

            // 2.可变头
            byte tempFlag2 = (byte) (0b1111_0011&additionalFlag);
            // A single frame clears bits 2 and 3 of the second flag byte, so the decoder expects
            // no pack number; long packs set bit 3 and the first also bit 2, while caller-set bits
            // stay since only OR is applied. E.g. 0x10 gives 0x10 single, 0x1C first, 0x18 later.
            if(isLong){
                tempFlag2 = (byte) (i == 0 ? 0b0000_1100|additionalFlag : 0b0000_1000|additionalFlag);
            }


            Date time = bean.getTime();
            Double Lng = bean.getLng();
            Double Lat = bean.getLat();
            bean.setQos(bean.getQos());

            byte[] pack = longPackList.get(i); // 报文
            // As in encodeLongFrame, the first pack's number is the pack count and later packs use
            // their index; the number is written only in long mode.
            int series = i==0 ? longPackList.size() : i; // 包序号


            byte[] packetBytes = new byte[0];

            if(flags[3] == 1){ // 是否有报文ID

                byte[] frameIdBytes = encodeVariable(frameId); // 转码
                packetBytes = TextByteUtils.byteMerge(packetBytes,frameIdBytes);
            }

            if(isLong){
                byte[] seriesByteArr = encodeVariable(series);
                packetBytes = TextByteUtils.byteMerge(packetBytes,seriesByteArr);
            }

            // 不同的
            if (flags[2] == 1 && i == 0) { // 有时间 且 第一包
                byte[] timeBytes = FrameUtils.getTimestampBytes(time); // 时间转码
                packetBytes = TextByteUtils.byteMerge(packetBytes, timeBytes);
            }

            if (flags[1] == 1 && i == 0) { // 有经纬度 且 第一包
                byte[] LngBytes = FrameUtils.getLatLngBytes(Lng,1); // 经度转码
                byte[] LatBytes = FrameUtils.getLatLngBytes(Lat,2); // 纬度转码

                packetBytes = TextByteUtils.byteMerge(packetBytes, LngBytes, LatBytes);
            }

            // The phone bytes from FrameUtils.getPhoneNumber go after the optional header fields
            // and before the text, where decodePhoneMsgFrame reads six bytes.
            byte[] bytesVarialbe = FrameUtils.getPhoneNumber(bean.getPhone(), 0);
            packetBytes = TextByteUtils.byteMerge(packetBytes, bytesVarialbe);


            // 末尾添加
            // 合并报文
            int varheadlen = packetBytes.length + pack.length;

            // Result: both flag bytes, a remaining-length varint counting header fields, phone
            // bytes and this slice, then those bytes; the decoder reads varints from index 2 for
            // that reason.
            byte[] byteInod = TextByteUtils.byteMerge(new byte[]{tempFlag,tempFlag2}, encodeVariable(varheadlen), packetBytes, pack); // 合并所有字节

            composePack.add(byteInod);
        }

        return composePack;
    }



    /**
     * 解析可变长度字节
     *
     * @param buff     要解析的字节流
     * @param offset   字节流讲解的起始索引
     * @param maxCount -1 代表不限制解析的字节组个数
     * @return
     */
    public static List<byte[]> getBytesVariable(byte[] buff, int offset, int maxCount) {
        // Splits bytes from offset into varint groups, each ending at the first byte whose binary
        // text does not start with 1, i.e. whose high bit is clear. E.g. 05 AC 02 07 from offset 0
        // with maxCount 2 gives [05] and [AC 02]. maxCount -1 never equals a list size, so the
        // scan runs to the end; bytes after the last complete group are dropped, and an empty list
        // comes back if no group completes.
        List<byte[]> bytesList = new ArrayList<>();
        List<Byte> byteIn = new ArrayList<>();
        for (int i = offset; i < buff.length; i++) {
            byte b = buff[i];
            String binBit = TextByteUtils.getBinaryStrFromByte(b);

            byteIn.add(b);

            if (!binBit.startsWith("1")) {
                byte[] bytes = new byte[byteIn.size()];
                for (int j = 0; j < byteIn.size(); j++) {
                    bytes[j] = byteIn.get(j);
                }
                bytesList.add(bytes);

                if (bytesList.size() == maxCount) {
                    return bytesList;
                }

                // A fresh list starts the next group; the finished one has already been copied
                // into an array.
                byteIn = new ArrayList<>();
            }
        }

        return bytesList;
    }


    /**
     * Writes number as a varint, lowest seven bits first, with 0x80 on every byte but the last;
     * the thresholds are powers of 128, giving one to five bytes, so number is expected to be
     * non-negative and below 128^5. E.g. 300: 300 % 128 = 44 with 0x80 is 0xAC, then 300 / 128 =
     * 2, giving AC 02.
     */
    public static byte[] encodeVariable(long number) {
        byte[] bytes;
        if (number < 128) {
            bytes = new byte[1];
        } else if (number < 16384) {
            bytes = new byte[2];
        } else if (number < 2097152) {
            bytes = new byte[3];
        } else if (number < 268435456) {
            bytes = new byte[4];
        } else {
            bytes = new byte[5];
        }

        int index = 0;
        do {
            int encodedByte = (int) (number % 128);
            number = number / 128;

            if (number > 0) {
                encodedByte = encodedByte | 128;
            }



            bytes[index] = (byte) encodedByte;
            index++;
        } while (number > 0);

        return bytes;
    }

    /**
     * Reports whether decimal text fits in a five-byte varint, i.e. is below 34359738368, which is
     * 128^5; text that is not a number prints the stack trace and gives false.
     */
    public static boolean isVariableNumber(String number) {
        try {
            long num = Long.parseLong(number);
            if(num >= 34359738368L){
                return false;
            }else {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Reverses encodeVariable: each byte's low seven bits are scaled by 128 to the power of its
     * position and summed until a byte with the high bit clear. E.g. AC 02 gives 44 + 2 × 128 =
     * 300. Returns -1 if the bytes run out while a continuation bit is set, or once a sixth byte
     * is reached, when the multiplier passes 128^5.
     */
    public static long decodeVariable(byte[] bytes) {
        //decoding variable byte integer
        long multiplier = 1;
        long intValue = 0;
        int index = 0;
        byte encodedByte;
        do {
            if (index >= bytes.length) {
                return -1;
            }
            encodedByte = bytes[index];
            intValue += ((encodedByte & 127) * multiplier);
            multiplier *= 128;

            if (multiplier > 34359738368L) {
                return -1;
            }
            index++;
        } while ((encodedByte & 128) != 0);
        return intValue;
    }

    public static void mainw(String[] args) throws Exception {}

}
