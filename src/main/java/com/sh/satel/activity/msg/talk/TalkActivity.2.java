/*
 * Drives a chat screen with one contact. It looks up the contact off the UI thread, checks its
 * numbers, and picks satellite mode ("wx") or phone SMS mode ("dx"). It loads IC card data from a
 * cache, or asks the BLE service to query it, and warns on card IDs in a fixed list. Recorded PCM
 * voice files play through an AudioTrack on a worker thread. The audioTrack and
 * currentPlayAudioPath fields carry playback state between taps. binding must exist before any
 * mode change or playback, and bleService must be set before a card query can be sent.
 */
package com.sh.satel.activity.msg.talk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.contract.ContactBean;
import com.sh.db.message.MessageItemBean;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.msg.talk.msgquick.OnMsgQuickItemClickListener;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.databinding.ActivityTalkBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.AnimationUtils;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives service callbacks through ServiceDataListener and quick-message taps through
 * OnMsgQuickItemClickListener.
 */
public class TalkActivity extends BaseActivity implements ServiceDataListener, OnMsgQuickItemClickListener {

    public static final String TAG;

    private ActivityTalkBinding binding;

    /**
     * Press timestamps for the voice button; onResume sets both back to zero.
     */
    private long btnVoiceDownStart = 0;
    private long btnVoiceDownEnd = 0;
    /**
     * Decides the icon shown after playback ends: the animated voice GIF when true, the idle image
     * when false.
     */
    private boolean isStart = false;

    private BleService bleService;

    /**
     * IC card user IDs that raise a card warning when loaded; matched by exact string equality
     * against icp.getUserId().
     */
    private List<String> blackList = Arrays.asList("2031958", "2031960", "2097151", "0000000", "1111111",
            "2222222", "3333333", "4444444", "5555555", "6666666", "7777777", "8888888", "9999999");


    /**
     * Set by initContactInfo on a worker thread; never null after that runs, because a placeholder
     * bean replaces a failed lookup.
     */
    private ContactBean oneContact;
    /**
     * First comma-separated field of the stored "platformCardNo" content; stays null if that
     * content is missing or not numeric.
     */
    private Long platformCardno;
    /**
     * IC card data parsed from the cached "icInfo" JSON; null until a parse succeeds.
     */
    private Icr2IcpCmdImpl icp;
    /**
     * Filled only when checkAndInitIcInfo parses the card, so it stays 0 if icp was already set.
     */
    private int singlePackMaxTextLength = 0;
    private Uri shareUrl;

    /**
     * Current send mode: "wx" for satellite, "dx" for phone SMS; changeMsgMode mirrors it into the
     * mode icon's tag and the input hint.
     */
    private String msgMode = "wx";
    private String avatar;

    /**
     * Shows extra as a toast on the UI thread; a null or empty extra shows nothing, whatever the
     * retry counts are.
     */
    @Override
    public void retryInfo(MsgBean msgId, int leftCount, int maxCount, String extra) {
        if (!TextUtils.isEmpty(extra)) {
            SatelThreadUtils.ui(new Runnable() {
                @Override
                public void run() {
                    showToast(extra);
                }
            });
        }
    }


