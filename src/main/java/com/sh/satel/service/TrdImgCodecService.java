/*
 * Android bound service that wraps an ImgCodec for packet-sized image compression and reassembly.
 * Clients bind and receive an EncDecBinder. Its zip and unzip tasks return without doing anything
 * until initCheckNo has read a license from DataStoreSpeedCache, initialised the codec and set
 * initStatus to 1. checkAndZip compresses a picture into packets sized from the cached "icInfo"
 * frame length and writes them out as one file. checkAndUnzip reads the packet files listed in a
 * JSON object, extracts and pads their payloads, and decodes them into an image file. Both tasks
 * run on SatelThreadUtils executors.
 */
package com.sh.satel.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.media.imgfec.ImgCodec;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.bean.CompressLicense;
import com.sh.satel.bean.setting.AlgorithmSetting;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SelfAlgorithmUtils;
import com.sh.satel.utils.SettingUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrdImgCodecService extends Service {

    public static final String TAG = "TrdImgDecodeService";
    private ImgCodec mImgCodec;
    /**
     * 1 means the codec has been initialised with a license, and 0 means it has not. Both binder
     * tasks return early while it is 0.
     */
    private int initStatus = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        mImgCodec = new ImgCodec();
        FileLog.e(TAG, "onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        FileLog.e(TAG, "onBind");
        // Each bind gets a new binder, but every binder is an inner object of this service, so all
        // of them share one mImgCodec and one initStatus.
        return new EncDecBinder();
    }

    public int getInitStatus() {
        return initStatus;
    }

    public void setInitStatus(int initStatus) {
        this.initStatus = initStatus;
    }

    /**
     * Splits the picture into byte packets no longer than maxByteLength each; the list comes
     * straight from ImgCodec.
     */
    public List<byte[]> zipImage(String picPath, int maxByteLength, int quality, int compress, int mType) {
        return mImgCodec.zipImage(picPath, maxByteLength, quality, compress, mType);
    }

    public int unZipImage(List<byte[]> nmpData, String mUnZipImagePath) {
        Log.e(TAG, "Jpg图像地址" + mUnZipImagePath);
        return mImgCodec.unZipImage(nmpData, mUnZipImagePath);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FileLog.e(TAG, "onStartCommand ..");
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        Log.d("大生命周期", "onDestroy主服务：" + this);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        FileLog.e(TAG, "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        FileLog.e(TAG, "onTrimMemory" + level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        FileLog.e(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        FileLog.e(TAG, "onRebind");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        FileLog.e(TAG, "onTaskRemoved");
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        FileLog.e(TAG, "onStart");
    }

    public class EncDecBinder extends Binder {

        /**
         * Returns 1 if the codec was already initialised or has just been initialised. Returns 0
         * when the "compressLicense" value parses to null, and resets initStatus in that case.
         */
        public int initCheckNo() {
            // A fresh ImgCodec replaces the current one only while initStatus is not yet 1.
            if (TrdImgCodecService.this.getInitStatus() != 1) {
                mImgCodec = new ImgCodec();
            }
            String license = DataStoreSpeedCache.getInstance().getStringValue("compressLicense");
            CompressLicense compressLicense = JSONObject.parseObject(license, CompressLicense.class);
            if (TrdImgCodecService.this.getInitStatus() == 1) {
                FileLog.e("第三方算法初始化", "已初始化无需初始化");
                return 1;
            } else if (compressLicense != null) {
                FileLog.e("第三方算法初始化", "第三方图像初始化");
                String picNoPath = compressLicense.getLicensePic();
                // Trims each comma-separated entry and drops blank ones, then removes the trailing
                // comma. For example, " a, ,b ," becomes "a,b".
                String[] split = picNoPath.split(",");
                StringBuilder sb = new StringBuilder();
                for (String s : split) {
                    if (s.trim().length() > 0) {
                        sb.append(s.trim());
                        sb.append(",");
                    }
                }
                String result;
                String string = sb.toString();
                if (string.endsWith(",")) {
                    result = string.substring(0, string.length() - 1);
                } else {
                    result = string;
                }
                FileLog.e("第三方算法初始化", "初始化开始");
                mImgCodec.init(AppGlobals.getApplication(), null, result);
                FileLog.e("第三方算法初始化", "初始化成功");
                // initStatus is set only after init returns, so if init throws, the status stays 0
                // and the next call tries again.
                TrdImgCodecService.this.setInitStatus(1);
                return 1;
            } else {
                FileLog.e("第三方算法初始化", "第三方图像初始化失败，没有激活码");
                setInitStatus(0);
                return 0;
            }
        }

        /**
         * Runs on the img executor. It returns early when the codec is uninitialised, no frame
         * length is known, or the type-1 setting is missing or does not select algorithm 2.
         */
        public void checkAndZip(String picPath, String mBitPath) {
            SatelThreadUtils.img(new Runnable() {
                @Override
                public void run() {

                    if (getInitStatus() == 0) {
                        return;
                    }
                    Integer rdss_per_frame_length = getRdssPerFrameLength();
                    if (rdss_per_frame_length == null) {
                        FileLog.e(TAG, "不用三方解包工具解包");
                        return;
                    }
                    // A setting of type 1 holds an AlgorithmSetting JSON; only algorithm value 2
                    // enables third-party compression.
                    SysSettingBean bean = SettingUtils.getSettingByType(1);
                    boolean thirdPart = false;
                    if (bean != null) {
                        AlgorithmSetting algorithmSetting = JSONObject.parseObject(bean.getJson(), AlgorithmSetting.class);
                        thirdPart = (algorithmSetting.getAlgorithm() == 2);
                    }
                    if (thirdPart) {
                        // Uses the derived per-frame byte length as the packet size, with quality
                        // 5, compression 5 and type 1.
                        List<byte[]> data = zipImage(picPath, rdss_per_frame_length, 5, 5, 1);
                        if (data == null) {
                            FileLog.e(TAG, "压缩后没数据");
                            return;
                        }

                        int mLength = 0;
                        byte[] mAllBytes = new byte[0];
                        // Concatenates the packets in list order into one buffer, so mLength ends
                        // up equal to mAllBytes.length. A write failure is only printed and leaves
                        // no file.
                        for (byte[] nmpData : data) {
                            mLength += nmpData.length;
                            mAllBytes = TextByteUtils.byteMerge(mAllBytes, nmpData);
                        }

                        FileLog.e(TAG, "压缩图像算法共" + data.size() + "包 " + mLength + "byte");
                        try {
                            TextByteUtils.writeBytesToFile(mAllBytes, mBitPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }

        /**
         * Runs on the imgD executor. Each key of fecJsonObj maps to a JSON object whose "bitpath"
         * names a packet file. "pack_head" is read first, then the other keys in sorted order.
         */
        public void checkAndUnzip(JSONObject fecJsonObj, long importId) {
            SatelThreadUtils.imgD(new Runnable() {
                @Override
                public void run() {
                    if (fecJsonObj == null) {
                        return;
                    }
                    if (getInitStatus() == 0) {
                        return;
                    }
                    List<byte[]> nmpBytes = new ArrayList<>();
                    JSONObject headObj = fecJsonObj.getJSONObject("pack_head");
                    if (headObj != null) {
                        // A missing or unreadable head file is skipped, so the list then begins
                        // with the first sorted packet.
                        try {
                            String bitPath = headObj.getString("bitpath");
                            byte[] bytes = TextByteUtils.fileToByte(new File(bitPath));
                            FileLog.e(TAG + "_首包", TextByteUtils.printHexString(bytes));
                            nmpBytes.add(bytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The sorted list still contains "pack_head", which the loop skips so the head
                    // packet is not added twice.
                    List<String> jsonSortKey = sortJsonKey(fecJsonObj);
                    FileLog.e(TAG + "_排序key", JSONObject.toJSONString(jsonSortKey));
                    // Keys with a numeric suffix sort by that number, so "pack_2" comes before
                    // "pack_10".
                    for (String key : jsonSortKey) {
                        if (!"pack_head".equals(key)) {
                            try {
                                JSONObject skeyObj = fecJsonObj.getJSONObject(key);
                                String bitPath = skeyObj.getString("bitpath");
                                byte[] bytes = TextByteUtils.fileToByte(new File(bitPath));
                                FileLog.e(TAG + "_" + key, TextByteUtils.printHexString(bytes));
                                // A packet that fails to read is left out rather than kept as a
                                // placeholder, so every later packet moves up one position.
                                nmpBytes.add(bytes);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (nmpBytes.size() > 0) {
                        // The decoded image path is derived from importId plus "_decode".
                        String mUnZipImagePath = FileUtils.getChatPicPath(importId + "_decode");
                        try {
                            // Replaces each raw packet with the payload returned by
                            // MqttUtils.parseLongPack.
                            List<byte[]> parseLongNmp = parseLongNmp(nmpBytes);
                            int max = 0;
                            for (byte[] parseLongNmp1 : parseLongNmp) {
                                int length = parseLongNmp1.length;
                                max = Math.max(length, max);
                            }
                            // zero-pad every payload to the longest payload length
                            List<byte[]> fixBytes = new ArrayList<>();
                            // Example: payloads of 120, 100 and 120 bytes give max 120, so the
                            // second gets 20 zero bytes appended and every entry passed to
                            // unZipImage is 120 bytes long.
                            for (int j = 0; j < parseLongNmp.size(); j++) {
                                byte[] realNmpData = parseLongNmp.get(j);
                                if (realNmpData.length < max) {
                                    byte[] fix = new byte[max - realNmpData.length];
                                    byte[] newBytes = TextByteUtils.byteMerge(realNmpData, fix);
                                    fixBytes.add(newBytes);
                                    FileLog.e(TAG + "包" + j + "解码数据长度原：" + realNmpData.length + " 修复后长度" + newBytes.length, TextByteUtils.printHexString(realNmpData));
                                } else {
                                    fixBytes.add(realNmpData);
                                    FileLog.e(TAG + "包" + j + "解码数据长度：" + realNmpData.length, TextByteUtils.printHexString(realNmpData));
                                }
                            }

                            unZipImage(fixBytes, mUnZipImagePath);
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
         * These wrappers forward to the outer service, so the binder and the service act on the
         * same codec and status.
         */
        public int getInitStatus() {
            return TrdImgCodecService.this.getInitStatus();
        }

        public List<byte[]> zipImage(String picPath, int maxByteLength, int quality, int compress, int mType) {
            return TrdImgCodecService.this.zipImage(picPath, maxByteLength, quality, compress, mType);
        }

        public int unZipImage(List<byte[]> nmpData, String mUnZipImagePath) {
            return TrdImgCodecService.this.unZipImage(nmpData, mUnZipImagePath);
        }

        /**
         * A null list yields an empty list, and null entries are skipped, so the output can be
         * shorter than the input.
         */
        private List<byte[]> parseLongNmp(List<byte[]> nmpBytes) {
            List<byte[]> realNmpBytes = new ArrayList<>();
            if (nmpBytes == null) {
                return realNmpBytes;
            }
            for (byte[] nmpByte : nmpBytes) {
                if (nmpByte == null) {
                    continue;
                }
                realNmpBytes.add(MqttUtils.parseLongPack(nmpByte).getPayload());
            }
            return realNmpBytes;
        }

        /**
         * Collects every key of the object, including "pack_head", and orders them with
         * SelfAlgorithmUtils.compareKey.
         */
        private List<String> sortJsonKey(JSONObject fecJsonObj) {
            List<String> keys = new ArrayList<>();
            Set<Map.Entry<String, Object>> entries = fecJsonObj.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String key = entry.getKey();
                keys.add(key);
            }
            Collections.sort(keys, SelfAlgorithmUtils::compareKey);
            return keys;
        }

        /**
         * Returns null when the "icInfo" cache entry is null or empty, which makes checkAndZip
         * skip compression. Integer division truncates: a frame length of 1004 bits gives 125
         * bytes, so 79 is returned.
         */
        private Integer getRdssPerFrameLength() {
            String icCache = DataStoreSpeedCache.getInstance().getStringValue("icInfo");
            if (!TextUtils.isEmpty(icCache)) {
                Icr2IcpCmdImpl icr2IcpCmd = JSONObject.parseObject(icCache, Icr2IcpCmdImpl.class);
                // frame length in bits converted to bytes, minus 46 bytes of overhead
                int rdssPerFrameLength = icr2IcpCmd.getRdssFrameLength(1) / 8;
                return rdssPerFrameLength - 46;
            }
            return null;
        }
    }
}
