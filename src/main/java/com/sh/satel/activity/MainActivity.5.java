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
import com.sh.satel.bean.ScTempPack;
import com.sh.satel.bean.Weather24;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttAckDecodeBean;
import com.sh.satel.bluetooth.blebean.MqttLongFrameBean;
import com.sh.satel.bluetooth.blebean.MqttPhoneMsgFrameBean;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.WeatherNmpPayload;
import com.sh.satel.bluetooth.blebean.cmd.sc.ResvMsgCmdImpl;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.SatelThreadUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Main screen that also receives satellite message packets from the BLE service, reassembles them
 * and stores the results as talk rows and conversation entries.
 */
public class MainActivity extends BaseActivity implements ServiceDataListener,EasyPermissions.PermissionCallbacks {

    private static final String TAG = MainActivity.class.getSimpleName();
    private ScTempPack scTempPack;
    private BleService bleService;
    private MainViewModel mainViewModel;


    //tci
    public void scTalkTool(ResvMsgCmdImpl resvMsgCmd) {
        Long finalUserId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        byte currentPackNum = resvMsgCmd.getCurrentPackNum();
        byte totalPackNum = resvMsgCmd.getTotalPackNum();
        byte[] msgData = resvMsgCmd.getMsgData();
        byte[] frameId = resvMsgCmd.getFrameId();

        //消息体为空，直接抛弃
        if (msgData == null) {
            FileLog.e(TAG, "消息体为空，报文抛弃");
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // The reassembly buffer lives for 50 * 1000 = 50,000 ms from its creation. A packet
        // arriving later starts a fresh set, and whatever was buffered before is dropped.
        if (scTempPack == null || (currentTimeMillis - scTempPack.getTime()) > 50 * 1000) {
            scTempPack = new ScTempPack(currentTimeMillis);
            TreeMap<Integer, byte[]> treeMap = new TreeMap<Integer, byte[]>();
            scTempPack.setPacks(treeMap);
        }
      // Pack numbers are read as unsigned so 128..255 stay positive and sort after 127. A repeated
      // pack number replaces the earlier body and does not raise the count.
      scTempPack.getPacks().put(Byte.toUnsignedInt(currentPackNum), msgData);
        // The set is taken as complete once the number of distinct pack numbers reaches the total
        // from this packet. Which numbers arrived is not checked.
        if (scTempPack.getPacks().size() >= Byte.toUnsignedInt(totalPackNum)) {
            byte[] allMsgData = new byte[0];
            // TreeMap iterates keys in ascending order, so bodies are concatenated in pack-number
            // order regardless of arrival order.
            for (Map.Entry<Integer, byte[]> integerEntry : scTempPack.getPacks().entrySet()) {
                allMsgData = TextByteUtils.byteMerge(allMsgData, integerEntry.getValue());
            }
            if (allMsgData.length == 0) {
                FileLog.e(TAG, "消息体为空，报文抛弃");
                scTempPack = null;
            }
            // The frame type is the high nibble of the first byte, for example 0x35 >> 4 = 3, a
            // short frame. Because the byte is signed, a first byte of 0x80 or more gives a
            // negative value, which matches no branch. An empty merge gives -1.
            int dataType = allMsgData.length > 0 ? allMsgData[0] >> 4 : -1;
            if (dataType == 0x02) {
                //sc:nmp ack
                MqttAckDecodeBean mqttAckDecodeBean = MqttUtils.decodeAck(allMsgData);
                FileLog.e(TAG, "[return]当前Tci收到为nmp ACK报文:" +
                                JSONObject.toJSONString(mqttAckDecodeBean)
                );
                // The frame id is read before the background task starts, so the task works on a
                // value that stays fixed.
                int finalFrameId = mqttAckDecodeBean.getFrameId();

                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The ack marks the sent talk row with this frame id as status 13.
                            // This happens only when a user id is cached.
                            if (finalUserId != null) {
                                TalkBean byFrameId = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(finalFrameId, finalUserId);
                                byFrameId.setStatus(13);
                                SatelDbHelper.getInstance().getTalkDao().updateBean(byFrameId);
                            }

                            List<CommomInfoBean> allByOnlyTag = SatelDbHelper.getInstance().getCommomInfoDao().getAllByOnlyTag("sosSaveStatus");
                            if (allByOnlyTag != null && allByOnlyTag.size() > 0) {
                                for (CommomInfoBean commomInfoBean : allByOnlyTag) {
                                    DataStoreSpeedCache.getInstance().setBooleanValue("sos_green", true);
                                    SosRecordBean sosRecordBean = JSONObject.parseObject(commomInfoBean.getContent(), SosRecordBean.class);
                                    // 24 * 3600 * 1000 = 86,400,000 ms, which still fits in an
                                    // int. SOS records older than one day are ignored.
                                    if (System.currentTimeMillis() - sosRecordBean.getTime() < 24 * 3600 * 1000) {
                                        if (finalFrameId == sosRecordBean.getFrameId()) {
                                            if (!isForceUpdateDialogShow) {
                                                MessageDialog.cleanAll();
                                                MessageDialog.show(new SimpleDateFormat("HH:mm:ss").format(new Date()) + "提示", "SOS已成功被平台接收", "确定")
                                                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                                            @Override
                                                            public boolean onClick(MessageDialog baseDialog, View v) {
                                                                return false;
                                                            }
                                                        });
                                            }
                                            // Only the first SOS record whose frame id matches
                                            // produces the dialog.
                                            break;
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (dataType == 0x03) {
                //sc:nmp短报文
                MqttShortFrameBean mqttShortFrameBean = MqttUtils.parseShortBean(allMsgData);
                Long sourceId = mqttShortFrameBean.getSourceId();
                Byte dataType1 = mqttShortFrameBean.getDataType();
                String nmpHexString = TextByteUtils.printHexString(allMsgData);

                FileLog.e(TAG, String.format(Locale.getDefault(), "nmpHexString:%s", nmpHexString) +
                        "" + JSONObject.toJSONString(mqttShortFrameBean));

                // A short frame is one complete message, so the buffer is cleared here and the
                // next packet begins a new set.
                scTempPack = null;
                SatelThreadUtils.asyn(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            TalkBean insertTalkBean = new TalkBean();
                            Double lat = mqttShortFrameBean.getLat();
                            Double lng = mqttShortFrameBean.getLng();
                            if (lat != null && lng != null) {
                                insertTalkBean.setLat(lat + "");
                                insertTalkBean.setLng(lng + "");
                            }
                            String contentStr = "[SOS]";

                            // dataType1 is a boxed Byte and is unboxed for these comparisons. A
                            // null value throws, and the catch below ends the task.
                            if (dataType1 == 0x04) {
                                //sos
                                JSONObject sosFrame = MqttUtils.getSOSFrame(mqttShortFrameBean.getPayload());

                                insertTalkBean.setUserid(finalUserId);
                                insertTalkBean.setType(7);
                                insertTalkBean.setTime(System.currentTimeMillis());
                                insertTalkBean.setStatus(4);
                                insertTalkBean.setBody(sosFrame.toJSONString());

                                long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                insertTalkBean.setId(insertId);

                            } else if (dataType1 == 0x0A) {
                                //平安消息
                                JSONObject pinganFrame = MqttUtils.getPinganFrame(mqttShortFrameBean.getPayload());
                                contentStr = "[平安消息]";

                                insertTalkBean.setUserid(finalUserId);
                                insertTalkBean.setType(8);
                                insertTalkBean.setTime(System.currentTimeMillis());
                                insertTalkBean.setStatus(4);
                                insertTalkBean.setBody(pinganFrame.toJSONString());


                                long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                insertTalkBean.setId(insertId);
                            } else if (dataType1 == 7) {
                                //天气广播
                                String recWeatherBroadcastPayload = WeatherNmpPayload.parse(mqttShortFrameBean.getPayload());
                                if (TextUtils.isEmpty(recWeatherBroadcastPayload)) {
                                    // Weather broadcasts return before the conversation update, so
                                    // they add no talk row and no unread count.
                                    return;
                                }
                                // The weather payload is the broadcast type and its data,
                                // separated by "@@". Anything with fewer than two parts is
                                // dropped.
                                String[] split = recWeatherBroadcastPayload.split("@@");
                                if (split.length < 2) {
                                    return;
                                }
                                String broadType = split[0];
                                String weatherData = split[1];
                                JSONObject obj = new JSONObject();
                                obj.put("time", System.currentTimeMillis());


                                switch (broadType) {
                                    case "Weather24":
                                        obj.put("data", weatherData);
                                        mainViewModel.weather24DataSucc.postValue(obj.toJSONString());
                                        List<Weather24> array = JSONObject.parseArray(weatherData, Weather24.class);
                                        if (array != null) {
                                            // The first hourly entry is used as the current
                                            // weather. An empty list throws here, and the catch
                                            // ends the task.
                                            obj.put("data", WeatherNmpPayload.weather24ToWeatherNow(array.get(0)));
                                            mainViewModel.weatherNowDataSucc.postValue(obj.toJSONString());
                                        }

                                        break;
                                    case "WeatherFeture":
                                        obj.put("list", weatherData);
                                        mainViewModel.weatherFutureDataSucc.postValue(obj.toJSONString());
                                        break;
                                    case "WeatherAlarm":
                                        obj.put("data", weatherData);
                                        String jsonString = JSONObject.toJSONString(weatherData);
                                        FileLog.e(TAG, "nmp原始收到WeatherAlarm——" + jsonString);
                                        DataStoreSpeedCache.getInstance().setStringValue("weatherAlarm", obj.toJSONString());
                                        break;
                                }
                                // Weather results go only to the view model or the cache. Nothing
                                // below is reached.
                                return;
                            } else if (dataType1 == 0x08) {
                                //通信卡号查询
                                byte[] payload = mqttShortFrameBean.getPayload();
                                // A card number is parsed only when the payload is longer than one
                                // byte. Each decoded value is posted and cached in turn, so the
                                // last one wins.
                                if (payload.length > 1) {
                                    List<byte[]> payloadList = MqttUtils.getBytesVariable(payload, 1, 1);
                                    for (byte[] variable : payloadList) {
                                        long cardNumber = MqttUtils.decodeVariable(variable);
                                        FileLog.e("nmp获取卡号成功", cardNumber);
                                        mainViewModel.scCard.postValue(cardNumber + "");
                                        DataStoreSpeedCache.getInstance().setStringValue("scCard", cardNumber + "");
                                    }
                                } else {
                                    FileLog.e("nmp获取卡号失败", "");
                                }
                                return;
                            } else {
                                String payloadDecode = mqttShortFrameBean.getPayloadDecode();
                                // The conversation preview keeps at most 10 characters. For
                                // example, "abcdefghijkl" becomes "abcdefghij…".
                                if (payloadDecode.length() > 10) {
                                    contentStr = payloadDecode.substring(0, 10) + "…";
                                } else {
                                    contentStr = payloadDecode;
                                }
                                insertTalkBean.setUserid(finalUserId);
                                insertTalkBean.setType(1);
                                insertTalkBean.setBody(payloadDecode);
                                insertTalkBean.setTime(mqttShortFrameBean.getTime().getTime());
                                insertTalkBean.setStatus(4);
                                Integer frameId1 = mqttShortFrameBean.getFrameId();
                                if (frameId1 == null) {
                                    // A frame without an id takes a newly generated one.
                                    // Math.toIntExact throws ArithmeticException if that id
                                    // exceeds the int range.
                                    frameId1 = Math.toIntExact(MqttUtils.getFrameId());
                                }

                                insertTalkBean.setFrameid(frameId1);
                                long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                insertTalkBean.setId(insertId);
                            }

                            String finalContentStr = contentStr;
                            // The sender is matched to a contact by satellite id. Without a
                            // contact, the message goes to a conversation marked stranger.
                            ContactBean oneContactBySatelid = SatelDbHelper.getInstance().getContactDao().getOneContactBySatelid(sourceId + "", finalUserId);
                            MessageItemBean messageItemBean = null;
                            if (oneContactBySatelid != null) {
                                messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnByCid(oneContactBySatelid.getId());
                                if (messageItemBean != null) {

                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    messageItemBean.setLatestmessage(finalContentStr);

                                    SatelDbHelper.getInstance().getMessageDao().updateBean(messageItemBean);
                                } else {
                                    messageItemBean = new MessageItemBean();
                                    messageItemBean.setUserid(finalUserId);
                                    messageItemBean.setContactid(oneContactBySatelid.getId());
                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    messageItemBean.setContractname(oneContactBySatelid.getName());
                                    messageItemBean.setSatelid(oneContactBySatelid.getSatelid());
                                    messageItemBean.setStranger(0);
                                    messageItemBean.setLatestmessage(finalContentStr);

                                    long insertId = SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItemBean);
                                    messageItemBean.setId(insertId);
                                }
                                insertTalkBean.setMessageid(messageItemBean.getId());

                                SatelDbHelper.getInstance().getTalkDao().updateBean(insertTalkBean);
                            } else {
                                messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnBySatelid(sourceId, finalUserId);
                                if (messageItemBean != null) {
                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setLatestmessage(finalContentStr);
                                    messageItemBean.setStranger(1);
                                    messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    SatelDbHelper.getInstance().getMessageDao().updateBean(messageItemBean);
                                } else {
                                    // If no conversation is found by satellite id, a stranger
                                    // conversation is looked up next, and a new bean is created
                                    // only if that also fails. Either way, the result is then
                                    // inserted.
                                    messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnBySatelidStranger(sourceId, finalUserId);
                                    if (messageItemBean == null) {
                                        messageItemBean = new MessageItemBean();
                                        messageItemBean.setUserid(finalUserId);
                                    }

                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    messageItemBean.setSatelid(sourceId + "");
                                    messageItemBean.setStranger(1);
                                    messageItemBean.setLatestmessage(finalContentStr);
                                    messageItemBean.setContractname(sourceId + "");
                                    messageItemBean.setStranger(1);
                                    long insertId = SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItemBean);
                                    messageItemBean.setId(insertId);
                                }
                                insertTalkBean.setMessageid(messageItemBean.getId());
                                SatelDbHelper.getInstance().getTalkDao().updateBean(insertTalkBean);
                            }
                            showRedPoint(finalContentStr, messageItemBean);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            } else if (dataType == 0x04) {
                //sc:nmp长报文
                byte[] finalAllMsgData = allMsgData;

                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            MqttLongFrameBean mqttLongFrameBean = MqttUtils.parseLongPack(finalAllMsgData);
                            Long sourceId = mqttLongFrameBean.getSourceId();
                            boolean firstPack = mqttLongFrameBean.isFirstPack();


                            FileLog.e(TAG, "当前MSG收到为nmp长报文:" +
                                    JSONObject.toJSONString(mqttLongFrameBean)
                            );

                            // Bit index 3 of the flag byte marks the head pack of a long frame.
                            int[] intArr = TextByteUtils.byteTobinArr(mqttLongFrameBean.getFlag());
                            int isHead = intArr[3];

                            Byte dataType = mqttLongFrameBean.getDataType();
                            Integer frameId = mqttLongFrameBean.getFrameId();
                            // Packs of a long frame are grouped by frame id, so a frame without
                            // one cannot be placed and is dropped.
                            if (frameId == null) {
                                FileLog.e(TAG, "[return]!!!!!分包需要有帧ID" +
                                        JSONObject.toJSONString(mqttLongFrameBean)
                                );
                                return;
                            }
                            TalkBean insertTalkBean = null;
                            TalkBean oldTalkBean = null;


                            // Reusing the talk row stored under this frame id lets later packs
                            // accumulate on the same row. The first pack seen inserts the row with
                            // a total of 0.
                            insertTalkBean = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameId, finalUserId);
                            if (insertTalkBean != null) {
                                oldTalkBean = insertTalkBean;
                            }

                            if (insertTalkBean == null) {
                                insertTalkBean = new TalkBean();
                                insertTalkBean.setUserid(finalUserId);
                                insertTalkBean.setFrameid(frameId);
                                long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                insertTalkBean.setId(insertId);
                                insertTalkBean.setTotalpacknum(0);

                            }

                            JSONObject packsObj = null;
                            // Pack bookkeeping is kept as JSON on the talk row and extended with
                            // each pack.
                            if (oldTalkBean != null && !TextUtils.isEmpty(oldTalkBean.getPackjson())) {
                                packsObj = JSONObject.parseObject(oldTalkBean.getPackjson());
                            } else {
                                packsObj = JSONObject.parseObject("{}");
                            }

                            JSONObject packInfo = new JSONObject();
                            long currentPackNum = mqttLongFrameBean.getPackSeries();
                            if (isHead == 1) {
                                //说明是头包
                                insertTalkBean.setTime(System.currentTimeMillis());
                                // On the head pack, the pack series field carries the total pack
                                // count rather than a position.
                                insertTalkBean.setTotalpacknum((int) currentPackNum);
                                packInfo.put("isHead", true);
                            } else {
                                packInfo.put("isHead", false);
                            }
                            // This stays 0 until the head pack has been seen, which blocks the
                            // completion test below.
                            int totalPackNum = insertTalkBean.getTotalpacknum();


                            String title = "";
                            insertTalkBean.setStatus(5);

                            packInfo.put("frameid", frameId);
                            packInfo.put("packseries", currentPackNum);
                            if (dataType == 0x00) {
                                //文本分包
                                title = "[文本分包]";
                                // The raw merged bytes of every text pack are written to their own
                                // file, named by the current time in milliseconds.
                                String chatTxtPath = FileUtils.getChatTxtPath(System.currentTimeMillis() + ".bit");
                                TextByteUtils.byteToFile(finalAllMsgData, new File(chatTxtPath));
                                packInfo.put("bitpath", chatTxtPath);
                                insertTalkBean.setType(1);

                                // Keys are "pack_head" or "pack_<series>". A repeated pack
                                // overwrites its entry instead of adding one.
                                packsObj.put("pack_" + (packInfo.getBoolean("isHead") ? "head" : currentPackNum), packInfo);
                                if (totalPackNum > 0 && packsObj.size() == totalPackNum) {
                                    //证明收到所有了
                                    insertTalkBean.setStatus(5);
                                }

                                //把第一个包的文本提取出来
                                try {
                                    MqttLongFrameBean head = MqttUtils.parseLongPack(finalAllMsgData);
                                    // Text is taken straight from the payload only for a
                                    // single-pack message. That payload is decoded as GBK, and the
                                    // row is marked status 4.
                                    if (head.isFirstPack() && totalPackNum == 1) {
                                        String headBody = (insertTalkBean.getBody() == null ? "" : insertTalkBean.getBody()) + new String(head.getPayload(), "GBK");
                                        insertTalkBean.setBody(headBody);
                                        insertTalkBean.setStatus(4);

                                        title = headBody;
                                        if (headBody.length() > 10) {
                                            title = headBody.substring(0, 10) + "…";
                                        }


                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                insertTalkBean.setPackjson(JSONObject.toJSONString(packsObj));
                            }

                            //刷新列表
                            MessageItemBean messageItemBean = null;
                            // The row is read back so an existing conversation link, stored as its
                            // message id, picks the contact before falling back to the satellite
                            // id.
                            TalkBean talkBean = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameId, finalUserId);
                            ContactBean oneContactBySatelid = null;
                            if (talkBean != null) {
                                long databaseappmessageid = talkBean.getMessageid();
                                MessageItemBean databaseappmessage = SatelDbHelper.getInstance().getMessageDao().getOnById((int) databaseappmessageid);
                                if (databaseappmessage != null && databaseappmessage.getContactid() != 0) {
                                    oneContactBySatelid = SatelDbHelper.getInstance().getContactDao().getOneContact(databaseappmessage.getContactid());
                                } else {
                                    oneContactBySatelid = SatelDbHelper.getInstance().getContactDao().getOneContactBySatelid(sourceId + "", finalUserId);
                                }
                            } else {
                                oneContactBySatelid = SatelDbHelper.getInstance().getContactDao().getOneContactBySatelid(sourceId + "", finalUserId);
                            }


                            if (oneContactBySatelid != null) {
                                messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnByCid(oneContactBySatelid.getId());
                                if (messageItemBean != null) {

                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    // Unread is raised only on the first pack, so a multi-pack
                                    // message counts once.
                                    if (firstPack) {
                                        messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    }
                                    messageItemBean.setLatestmessage(title);

                                    SatelDbHelper.getInstance().getMessageDao().updateBean(messageItemBean);
                                } else {
                                    messageItemBean = new MessageItemBean();
                                    messageItemBean.setUserid(finalUserId);
                                    messageItemBean.setContactid(oneContactBySatelid.getId());
                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    if (firstPack) {
                                        messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    }
                                    messageItemBean.setContractname(oneContactBySatelid.getName());
                                    messageItemBean.setSatelid(oneContactBySatelid.getSatelid());
                                    messageItemBean.setStranger(0);
                                    messageItemBean.setLatestmessage(title);

                                    long insertId = SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItemBean);
                                    messageItemBean.setId(insertId);
                                }
                                insertTalkBean.setMessageid(messageItemBean.getId());

                                SatelDbHelper.getInstance().getTalkDao().updateBean(insertTalkBean);
                            } else {
                                // frameId was checked non-null above, so the satellite-id branch
                                // is not reached here.
                                if (frameId != null) {
                                    TalkBean talkBean1 = SatelDbHelper.getInstance().getTalkDao().getOnByFrameId(frameId, finalUserId);
                                    if (talkBean1 != null) {
                                        long messageid = talkBean1.getMessageid();
                                        messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnById((int) messageid);
                                    }
                                } else {
                                    messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnBySatelid(sourceId, finalUserId);
                                }

                                if (messageItemBean != null) {
                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setLatestmessage(title);
                                    messageItemBean.setStranger(1);
                                    if (firstPack) {
                                        messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    }
                                    SatelDbHelper.getInstance().getMessageDao().updateBean(messageItemBean);
                                } else {
                                    messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnBySatelidStranger(sourceId, finalUserId);
                                    if (messageItemBean == null) {
                                        messageItemBean = new MessageItemBean();
                                        messageItemBean.setUserid(finalUserId);
                                    }

                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    if (firstPack) {
                                        messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    }

                                    messageItemBean.setSatelid(sourceId + "");
                                    messageItemBean.setStranger(1);
                                    messageItemBean.setLatestmessage(title);
                                    messageItemBean.setContractname(sourceId + "");
                                    messageItemBean.setStranger(1);
                                    long insertId = SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItemBean);
                                    messageItemBean.setId(insertId);
                                }
                                insertTalkBean.setMessageid(messageItemBean.getId());
                                SatelDbHelper.getInstance().getTalkDao().updateBean(insertTalkBean);
                            }
                            showRedPoint(title, messageItemBean);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } else if (dataType == 0x06) {
                //sc:nmp 手机短信报文
                FileLog.e(TAG, "[return]当前MSG收到为nmp 手机短信报文:" + allMsgData);
                byte[] finalAllMsgData = allMsgData;

                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            MqttPhoneMsgFrameBean mqttPhoneMsgFrameBean = MqttUtils.decodePhoneMsgFrame(finalAllMsgData);
                            if (mqttPhoneMsgFrameBean == null) {
                                return;
                            }

                            MessageItemBean messageItemBean = null;
                            boolean divide = mqttPhoneMsgFrameBean.isDivide();
                            String msgContent = "";
                            String phone = mqttPhoneMsgFrameBean.getPhone();
                            TalkBean insertTalkBean;
                            // Every phone-message pack, first or later, is stored as a separate
                            // talk row with the sender's number appended.
                            if (divide) {
                                if (mqttPhoneMsgFrameBean.getPackSeries() == 1) {
                                    //首包
                                    msgContent = mqttPhoneMsgFrameBean.getPayloadDecode();

                                    insertTalkBean = new TalkBean();

                                    insertTalkBean.setUserid(finalUserId);
                                    insertTalkBean.setType(1);
                                    insertTalkBean.setBody(msgContent + "\n" + "[来自" + phone + "的短信]");
                                    insertTalkBean.setTime(System.currentTimeMillis());
                                    insertTalkBean.setStatus(4);


                                    long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                    insertTalkBean.setId(insertId);
                                    savePhoneMsgToDb(insertTalkBean, phone);

                                } else {
                                    msgContent = mqttPhoneMsgFrameBean.getPayloadDecode();

                                    insertTalkBean = new TalkBean();

                                    insertTalkBean.setUserid(finalUserId);
                                    insertTalkBean.setType(1);
                                    insertTalkBean.setBody(msgContent + "\n" + "[来自" + phone + "的短信]");
                                    insertTalkBean.setTime(System.currentTimeMillis());
                                    insertTalkBean.setStatus(4);


                                    long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                    insertTalkBean.setId(insertId);
                                    savePhoneMsgToDb(insertTalkBean, phone);


                                }
                            } else {
                                msgContent = mqttPhoneMsgFrameBean.getPayloadDecode();

                                insertTalkBean = new TalkBean();

                                insertTalkBean.setUserid(finalUserId);
                                insertTalkBean.setType(1);
                                insertTalkBean.setBody(msgContent + "\n" + "[来自" + phone + "的短信]");
                                insertTalkBean.setTime(System.currentTimeMillis());
                                insertTalkBean.setStatus(4);


                                long insertId = SatelDbHelper.getInstance().getTalkDao().insertOneTalk(insertTalkBean);
                                insertTalkBean.setId(insertId);
                                savePhoneMsgToDb(insertTalkBean, phone);

                            }


                            //直接新增会话列表
                            String finalContentStr = "短信";

                            // Phone messages are matched to contacts by mobile number, not by
                            // satellite id.
                            ContactBean oneContactBySatelid = SatelDbHelper.getInstance().getContactDao().getOneContactByMobile(phone, finalUserId);
                            if (oneContactBySatelid != null) {
                                messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnByCid(oneContactBySatelid.getId());
                                if (messageItemBean != null) {

                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setLatestmessage(finalContentStr);

                                    SatelDbHelper.getInstance().getMessageDao().updateBean(messageItemBean);
                                } else {
                                    messageItemBean = new MessageItemBean();
                                    messageItemBean.setUserid(finalUserId);
                                    messageItemBean.setContactid(oneContactBySatelid.getId());
                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    // Unread is raised only for divided messages. An existing
                                    // contact conversation is not incremented.
                                    if (divide) {
                                        messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    }
                                    messageItemBean.setContractname(oneContactBySatelid.getName());
                                    messageItemBean.setSatelid(oneContactBySatelid.getSatelid());
                                    messageItemBean.setStranger(0);
                                    messageItemBean.setLatestmessage(finalContentStr);

                                    long insertId = SatelDbHelper.getInstance().getMessageDao().insertOneMessage(messageItemBean);
                                    messageItemBean.setId(insertId);
                                }
                                insertTalkBean.setMessageid(messageItemBean.getId());
                                SatelDbHelper.getInstance().getTalkDao().updateBean(insertTalkBean);
                            } else {
                                // Without a contact, an existing conversation keyed by the phone
                                // number is updated. When none is found, messageItemBean stays
                                // null for the next line.
                                messageItemBean = SatelDbHelper.getInstance().getMessageDao().getOnBySatelid(phone, finalUserId);
                                if (messageItemBean != null) {
                                    messageItemBean.setLatesttime(System.currentTimeMillis());
                                    messageItemBean.setLatestmessage(finalContentStr);
                                    messageItemBean.setStranger(1);
                                    if (divide) {
                                        messageItemBean.setNoread(messageItemBean.getNoread() + 1);
                                    }
                                    SatelDbHelper.getInstance().getMessageDao().updateBean(messageItemBean);
                                }
                                insertTalkBean.setMessageid(messageItemBean.getId());
                                SatelDbHelper.getInstance().getTalkDao().updateBean(insertTalkBean);
                            }
                            showRedPoint(finalContentStr, messageItemBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        }
        // The acknowledgement needs the current random value from the BLE service. Without it, the
        // packet is logged and left unacknowledged.
        Long currentRandom = bleService.getCurrentRandom();
        if (currentRandom == null) {
            FileLog.e(TAG, "缺少随机数" + JSONObject.toJSONString(resvMsgCmd));
            return;
        }
        // The outgoing write gets its own new frame id, separate from the frame id of the packet
        // being acknowledged.
        int finalFrameId = (int) MqttUtils.getFrameId();
        // The ack echoes the received frame id and pack number with code 0x01. It is sent for
        // every packet, including ones in an incomplete set.
        byte[] write2Daemon = SatelliteStructureData.encode(new ResvMsgCmdImpl(currentRandom, (byte) 0x01, frameId, currentPackNum));
        bleService.writeWithProcess(new MsgBean(finalFrameId, write2Daemon, false));
    }


}