    public void setShareUrl(Uri shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Reads the cached avatar and card JSON; a parse failure is only printed and leaves icp
     * unchanged.
     */
    private void initData() {
        //头像
        avatar = DataStoreSpeedCache.getInstance().getStringValue("avatar");
        //IC卡信息
        String icInfo = DataStoreSpeedCache.getInstance().getStringValue("icInfo");
        if (!TextUtils.isEmpty(icInfo)) {
            try {
                icp = JSONObject.parseObject(icInfo, Icr2IcpCmdImpl.class);
                FileLog.e(TAG, icp.getClass().getSimpleName() + "->" + JSONObject.toJSONString(icp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询IC卡自身信息
     */
    private void queryIcInfo() {
        // Without a bound service the query is silently skipped, and icp stays null until a later
        // call.
        if (bleService != null) {
            byte[] finalCmds = CommonQueryUtils.queryIcSelfInfo();
            MsgBean tempMsgBean = new MsgBean(-1, finalCmds, false);
            bleService.writeWithProcess(tempMsgBean);
        }
    }

    /**
     * Returns true when card data is already present or parses from the cache. With no cached JSON
     * it sends a card query and returns false, so the caller must try again once the answer has
     * been cached. A parse failure also returns false, but sends no query.
     */
    private boolean checkAndInitIcInfo() {
        if (icp != null) {
            return true;
        }
        String icInfo = DataStoreSpeedCache.getInstance().getStringValue("icInfo");
        if (!TextUtils.isEmpty(icInfo)) {
            try {
                icp = JSONObject.parseObject(icInfo, Icr2IcpCmdImpl.class);
                // Computed only after icp is set, because the size is derived from the card data.
                singlePackMaxTextLength = getNmpGb2312TextSize();
                FileLog.e(TAG, icp.getClass().getSimpleName() + "->" + JSONObject.toJSONString(icp));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            queryIcInfo();
        }
        return false;
    }

    long lastTapTime = 0L;

    public void playPcm(View v, int sampleRate, String path, int bitPcm) {
        // Debounce: a tap 500 ms after the previous accepted tap is ignored. A tap 1200 ms after
        // it is accepted and resets the timer.
        if (System.currentTimeMillis() - lastTapTime < 1000) { //1s内点击无效
            return;
        } else {
            lastTapTime = System.currentTimeMillis();
        }
        // Tapping the file that is playing stops it and clears the path, so the next accepted tap
        // on it plays again from the start.
        if (currentPlayAudioPath.equals(path)) { //同一文件点击处理
            FileLog.e("音频测试——", "是同一个音频文件");
            if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.stop();
                audioTrack.release();
                FileLog.e("音频测试——", "正在播放，停调");
            }
            AnimationUtils.clearAnimation(v);
            currentPlayAudioPath = "";
            return;
        } else {
            FileLog.e("音频测试——", "不是同一音频文件");
            // A different file stops any current playback first, so only one track sounds at a
            // time.
            if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.stop();
                audioTrack.release();
                FileLog.e("音频测试——", "正在播放，停调");
            }
            AnimationUtils.clearAnimation(v);
            currentPlayAudioPath = path;
            AnimationUtils.flicker(v);
            // Shows the animated voice icon while playing; the worker's finally block swaps it
            // back.
            Glide.with(TalkActivity.this).asGif().load(R.mipmap.voice_jump).into(binding.ivVoicePic);
        }
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                // A track started by an earlier tap may still be playing here, because the stop on
                // the UI thread and this worker are not ordered.
                if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                }
                // bitPcm is passed as the AudioFormat encoding, for example
                // AudioFormat.ENCODING_PCM_16BIT, not as a bit count.
                int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, bitPcm);
                // Streaming mode lets the file be written in buffer-sized chunks as it is read,
                // rather than loaded whole.
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, bitPcm, minBufferSize, AudioTrack.MODE_STREAM);
                // The noise and gain effects are attached only where the device reports them
                // available.
                if (NoiseSuppressor.isAvailable()) {
                    NoiseSuppressor.create(audioTrack.getAudioSessionId());
                }
                if (AutomaticGainControl.isAvailable()) {
                    AutomaticGainControl.create(audioTrack.getAudioSessionId());
                }
                try (FileInputStream fis = new FileInputStream(path)) {
                    // Chunks are the size of the minimum track buffer, so each write fills about
                    // one buffer.
                    byte[] buffer = new byte[minBufferSize];
                    audioTrack.play();
                    int bytesRead;
                    // write blocks while the buffer is full, so this loop lasts roughly as long as
                    // the audio.
                    while ((bytesRead = fis.read(buffer)) != -1) {
                        audioTrack.write(buffer, 0, bytesRead);
                    }
                } catch (Exception e) {
                    FileLog.e(TAG, "playPCMRecord: e : " + e);
                } finally {
                    // Always stops and releases the track and nulls the field, on success or
                    // failure, so the next tap builds a new track.
                    if (audioTrack != null) {
                        if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                            audioTrack.stop();
                        }
                        audioTrack.release();
                        audioTrack = null;
                    }
                    // UI work after playback is posted to the main thread.
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            AnimationUtils.clearAnimation(v);
                            // Glide must not be given an Activity that is finishing or destroyed,
                            // so the icon update is skipped then.
                            if (!TalkActivity.this.isDestroyed() && !TalkActivity.this.isFinishing()) {
                                if (isStart) {
                                    Glide.with(TalkActivity.this).asGif().load(R.mipmap.voice_jump).into(binding.ivVoicePic);
                                } else {
                                    Glide.with(TalkActivity.this).load(R.mipmap.voice_idle).into(binding.ivVoicePic);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private AudioTrack audioTrack;

    /**
     * Reads the whole file in 1024-byte chunks into memory.
     */
    public static byte[] readFileByte(String fileName) {
        try (
                InputStream in = new FileInputStream(fileName);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
        ) {
            int n = 0;
            byte[] buffer = new byte[1024];
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure yields an empty array, which callers cannot tell apart from an
            // empty file.
            return new byte[0];
        }
    }

    private String currentPlayAudioPath = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Drops press times from before the pause, so a press cannot span a background period.
        btnVoiceDownStart = 0;
        btnVoiceDownEnd = 0;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to EasyPermissions so its annotated callbacks on this Activity run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, TalkActivity.this);
    }

    /**
     * Switches the send mode and updates the icon tag and hint on the UI thread. Any mode other
     * than "wx" is treated as "dx".
     */
    private void changeMsgMode(String mode, boolean showDY) {
        if (oneContact == null) {
            PopTip.show("联系人有误");
            return;
        }
        String satelid = oneContact.getSatelid();
        String mobile = oneContact.getMobile();
        // With showDY true, a contact missing one number keeps its mode and gets a tip. Example: a
        // satelid with no mobile shows "satellite only" and returns. With showDY false it falls
        // through and applies the requested mode.
        if (TextUtils.isEmpty(satelid) || TextUtils.isEmpty(mobile)) {
            if (TextUtils.isEmpty(satelid)) {
                if (showDY) {
                    PopTip.show("当前联系人仅支持短信消息发送");
                    return;
                }
            } else {
                if (showDY) {
                    PopTip.show("当前联系人仅支持卫星消息发送");
                    return;
                }
            }
        }
        SatelThreadUtils.ui(() -> {
            if ("wx".equals(mode)) {
                msgMode = "wx";
                binding.ivMsgWxDx.setTag("wx");
                binding.ivMsgWxDx.setImageResource(R.mipmap.c_weixing);
                binding.etMsgInput.setHint("通过卫星链路发送消息");
            } else {
                binding.ivMsgWxDx.setTag("dx");
                msgMode = "dx";
                binding.ivMsgWxDx.setImageResource(R.mipmap.c_phone);
                binding.etMsgInput.setHint("发送消息至对方手机短信");
            }
        });
    }

    /**
     * Runs on a worker thread: finds the contact, checks numbers, sets the mode, and loads the
     * platform card number and IC card.
     */
    private void initContactInfo(MessageItemBean messageItemBean) {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                long contactid = messageItemBean.getContactid();
                String satelid2 = messageItemBean.getSatelid2();
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                // With a satelid2, the lookup matches satelid, satelid2 and the stored userId;
                // otherwise it uses the message's contact id.
                if (!TextUtils.isEmpty(satelid2)) {
                    oneContact = SatelDbHelper.getInstance().getContactDao().getOneContactBySatelidSatelid2(messageItemBean.getSatelid(), satelid2, userId);
                } else {
                    oneContact = SatelDbHelper.getInstance().getContactDao().getOneContact(contactid);
                }
                // A contact that is not found becomes a placeholder carrying only the message's
                // IDs, so the checks below never see null.
                if (oneContact == null) {
                    oneContact = new ContactBean();
                    oneContact.setSatelid(messageItemBean.getSatelid());
                    if (!TextUtils.isEmpty(satelid2)) {
                        oneContact.setSatelid2(satelid2);
                    }
                }
                String satelid = oneContact.getSatelid();
                String mobile = oneContact.getMobile();
                // Each number that is present but fails isVariableNumber opens its own
                // non-cancelable dialog whose OK button closes the screen. Several bad numbers
                // open several dialogs.
                if (!TextUtils.isEmpty(satelid) && !MqttUtils.isVariableNumber(satelid)) {
                    MessageDialog.show("提示", "卫星号有误", "确定").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            finish();
                            return false;
                        }
                    }).setCancelable(false);
                }

                if (!TextUtils.isEmpty(satelid2) && !MqttUtils.isVariableNumber(satelid2)) {
                    MessageDialog.show("提示", "客服号有误", "确定").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            finish();
                            return false;
                        }
                    }).setCancelable(false);
                }

                if (!TextUtils.isEmpty(mobile) && !MqttUtils.isVariableNumber(mobile)) {
                    MessageDialog.show("提示", "手机号有误", "确定").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            finish();
                            return false;
                        }
                    }).setCancelable(false);
                }
                // The mode depends only on satelid: with it, "wx"; without it, "dx", whatever the
                // mobile is.
                if (!TextUtils.isEmpty(satelid) && !TextUtils.isEmpty(mobile)) {
                    //默认
                    changeMsgMode("wx", false);
                } else {
                    if (TextUtils.isEmpty(satelid)) {
                        changeMsgMode("dx", false);
                    } else {
                        changeMsgMode("wx", false);
                    }
                }
                CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("platformCardNo");
                if (commomInfoBean != null) {
                    String content = commomInfoBean.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        String[] split = content.split(",");
                        // Example: content "123,456" gives platformCardno 123. The parse is posted
                        // to the UI thread, so the field may still be null just after this block.
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    platformCardno = Long.parseLong(split[0]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                //获取IC卡信息
                checkAndInitIcInfo();
                // Checked only when card data was already present or just parsed; after a query is
                // sent, icp is still null here.
                if (icp != null) {
                    if (blackList.contains(icp.getUserId())) {
                        showToast("IC卡检测异常[" + icp.getUserId() + "]，请检查IC卡");
                    }
                }
                // Parses the cached JSON again and replaces icp with the fresh result, so a listed
                // ID can raise the warning a second time.
                String icInfo = DataStoreSpeedCache.getInstance().getStringValue("icInfo");
                if (!TextUtils.isEmpty(icInfo)) {
                    try {
                        icp = JSONObject.parseObject(icInfo, Icr2IcpCmdImpl.class);
                        if (blackList.contains(icp.getUserId())) {
                            showToast("IC卡检测异常[" + icp.getUserId() + "]，请检查IC卡");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
