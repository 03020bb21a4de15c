/*
 * Builds the satellite chat screen: it packs images and voice recordings into long-frame packets,
 * reacts to device notifications, and keeps the message list current through two background
 * queue-watcher threads. An outgoing image goes through composeImg, which encodes it with ImgCodec
 * when nmpType is 2 and with AVIF otherwise. getImgbitFrame, or getVoicebitFrame for audio, then
 * adds a header and splits the payload with MqttUtils.encodeLongFrame. Incoming notifications
 * reach onNotifyMsg, whose refreshData calls reload rows from the database and push onto
 * adapterRefreshQueue, and a watcher turns each entry into a UI refresh. thirdPicDecoderQueue
 * carries local preview-decoding jobs to a second watcher. The exit flag and onDestroy's
 * interrupts stop both watchers.
 */
package com.sh.satel.activity.msg.talk;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.obrelia.libavif.AvifUtils;
import com.hjq.toast.ToastUtils;
import com.media.imgfec.ImgCodec;
import com.sh.db.SatelDbHelper;
import com.sh.db.contract.ContactBean;
import com.sh.db.message.MessageItemBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.msg.talk.msgquick.OnMsgQuickItemClickListener;
import com.sh.satel.ble.BleService;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttLongFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.Rmo2PwiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.bean.RdssNewInfo;
import com.sh.satel.bluetooth.blebean.cmd.bd.fki.FkiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tci.TciBeanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CllCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.MsgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ResvMsgCmdImpl;
import com.sh.satel.bluetooth.exception.MqttEncodeException;
import com.sh.satel.databinding.ActivityTalkBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.AndroidUtils;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.GPSUtil;
import com.sh.satel.utils.SatelThreadUtils;
import com.zlw.main.recorderlib.RecordManager;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Receives device data through the ServiceDataListener callbacks onNotifyMsg and onFrequency,
 * called with raw notification bytes and with cooldown updates.
 */
