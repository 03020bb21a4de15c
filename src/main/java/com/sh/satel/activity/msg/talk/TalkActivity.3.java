/*
 * Drives a chat screen with one contact: it reads the contact from the launching intent, loads the
 * conversation into a recycler list, and lets the user send text, recorded voice, pictures or
 * quick messages through the bound BleService. Every send goes through onFrequencyCheck, which
 * drops rapid repeat taps and sometimes runs a crowd-out check first. checkFrrq then confirms on
 * the UI thread that the service is loaded, cooled down, idle, connected and has IC card info
 * before the callback runs. Voice recording is a press-and-hold gesture whose file path, timing
 * fields and compression choice are shared with the send, replay and cancel buttons.
 */
package com.sh.satel.activity.msg.talk;
import android.Manifest;
import android.graphics.Color;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.message.MessageItemBean;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libcommon.global.CacheDataManager;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.msg.talk.msgquick.OnMsgQuickItemClickListener;
import com.sh.satel.bean.ThirdCompressDict;
import com.sh.satel.bean.setting.AlgorithmSetting;
import com.sh.satel.bean.setting.TrueOrFalseSetting;
import com.sh.satel.ble.BleService;
import com.sh.satel.databinding.ActivityTalkBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SettingUtils;
import com.sh.satel.utils.UserUtils;
import com.zlw.main.recorderlib.RecordManager;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class TalkActivity extends BaseActivity implements ServiceDataListener, OnMsgQuickItemClickListener {
    public static final String TAG;
    private BleService bleService;
    private ActivityTalkBinding binding;
    private MessageItemBean message;
    private ArrayList<TalkBean> datas;
    private AdapterTalk adapter;
    /**
     * Press and release times of the hold-to-talk button; their difference decides whether a
     * recording is long enough to keep.
     */
    private long btnVoiceDownStart = 0L, btnVoiceDownEnd = 0L;
    private final RecordManager recordManager = RecordManager.getInstance();
    /**
     * Recorder state used by doPlay and doStop: isStart means recording is running, isPause means
     * it was paused and should resume rather than restart.
     */
    private boolean isStart = false, isPause = false;
    /**
     * Request code passed to EasyPermissions when asking for the record-audio permission.
     */
    private int PER_RECORD = 362;

    /**
     * Path of the latest recorded PCM file. While it is null, the send and replay buttons do
     * nothing. Sending derives the compressed file's path from it by swapping the extension.
     */
    private String currentRecordPcm = null;
    /**
     * Holds the press time during a recording, and is overwritten with the elapsed duration on
     * release.
     */
    private long startTime = 0;
    private String avatar;
    /**
     * Selects the compression path for voice: 2 uses compressPcm with thirdCompressDict sizes, any
     * other value uses compressPcmSelf. It falls back to 1 when the needed licence string has no
     * comma.
     */
    private int algorithm = 1;
    private String licenseAudio;
    private String mLicensePic = null;
    private String[] perms = {Manifest.permission.RECORD_AUDIO};
    private boolean nmpLocationEnable = true;
    private boolean textSplitEnable = false;
    private boolean sendStatus = true;
    /**
     * Stays 0 until a focus change on a type-1 device reads it from getNmpGb2312TextSize. While
     * below 1 the counter shows "-" as the limit.
     */
    private int singlePackMaxTextLength = 0;//最大长度限制
    /**
     * Timestamp gate shared by the picture button and, on type-1 devices, the quick-message
     * button: both refuse taps within 5000 ms of it.
     */
    private long lastChoosePicTime = 0;//上次选取图片时间
    /**
     * Set when a voice send starts. The record button ignores touches for 3000 ms after it.
     */
    private long lastRecordVoiceTime = 0;//上次语音录制时间

    private TextView cdv;

    /**
     * Only "dx" is checked elsewhere: in that mode voice and picture sending are refused with a
     * toast.
     */
    private String msgMode = "wx";

    private ThirdCompressDict thirdCompressDict = ThirdCompressDict.get(0);

    private void initView() {

        // The toggle reads the current mode from the button's tag, not from msgMode, so
        // changeMsgMode is expected to keep the tag in step.
        binding.ivMsgWxDx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("wx".equals(binding.ivMsgWxDx.getTag())) {
                    changeMsgMode("dx", true);
                } else {
                    changeMsgMode("wx", true);
                }
            }
        });


        // The permission request and the location switch are set up before the contact is
        // validated, so they run even if the screen finishes right away.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // 没有申请过权限，现在去申请
            /**
             *@param host Context对象
             *@param rationale  权限弹窗上的提示语。
             *@param requestCode 请求码。
             *@param perms 一系列权限
             */
            EasyPermissions.requestPermissions(this, "有以下权限才能正常使用", PER_RECORD, perms);
        }
        binding.switchMsgLocationShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is stored at once as setting type 3, wrapping the boolean in a
                // TrueOrFalseSetting serialised to JSON.
                nmpLocationEnable = isChecked;
                // 存入数据库
                SysSettingBean entity = new SysSettingBean();
                entity.setType(3);
                entity.setJson(JSONObject.toJSONString(new TrueOrFalseSetting(isChecked)));
                SettingUtils.saveSetting(entity);
            }
        });
        // Without a contact the screen cannot work, so it finishes and returns before any later
        // view that needs message is set up. The back button is wired first so it exists in every
        // case.
        message = (MessageItemBean) getIntent().getSerializableExtra("message");
        binding.ivGoback.setOnClickListener(v -> finish());
        if (message == null) {
            finish();
            return;
        }
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ehTitle.setText(message.getContractname());
        binding.ivIconKeyboard.setOnClickListener(v -> {
            onFrequencyCheck(this::keyMode, false);
        });

        binding.ivIconVoice.setOnClickListener(v -> {
            if ("dx".equals(msgMode)) {
                showToast("短信模式不支持音频发送");
                return;
            }
            // 判断是否有权限
            if (algorithm == 2) {
                // A usable voice licence must contain a comma. Without one, the algorithm falls
                // back to 1 and is saved as setting type 1, so the choice survives a restart.
                if (licenseAudio == null || !licenseAudio.contains(",")) {
                    showToast("没有语音激活码！已切换至默认算法");
                    algorithm = 1;

                    // 存入数据库
                    SysSettingBean entity = new SysSettingBean();
                    entity.setType(1);
                    entity.setJson(JSONObject.toJSONString(new AlgorithmSetting(algorithm)));
                    SettingUtils.saveSetting(entity);
                }
            }
            onFrequencyCheck(this::voiceMode, false);
        });

        binding.tvVoiceSend.setOnClickListener(v -> {
            FileLog.e("语音按钮点击", "点击" + Thread.currentThread().getName());
            if (algorithm == 2) {
                if (licenseAudio == null || !licenseAudio.contains(",")) {
                    showToast("没有语音激活码！");
                    algorithm = 1;
                }
            }
            FileLog.e("语音按钮点击", "算法检测完成，开始频度检测" + Thread.currentThread().getName());
            // Passing true makes this send subject to the 1200 ms repeat-tap filter in
            // onFrequencyCheck.
            onFrequencyCheck(new CommonCheckListener() {
                @Override
                public void checkSucc() {
                    FileLog.e("语音按钮点击", "频度检查完成" + Thread.currentThread().getName());
                    if (currentRecordPcm != null) {
                        lastRecordVoiceTime = System.currentTimeMillis();
                        FileLog.e("语音按钮点击", "隐藏框" + Thread.currentThread().getName());
                        // The wait dialog blocks the screen while compression and copying run off
                        // the UI thread. Pressing back dismisses it, but the background work
                        // continues.
                        WaitDialog.show("处理中").setOnBackPressedListener(new OnBackPressedListener() {
                            @Override
                            public boolean onBackPressed(BaseDialog baseDialog) {
                                WaitDialog.dismiss();
                                return false;
                            }
                        });
                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                if (algorithm == 2) {//第三方压缩算法
                                    compressPcm(currentRecordPcm, thirdCompressDict.getFrame_size(), thirdCompressDict.getOutSize());
                                } else {
                                    compressPcmSelf(currentRecordPcm);
                                }
                                FileLog.e("语音按钮点击", "开始压缩" + Thread.currentThread().getName());
                                // The compressor is expected to leave its output beside the PCM
                                // file with ".bit" in place of ".pcm". For example, /tmp/a.pcm
                                // gives /tmp/a.bit.
                                String absoluteFile = currentRecordPcm.replace(".pcm", ".bit");
                                File pcmFile = new File(currentRecordPcm);
                                File bitFile = new File(absoluteFile);
                                String chatVoicePath = FileUtils.getBaseChatVoicePath();
                                File chatVoiceInside = new File(chatVoicePath);
                                // Both the raw and the compressed file are copied into the chat
                                // voice folder. The paths handed to voiceSend are then rebuilt
                                // from each file's last path segment. For example, /tmp/a.bit
                                // becomes <chat folder>/a.bit.
                                FileUtils.copyData(pcmFile, chatVoiceInside, true, true); // 复制pcm文件
                                FileUtils.copyData(bitFile, chatVoiceInside, true, true); // 复制bit文件
                                String[] bitName = absoluteFile.split(File.separator);
                                String[] pcmName = currentRecordPcm.split(File.separator);
                                String bitPath = chatVoicePath + File.separator + bitName[bitName.length - 1];
                                String pcmPath = chatVoicePath + File.separator + pcmName[pcmName.length - 1];
                                voiceSend(bitPath, pcmPath);
                            }
                        });
                    }
                }
            }, true);
        });

        binding.tvVoiceControl.setOnClickListener(v -> {
            // 回放
            if (currentRecordPcm != null) {
                // Replays the raw recording, not the compressed one, so the user hears what was
                // captured.
                playPcm(null, 8000, currentRecordPcm, 2);
            }
        });
        binding.tvVoiceCancle.setOnClickListener(v -> {
            // 取消
            try {
                // A failure to clear the temporary voice folder is only printed, so voiceCancle
                // still runs to reset the UI.
                CacheDataManager.deleteDir(new File(FileUtils.getBaseChatVoiceTempPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            voiceCancle();
        });
        binding.etMsgInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //失去焦点，关闭键盘
                    IBinder iBinder = v.getWindowToken();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // HIDE_NOT_ALWAYS closes the keyboard only if it was not opened explicitly by
                    // the user.
                    imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The per-packet limit is refreshed on every focus change, in either direction,
                // but only for device type 1. Other types keep the last value.
                if (bleService.getConnectDeviceType() == 1) {
                    singlePackMaxTextLength = getNmpGb2312TextSize();
                }
            }
        });
        binding.etMsgInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != s && s.length() > 0) {
                    binding.tvHuaweiSend.setVisibility(View.VISIBLE);
                    binding.llTxtCounter.setVisibility(View.VISIBLE);
                    int textLength = binding.etMsgInput.getText().length();
                    // With text splitting on, or on device type 2, there is no single-packet
                    // limit, so only the raw count is shown.
                    if (textSplitEnable || bleService.getConnectDeviceType() == 2) {
                        binding.tvTxtCount.setText(String.valueOf(textLength));
                    } else {
                        // Builds "count/limit". For example, with 60 characters and a limit of 50
                        // the text is "60/50", and "60" (from index 0 up to the slash) is coloured
                        // red. With no limit known, any text gives "n/-" in red, because the
                        // length exceeds 0.
                        String text = String.format(Locale.getDefault(), "%d/%s", textLength, singlePackMaxTextLength < 1 ? "-" : String.valueOf(singlePackMaxTextLength));
                        if (textLength > singlePackMaxTextLength) {
                            SpannableString spannableString = new SpannableString(text);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                            spannableString.setSpan(redSpan, 0, text.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            binding.tvTxtCount.setText(spannableString);
                        } else {
                            binding.tvTxtCount.setText(text);
                        }
                    }
                } else {
                    binding.tvHuaweiSend.setVisibility(View.GONE);
                    binding.llTxtCounter.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.tvHuaweiSend.setOnClickListener(v -> {
            // 发送
            if (bleService.getConnectDeviceType() == 2) {
                scSendLocationCheck(binding.etMsgInput);
            } else {
                onFrequencyCheck(() -> {
                    // 显示确认界面
                    if (textSplitEnable || binding.etMsgInput.getText().length() <= singlePackMaxTextLength) {
                        sendMsg(binding.etMsgInput);
                    } else {
                        // Over the limit without splitting, the dialog warns that the extra text
                        // is dropped. Only "继续发送" sends, and returning false lets the dialog close
                        // afterwards.
                        MessageDialog.show("提示", "当前未设置文本分包，超过单次最大字数部分会被舍弃，是否重新编辑？", "继续发送", "重新编辑").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                sendMsg(binding.etMsgInput);
                                return false;
                            }
                        });
                    }
                }, true);
            }
            // The attachment panel is hidden on every send tap, whether or not a send follows.
            binding.glPlus.setVisibility(View.GONE);
        });

        Glide.with(this).load(R.mipmap.voice_idle).into(binding.ivVoicePic);
        binding.tvMsgVoice.setOnTouchListener((v, event) -> {
            // Returning false here refuses the whole gesture, so neither press nor release is
            // handled during the cooldown.
            if (System.currentTimeMillis() - lastRecordVoiceTime < 3000) {//发送后3秒内不能立刻录制
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnVoiceDownStart = System.currentTimeMillis();
                    binding.rlVoice.setVisibility(View.VISIBLE);
                    binding.tvVoiceCancle.setVisibility(View.GONE);
                    binding.tvVoiceSend.setVisibility(View.GONE);
                    voiceStart();
                    startTime = System.currentTimeMillis();
                    binding.tvVoiceControl.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_UP:
                    btnVoiceDownEnd = System.currentTimeMillis();
                    // Holding must last over 1000 ms. For example, a press at 10,000 and a release
                    // at 11,500 gives 1500, so the cancel, send and play controls appear. A 900 ms
                    // hold resets the panel with a "too short" toast instead.
                    if (btnVoiceDownEnd - btnVoiceDownStart > 1000) {
                        // 录音大于1秒
                        binding.tvVoiceCancle.setVisibility(View.VISIBLE);
                        binding.tvVoiceSend.setVisibility(View.VISIBLE);
                        binding.tvVoiceControl.setVisibility(View.VISIBLE);
                        binding.tvVoiceControl.setText(R.string.txt_play_voice);
                    } else {
                        resetVoicePopWin();
                        showToast(getString(R.string.toast_time_short));
                    }
                    voiceIdle();
                    // Turns startTime from the press time into the recording duration, for example
                    // 11,500 minus 10,000 gives 1500.
                    startTime = System.currentTimeMillis() - startTime;
                    break;
            }
            return true;
        });

        datas = new ArrayList<>();

        adapter = new AdapterTalk(datas, TalkActivity.this, message, sendStatus);
        binding.rvTalk.setAdapter(adapter);
        binding.rvTalk.setScrollbarFadingEnabled(false);
        binding.rvTalk.setScrollBarFadeDuration(0);
        // Tracks the last fully visible row while scrolling, so that stopping at the bottom can
        // load more history.
        binding.rvTalk.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastCompletelyVisibleItemPosition;
            private int[] lastCompletelyVisiblePositions;

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof StaggeredGridLayoutManager) {

                    StaggeredGridLayoutManager manager =
                            (StaggeredGridLayoutManager) layoutManager;
                    // The array is created once, sized to the span count, and reused on later
                    // scrolls.
                    if (lastCompletelyVisiblePositions == null) {
                        lastCompletelyVisiblePositions = new int[manager.getSpanCount()];
                    }
                    manager.findLastCompletelyVisibleItemPositions(lastCompletelyVisiblePositions);
                    lastCompletelyVisibleItemPosition = getMaxPosition(lastCompletelyVisiblePositions);

                } else if (layoutManager instanceof GridLayoutManager) {

                    GridLayoutManager manager = (GridLayoutManager) layoutManager;
                    lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();

                } else if (layoutManager instanceof LinearLayoutManager) {

                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();

                } else {

                    // Only staggered, grid and linear layout managers are supported. Any other
                    // kind stops the screen with an exception on the first scroll.
                    throw new RuntimeException(
                            "Unsupported LayoutManager.");

                }

            }

            // Returns the largest position across spans. It reads positions[0] first, so it
            // expects at least one span.
            private int getMaxPosition(int[] positions) {
                int maxPosition = positions[0];
                for (int i = 1; i < positions.length; i++) {
                    if (positions[i] > maxPosition) {
                        maxPosition = positions[i];
                    }

                }
                return maxPosition;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                // Turns the item count into the last valid index. For example, with 20 items, a
                // last visible position of 19 counts as reaching the bottom.
                --itemCount;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (childCount > 0) {
                        // Reloading happens only once scrolling has stopped and rows exist, so a
                        // flung list does not trigger repeated loads mid-scroll.
                        if (lastCompletelyVisibleItemPosition >= itemCount) {
                            FileLog.e(TAG, "触底了");
                            initTalkData(message);
                        }
                    }
                }
            }
        });

        // Talk data and the avatar are loaded before the layout manager is attached. The avatar is
        // then passed to the adapter, so initContactInfo must fill it before this point.
        initTalkData(message);
        initContactInfo(message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvTalk.setLayoutManager(layoutManager);
        adapter.setAvatar(avatar);
        binding.ivChoosePic.setOnClickListener(v -> {
            binding.glPlus.setVisibility(View.VISIBLE);
        });
        binding.ivImage.setOnClickListener(v -> {
            if ("dx".equals(msgMode)) {
                showToast("短信模式不支持图片发送");
                return;
            }
            if (System.currentTimeMillis() - lastChoosePicTime < 5000) {
                showToast("频度未到");
                return;
            }
            // 判断是否有权限
            if (algorithm == 2) {
                // Pictures need their own licence string containing a comma. Without one, the same
                // fallback to algorithm 1 is saved as for voice.
                if (mLicensePic == null || !mLicensePic.contains(",")) {
                    showToast("没有图像激活码！已切换至默认算法");
                    algorithm = 1;
                    // 存入数据库
                    SysSettingBean entity = new SysSettingBean();
                    entity.setType(1);
                    entity.setJson(JSONObject.toJSONString(new AlgorithmSetting(algorithm)));
                    SettingUtils.saveSetting(entity);
                }
            }
            onFrequencyCheck(this::choosePic, true);
        });


        binding.ivMsgQuick.setOnClickListener(v -> {
            // The 5000 ms gate on quick messages applies only to device type 1 and shares the
            // picture timestamp.
            if (bleService.getConnectDeviceType() == 1) {
                if (System.currentTimeMillis() - lastChoosePicTime < 5000) {
                    showToast("频度未到");
                    return;
                }
            }
            showMsgQuick();
        });

        cdv = binding.tvFrequencyCountdown;
    }


    /**
     * Time of the last accepted frequency check. Starting at 0 makes the first tap always run the
     * crowd-out check.
     */
    private long doubleClickCheck = 0;

    /**
     * A tap within 1200 ms of the last accepted one is dropped only when double_e is true. A drop
     * does not move the timestamp. Within 10 s the crowd-out check is skipped. After that,
     * checkFrrq runs only if the user was not disconnected. For example, taps at 0, 1000 and 1500
     * ms: the second is dropped, the third passes and goes straight to checkFrrq.
     */
    private void onFrequencyCheck(CommonCheckListener checkListener, boolean double_e) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - doubleClickCheck < 1200 && double_e) {
            FileLog.e(TAG, "重复点击已屏蔽");
            return;
        }
        if (currentTimeMillis - doubleClickCheck < 10000) {
            checkFrrq(checkListener);
        } else {
            UserUtils.getInstance().crowdOutCheck(this, new UserUtils.CrowdOutListener() {
                @Override
                public void crowdOut(boolean disconnected) {
                    if (!disconnected) {
                        checkFrrq(checkListener);
                    }
                }
            });
        }
        doubleClickCheck = currentTimeMillis;
    }

    private void checkFrrq(CommonCheckListener checkListener) {
        // Posted to the UI thread so its toasts and the callback can touch views, even when the
        // caller is on another thread.
        SatelThreadUtils.ui(new Runnable() {
            @Override
            public void run() {
                // All three conditions must hold: the service is bound, its cool time has run out,
                // and nothing is waiting to send. A null service and a pending cooldown each get
                // their own toast.
                if (bleService != null && bleService.getCoolTime() <= 0 && bleService.wattingSize() == 0) {
                    if (bleService.isBleConnect()) {
                        // 检查并初始化IC卡信息
                        if (checkAndInitIcInfo()) {
                            checkListener.checkSucc();
                        } else {
                            showToast("IC卡卡信息初始化中");
                        }
                    } else {
                        showToast("蓝牙未连接");
                    }
                } else {
                    if (bleService == null) {
                        showToast("插件加载中！");
                    } else {
                        showToast("频度未到！");
                    }
                }
            }
        });
    }

    /**
     * Clears both flags, so the next doPlay starts a fresh recording instead of resuming.
     */
    private void doStop() {
        recordManager.stop();
        FileLog.e(TAG, "已暂停");
        isPause = false;
        isStart = false;
    }

    /**
     * Toggles in three steps: a running recording is paused, a paused one resumes, and an idle one
     * starts.
     */
    private void doPlay() {
        if (isStart) {
            recordManager.pause();
            FileLog.e(TAG, "开始");
            isPause = true;
            isStart = false;
        } else {
            if (isPause) {
                recordManager.resume();
            } else {
                recordManager.start();
            }
            FileLog.e(TAG, "暂停");
            isStart = true;
        }
    }

}
