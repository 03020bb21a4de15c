/*
 * Decodes an image that arrives as several packet files listed in a JSON object, working on a
 * background thread. The head packet is read first, then each other key's packet in the order
 * given by compareKey, which sorts trailing numeric suffixes by value when the text before them
 * matches. Each packet's payload is extracted by parseLongNmp. Shorter payloads are padded with
 * zero bytes to the longest payload's length, and all of them are joined in order. The AVIF
 * decoder then writes the image to a chat picture path built from the timestamp.
 */
package com.sh.satel.utils;

import com.alibaba.fastjson.JSONObject;
import com.obrelia.libavif.AvifUtils;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SelfAlgorithmUtils {
    public static final String TAG = "自有SelfAlgorithmUtils";


    /**
     * 读取avifjson中各包的数据文件，并且解码
     *
     * @param decodeJSON 各包的数据文件路径
     * @param time        时间戳，区别保存文件
     */
    public static void decodeAvifJSON(JSONObject decodeJSON, long time) {
        // A null input returns at once and starts no background work.
        if (decodeJSON == null) {
            return;
        }
        // The caller gets control back before any file is read, so the decoded image may not exist
        // yet when this method returns.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                List<byte[]> dataList = new ArrayList<>();
                //首包----可能首包没有获取到
                JSONObject head = decodeJSON.getJSONObject("pack_head");
                // A missing or unreadable head does not stop decoding; the body packets are still
                // gathered and joined without it.
                if (head != null) {
                    try {
                        String bitpath = head.getString("bitpath");
                        byte[] head_data = TextByteUtils.fileToByte(new File(bitpath));
                        FileLog.e(TAG + "_首包", TextByteUtils.printHexString(head_data));
                        dataList.add(head_data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //传入json并排序
                List<String> keyList = sortJsonKey(decodeJSON);
                FileLog.e(TAG + "_排序key", JSONObject.toJSONString(keyList));
                // Keys with a numeric suffix are sorted by that number, so "pack_2" comes before
                // "pack_10"; body packets are appended in that order, after the head packet.
                for (String key : keyList) {
                    //排除首包
                    if ("pack_head".equals(key)) {
                        // The head was already added first, so skipping it here keeps it from
                        // appearing twice.
                        continue;
                    }
                    try {
                        // A key whose value is not an object, lacks a path or whose file cannot be
                        // read throws here; that packet is logged and dropped, and later packets
                        // move up one slot.
                        JSONObject b = decodeJSON.getJSONObject(key);
                        String bitpath = b.getString("bitpath");
                        byte[] body_data = TextByteUtils.fileToByte(new File(bitpath));
                        FileLog.e(TAG + "_" + key, TextByteUtils.printHexString(body_data));
                        dataList.add(body_data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Nothing is decoded or written when no packet file could be read.
                if (dataList.size() > 0) {
                    String path = FileUtils.getChatPicPath(time + "_decode");
                    try {
                        List<byte[]> result = SelfAlgorithmUtils.parseLongNmp(dataList);
                        //每次解码最大长度数据
                        int maxCount = 0;
                        for (byte[] b : result) {
                            int length = b.length;
                            maxCount = Math.max(length, maxCount);
                        }
                        //修复每个数据包，不足最大长度的，在末尾补充固定数据0x00+。
                        byte[] data = new byte[0];
                        for (int i = 0; i < result.size(); i++) {
                            byte[] b = result.get(i);
                            if (b.length < maxCount) {
                                // A new Java byte array is zero-filled, so this supplies the 0x00
                                // padding.
                                byte[] supplyData = new byte[maxCount - b.length];
                                byte[] fData = TextByteUtils.byteMerge(b, supplyData);
                                data = TextByteUtils.byteMerge(data, fData);
                                FileLog.e(TAG + "包" + i + "解码数据长度原：" + b.length + " 修复后长度" + fData.length, TextByteUtils.printHexString(b));
                            } else {
                                data = TextByteUtils.byteMerge(data, b);
                                FileLog.e(TAG + "包" + i + "解码数据长度：" + b.length, TextByteUtils.printHexString(b));
                            }
                        }
                        // Because of the padding, payload i always starts at offset i * maxCount
                        // in the joined data.
                        AvifUtils.decodeAvif(data, path);
                        FileLog.e(TAG, Thread.currentThread().getName() + "解完了");
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLog.e(TAG, "解码失败");
                    }
                }
            }
        });
    }

    /**
     * 为jsonkey排序----升序
     *
     * @param obj
     * @return
     */
    private static List<String> sortJsonKey(JSONObject obj) {
        List<String> keyList = new ArrayList<>();
        for (Map.Entry<String, Object> entry : obj.entrySet()) {
            String key = entry.getKey();
            keyList.add(key);
        }
        Collections.sort(keyList, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return compareKey(a, b);
            }
        });
        return keyList;
    }

    /**
     * Trailing digits are stripped from each key. If either key has no digit suffix, or the
     * prefixes differ, plain string order is used, so "pack_head" vs "pack_1" compares as text.
     * Otherwise a shorter suffix sorts first, and suffixes of equal length compare as text, which
     * matches numeric order. For example, "pack_2" vs "pack_10" compares suffixes "2" and "10",
     * giving a length difference of -1. Leading zeros count toward length, so "pack_02" sorts
     * after "pack_3".
     */
    public static int compareKey(String a, String b) {
        int i = a.length();
        while (i > 0 && a.charAt(i - 1) >= '0' && a.charAt(i - 1) <= '9') i--;
        int j = b.length();
        while (j > 0 && b.charAt(j - 1) >= '0' && b.charAt(j - 1) <= '9') j--;
        if (i == a.length() || j == b.length() || !a.substring(0, i).equals(b.substring(0, j))) {
            return a.compareTo(b);
        }
        String na = a.substring(i);
        String nb = b.substring(j);
        if (na.length() != nb.length()) {
            return na.length() - nb.length();
        }
        return na.compareTo(nb);
    }

    /**
     * 解析每个长包，取出其负载数据
     */
    private static List<byte[]> parseLongNmp(List<byte[]> longPack) {
        List<byte[]> result = new ArrayList<>();
        if (longPack == null) {
            return result;
        }
        for (byte[] value : longPack) {
            if (value == null) {
                continue;
            }
            // Null entries are skipped above, so the result can hold fewer entries than the input.
            result.add(MqttUtils.parseLongPack(value).getPayload());
        }
        return result;
    }
}