public class TalkActivity extends BaseActivity implements ServiceDataListener, OnMsgQuickItemClickListener {
    public static final String TAG;
    /**
     * Static, so every instance of this screen shares it; each entry asks for one refresh and
     * scroll, and the watcher only logs the Integer value (refreshData always queues 4).
     */
    private static final LinkedBlockingQueue<Integer> adapterRefreshQueue;
    /**
     * Static job queue shared across instances, holding two kinds of job: packet lists with an
     * output path from composeImg, and TalkBean-only jobs from decodeImg.
     */
    private static final LinkedBlockingQueue<ThirdDecodeBean> thirdPicDecoderQueue;
    private MessageItemBean message;
    private ContactBean oneContact;
    private ArrayList<TalkBean> datas;
    private AdapterTalk adapter;
    private ActivityTalkBinding binding;
    private ImgCodec myImgCodec;
    private AudioTrack audioTrack;
    /**
     * Both threads block on take() of their static queue; onDestroy sets exit, interrupts them and
     * clears the references.
     */
    private Thread adapterRefreshQueueWatcher, thirdPicDecoderQueueWatcher;
    private BleService bleService;
    private Icr2IcpCmdImpl icp;
    /**
     * Written as "<largest signal value>#<current millis>" when a PWI report arrives, e.g. "3.5#"
     * followed by the timestamp.
     */
    private String bdMaxPwiInfo = "";
    private final RecordManager recordManager = RecordManager.getInstance();
    /**
     * In getVoicebitFrame a value of 2 moves the voice codeType from 0/1 to 2/3; for images it
     * only appears in log text.
     */
    private int algorithm = 1;
    /**
     * These three flags are passed to MqttLongFrameBean.getFrameType; the timestamp flag also
     * decides whether setTime is called, so header contents and flag bits agree.
     */
    private boolean nmpTimeStampEnable = true;
    private boolean nmpLocationEnable = true;
    private boolean qosStatus = false;
    /**
     * Recomputed through getNmpGb2312TextSize each time an ICP report arrives.
     */
    private int singlePackMaxTextLength = 0;
    /**
     * Loop condition for both watcher threads; set by onDestroy and by the refresh runnable once
     * the activity is finishing.
     */
    private boolean exit = false;
    /**
     * 1 selects codeType 0 or 2 for voice frames; any other value selects 1 or 3.
     */
    private int voiceCompressLevel = 0;
    /**
     * Runs on the main looper; onDestroy removes all of its callbacks and nulls it.
     */
    private Handler scCllCheckHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns the packets for one image, or null when ImgCodec yields nothing or the frame encoder
     * fails. Both branches write the encoded bytes to the "_bit" file and produce a local decoded
     * copy at the "_decode" path.
     */
    private List<byte[]> composeImg(String filePath, int packLength, long messageId, int nmpType) {

        String chatPicPath = FileUtils.getChatPicPath(messageId + "_bit");
        String bmpPath = FileUtils.getChatPicPath(messageId + "_decode_bmp");
        String jpgPathDecode = FileUtils.getChatPicPath(messageId + "_decode");
        byte[] sumBytes = new byte[0];
        List<byte[]> jpgList = null;
        //第三方编码
        if (nmpType == 2) {
            FileLog.e("第三方_" + System.currentTimeMillis(), Thread.currentThread().getName() + "在压缩"+myImgCodec);
            // A null packet list ends the whole send with null before any file or frame is made.
            jpgList = myImgCodec.zipImage(filePath, packLength, 5, 5, 1);
            if (jpgList == null) {
                return null;
            }
            int sumLength = 0;
            // Concatenates the codec packets into one payload, e.g. packets of 100, 100 and 40
            // bytes give sumLength 240 and a 240-byte sumBytes.
            for (byte[] bytes : jpgList) {
                sumLength += bytes.length;
                sumBytes = TextByteUtils.byteMerge(sumBytes, bytes);
            }
            FileLog.e(TAG,"压缩图像算法"+algorithm+"共"+jpgList.size()+"包 "+sumLength+"byte");
            // A failed write is only printed; framing still uses the in-memory sumBytes.
            try {
                TextByteUtils.writeBytesToFile(sumBytes, chatPicPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The preview decode is queued for the watcher thread, so this method returns without
            // waiting on unZipImage.
            ThirdDecodeBean bean = new ThirdDecodeBean();
            bean.setBytes(jpgList);
            bean.setChatPicPathDecode(jpgPathDecode);
            thirdPicDecoderQueue.add(bean);
        } else {
            FileLog.e(TAG,"压缩图像算法AVIF"+algorithm);

            // The size argument here is five times packLength, e.g. 390 for a packLength of 78.
            AvifUtils.encodeImg(filePath, chatPicPath, packLength * 5);
            // The AVIF file is read back so the payload is exactly what was written; if reading
            // fails, sumBytes stays a zero-length array and that empty payload is framed.
            try (InputStream inputStream = new FileInputStream(chatPicPath)) {
                sumBytes = AvifUtils.inputStream2Bytes(inputStream);
                AvifUtils.decodeAvif(sumBytes, jpgPathDecode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // nmpType is passed on so the frame header records which codec produced sumBytes.
        return getImgbitFrame(packLength, sumBytes, nmpType);

    }

    /**
     * Fills a MqttLongFrameBean header (frame id, optional time and position, flags, codec, type
     * 2, target) around the image bytes and splits it into packLength-sized packets; returns null
     * if encoding throws MqttEncodeException.
     */
    private List<byte[]> getImgbitFrame(int packLength, byte[] sumBytes, int nmpType) {
        int frameId = (int) MqttUtils.getFrameId();
        // Index 0 is used as latitude and index 1 as longitude.
        double[] msgPositionGps84 = GPSUtil.getMsgPositionGps84();
        MqttLongFrameBean bean = new MqttLongFrameBean();
        bean.setFrameId(frameId);
        if (nmpTimeStampEnable) {
            bean.setTime(new Date());
        }
        // The location flag can be set only when a position exists; with no position the flag
        // excludes location whatever nmpLocationEnable says.
        if (msgPositionGps84 != null) {
            try {
                bean.setLng(msgPositionGps84[1]);
                bean.setLat(msgPositionGps84[0]);
                bean.setFlag(MqttLongFrameBean.getFrameType(false,
                        nmpTimeStampEnable,
                        nmpLocationEnable,
                        qosStatus));
            } catch (NumberFormatException e) {
                // Any lng/lat already set stay on the bean; only the flag drops the location bit.
                e.printStackTrace();
                bean.setFlag(MqttLongFrameBean.getFrameType(false,
                        nmpTimeStampEnable,
                        false,
                        qosStatus));
            }
        } else {
            bean.setFlag(MqttLongFrameBean.getFrameType(false,
                    nmpTimeStampEnable,
                    false,
                    qosStatus));
        }
        // codeType 1 marks ImgCodec output and 0 marks AVIF; dataType 2 marks an image, while
        // voice uses 1.
        bean.setCodeType((byte) (nmpType == 2 ? 1 : 0));
        bean.setDataType((byte) 2);
        // The target id is set only when satelid2 is non-empty; a non-numeric value makes
        // Long.parseLong throw out of this method.
        if (!TextUtils.isEmpty(oneContact.getSatelid2())) {
            bean.setTargetId(Long.parseLong(oneContact.getSatelid2()));
        }
        bean.setPayload(sumBytes);
        List<byte[]> encodeLongFrame = null;
        try {
            encodeLongFrame = MqttUtils.encodeLongFrame(bean, packLength);
        } catch (MqttEncodeException e) {
            e.printStackTrace();
        }
        return encodeLongFrame;
    }

    /**
     * Frames a whole voice file the same way as images, with dataType 1 and a codeType chosen from
     * voiceCompressLevel and algorithm.
     */
    private List<byte[]> getVoicebitFrame(int packLength, String filePath) {
        byte[] voicebytes = readFileByte(filePath);
        FileLog.e(TAG,"分包量单："+packLength+" == "+voicebytes.length);
        int frameId = (int) MqttUtils.getFrameId();
        double[] msgPositionGps84 = GPSUtil.getMsgPositionGps84();
        MqttLongFrameBean bean = new MqttLongFrameBean();
        bean.setFrameId(frameId);
        if (nmpTimeStampEnable) {
            bean.setTime(new Date());
        }
        if (msgPositionGps84 != null) {
            try {
                bean.setLng(msgPositionGps84[1]);
                bean.setLat(msgPositionGps84[0]);
                bean.setFlag(MqttLongFrameBean.getFrameType(false,
                        nmpTimeStampEnable,
                        nmpLocationEnable,
                        qosStatus));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                bean.setFlag(MqttLongFrameBean.getFrameType(false,
                        nmpTimeStampEnable,
                        false,
                        qosStatus));
            }
        } else {
            bean.setFlag(MqttLongFrameBean.getFrameType(false,
                    nmpTimeStampEnable,
                    false,
                    qosStatus));
        }
        // Both branches below overwrite this initial value: level 1 gives 0 (2 with algorithm 2),
        // any other level gives 1 (3 with algorithm 2).
        byte codeType = 1;
        if (voiceCompressLevel == 1) {
            codeType = (byte) 0;
            FileLog.e("音频级别","nmp编码：高压低品");
            if (algorithm == 2) {
                codeType = (byte) 2;
            }
        } else {
            codeType = (byte) 1;
            FileLog.e("音频级别","nmp编码：低压高品");
            if (algorithm == 2) {
                codeType = (byte) 3;
            }
        }
        bean.setCodeType(codeType);
        bean.setDataType((byte) 1);
        if (!TextUtils.isEmpty(oneContact.getSatelid2())) {
            bean.setTargetId(Long.parseLong(oneContact.getSatelid2()));
        }
        bean.setPayload(voicebytes);
        List<byte[]> encodeLongFrame = null;
        try {
            encodeLongFrame = MqttUtils.encodeLongFrame(bean, packLength);
        } catch (MqttEncodeException e) {
            e.printStackTrace();
        }
        return encodeLongFrame;
    }

    @Override
    public void onNotifyMsg(byte[] bytes) {
        // A cheap ASCII substring test on the command names, so unrelated notifications skip the
        // full structure decode.
        if (TextByteUtils.strContainLists(TextByteUtils.toAsciiString(bytes),
                "FKI", "TCI", "ICP", "MSG", "CLL", "PWI")) {
            SatelliteStructureData data = SatelliteStructureData.decode(bytes);
            if (data != null) {
                ICmd cmdBody = data.getCmdBody();
                if (cmdBody != null) {

                    // An FKI send receipt: only "Y" reports success, while "N" and any other
                    // status show the same failure toast.
                    if (cmdBody instanceof FkiCmdImpl) {//发送回执
                        FkiCmdImpl cmd = (FkiCmdImpl) cmdBody;
                        String sendStatus = cmd.getSendStatus();
                        if ("N".equals(sendStatus)) {
                            Integer failReason = cmd.getFailReason();
                            String failTxt = "失败原因：" + (failReason == null ? failReason : (failReason > 6 ? failReason : FkiCmdImpl.FAILE_REASONS[failReason]));
                            showToast("发送失败，请稍后再次尝试");
                        } else if ("Y".equals(sendStatus)) {
                            showToast("数据包已发出");
                        } else {
                            showToast("发送失败，请稍后再次尝试");
                        }
                    } else if (cmdBody instanceof TciBeanCmdImpl) {
                        TciBeanCmdImpl impl = (TciBeanCmdImpl) cmdBody;
                        String senderId = String.valueOf(impl.getSenderId());
                        FileLog.e(TAG,"收到消息了吗");
                        // A TCI message reloads the list after 3000 ms, while handheld MSG and
                        // ResvMsg reloads wait 500 ms.
                        refreshData(3000,"收到消息");
                    } else if (cmdBody instanceof Icr2IcpCmdImpl) {
                        // The latest ICP report is kept, and the single-packet text limit is
                        // recomputed from it.
                        icp = (Icr2IcpCmdImpl) cmdBody;
                        singlePackMaxTextLength = getNmpGb2312TextSize();
                    } else if (cmdBody instanceof MsgCmdImpl) {
                        refreshData(500,"收到手持消息");
                    } else if (cmdBody instanceof CllCmdImpl) {
                        if (cmdBody != null) {
                            CllCmdImpl cllCmd = (CllCmdImpl) cmdBody;
                            Long lat = cllCmd.getLat();
                            Long lng = cllCmd.getLng();
                            if (lat == null || lng == null) {
                            } else {
                                // The coordinates come in thousandths of a degree, e.g. lat 31230
                                // becomes the string "31.23".
                                String latStr = (lat * 1.0f / 1000f) + "";
                                String lngStr = (lng * 1.0f / 1000f) + "";
                                GPSUtil.df_gps84_To_bd09(lngStr, latStr);
                            }
                        }
                    } else if (cmdBody instanceof ResvMsgCmdImpl) {
                        ResvMsgCmdImpl impl = (ResvMsgCmdImpl) cmdBody;
                        refreshData(500,"收到手持消息");
                    } else if (cmdBody instanceof Rmo2PwiCmdImpl) {
                        // Keeps the largest s2cd or s2cp value over all entries; unparseable
                        // strings count as 0, and because both maxima start at 0, negatives never
                        // win and an empty list yields "0.0#…".
                        List<RdssNewInfo> rdssNewInfoList = ((Rmo2PwiCmdImpl) cmdBody).getRdssNewInfoList();
                        float max2cd = 0;
                        float max2cp = 0;
                        for (RdssNewInfo rdssNewInfo : rdssNewInfoList) {
                            String s2cd = rdssNewInfo.getS2cd();
                            float s2cdvalue = 0f;
                            try {
                                s2cdvalue = Float.parseFloat(s2cd);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            max2cd = Math.max(max2cd, s2cdvalue);
                            String s2cp = rdssNewInfo.getS2cp();
                            float s2cpvalue = 0f;
                            try {
                                s2cpvalue = Float.parseFloat(s2cp);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            max2cp = Math.max(max2cp, s2cpvalue);
                        }
                        float max22 = Math.max(max2cd, max2cp);
                        bdMaxPwiInfo=max22+"#"+System.currentTimeMillis();

                    }
                }
            }
        }
    }

    private void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Starts the thread that drains thirdPicDecoderQueue. TalkBean jobs go to decodeImgQueue and
     * packet jobs to unZipImage, both on the imgD executor, so the take loop never blocks on
     * decoding.
     */
    private void initThirdPicDecoderQueueWatcherWatcher() {
        thirdPicDecoderQueueWatcher = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!exit) {
                    try {
                        ThirdDecodeBean decodeBean = thirdPicDecoderQueue.take();
                        TalkBean talkBean = decodeBean.getTalkBean();
                        if (talkBean != null) {
                            SatelThreadUtils.imgD(new Runnable() {
                                @Override
                                public void run() {
                                    decodeImgQueue(talkBean);
                                }

                            });
                            continue;
                        }
                        List<byte[]> bytes = decodeBean.getBytes();
                        // Finds the longest packet length, e.g. 100 for packets of 100, 100 and
                        // 40, so the 40-byte packet gets 60 trailing zero bytes below.
                        int max = 0;
                        for (byte[] sad : bytes) {
                            max = Math.max(sad.length, max);
                        }
                        // pad every packet with zeros up to the longest packet's length
                        final List<byte[]> predBytes = new ArrayList<>();
                        for (int i = 0; i < bytes.size(); i++) {

                            if (bytes.get(i).length < max) {
                                predBytes.add(TextByteUtils.byteMerge(bytes.get(i), new byte[max - bytes.get(i).length]));
                            } else {
                                predBytes.add(bytes.get(i));
                            }
                        }
                        SatelThreadUtils.imgD(new Runnable() {
                            @Override
                            public void run() {
                                // Decode failures are only printed, and the watcher keeps taking
                                // jobs.
                                try {

                                    myImgCodec.unZipImage(predBytes, decodeBean.getChatPicPathDecode());
                                    Log.e(TAG,"Jpg图像地址"+decodeBean.getChatPicPathDecode());
                                    FileLog.e("第三方_队列解", Thread.currentThread().getName() + "解完了"+String.valueOf(myImgCodec));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thirdPicDecoderQueueWatcher.start();
    }

    /**
     * Starts the thread that turns each adapterRefreshQueue entry into a full notifyDataSetChanged
     * plus a scroll to the last item, posted to the UI thread.
     */
    private void initAdapterWatcher() {
        adapterRefreshQueueWatcher = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!exit) {
                    try {
                        Integer pos = adapterRefreshQueue.take();
                        if (AndroidUtils.activityIsDie(TalkActivity.this)) {
                            if (adapterRefreshQueue != null) {
                                adapterRefreshQueue.clear();
                            }
                        }
                        FileLog.e(TAG,pos+"列表刷新滚动了啊！");
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                // Once the screen is finishing, the posted runnable sets exit so
                                // both watcher loops stop after their next take.
                                if (isDestroyed() || isFinishing()) {
                                    exit = true;
                                    return;
                                }
                                // While the list's scroll state is not 0 the refresh is dropped;
                                // datas is already replaced, so the next notify shows it.
                                if (binding.rvTalk.getScrollState() != 0) {
                                    return;
                                }
                                adapter.notifyDataSetChanged();
                                if (binding.rvTalk != null) {
                                    binding.rvTalk.scrollToPosition(datas.size()-1);
                                }

                            }
                        });

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        adapterRefreshQueueWatcher.start();
    }

    /**
     * Does nothing if the activity is finishing or the list is scrolling at call time; otherwise
     * it waits sleepTime ms on the main looper, then reloads this conversation's rows on a
     * background thread and queues one refresh.
     */
    private void refreshData(int sleepTime,String wherefrom) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (binding.rvTalk.getScrollState() != 0) {
            return;
        }
        SatelThreadUtils.ui(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                // A null result leaves datas unchanged and queues no refresh.
                                List<TalkBean> bean = SatelDbHelper.getInstance().getTalkDao().getOnByMessageId(message.getId());
                                if (bean != null) {
                                    datas.clear();
                                    datas.addAll(bean);
                                    FileLog.e(TAG,wherefrom+"滚动4");
                                    adapterRefreshQueue.add(4);
                                }
                            }
                        });
                    }
                }, sleepTime);
            }
        });

    }

    @Override
    public void onFrequency(long coolDownTimeTime) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The waiting count is read before posting to the UI thread, so the text shows the count
        // at callback time.
        int wattingCount = bleService.wattingSize();
        SatelThreadUtils.ui(new Runnable() {
            @Override
            public void run() {
                if (coolDownTimeTime < 1) {
                    if (wattingCount > 0) {
                        binding.tvFrequencyCountdown.setVisibility(View.VISIBLE);
                        binding.tvFrequencyCountdown.setText("+");
                        binding.tvFrequencyCountdown.setBackground(getDrawable(R.drawable.cicle_txt_gap));
                        Animation animation = AnimationUtils.loadAnimation(TalkActivity.this,
                                R.anim.anm_rotate);
                        binding.tvFrequencyCountdown.startAnimation(animation);
                    } else {
                        binding.tvFrequencyCountdown.setVisibility(View.GONE);
                    }
                } else {
                    binding.tvFrequencyCountdown.clearAnimation();
                    binding.tvFrequencyCountdown.setBackground(getDrawable(R.drawable.cicle_txt));
                    binding.tvFrequencyCountdown.setVisibility(View.VISIBLE);
                    binding.tvFrequencyCountdown.setText(coolDownTimeTime + "");
                }
                if (wattingCount > 0) {
                    binding.tvFkiFrequency.setVisibility(View.VISIBLE);
                    binding.tvFkiFrequency.setText(String.format(Locale.getDefault(), "通讯频度使用中……，预计还有%d包", wattingCount));
                } else {
                    binding.tvFkiFrequency.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                if (message != null) {
                    message = SatelDbHelper.getInstance().getMessageDao().getOnById((int) message.getId());
                    message.setNoread(0);
                    SatelDbHelper.getInstance().getMessageDao().updateBean(message);
                }

            }
        });
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (scCllCheckHandler != null) {
            scCllCheckHandler.removeCallbacksAndMessages(null);
            scCllCheckHandler = null;
        }

        if (bleService != null) {
            bleService.unRegistDataListener("TalkActivity");
        }
        unbindService(serviceConnection);
        exit = true;
        // Stops playback only when the track is playing.
        if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.stop();
        }
        if (adapterRefreshQueueWatcher != null) {
            adapterRefreshQueueWatcher.interrupt();
            adapterRefreshQueueWatcher = null;
        }
        if (adapterRefreshQueue != null) {
            adapterRefreshQueue.clear();
        }
        if (thirdPicDecoderQueueWatcher != null) {
            thirdPicDecoderQueueWatcher.interrupt();
            thirdPicDecoderQueueWatcher = null;
        }
        if (thirdPicDecoderQueue != null) {
            thirdPicDecoderQueue.clear();
        }
        recordManager.unregistAllListener();
        super.onDestroy();
    }

    /**
     * Queues a TalkBean-only job; the watcher sends it to decodeImgQueue instead of unZipImage.
     */
    public void decodeImg(TalkBean talkBean) {
        ThirdDecodeBean decodeBean = new ThirdDecodeBean();
        decodeBean.setTalkBean(talkBean);
        thirdPicDecoderQueue.add(decodeBean);
    }
}
