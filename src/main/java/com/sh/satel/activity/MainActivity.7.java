package com.sh.satel.activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.contract.ContactBean;
import com.sh.db.message.MessageItemBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.activity.device.sos.SosRecordBean;
import com.sh.satel.bean.Weather24;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttAckDecodeBean;
import com.sh.satel.bluetooth.blebean.MqttLongFrameBean;
import com.sh.satel.bluetooth.blebean.MqttPhoneMsgFrameBean;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.WeatherNmpPayload;
import com.sh.satel.bluetooth.blebean.cmd.bd.tci.TciBeanCmdImpl;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.service.TrdImgCodecService;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SelfAlgorithmUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity that also receives service data callbacks; taklTool is the entry point for frames that
 * come in through the TCI channel.
 */
public class MainActivity extends BaseActivity implements ServiceDataListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = MainActivity.class.getSimpleName();

    private TrdImgCodecService.EncDecBinder encDecBinder;

    private MainViewModel mainViewModel;

    /**
     * Stores one incoming frame as a talk record, attaches it to a conversation and updates that
     * conversation's summary and unread count. The user id is read on the calling thread before
     * the work moves to the pool, so every database row in this run uses that one value.
     */
    public void taklTool(TciBeanCmdImpl tciBeanCmd) {
        //线程池中处理数据和存储数据
        Long finalUserId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                String simpleStr = "";
                TalkBean bTemp = null;
                // Only long packets change this flag, and only their first packet counts toward
                // unread. Every other branch leaves it true, so each stored message adds one
                // unread.
                Boolean addToUnReadNum = true;//表示收到的消息是否需要增加未读数量
                // Set only when the frame carries a source id (short packets, or the first long
                // packet). When set, the contact is matched on the pair of sender id and this id
                // rather than on sender id alone.
                Long identification = null;//手机识别标记符
                // Set only for long packets. It lets later packets find the conversation that the
                // first packet of the same frame joined.
                Integer frameId = null;
                // Code type 1 means the payload is already readable text and is stored exactly as
                // received.
                if (tciBeanCmd.getCodeType() == 1) {//普通汉字帧
                    String msg = tciBeanCmd.getPayload();

                    bTemp = new TalkBean();
                    bTemp.setUserid(finalUserId);
                    bTemp.setType(1);
                    bTemp.setBody(msg);
                    bTemp.setTime(System.currentTimeMillis());
                    bTemp.setStatus(4);
                    long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                    bTemp.setId(talkBeanId);//消息ID

                    // The preview keeps the first 10 chars and adds an ellipsis. A 12-char message
                    // shows as 10 chars plus "…", and a 10-char one is shown whole.
                    if (msg.length() > 10) {
                        simpleStr = msg.substring(0, 10) + "…";
                    } else {
                        simpleStr = msg;
                    }
                    FileLog.e(TAG, "当前Tci收到为普通汉字报文:" + msg);
                } else if (tciBeanCmd.getCodeType() == 2) {//nmp协议
                    String data = tciBeanCmd.getPayload();//这个实际上就是byte的hexString
                    // The payload is hex text, so "3A0F" gives two bytes. A frame that fails to
                    // decode is logged and dropped before any row is written.
                    byte[] dataBuffer = TextByteUtils.hexStringToBytes(data);
                    if (dataBuffer == null) {
                        FileLog.e(TAG, "data解析出错，跳过！" + JSONObject.toJSONString(tciBeanCmd));
                        return;
                    }
                    // The first hex digit of the payload picks the frame kind: 3 is a short
                    // packet, 4 a long packet, 2 an ack, 6 a phone text message. Any other digit
                    // leaves bTemp null, and the frame is dropped further down.
                    if (data.startsWith("3")) {//短包
                        MqttShortFrameBean bean = MqttUtils.parseShortBean(dataBuffer);
                        FileLog.e(TAG, "当前Tci收到为nmp短报文:" + JSONObject.toJSONString(bean));
                        identification = bean.getSourceId();//手机识别标记符
                        Byte dataType = bean.getDataType();
                        Byte codeType = bean.getCodeType();
                        if (dataType == 0x00) {//文本
                            // The decoded payload is the fallback. Code types 1 and 2 re-decode
                            // the raw bytes as GBK or UTF-8. If GBK is unsupported, the fallback
                            // text stays in use.
                            String msg = bean.getPayloadDecode();
                            if (codeType == 0x01) {//GBK编码
                                try {
                                    msg = new String(bean.getPayload(), "GBK");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else if (codeType == 0x02) {//UTF8
                                msg = new String(bean.getPayload(), StandardCharsets.UTF_8);
                            }
                            // This goes through msg.length(), so msg must not be null. The
                            // fallback from getPayloadDecode is then used as it is.
                            if (msg.length() > 10) {
                                simpleStr = msg.substring(0, 10) + "…";
                            } else {
                                simpleStr = msg;
                            }

                            bTemp = new TalkBean();
                            bTemp.setCodetype((int) codeType);
                            bTemp.setUserid(finalUserId);
                            bTemp.setType(1);
                            Double lat = bean.getLat();
                            Double lng = bean.getLng();
                            // Location is stored only when both lat and lng are present, so a row
                            // never has just one of them.
                            if (lat != null && lng != null) {
                                bTemp.setLat(lat + "");
                                bTemp.setLng(lng + "");
                            }
                            bTemp.setBody(msg);
                            bTemp.setTime(System.currentTimeMillis());
                            bTemp.setStatus(4);
                            long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                            bTemp.setId(talkBeanId);//消息ID
                        } else if (dataType == 0x01) {//语音
                            simpleStr = "[语音]";
                            bTemp = new TalkBean();
                            bTemp.setCodetype((int) codeType);
                            Double lat = bean.getLat();
                            Double lng = bean.getLng();
                            if (lat != null && lng != null) {
                                bTemp.setLat(lat + "");
                                bTemp.setLng(lng + "");
                            }
                            bTemp.setUserid(finalUserId);
                            bTemp.setType(6);

                            // The whole frame buffer, header included, is written to the file, not
                            // just the payload. Whatever decodes it later has to expect that
                            // layout.
                            String voicePath1 = FileUtils.getBaseChatVoiceTempPath() + System.currentTimeMillis() + ".bit";
                            TextByteUtils.byteToFile(dataBuffer, new File(voicePath1));
                            JSONObject body = new JSONObject();
                            // A single packet is recorded as the head entry of a one-packet set,
                            // in the same pack_head shape that multi-packet voice uses, so the
                            // same playback path can read it.
                            JSONObject pack_1 = new JSONObject();
                            pack_1.put("packseries", 1);
                            pack_1.put("bitpath", voicePath1);
                            pack_1.put("frameid", bean.getFrameId());
                            pack_1.put("isHead", true);
                            body.put("pack_head", pack_1);
                            // Status 5 here and 7 for images appear to mark media that still needs
                            // further processing. Text and SOS rows go in directly with status 4.
                            bTemp.setPackjson(body.toJSONString());//语音分片数据
                            bTemp.setTotalpacknum(1);
                            bTemp.setFilebiturl(voicePath1);
                            bTemp.setTime(System.currentTimeMillis());
                            bTemp.setStatus(5);
                            long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                            bTemp.setId(talkBeanId);//消息ID
                        } else if (dataType == 0x02) {//图片
                            simpleStr = "[图像]";
                            bTemp = new TalkBean();
                            bTemp.setCodetype((int) codeType);
                            Double lat = bean.getLat();
                            Double lng = bean.getLng();
                            if (lat != null && lng != null) {
                                bTemp.setLat(lat + "");
                                bTemp.setLng(lng + "");
                            }
                            bTemp.setUserid(finalUserId);
                            String picPath1 = FileUtils.getChatPicPath(System.currentTimeMillis() + ".bit");
                            TextByteUtils.byteToFile(dataBuffer, new File(picPath1));
                            bTemp.setType(2);
                            bTemp.setFilebiturl(picPath1);//这里需要注意，因为是单包，直接存入bitpath，不进行分包存根再json组装
                            bTemp.setTime(System.currentTimeMillis());
                            bTemp.setStatus(7);
                            long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                            bTemp.setId(talkBeanId);//消息ID
                        } else if (dataType == 0x04) {
                            //Sos，把sos从字节数组中还原出来
                            JSONObject sos = MqttUtils.getSOSFrame(bean.getPayload());
                            simpleStr = "[SOS]";

                            bTemp = new TalkBean();
                            bTemp.setCodetype((int) codeType);
                            Double lat = bean.getLat();
                            Double lng = bean.getLng();
                            if (lat != null && lng != null) {
                                bTemp.setLat(lat + "");
                                bTemp.setLng(lng + "");
                            }
                            bTemp.setUserid(finalUserId);
                            // Type 7 (SOS) and type 8 (safety message) are the two types where the
                            // source id replaces the TCI sender id.
                            bTemp.setType(7);
                            bTemp.setTime(System.currentTimeMillis());
                            bTemp.setStatus(4);
                            bTemp.setBody(sos.toJSONString());
                            long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                            bTemp.setId(talkBeanId);
                        } else if (dataType == 0x0A) {
                            JSONObject pingAnMsg = MqttUtils.getPinganFrame(bean.getPayload());
                            simpleStr = "[平安消息]";

                            bTemp = new TalkBean();
                            Double lat = bean.getLat();
                            Double lng = bean.getLng();
                            if (lat != null && lng != null) {
                                bTemp.setLat(lat + "");
                                bTemp.setLng(lng + "");
                            }
                            bTemp.setUserid(finalUserId);
                            bTemp.setType(8);
                            bTemp.setTime(System.currentTimeMillis());
                            bTemp.setStatus(4);
                            bTemp.setBody(pingAnMsg.toJSONString());
                            long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                            bTemp.setId(talkBeanId);
                        } else if (dataType == 0x07) { // 天气信息
                            // The parsed text is expected as "type@@json". Text that is empty or
                            // has no separator is ignored.
                            String strMsg = WeatherNmpPayload.parse(bean.getPayload());
                            if (TextUtils.isEmpty(strMsg)) {
                                return;
                            }
                            String[] split = strMsg.split("@@");
                            if (split.length < 2) {
                                return;
                            }
                            String type = split[0];
                            String weatherData = split[1];
                            JSONObject weatherObj = new JSONObject();
                            weatherObj.put("time", System.currentTimeMillis());
                            try {
                                switch (type) {
                                    case "Weather24":
                                        weatherObj.put("data", weatherData);
                                        // The raw 24-hour list is posted first. After that, the
                                        // first entry is turned into a "now" value and posted on
                                        // its own.
                                        mainViewModel.weather24DataSucc.postValue(weatherObj.toJSONString());
                                        List<Weather24> arr = JSONObject.parseArray(weatherData, Weather24.class);
                                        // An empty list makes get(0) throw. The catch below
                                        // absorbs that, so the 24-hour data has already gone out
                                        // but no "now" update is posted.
                                        if (arr != null) {
                                            weatherObj.put("data", WeatherNmpPayload.weather24ToWeatherNow(arr.get(0)));
                                            mainViewModel.weatherNowDataSucc.postValue(weatherObj.toJSONString());
                                        }
                                        break;
                                    // "WeatherFeture" is matched exactly as spelled. Changing the
                                    // spelling would stop future-forecast frames from being
                                    // handled.
                                    case "WeatherFeture":
                                        weatherObj.put("data", weatherData);
                                        mainViewModel.weatherFutureDataSucc.postValue(weatherObj.toJSONString());
                                        break;
                                    case "WeatherAlarm":
                                        weatherObj.put("data", weatherData);
                                        String alarmStr = JSONObject.toJSONString(weatherData);
                                        FileLog.e(TAG, "nmp原始收到WeatherAlarm——" + alarmStr);
                                        // The alarm is cached with its receive time and not posted
                                        // to the view model, so readers pick it up from the cache.
                                        DataStoreSpeedCache.getInstance().setStringValue("weatherAlarm", weatherObj.toJSONString());
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return;
                        } else {
                            FileLog.e(TAG, "没有对应的解析消息类型" + data);
                        }
                    } else if (data.startsWith("4")) {//长包
                        // Long packets for one frame id build up in a single talk row. Each packet
                        // adds its own file entry to that row's pack JSON.
                        MqttLongFrameBean bean = MqttUtils.parseLongPack(dataBuffer);
                        Byte codeType = bean.getCodeType();
                        if (bean.isFirstPack()) {
                            identification = bean.getSourceId();//手机识别标记符
                        }
                        // Only the first packet of a frame adds to unread, so a 5-packet message
                        // counts as one unread, not five.
                        addToUnReadNum = bean.isFirstPack();
                        FileLog.e(TAG, "当前Tci收到为nmp长报文:" + JSONObject.toJSONString(bean));
                        // Bit 3 of the flag byte marks the head packet. That packet also carries
                        // the total packet count and the location.
                        int[] flags = TextByteUtils.byteTobinArr(bean.getFlag());
                        Byte dataType = bean.getDataType();
                        // Without a frame id the packets cannot be grouped, so the packet is
                        // dropped before anything is stored.
                        if (bean.getFrameId() == null) {//检测frameId
                            FileLog.e(TAG, "[return]!!!!!分包需要有帧ID" + JSONObject.toJSONString(bean));
                            return;
                        }
                        frameId = bean.getFrameId();

                        //查询具有相同FrameId的记录
                        bTemp = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(bean.getFrameId(), finalUserId);
                        String packJson = "{}";
                        if (bTemp == null) {
                            bTemp = new TalkBean();
                            bTemp.setCodetype((int) codeType);
                            bTemp.setUserid(finalUserId);
                            bTemp.setCodetype((int) codeType);
                            bTemp.setFrameid(bean.getFrameId());
                            long tb = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                            bTemp.setId(tb);
                            // Total starts at 0 until the head packet arrives. The checks below
                            // require a total above 0, so a frame whose head has not arrived is
                            // never treated as complete.
                            bTemp.setTotalpacknum(0);
                        } else {
                            if (!TextUtils.isEmpty(bTemp.getPackjson())) {
                                packJson = bTemp.getPackjson();
                            }
                        }

                        JSONObject packObj = JSONObject.parseObject(packJson);
                        JSONObject pack_1 = new JSONObject();
                        long packSeries = bean.getPackSeries();
                        if (flags[3] == 1) {
                            bTemp.setTime(System.currentTimeMillis());
                            // In the head packet, the pack series field holds the total number of
                            // packets rather than a position.
                            bTemp.setTotalpacknum((int) packSeries);
                            Double lat = bean.getLat();
                            Double lng = bean.getLng();
                            if (lat != null && lng != null) {
                                bTemp.setLat(lat + "");
                                bTemp.setLng(lng + "");
                            }
                            pack_1.put("isHead", true);
                        } else {
                            pack_1.put("isHead", false);
                        }
                        int totalPacksNum = bTemp.getTotalpacknum();
                        bTemp.setStatus(5);
                        pack_1.put("frameid", bean.getFrameId());
                        pack_1.put("packseries", packSeries);
                        if (dataType == 0x00) {//文本
                            simpleStr = "[文本分包]";
                            String picPath1 = FileUtils.getChatTxtPath(System.currentTimeMillis() + ".bit");
                            TextByteUtils.byteToFile(dataBuffer, new File(picPath1));
                            pack_1.put("bitpath", picPath1);
                            bTemp.setType(1);
                            // The head is stored under "pack_head" and every other packet under
                            // "pack_<series>". A repeated packet replaces its own key, so the map
                            // size counts distinct packets. With total 3, completion means the
                            // head plus two numbered packets.
                            packObj.put("pack_" + ((pack_1.getBoolean("isHead") == false) ? packSeries : "head"), pack_1);
                            if (totalPacksNum > 0 && packObj.size() == totalPacksNum) {
                                bTemp.setStatus(5);
                            }
                            try {
                                //重新解析一次，取首包的文本内容
                                MqttLongFrameBean mqttLongFrameBean = MqttUtils.parseLongPack(dataBuffer);
                                // Text is put together only when the head says the total is 1.
                                // That whole payload is decoded as GBK and appended to any
                                // existing body, and the status changes to 4 (done). Multi-packet
                                // text keeps status 5, and only the file entries are stored.
                                if (mqttLongFrameBean.isFirstPack() && totalPacksNum == 1) {
                                    String s1 = bTemp.getBody() == null ? "" : bTemp.getBody();
                                    String s2 = new String(mqttLongFrameBean.getPayload(), "GBK");
                                    s1 = s1 + s2;
                                    bTemp.setBody(s1);
                                    bTemp.setStatus(4);
                                    if (s1.length() > 10) {
                                        simpleStr = s1.substring(0, 10) + "…";
                                    } else {
                                        simpleStr = s1;
                                    }
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            bTemp.setPackjson(JSONObject.toJSONString(packObj));//文本分片数据
                        } else if (dataType == 0x01) {//语音
                            simpleStr = "[语音分包]";
                            String voicePath1 = FileUtils.getBaseChatVoiceTempPath() + System.currentTimeMillis() + ".bit";
                            TextByteUtils.byteToFile(dataBuffer, new File(voicePath1));
                            pack_1.put("bitpath", voicePath1);

                            packObj.put("pack_" + ((pack_1.getBoolean("isHead") == false) ? packSeries : "head"), pack_1);
                            bTemp.setType(6);
                            bTemp.setCodetype((int) codeType);
                            if (totalPacksNum > 0 && packObj.size() == totalPacksNum) {
                                bTemp.setStatus(5);
                            }
                            bTemp.setPackjson(JSONObject.toJSONString(packObj));//语音分片数据
                        } else if (dataType == 0x02) {//图片
                            simpleStr = "[图像分包]";
                            String picPath1 = FileUtils.getChatPicPath(System.currentTimeMillis() + ".bit");
                            TextByteUtils.byteToFile(dataBuffer, new File(picPath1));
                            pack_1.put("bitpath", picPath1);
                            packObj.put("pack_" + ((pack_1.getBoolean("isHead") == false) ? packSeries : "head"), pack_1);
                            bTemp.setType(2);

                            if (totalPacksNum > 0 && packObj.size() == totalPacksNum) {
                                bTemp.setStatus(5);
                            }
                            long timemSeqn = System.currentTimeMillis();
                            // With code type 1, the frame goes to the codec service on every
                            // packet, and the set is not checked for completeness first. Other
                            // code types decode only once all packets are present. Both write
                            // their output under the same time-based name, which is recorded below
                            // as the decoded image path.
                            if (codeType == 0x01) {
                                // encDecBinder must be bound before an image frame with code type
                                // 1 arrives, or this call fails on the worker thread.
                                encDecBinder.checkAndUnzip(packObj, timemSeqn);
                            } else {
                                if (totalPacksNum > 0 && packObj.size() == totalPacksNum) {
                                    SelfAlgorithmUtils.decodeAvifJSON(packObj, timemSeqn);
                                }
                            }
                            String decodePicName = FileUtils.getChatPicPath(timemSeqn + "_decode");
                            bTemp.setPackjson(JSONObject.toJSONString(packObj));//图片分片数据
                            bTemp.setFiledecodeurl(decodePicName);
                        }
                    } else if (data.startsWith("2")) {//ack报文
                        // An ack creates no talk row. It is only compared against saved SOS
                        // records, on a separate pool task, and then returns.
                        MqttAckDecodeBean ack = MqttUtils.decodeAck(dataBuffer);
                        FileLog.e(TAG, "[return]当前Tci收到为nmp ACK报文:" + JSONObject.toJSONString(ack));
                        int ackFrameId = ack.getFrameId();
                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                //检查是否为已保存的sos报文的ACK
                                try {
                                    List<CommomInfoBean> commomInfoBeans = SatelDbHelper.getInstance().getCommomInfoDao().getAllByOnlyTag("sosSaveStatus");
                                    if (commomInfoBeans != null && commomInfoBeans.size() > 0) {
                                        for (CommomInfoBean cmb :
                                                commomInfoBeans) {
                                            String content = cmb.getContent();
                                            SosRecordBean bean = JSONObject.parseObject(content, SosRecordBean.class);
                                            long nowTime = System.currentTimeMillis();
                                            // Only SOS records saved within the last 24 hours
                                            // (86,400,000 ms) are matched against acks.
                                            long interval = 1000 * 60 * 60 * 24;//一天为单位
                                            if (nowTime - bean.getTime() < interval) {
                                                //只检测一天内的sos报文
                                                if (ackFrameId == bean.getFrameId()) {
                                                    //显示平台已成功接收sos
                                                    if (!isForceUpdateDialogShow) {
                                                        // Existing message dialogs are cleared before the
                                                        // confirmation is shown. The confirmation is skipped
                                                        // while the force-update dialog is on screen, so it
                                                        // does not cover that dialog.
                                                        MessageDialog.cleanAll();
                                                        SimpleDateFormat sdFormat = new SimpleDateFormat("HH:mm:ss");
                                                        Date nowdata = new Date();
                                                        String curtime = sdFormat.format(nowdata);
                                                        MessageDialog.show(curtime + "提示", "SOS已成功被平台接收", "确定")
                                                                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                                                    @Override
                                                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                                                        return false;
                                                                    }
                                                                });
                                                    }
                                                    // It stops after the first matching SOS record, so
                                                    // one ack produces at most one dialog.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        return;
                    } else if (data.startsWith("6")) {//手机短信
                        FileLog.e(TAG, "[return]当前Tci收到为nmp 手机短信报文:" + data);
                        MqttPhoneMsgFrameBean phoneMsgFrame = MqttUtils.decodePhoneMsgFrame(dataBuffer);
                        if (phoneMsgFrame != null) {
                            // The head packet and any later packet of a split text message are
                            // stored the same way. Each packet becomes its own talk row and is not
                            // joined with the others.
                            if (phoneMsgFrame.isDivide()) {//分短信包
                                if (phoneMsgFrame.getPackSeries() == 0x01) {//记录包头
                                    //解析并做一次入库
                                    String msg = phoneMsgFrame.getPayloadDecode();
                                    String ph = phoneMsgFrame.getPhone();

                                    bTemp = new TalkBean();
                                    bTemp.setUserid(finalUserId);
                                    bTemp.setType(1);
                                    bTemp.setBody(msg + "\n[来自" + ph + "的短信]");
                                    bTemp.setTime(System.currentTimeMillis());
                                    bTemp.setStatus(4);
                                    long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                                    bTemp.setId(talkBeanId);//消息ID

                                    savePhoneMsgToDb(bTemp, ph);
                                } else {
                                    //解析并做一次入库
                                    String msg = phoneMsgFrame.getPayloadDecode();
                                    String ph = phoneMsgFrame.getPhone();

                                    bTemp = new TalkBean();
                                    bTemp.setUserid(finalUserId);
                                    bTemp.setType(1);
                                    bTemp.setBody(msg + "\n[来自" + ph + "的短信]");
                                    bTemp.setTime(System.currentTimeMillis());
                                    bTemp.setStatus(4);
                                    long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                                    bTemp.setId(talkBeanId);//消息ID

                                    savePhoneMsgToDb(bTemp, ph);
                                }
                            } else {//单条短信报文
                                //解析并做一次入库
                                String msg = phoneMsgFrame.getPayloadDecode();
                                String ph = phoneMsgFrame.getPhone();

                                bTemp = new TalkBean();
                                bTemp.setUserid(finalUserId);
                                bTemp.setType(1);
                                bTemp.setBody(msg + "\n[来自" + ph + "的短信]");
                                bTemp.setTime(System.currentTimeMillis());
                                bTemp.setStatus(4);
                                long talkBeanId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(bTemp);
                                bTemp.setId(talkBeanId);//消息ID

                                savePhoneMsgToDb(bTemp, ph);
                            }
                        } else {
                            FileLog.e(TAG, "[return]当前Tci收到为nmp 手机短信报文有误:" + data);
                            // A phone text frame that fails to decode is logged and dropped. Phone
                            // text frames never reach the conversation steps below;
                            // savePhoneMsgToDb deals with them.
                            return;
                        }
                        return;
                    }
                }
                if (bTemp == null) {
                    FileLog.e(TAG, "[return]当前Tci无法形成TalkBean数据");
                    return;
                }
                long senderId = tciBeanCmd.getSenderId();
                //sos和平安消息以报文中的来源ID作为发送者
                if (identification != null && (bTemp.getType() == 8 || bTemp.getType() == 7)) {
                    senderId = identification;
                    identification = null;
                }
                ContactBean contact;
                if (identification != null) {
                    contact = SatelDbHelper.getInstance().getContactDao()
                            .getOneContactBySatelidSatelid2("" + senderId, "" + identification, finalUserId);
                } else if (frameId != null) {
                    //分包消息沿用同一帧已有会话的联系人
                    TalkBean frameTalk = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameId, finalUserId);
                    if (frameTalk != null) {
                        long messageid = frameTalk.getMessageid();
                        // The message id is narrowed to int for this lookup. A row that has not
                        // been linked yet has message id 0, and the lookup then falls back to
                        // matching by sender.
                        MessageItemBean frameMessage = SatelDbHelper.getInstance().getMessageDao().getOnById((int) messageid);
                        if (frameMessage != null && frameMessage.getContactid() != 0L) {
                            contact = SatelDbHelper.getInstance().getContactDao()
                                    .getOneContact(frameMessage.getContactid());
                        } else {
                            contact = SatelDbHelper.getInstance().getContactDao()
                                    .getOneContactBySatelid("" + senderId, finalUserId);
                        }
                    } else {
                        contact = SatelDbHelper.getInstance().getContactDao()
                                .getOneContactBySatelid("" + senderId, finalUserId);
                    }
                } else {
                    contact = SatelDbHelper.getInstance().getContactDao()
                            .getOneContactBySatelid("" + senderId, finalUserId);
                }
                MessageItemBean messageItem;
                if (contact != null) {
                    messageItem = SatelDbHelper.getInstance().getMessageDao().getOnByCid(contact.getId());
                    // A known contact reuses its one conversation. Otherwise a new conversation is
                    // created with stranger set to 0.
                    if (messageItem != null) {
                        messageItem.setLatesttime(System.currentTimeMillis());
                        if (addToUnReadNum) {
                            messageItem.setNoread(messageItem.getNoread() + 1);
                        }
                        messageItem.setLatestmessage(simpleStr);
                        SatelDbHelper.getInstance().getMessageDao().updateBean(messageItem);
                    } else {
                        messageItem = new MessageItemBean();
                        messageItem.setUserid(finalUserId);
                        messageItem.setContactid(contact.getId());
                        messageItem.setLatesttime(System.currentTimeMillis());
                        if (addToUnReadNum) {
                            messageItem.setNoread(messageItem.getNoread() + 1);
                        }
                        messageItem.setContractname(contact.getName());
                        messageItem.setSatelid(contact.getSatelid());
                        messageItem.setStranger(0);
                        messageItem.setLatestmessage(simpleStr);
                        messageItem.setId(SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItem));
                    }
                    bTemp.setMessageid(messageItem.getId());
                    // The talk row is updated after linking, so that its message id, and any pack
                    // or status changes made above, are stored.
                    SatelDbHelper.getInstance().getTalkDao().updateBean(bTemp);
                } else {
                    //陌生人消息
                    if (identification != null) {
                        messageItem = SatelDbHelper.getInstance().getMessageDao()
                                .getOnBySatelidSatelid2(senderId, identification, finalUserId);
                    } else if (frameId != null) {
                        TalkBean frameTalk = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameId, finalUserId);
                        if (frameTalk != null) {
                            long messageid = frameTalk.getMessageid();
                            messageItem = SatelDbHelper.getInstance().getMessageDao().getOnById((int) messageid);
                        } else {
                            messageItem = null;
                        }
                    } else {
                        messageItem = SatelDbHelper.getInstance().getMessageDao().getOnBySatelid(senderId, finalUserId);
                    }
                    if (messageItem != null) {
                        messageItem.setLatesttime(System.currentTimeMillis());
                        messageItem.setLatestmessage(simpleStr);
                        messageItem.setStranger(1);
                        if (addToUnReadNum) {
                            messageItem.setNoread(messageItem.getNoread() + 1);
                        }
                        SatelDbHelper.getInstance().getMessageDao().updateBean(messageItem);
                    } else {
                        // Before inserting, an existing stranger conversation is looked for once
                        // more. The sender id together with the source id forms a separate
                        // conversation whose name is "sender-source".
                        if (identification != null) {
                            messageItem = SatelDbHelper.getInstance().getMessageDao()
                                    .getOnBySatelidStrangerKefu(senderId, identification, finalUserId);
                        } else {
                            messageItem = SatelDbHelper.getInstance().getMessageDao()
                                    .getOnBySatelidStranger(senderId, finalUserId);
                        }
                        if (messageItem == null) {
                            messageItem = new MessageItemBean();
                            messageItem.setUserid(finalUserId);
                        }
                        messageItem.setLatesttime(System.currentTimeMillis());
                        if (addToUnReadNum) {
                            messageItem.setNoread(messageItem.getNoread() + 1);
                        }
                        messageItem.setSatelid("" + senderId);
                        messageItem.setStranger(1);
                        messageItem.setLatestmessage(simpleStr);
                        if (identification != null) {
                            messageItem.setContractname(senderId + "-" + identification);
                            messageItem.setSatelid2("" + identification);
                        } else {
                            messageItem.setContractname("" + senderId);
                        }
                        messageItem.setStranger(1);
                        // Insert is called even when an existing stranger conversation was found.
                        // Its id is then set from the insert's return value, and that id is what
                        // the talk row links to.
                        messageItem.setId(SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItem));
                    }
                    bTemp.setMessageid(messageItem.getId());
                    SatelDbHelper.getInstance().getTalkDao().updateBean(bTemp);
                }
                // Runs once per stored message, with its preview and conversation, after the
                // database work.
                showRedPoint(simpleStr, messageItem);
            }
        });
    }

}
