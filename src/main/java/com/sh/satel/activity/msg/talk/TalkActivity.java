/*
 * Implements a chat screen that sends text, voice and images through a Bluetooth service, with its
 * own and third-party compression. onCreate starts the two queue watchers, then loads stored
 * settings and preset messages in the background. It parses the cached compression license into an
 * image key string and an audio short array, sets up the image codec, and configures the recorder
 * last. Binding to BleService stores the service, registers this activity as its data listener and
 * adapts the input controls to the device type. A send first queries the position (CLL), then
 * sends one second later. A finished recording leaves a PCM path in currentRecordPcm, and
 * compressPcm or compressPcmSelf turns that file into a .bit file beside it.
 */
package com.sh.satel.activity.msg.talk;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.luck.picture.lib.basic.FragmentInjectManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.MediaUtils;
import com.media.imgfec.ImgCodec;
import com.obrelia.libavif.AvifUtils;
import com.sh.codec2.C2Tool;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.contract.ContactBean;
import com.sh.db.message.MessageItemBean;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libcommon.global.CacheDataManager;
import com.sh.libcommon.utils.DisplayUtil;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickAdapter;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickDataStore;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickItemBean;
import com.sh.satel.activity.msg.talk.msgquick.OnMsgQuickItemClickListener;
import com.sh.satel.activity.msg.talk.tool.MemoryUtils;
import com.sh.satel.bean.CompressLicense;
import com.sh.satel.bean.ThirdCompressDict;
import com.sh.satel.bean.setting.AlgorithmSetting;
import com.sh.satel.bean.setting.TrueOrFalseSetting;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttLongFrameBean;
import com.sh.satel.bluetooth.blebean.MqttPhoneMsgFrameBean;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.Rmo2PwiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.bean.RdssNewInfo;
import com.sh.satel.bluetooth.blebean.cmd.bd.fki.FkiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tci.TciBeanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tcq.TcqBeanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CllCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CorCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.MsgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ResvMsgCmdImpl;
import com.sh.satel.bluetooth.exception.MqttEncodeException;
import com.sh.satel.databinding.ActivityTalkBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.AndroidUtils;
import com.sh.satel.utils.AnimationUtils;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.GPSUtil;
import com.sh.satel.utils.GlideEngine;
import com.sh.satel.utils.PicSelectUtils;
import com.sh.satel.utils.PicUtils;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SelfAlgorithmUtils;
import com.sh.satel.utils.SettingUtils;
import com.sh.satel.utils.UserUtils;
import com.sh.satel.wheel.CustomPreviewFragment;
import com.yalantis.ucrop.UCrop;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import ixrovik.selp_jni;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered with BleService under the key "TalkActivity" once bound, so service data reaches this
 * instance through ServiceDataListener.
 */
public class TalkActivity extends BaseActivity
        implements ServiceDataListener, OnMsgQuickItemClickListener {

    public static final String TAG = "TalkActivity";
    private ActivityTalkBinding binding;//声明一个布局绑定类的对象
    private AdapterTalk adapter;//聊天适配器
    //联系人信息
    /**
     * Set by initContactInfo on a worker thread; never null after that runs, because a placeholder
     * bean replaces a failed lookup.
     */
    private ContactBean oneContact;
    private String avatar;//对方头像
    /**
     * First comma-separated field of the stored "platformCardNo" content; stays null if that
     * content is missing or not numeric.
     */
    private Long platformCardno;
    /**
     * Queried for the connected device type when the quick-message dialog opens and when an item
     * is picked.
     */
    private BleService bleService;//蓝牙数据传输服务
    /**
     * IC card data parsed from the cached "icInfo" JSON; null until a parse succeeds.
     */
    private Icr2IcpCmdImpl icp;
    /**
     * Set in onBind when the quick dialog appears, so click can dismiss it.
     */
    private FullScreenDialog dialog;
    private AudioTrack audioTrack;
    /**
     * Holds the URI of a temporary shared file, which the result callback deletes through the
     * content resolver when the launched activity returns.
     */
    private Uri shareUrl;


    //记录要更新的显示消息
    /**
     * Conversation that new TalkBeans are linked to by id, and whose latest time and preview are
     * updated after each send.
     */
    private MessageItemBean message;
    //暂存的消息串
    /**
     * Backing list for the chat rows. Each send appends its new bean here before the frames are
     * written.
     */
    private ArrayList<TalkBean> datas;

    //黑名单地址号
    /**
     * IC card user IDs that raise a card warning when loaded; matched by exact string equality
     * against icp.getUserId().
     *
     * Card user ids for which getRdssPerFrameLength returns -2, which blocks BD sending.
     */
    private List<String> blackList = Arrays.asList("2031958", "2031960", "2097151", "0000000", "1111111", "2222222", "3333333", "4444444", "5555555", "6666666", "7777777", "8888888", "9999999");

    //发送模式参数 >>
    /**
     * Maximum age of the beam reading, in seconds; the RDSS check multiplies it by 1000 to compare
     * against millisecond timestamps.
     *
     * Maximum age of the beam reading, in seconds; it is multiplied by 1000 before being compared
     * with millisecond timestamps.
     *
     * Maximum age, in seconds, of the beam reading in bdMaxPwiInfo. The send paths multiply it by
     * 1000 and compare it against milliseconds.
     */
    private int bdMaxPwiInterver = 5;//发送间隔
    /**
     * Expected as "power#timeMillis"; it stays empty until set, and an empty value fails the RDSS
     * beam check because it has no '#'.
     *
     * Expected as "level#epochMillis". It starts empty, so until it is set every BD send fails the
     * "#" check.
     *
     * Parsed as "power#epochMillis" by the send paths. Until it contains a '#', every send is
     * refused with a beam error.
     *
     * Written as "<largest signal value>#<current millis>" when a PWI report arrives, e.g. "3.5#"
     * followed by the timestamp.
     */
    private String bdMaxPwiInfo = "";

    //录音相关 >>
    /**
     * Press timestamps for the voice button; onResume sets both back to zero.
     *
     * Press and release times of the hold-to-talk button; their difference decides whether a
     * recording is long enough to keep.
     */
    private long btnVoiceDownStart = 0;
    private long btnVoiceDownEnd = 0;
    /**
     * Same singleton that initRecord reaches through RecordManager.getInstance(), so format,
     * sample rate and directory all change one shared recorder.
     */
    private final RecordManager recordManager = RecordManager.getInstance();
    /**
     * Decides the icon shown after playback ends: the animated voice GIF when true, the idle image
     * when false.
     *
     * Recorder state used by doPlay and doStop: isStart means recording is running, isPause means
     * it was paused and should resume rather than restart.
     */
    private boolean isStart = false;//录音状态
    private boolean isPause = false;
    /**
     * Reset to false whenever the recorder enters RECORDING.
     */
    private boolean isPlaying = false;//是否在播放中

    /**
     * Request code passed to EasyPermissions when asking for the record-audio permission.
     */
    private int PER_RECORD = 362;//单包最大数据
    /**
     * Null while a recording is in progress, because the RECORDING state clears it; onResult fills
     * it with the finished PCM path.
     *
     * Path of the latest recorded PCM file. While it is null, the send and replay buttons do
     * nothing. Sending derives the compressed file's path from it by swapping the extension.
     */
    private String currentRecordPcm = null;

    /**
     * Holds the press time during a recording, and is overwritten with the elapsed duration on
     * release.
     */
    private long startTime = 0;

    //算法信息 >>
    /**
     * Selects the compression path for voice: 2 uses compressPcm with thirdCompressDict sizes, any
     * other value uses compressPcmSelf. It falls back to 1 when the needed licence string has no
     * comma.
     *
     * Picks the picture codec and the stored codetype. With the default of 1, pictures are first
     * resized to at most 800 px.
     *
     * In getVoicebitFrame a value of 2 moves the voice codeType from 0/1 to 2/3; for images it
     * only appears in log text.
     */
    private int algorithm = 1;
    /**
     * These defaults stay in effect until initSettingData's background query overwrites them from
     * the stored setting rows.
     *
     * These three flags are passed to MqttLongFrameBean.getFrameType; the timestamp flag also
     * decides whether setTime is called, so header contents and flag bits agree.
     */
    private boolean nmpTimeStampEnable = true;
    private boolean nmpLocationEnable = true;
    /**
     * Selects the RDSS route: true splits long text into several frames, false truncates it to
     * singlePackMaxTextLength and sends one frame.
     */
    private boolean textSplitEnable = false;
    private boolean sendStatus = true;
    private boolean qosStatus = false;
    /**
     * Filled only when checkAndInitIcInfo parses the card, so it stays 0 if icp was already set.
     *
     * Stays 0 until a focus change on a type-1 device reads it from getNmpGb2312TextSize. While
     * below 1 the counter shows "-" as the limit.
     *
     * Used only when textSplitEnable is false, to cut the text to one packet. While it stays 0,
     * Math.min makes the body empty.
     *
     * Recomputed through getNmpGb2312TextSize each time an ICP report arrives.
     *
     * Starts at 0 and is refreshed in showMsgQuick whenever the connected device type is 1.
     */
    private int singlePackMaxTextLength = 0;//最大长度限制
    //基本数据 >>
    /**
     * Time of the last accepted frequency check. Starting at 0 makes the first tap always run the
     * crowd-out check.
     */
    private long doubleClickCheck = 0;
    /**
     * Loop condition for both watcher threads; set by onDestroy and by the refresh runnable once
     * the activity is finishing.
     */
    private boolean exit = false;


    //授权码 >>
    private String licensePic;//“,”隔开的十进制值
    /**
     * Turned into CheckNoR1 by transfromAudioLicense; the short array is then passed to every selp
     * encoder and decoder call.
     */
    private String licenseAudio;//“,”隔开的十六进制值

    //ImgCodec >>
    /**
     * Used for codetype 1 images; unZipImage receives rows of equal length and writes the decoded
     * file to the given path.
     */
    private ImgCodec myImgCodec;
    //消息刷新队列，第三方图像解码队列 >>
    /**
     * Static, so it is shared by every instance of this activity. Each send path posts its own
     * value (5, 6 or 7) after adding a talk to datas.
     *
     * Shared by every instance; the code here only adds integers to it, each one right after datas
     * has been changed.
     *
     * Shared by every instance because it is static. Voice sends push 2 and picture sends push 3.
     * Nothing in this class takes values off the queue.
     *
     * Static, so every instance of this screen shares it; each entry asks for one refresh and
     * scroll, and the watcher only logs the Integer value (refreshData always queues 4).
     */
    private static final LinkedBlockingQueue<Integer> adapterRefreshQueue = new LinkedBlockingQueue<>();
    /**
     * Both queues are static, so they are shared by every TalkActivity instance and outlive a
     * single one.
     *
     * Static job queue shared across instances, holding two kinds of job: packet lists with an
     * output path from composeImg, and TalkBean-only jobs from decodeImg.
     */
    private static final LinkedBlockingQueue<ThirdDecodeBean> thirdPicDecoderQueue = new LinkedBlockingQueue<>();
    //监听刷新队列的线程，监听解码队列的线程
    /**
     * Both threads block on take() of their static queue; onDestroy sets exit, interrupts them and
     * clears the references.
     */
    private Thread adapterRefreshQueueWatcher;//接收消息刷新
    private Thread thirdPicDecoderQueueWatcher;//第三方解码

    //权限申请和工具类使用
    private String[] perms = new String[]{"android.permission.RECORD_AUDIO"};

    //第三方音频授权参数 >>
    /**
     * Passed unchanged to every selp_jni init and decode call.
     */
    private short[] CheckNoR1 = new short[0];
    /**
     * Copy of licensePic; initCompressLogic requires it to be non-null and to contain a comma
     * before the image codec is created.
     */
    private String mLicensePic = null;

    private TextView cdv;

    /**
     * Timestamp gate shared by the picture button and, on type-1 devices, the quick-message
     * button: both refuse taps within 5000 ms of it.
     */
    private long lastChoosePicTime = 0;//上次选择图片的时间
    /**
     * Set when a voice send starts. The record button ignores touches for 3000 ms after it.
     */
    private long lastRecordVoiceTime = 0;//记录最近一次语音时间

    //消息模式
    /**
     * Current send mode: "wx" for satellite, "dx" for phone SMS; changeMsgMode mirrors it into the
     * mode icon's tag and the input hint.
     *
     * Only "dx" is checked elsewhere: in that mode voice and picture sending are refused with a
     * toast.
     *
     * Only "dx" is tested; any other value, including this default, falls through to the Bluetooth
     * routes.
     */
    private String msgMode = "wx";

    //音频压缩级别：0为低压高品，1为高压低品
    /**
     * 1 selects codeType 0 or 2 for voice frames; any other value selects 1 or 3.
     */
    private int voiceCompressLevel = 0;
    //第三方压缩字典
    private ThirdCompressDict thirdCompressDict = ThirdCompressDict.get(voiceCompressLevel);
    //自有压缩级别
    /**
     * Codec2 modes for initCodec2: codetype 0 uses selfHeight and codetype 1 uses selfLow.
     */
    private int selfLow = 2;
    /**
     * Codec2 mode used when voiceCompressLevel is 1; selfLow (2) is used otherwise.
     */
    private int selfHeight = 8;

    //发送前位置查询（CLL）的延时检查
    /**
     * Runs on the main looper; onDestroy removes all of its callbacks and nulls it.
     */
    private Handler scCllCheckHandler = new Handler(Looper.getMainLooper());
    /**
     * Both coordinates are reset to null before every position query in scSendLocationCheck.
     */
    private Double cllLng = null;//经度
    private Double cllLat = null;//纬度

    //预制消息
    /**
     * Handed to the adapter as is each time the dialog opens.
     */
    private List<MsgQuickItemBean> msgQuickData;

    private String currentPlayAudioPath = "";
    long lastTapTime = 0;
    /**
     * Guards showMsgQuick against opening a second dialog while the delayed open is still pending.
     */
    private boolean showingQuick = false;


    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. The callback deletes shareUrl whatever the result
     * code is.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            //在回调中删除分享的临时文件
            if (shareUrl != null)
                getContentResolver().delete(shareUrl, null, null);
        }
    });

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder comes from BleService in this process.
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            bleService.setOnServiceDataListener("TalkActivity", TalkActivity.this);
            FileLog.e(TAG, "绑定成功");
            int connectDeviceType = bleService.getConnectDeviceType();
            // Only device type 1 shows the voice and image icons; the pick-picture icon is shown
            // for every type.
            binding.ivIconVoice.setVisibility(connectDeviceType == 1 ? View.VISIBLE : View.GONE);
            binding.ivChoosePic.setVisibility(View.VISIBLE);
            binding.ivImage.setVisibility(connectDeviceType == 1 ? View.VISIBLE : View.GONE);
            //类型2的设备：点击输入框选择预制消息
            if (connectDeviceType == 2) {
                // For type 2 the field cannot take focus, so no keyboard opens; a tap opens the
                // preset message popup instead of free typing.
                binding.etMsgInput.setFocusable(false);
                binding.etMsgInput.setHint("点击选择预制消息");
                binding.etMsgInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMsgQuick();
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.e(TAG, "取消绑定");
        }
    };

    //发送前查询位置，1秒后再发送消息
    private void scSendLocationCheck(TextView v) {
        // With no bound service nothing happens: no wait dialog and no send.
        if (bleService != null) {
            SatelThreadUtils.ui(new Runnable() {
                @Override
                public void run() {
                    WaitDialog.show("发送中").setOnBackPressedListener(new OnBackPressedListener() {
                        @Override
                        public boolean onBackPressed(BaseDialog dialog) {
                            return false;
                        }
                    });
                }
            });
            // Cleared so that only a reply to this query can supply the position.
            cllLng = null;
            cllLat = null;
            // The CLL query is built from the device's current random value; without one, the user
            // is told to reconnect, the wait dialog closes and the message is not sent.
            Long currentRandom = bleService.getCurrentRandom();
            if (currentRandom != null) {
                byte[] cll = CommonQueryUtils.getCll(currentRandom);
                bleService.writeWithProcess(new MsgBean(-1, cll, false));
                // Waits a fixed 1000 ms on the main looper for the position reply, then closes the
                // dialog and calls sendMsg whether or not a reply arrived.
                scCllCheckHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        sendMsg(v);
                    }
                }, 1000);
            } else {
                SatelThreadUtils.ui(new Runnable() {
                    @Override
                    public void run() {
                        PopTip.show("无随机数，请重新连接设备");
                        WaitDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Binding must be inflated first, because initSettingData may post a switch update to it. The
     * license fields must be parsed before initCompressLogic, which reads mLicensePic.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTalkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initThirdPicDecoderQueueWatcher();//启动WATCHER 监听线程
        initAdapterWatcher();//监听消息更新的WATCHER
        //初始化参数
        initSettingData();
        //预制消息的数据
        initYuzhiData();
        //授权码初始化
        String compressLicense = DataStoreSpeedCache.getInstance().getStringValue("compressLicense");
        // Without a cached license, licensePic and mLicensePic stay null and CheckNoR1 keeps its
        // empty array.
        if (!TextUtils.isEmpty(compressLicense)) {
            CompressLicense convert = JSONObject.parseObject(compressLicense, CompressLicense.class);
            if (convert != null) {
                licensePic = convert.getLicensePic();//十进制
                licenseAudio = convert.getLicenseAudio();//十六进制

                // May become null, because transfromAudioLicense returns null for a license
                // without a comma or with a bad hex entry.
                CheckNoR1 = transfromAudioLicense(licenseAudio);

                mLicensePic = licensePic;
            }
        }
        initCompressLogic();//压缩逻辑
        initData();//准备加载数据
        initView();//初始化界面
        initRecord();
    }

    /**
     * Parses a comma-separated list of 0x hex values into shorts, for example "0x1A, 0x2B" becomes
     * {26, 43}. Entries without a lowercase x are dropped. A string without any comma returns
     * null, even with one valid value.
     */
    private short[] transfromAudioLicense(String audioLicense) {
        if (audioLicense != null && audioLicense.contains(",")) {
            try {
                //格式：“,”隔开的0x开头的十六进制值
                String[] split = audioLicense.split(",");
                List<String> listNew = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    String trim = split[i].trim();
                    if(trim.contains("x")){
                        // Only the "0x" prefix is stripped; an entry like "x1A" keeps its x and
                        // makes parseInt throw, which turns the whole result into null.
                        String replace = trim.replaceAll("0x", "");
                        listNew.add(replace);
                    }
                }
                short[] shortsNew = new short[listNew.size()];
                for (int i = 0; i < listNew.size(); i++) {
                    String join = listNew.get(i);
                    System.out.print(join + "  ");
                    // The cast keeps the low 16 bits, so "0xFFFF" is stored as -1.
                    shortsNew[i] = (short) Integer.parseInt(join, 16);
                }
                return shortsNew;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    //压缩逻辑 -- 有图像授权码时初始化第三方图像压缩
    private void initCompressLogic() {
        //如果没有串，那么直接返回，免得后面还要判断，防止异常
        if (mLicensePic == null || !mLicensePic.contains(",")) {
            // A license with a single value and no comma is treated as absent.
            FileLog.e(TAG, "没有图像激活码，跳过第三方图像初始化");
            return;
        }
        //初始化 图像第三方图像压缩
        initImgCodec();

        if (algorithm == 1) {
            FileLog.e(TAG, "自有算法，跳过第三方图像初始化");
            return;
        }
    }

    //初始化 图像压缩——授权码 >>
    private void initImgCodec() {

        // Rebuilds the license without blank entries or spaces, for example "12, ,34" is split
        // into "12", " ", "34" and yields "12,34,", and the trailing comma is then cut off to give
        // "12,34".
        myImgCodec = new ImgCodec();

        StringBuilder sb = new StringBuilder();
        final String[] split = mLicensePic.split(",");
        for (String split_ : split) {
            if (split_.trim().length() > 0) {
                sb.append(split_.trim());
                sb.append(",");
            }
        }

        String mPic = sb.toString();
        if (mPic.endsWith(","))
            mPic = mPic.substring(0, mPic.length() - 1);

        FileLog.e(TAG, "第三方图像初始化");

        FileLog.e("第三方_" + System.currentTimeMillis(), "初始化开始" + mPic + "_____" + myImgCodec);
        myImgCodec.init(this, null, mPic);
        FileLog.e("第三方_" + System.currentTimeMillis(), "初始化结束" + myImgCodec);
    }

    //从数据库加载预制消息 -- 异步装载，然后底部的弹窗取用
    private void initYuzhiData() {
        // msgQuickData stays null until this background load finishes, so any reader must allow
        // for null.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                msgQuickData = MsgQuickDataStore.apiDataToBeansAsync();
            }
        });
    }

    private void initSettingData() {
        // Runs on a background thread, so the settings take effect only after the query returns. A
        // later row of the same type overwrites an earlier one.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                List<SysSettingBean> settingAll = SatelDbHelper.getInstance().getSysSettingBeanDao().getSettingAll();
                for (SysSettingBean bean : settingAll) {
                    int type = bean.getType();
                    // Every row is parsed as TrueOrFalseSetting first, including type 1, which is
                    // then parsed again as AlgorithmSetting.
                    TrueOrFalseSetting setting = JSONObject.parseObject(bean.getJson(), TrueOrFalseSetting.class);
                    if (type == 1) {
                        AlgorithmSetting parse = JSONObject.parseObject(bean.getJson(), AlgorithmSetting.class);
                        algorithm = parse.getAlgorithm();
                        continue;
                    }
                    if (type == 11) {//压缩等级
                        // A selected switch means level 1, high compression and lower quality.
                        int compressLevel = setting.isSelect() ? 1 : 0;
                        refreshCompressLevel(compressLevel);//刷新压缩等级
                        continue;
                    }
                    if (type == 2) {
                        textSplitEnable = setting.isSelect();
                        continue;
                    }
                    if (type == 7) {
                        qosStatus = setting.isSelect();
                        continue;
                    }
                    if (type == 4) {
                        nmpTimeStampEnable = setting.isSelect();
                        continue;
                    }
                    if (type == 3) {
                        nmpLocationEnable = setting.isSelect();
                        // Posted to the UI thread because this loop runs in the background and
                        // views may only be touched on the main thread.
                        SatelThreadUtils.ui(() -> {
                            binding.switchMsgLocationShare.setChecked(nmpLocationEnable);
                        });
                        continue;
                    }
                    if (type == 6) {
                        sendStatus = setting.isSelect();
                        // The adapter was made with the default before this load returned.
                        SatelThreadUtils.ui(() -> {
                            adapter.setSendStatus(sendStatus);
                            adapter.notifyDataSetChanged();
                        });
                        continue;
                    }
                }
            }
        });
    }

    private void initRecord() {
        // Recordings are raw PCM at 8000 Hz, which is the input both compress methods read.
        recordManager.changeFormat(RecordConfig.RecordFormat.PCM);
        RecordConfig recordConfig = recordManager.getRecordConfig();
        //设置采样率
        RecordManager.getInstance().changeRecordConfig(recordConfig.setSampleRate(8000));
        //目前就采样8000

        String audioDir = FileUtils.getBaseChatVoiceTempPath();
        recordManager.changeRecordDir(audioDir);
        FileLog.e(TAG, "录音配置文件：" + recordConfig.toString());


        // 绑定录音事件
        initRecordEvent();
    }

    private void initRecordEvent() {
        // 录音状态监听
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                switch (state) {
                    case PAUSE:
                        Log.i(TAG, "暂停中");
                        break;
                    case IDLE:
                        Log.i(TAG, "空闲中");
                        break;
                    case RECORDING:
                        Log.i(TAG, "录音中");
                        // Starting a new recording drops the previous path, so an older file can't
                        // be taken for the one now being made.
                        isPlaying = false;
                        currentRecordPcm = null;
                        break;
                    case STOP:
                        Log.i(TAG, "停止");
                        break;
                    case FINISH:
                        Log.i(TAG, "录音结束");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                FileLog.e(TAG, String.format("onError %s", error));
            }
        });

        // 绑定监听器
        RecordResultListener resultListener = new RecordResultListener() {
            @Override
            public void onResult(File result) {
                String s = result.getAbsolutePath();
                FileLog.e(TAG, "录音文件： " + s);
                // The file written here is what compressPcm or compressPcmSelf later takes as
                // pcmFilePath.
                currentRecordPcm = s;
            }
        };
        recordManager.setRecordResultListener(resultListener);
    }

    //录音文件转换：第三方算法 >>
    private void compressPcm(String pcmFilePath, int bufferSize, int nNeedEncode) {
        final int i = (int) thirdCompressDict.getRate_select();
        FileLog.e("音频级别", "第三方：当前等级压缩（0为低压高品，2为高压低品）" + i);
        selp_jni jni = new selp_jni();
        jni.selp_encoder_init(thirdCompressDict.getRate_select(), CheckNoR1);
        jni.selp_decoder_init(thirdCompressDict.getRate_select(), CheckNoR1);
        File file = new File(pcmFilePath);
        byte[] bytes = TextByteUtils.fileToByte(file);
        // On a read failure the user is asked to record again and no .bit file is written.
        if (bytes == null) {
            FileLog.e(TAG, "压缩时文件读出错误！");
            showToast("请重新录制");
            return;
        }

        // The output goes next to the input with ".pcm" swapped for ".bit"; a path without ".pcm"
        // gives outPath equal to pcmFilePath.
        final String outPath = pcmFilePath.replace(".pcm", ".bit");
        //按bufferSize切分，不足一段的尾部丢弃
        List<byte[]> listSplit = new ArrayList<byte[]>();
        // A fresh array is needed after each full chunk because the list keeps the reference;
        // reusing b would make every entry the same array.
        byte[] b = new byte[bufferSize];
        int j = 0;
        for (int i1 = 0; i1 < bytes.length; i1++) {
            b[j] = bytes[i1];
            j++;
            if (j == b.length) {
                listSplit.add(b);
                b = new byte[bufferSize];
                j = 0;
            }
        }

        List<byte[]> listE = new ArrayList<byte[]>();
        byte[] bRes = new byte[0];
        for (byte[] bb : listSplit) {
            byte[] encodeData = new byte[nNeedEncode];
            jni.selp_encoder_main(thirdCompressDict.getRate_select(), bb, encodeData, CheckNoR1);
            listE.add(encodeData);
            // bRes grows by nNeedEncode bytes per chunk, so its final length is the chunk count
            // times nNeedEncode.
            bRes = TextByteUtils.byteMerge(bRes, encodeData);
        }

        TextByteUtils.writeBytesToFile(bRes, outPath);
        //最后的编码后的查看
        FileLog.e(TAG, "应该的：" + TextByteUtils.printHexString(bRes));
        return;
    }

    //录音文件转换：自有算法 >>>>>>>>>>>>>>>>>>>
    private void compressPcmSelf(String pcmFilePath) {
        // Reinitialises codec2 on every call, so a changed voiceCompressLevel applies to the next
        // recording.
        if (voiceCompressLevel == 1) {
            FileLog.e("音频级别", "自有压缩：高压低品");
            C2Tool.initCodec2(selfHeight);
        } else {
            FileLog.e("音频级别", "自有压缩：低压高品");
            C2Tool.initCodec2(selfLow);
        }
        // Each read fills encodeDataLen 16-bit samples, two bytes apiece; for example, a value of
        // 160 gives 320-byte reads.
        int encodeDataLen = C2Tool.getEncodeDataLen();

        //1.首先声明所需要的参数>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
        String outPath = pcmFilePath.replace(".pcm", ".bit");
        // Try-with-resources closes both streams even when an IOException is thrown. The exception
        // is only printed, and the codec is still destroyed below.
        try (InputStream is = new FileInputStream(pcmFilePath); OutputStream os = new FileOutputStream(outPath);) {
            short[] shortBuffer;
            byte[] bytes = new byte[encodeDataLen * 2];
            int length;
            while ((length = is.read(bytes, 0, bytes.length)) > 0) {
                if (length < bytes.length) {
                    Arrays.fill(bytes, length, bytes.length, (byte) 0);
                }
                shortBuffer = MemoryUtils.toShortArray(bytes, 0, bytes.length);
                byte[] encode_result = C2Tool.codec2Encode(shortBuffer, encodeDataLen);

                if (encode_result != null) {
                    Log.d(TAG, "encode result lenght:" + encode_result.length);
                    os.write(encode_result);
                } else
                    Log.w(TAG, "encode result is null!!!");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Placed after the try block, so the codec is released even when reading or writing fails.
        C2Tool.codec2Destroy();//结束编码了
    }


    //音频压缩等级
    private void refreshCompressLevel(int level) {
        // Any level other than 1 maps to 0.
        voiceCompressLevel = (level == 1) ? 1 : 0;

        if (voiceCompressLevel == 1) {
            FileLog.e("音频级别", "初始化：高压低品");

            // The third-party dictionary uses index 2 for high compression and 0 for low, as the
            // log in compressPcm also reports.
            thirdCompressDict = ThirdCompressDict.get(2);
        } else {
            FileLog.e("音频级别", "初始化：低压高品");
            thirdCompressDict = ThirdCompressDict.get(0);
        }
    }

    /*
     * Drives a chat screen with one contact. It looks up the contact off the UI thread, checks its
     * numbers, and picks satellite mode ("wx") or phone SMS mode ("dx"). It loads IC card data from a
     * cache, or asks the BLE service to query it, and warns on card IDs in a fixed list. Recorded PCM
     * voice files play through an AudioTrack on a worker thread. The audioTrack and
     * currentPlayAudioPath fields carry playback state between taps. binding must exist before any
     * mode change or playback, and bleService must be set before a card query can be sent.
     *
     * Receives service callbacks through ServiceDataListener and quick-message taps through
     * OnMsgQuickItemClickListener.
     */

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
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, bitPcm, minBufferSize, AudioTrack.MODE_STREAM);
                audioTrack = track;
                // The noise and gain effects are attached only where the device reports them
                // available.
                NoiseSuppressor noiseSuppressor = null;
                AutomaticGainControl gainControl = null;
                if (NoiseSuppressor.isAvailable()) {
                    noiseSuppressor = NoiseSuppressor.create(track.getAudioSessionId());
                }
                if (AutomaticGainControl.isAvailable()) {
                    gainControl = AutomaticGainControl.create(track.getAudioSessionId());
                }
                try (FileInputStream fis = new FileInputStream(path)) {
                    // Chunks are the size of the minimum track buffer, so each write fills about
                    // one buffer.
                    byte[] buffer = new byte[minBufferSize];
                    track.play();
                    int bytesRead;
                    // write blocks while the buffer is full, so this loop lasts roughly as long as
                    // the audio.
                    while ((bytesRead = fis.read(buffer)) != -1) {
                        track.write(buffer, 0, bytesRead);
                    }
                } catch (Exception e) {
                    FileLog.e(TAG, "playPCMRecord: e : " + e);
                } finally {
                    // Always stops and releases this worker's track and effects, on success or
                    // failure, and nulls the field if it still holds that track, so the next tap
                    // builds a new track.
                    if (noiseSuppressor != null) {
                        noiseSuppressor.release();
                    }
                    if (gainControl != null) {
                        gainControl.release();
                    }
                    if (track != null) {
                        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                            track.stop();
                        }
                        track.release();
                        if (audioTrack == track) {
                            audioTrack = null;
                        }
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

    /*
     * Drives a chat screen with one contact: it reads the contact from the launching intent, loads the
     * conversation into a recycler list, and lets the user send text, recorded voice, pictures or
     * quick messages through the bound BleService. Every send goes through onFrequencyCheck, which
     * drops rapid repeat taps and sometimes runs a crowd-out check first. checkFrrq then confirms on
     * the UI thread that the service is loaded, cooled down, idle, connected and has IC card info
     * before the callback runs. Voice recording is a press-and-hold gesture whose file path, timing
     * fields and compression choice are shared with the send, replay and cancel buttons.
     */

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
                if (bleService != null && bleService.getConnectDeviceType() == 1) {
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
                    if (textSplitEnable || (bleService != null && bleService.getConnectDeviceType() == 2)) {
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

    /*
     * Chat screen that sends a typed message over one of three routes and records it in the
     * conversation. The "dx" mode hands the text to sendPhoneMsg. When the Bluetooth device reports
     * type 2, the text is framed, cut into 200-byte sections and wrapped in MsgCmdImpl packets that
     * need a session random value. Otherwise an RDSS route first checks the IC card and the beam
     * reading, then sends one truncated frame or several split frames addressed to the contact's
     * satellite id. Every route except "dx" adds a TalkBean to datas, posts to the shared refresh
     * queue and saves the talk and the conversation's latest-message fields to the database.
     *
     * Sends and records messages for one conversation (message) with one contact (oneContact), using
     * bleService for device writes and status tracking.
     */

    /**
     * Opens the gallery for a single image and delivers the pick through request code 188. The
     * library's preview and edit screens are replaced by the listeners below.
     */
    private void choosePic() {

        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .isPreviewImage(true)
                .setPreviewInterceptListener(new OnPreviewInterceptListener() {
                    // Replaces the library's own preview with CustomPreviewFragment, passing on
                    // the same paging and selection data. The injected fragment is registered
                    // under its TAG.
                    @Override
                    public void onPreview(Context context, int currentPosition, int totalNumber, int mPage, long bucket_id, String mTitle, boolean mIsBottomPreview, ArrayList<LocalMedia> selectData, boolean isExternalPreview) {
                        CustomPreviewFragment mFragment = CustomPreviewFragment.newInstance();
                        mFragment.setInternalPreviewData(isExternalPreview, mTitle, mIsBottomPreview, currentPosition, totalNumber, mPage, bucket_id, selectData);
                        FragmentInjectManager.injectFragment((FragmentActivity) context, CustomPreviewFragment.TAG, mFragment);
                        return;
                    }
                })
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setEditMediaInterceptListener(new OnMediaEditInterceptListener() {
                    @Override
                    public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
                        String currentEditPath = currentLocalMedia.getAvailablePath();
                        Uri inputUri = PictureMimeType.isContent(currentEditPath)?Uri.parse(currentEditPath): Uri.fromFile(new File(currentEditPath));
                        Uri destinationUri = Uri.fromFile(new File(FileUtils.getSandboxPath(), DateUtils.getCreateFileName("CROP_") + ".jpeg"));
                        UCrop uCrop = UCrop.of( inputUri, destinationUri);
                        UCrop.Options options = PicSelectUtils.buildOptions();
                        // Shows the crop tool's bottom controls even if the shared options from
                        // PicSelectUtils hide them.
                        options.setHideBottomControls(false);
                        uCrop.withOptions(options);
                        uCrop.startEdit(fragment.getActivity(), fragment, requestCode);
                    }
                })
                .forResult(188);
    }

    private void sendMsg(TextView input) {
        // Read once per send and stamped on every TalkBean this call creates, on both the UI and
        // background paths.
        Long finalUserId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        if ("dx".equals(msgMode)) {
            final CharSequence body = input.getText();
            // Empty input returns at once and leaves the box as it is. The box is only cleared, on
            // the UI thread, once the text is known to be non-empty.
            if (body.toString().length() == 0) {
                return;
            }

            SatelThreadUtils.ui(() -> {
                input.setText("");
            });

            String smg = body.toString();
            if (TextUtils.isEmpty(smg)) {
                PopTip.show("请输入文本");
                return;
            }
            sendPhoneMsg(finalUserId, smg);
        } else if (bleService.getConnectDeviceType() == 2) {
            final CharSequence body = input.getText();
            if (body.toString().length() == 0) {
                return;
            }

            SatelThreadUtils.ui(() -> {
                input.setText("");
            });

            // Every packet on this route carries the session random value. Without it nothing is
            // sent or recorded, and sendCor is called instead.
            Long r = bleService.getCurrentRandom();
            if (null == r) {
                showToast("缺少随机数");
                sendCor();
                return;
            }
            byte[] nmpData;
            byte[] frame;
            // One id for the whole message. It is stored on the talk and in the status queue,
            // while each packet below draws its own fresh id for the MsgBean.
            long frameId = MqttUtils.getFrameId();
            List<byte[]> longs = null;
            nmpData = getTextShortFrameNmpData(body.toString(), (int) frameId);

            // Text longer than 1000 characters is first split by getTxtNmpLongFrame into frames of
            // that size, and each frame is then cut into sections like the short path.
            if (body.toString().length() > 1000) {

                longs = getTxtNmpLongFrame(1000, body.toString());
                for (int i = 0; i < longs.size(); i++) {
                    frame = longs.get(i);
                    final int finalI = i;

                    FileLog.e(TAG + "文本分包序号" + (int) frameId + "包号" + finalI, TextByteUtils.printHexString(frame));
                    // The frame's hex text is turned into ASCII bytes and cut into 200-byte
                    // sections. The section count and index become byte-sized header fields, so
                    // three sections go out as count 3 with indexes 0, 1 and 2.
                    List<byte[]> bytesSection = TextByteUtils.getBytesSection(TextByteUtils.asciiStr2bytes(TextByteUtils.printHexString(frame)), 200);
                    for (int i1 = 0; i1 < bytesSection.size(); i1++) {
                        byte[] bytes = bytesSection.get(i1);
                        byte[] encode = SatelliteStructureData.encode(new MsgCmdImpl(r, (byte) bytesSection.size(), (byte) i1, (byte) bytes.length, bytes));
                        MsgBean msgBean = new MsgBean((int) MqttUtils.getFrameId(), encode, false);
                        bleService.writeWithProcess(msgBean);
                    }
                }
                final long time = System.currentTimeMillis();
                TalkBean talk = new TalkBean();
                talk.setUserid(finalUserId);
                // Status 10 is used on this route, and status 1 on the RDSS route.
                talk.setType(3);
                talk.setBody(body.toString());
                talk.setFrameid((int) frameId);
                talk.setMessageid(message.getId());
                talk.setDirection(2);
                talk.setStatus(10);
                talk.setTime(time);
                try {
                    // A failure to register the frame id is only logged, so the talk is still
                    // shown and saved.
                    bleService.saveStatusQueue((int) frameId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                double[] latLng = getCurrentLatLng();
                // A latitude of exactly 0 counts as no position, and the coordinates are then left
                // unset. Otherwise both are stored as strings.
                if (latLng[0] != 0) {
                    talk.setLat(latLng[0] + "");
                    talk.setLng(latLng[1] + "");
                }
                datas.add(talk);
                adapterRefreshQueue.add(5);
                // The insert and the conversation update run off the calling thread. The update
                // has its own try, so an error there does not undo the insert.
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        SatelDbHelper.getInstance().getTalkDao().insertOneTalk(talk);
                        try {
                            message.setLatesttime(time);
                            // The preview keeps at most 10 characters plus an ellipsis, so "Hello
                            // world!" becomes "Hello worl…".
                            message.setLatestmessage(body.toString().length() > 10 ? body.toString().substring(0, 10) + "…" : body.toString());
                            SatelDbHelper.getInstance().getMessageDao().updateBean(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                frame = nmpData;
                // A short message skips the 1000-character split and goes straight into 200-byte
                // sections under the same random value.
                List<byte[]> bytesSection = TextByteUtils.getBytesSection(TextByteUtils.asciiStr2bytes(TextByteUtils.printHexString(frame)), 200);
                for (int i = 0; i < bytesSection.size(); i++) {
                    byte[] bytes = bytesSection.get(i);

                    byte[] encode = SatelliteStructureData.encode(new MsgCmdImpl(r, (byte) bytesSection.size(), (byte) i, (byte) bytes.length, bytes));
                    MsgBean msgBean = new MsgBean((int) MqttUtils.getFrameId(), encode, false);
                    bleService.writeWithProcess(msgBean);
                }
                final long time = System.currentTimeMillis();
                TalkBean talk = new TalkBean();
                talk.setUserid(finalUserId);
                talk.setType(3);
                talk.setBody(body.toString());
                talk.setFrameid((int) frameId);
                talk.setMessageid(message.getId());
                talk.setDirection(2);
                talk.setStatus(10);
                try {
                    bleService.saveStatusQueue((int) frameId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                double[] latLng = getCurrentLatLng();
                if (latLng[0] != 0) {
                    talk.setLat(latLng[0] + "");
                    talk.setLng(latLng[1] + "");
                }
                // Unlike the long branch, the time is set after the position here; the stored
                // result is the same.
                talk.setTime(time);
                datas.add(talk);
                adapterRefreshQueue.add(6);
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        SatelDbHelper.getInstance().getTalkDao().insertOneTalk(talk);
                        try {
                            message.setLatesttime(time);
                            message.setLatestmessage(body.toString().length() > 10 ? body.toString().substring(0, 10) + "…" : body.toString());
                            SatelDbHelper.getInstance().getMessageDao().updateBean(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } else {
            // The whole RDSS route runs on a background thread, including the checks, the frame
            // building and the database writes.
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {

                    byte[] frame;
                    // getRdssPerFrameLength returns -1 when the IC card info can't be read and -2
                    // when the card check fails. Any other value is used as the frame length for
                    // splitting and for each MsgBean.
                    int rdssPerFrameLength = getRdssPerFrameLength(1);
                    if (rdssPerFrameLength == -1) {
                        showToast("ic卡信息获取失败");
                        WaitDialog.dismiss();
                        return;
                    } else if (rdssPerFrameLength == -2) {
                        //无法发送
                        showToast("IC卡检测异常，无法发送，请检查IC卡");
                        WaitDialog.dismiss();
                        return;
                    }

                    try {
                        if (!bdMaxPwiInfo.contains("#")) {
                            showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                            WaitDialog.dismiss();
                            return;
                        }
                        // With "42.5#<millis>", power is 42.5 and time is the reading's timestamp.
                        // A reading older than bdMaxPwiInterver seconds (5000 ms by default) or
                        // with power below 30 blocks the send.
                        String[] split = bdMaxPwiInfo.split("#");
                        String power = split[0];
                        String time = split[1];
                        float aFloat = Float.parseFloat(power);
                        long aLong = Long.parseLong(time);
                        if (System.currentTimeMillis() - aLong > bdMaxPwiInterver * 1000) {
                            //无法发送
                            showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                            WaitDialog.dismiss();
                            return;
                        }
                        if (aFloat < 30) {
                            //无法发送
                            showToast("波束信号弱，无法发送，请查看波束信息，调整设备位置或朝向");
                            WaitDialog.dismiss();
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                        WaitDialog.dismiss();
                        return;
                    }

                    // The input is read only after the checks pass, so when a check fails the
                    // typed text stays in the box.
                    final CharSequence body = input.getText();
                    if (body.toString().length() == 0) {
                        return;
                    }

                    SatelThreadUtils.ui(() -> {
                        input.setText("");
                    });
                    String msg=body.toString();
                    byte[] nmpData;

                    long frameId = MqttUtils.getFrameId();

                    final long time = System.currentTimeMillis();
                    TalkBean talk = new TalkBean();
                    talk.setUserid(finalUserId);
                    talk.setType(3);
                    talk.setBody(body.toString());
                    talk.setFrameid((int) frameId);
                    talk.setMessageid(message.getId());
                    talk.setDirection(2);
                    talk.setStatus(1);
                    talk.setTime(time);
                    double[] latLng = getCurrentLatLng();
                    if (latLng[0] != 0) {
                        talk.setLat(latLng[0] + "");
                        talk.setLng(latLng[1] + "");
                    }
                    // In split mode the talk keeps the full text, and every frame shares frameId
                    // with its own index i in the MsgBean.
                    if (textSplitEnable) {
                        List<byte[]> fs = getTxtNmpLongFrame(rdssPerFrameLength, msg);

                        List<byte[]> sendDatas=new ArrayList<>();
                        for (int i = 0; i < fs.size(); i++) {
                            frame = fs.get(i);

                            // Each frame's hex text is wrapped in a TcqBeanCmdImpl addressed to
                            // the contact's satellite id, parsed as a long. All frames are encoded
                            // before any is written, so an encoding error stops the send before
                            // anything goes out.
                            nmpData = SatelliteStructureData.encode(new TcqBeanCmdImpl(Long.parseLong(oneContact.getSatelid()), 2, 1, 2, TextByteUtils.printHexString(frame),0));
                            sendDatas.add(nmpData);
                        }
                        for (int i = 0; i < sendDatas.size(); i++) {
                            byte[] sendData=sendDatas.get(i);

                            FileLog.e(TAG + "文本分包序号" + (int) frameId + "包号" + i, TextByteUtils.printHexString(sendData));
                            MsgBean msgBean = new MsgBean((int) frameId, i, rdssPerFrameLength, sendData, 0, true);
                            bleService.writeWithProcess(msgBean);
                        }
                        // Logs each encoded packet and its decoded command body, so the bytes can
                        // be checked against what was meant to be sent.
                        for (byte[] sendData : sendDatas) {
                            Log.i(TAG,TextByteUtils.printHexString(sendData));
                            Log.i(TAG, JSONObject.toJSONString(SatelliteStructureData.decode(sendData).getCmdBody()));
                        }

                    } else {

                        // Keeps at most singlePackMaxTextLength characters; with a limit of 40, a
                        // 55-character text sends its first 40. The stored body is cut the same
                        // way, so the history shows what was actually sent.
                        msg = msg.substring(0, Math.min(singlePackMaxTextLength, msg.length()));
                        talk.setBody(msg);
                        nmpData = getTxtShortFrame(msg, (int) frameId);
                        frame = nmpData;
                        // A failed write only shows a toast. The talk is still added and saved
                        // below.
                        boolean send = bleService.writeWithProcess(new MsgBean((int) frameId, frame, true));
                        if (!send){
                            showToast("蓝牙出了点故障，请重新连接");
                        }
                        Log.i(TAG,TextByteUtils.printHexString(frame));
                        Log.i(TAG, JSONObject.toJSONString(SatelliteStructureData.decode(frame).getCmdBody()));
                    }
                    // This runs on the background thread, so the change to datas is posted to the
                    // UI thread; the insert is synchronous because the code is already off the UI
                    // thread.
                    SatelThreadUtils.ui(() -> {
                        datas.add(talk);
                        adapterRefreshQueue.add(7);
                    });
                    SatelDbHelper.getInstance().getTalkDao().insertOneTalk(talk);
                    try {
                        message.setLatesttime(time);
                        // The preview uses msg, which is the truncated text in single-frame mode
                        // and the full text in split mode.
                        message.setLatestmessage(msg.length() > 10 ? msg.substring(0, 10) + "…" : msg);
                        SatelDbHelper.getInstance().getMessageDao().updateBean(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    }

    /*
     * Builds and sends outgoing text messages for one conversation with a contact, and records each
     * one in the local database and in the in-memory list. For device type 2, a phone-message frame is
     * hex-encoded, cut into 200-byte sections and sent as message commands that carry the device's
     * current random value. Otherwise, an IC-card frame-length check and a beam-strength check must
     * pass first. The frame is then wrapped in TCQ commands addressed to the platform card number.
     * Each send appends a TalkBean to datas, posts an integer code to the shared adapterRefreshQueue,
     * and persists the talk row and the conversation's latest-message preview.
     */

    private void sendPhoneMsg(Long userId, String msg) {
        // Device type 2 sends over the random-based message command path. Every other type takes
        // the BD path, which runs entirely on a background thread.
        if (bleService.getConnectDeviceType() == 2) {
            SatelThreadUtils.ui(() -> {
                binding.etMsgInput.setText("");
            });
            Long currentRandom = bleService.getCurrentRandom();
            // Without a random value no message command can be built, so a COR command is sent
            // instead and nothing is recorded.
            if (currentRandom == null) {
                showToast("缺少随机数");
                sendCor();
                return;
            }
            // maxLength 1000 with splitting on. Each returned packet is turned into hex text, then
            // into ASCII bytes, so one packet of n bytes becomes 2n section bytes.
            // The frame id goes into the phone frame, is stored on the TalkBean and is registered
            // with the status queue. Each section write below draws its own fresh id.
            int frameId = (int) MqttUtils.getFrameId();
            List<byte[]> phoneMsgNmp = getPhoneMsgNmp(msg, true, 1000, frameId);
            for (int i = 0; i < phoneMsgNmp.size(); i++) {
                byte[] bytes = phoneMsgNmp.get(i);
                FileLog.e(TAG + "文本分包序号" + frameId + "包号" + i, TextByteUtils.printHexString(bytes));
                // split the frame into sections of 200 bytes
                List<byte[]> bytesSection =
                    TextByteUtils.getBytesSection(TextByteUtils.asciiStr2bytes(TextByteUtils.printHexString(bytes)), 200);
                for (int i1 = 0; i1 < bytesSection.size(); i1++) {
                    byte[] bytesSectionNum = bytesSection.get(i1);
                    byte[] encode =
                        SatelliteStructureData.encode(new MsgCmdImpl(currentRandom, (byte) bytesSection.size(),
                            (byte) i1, (byte) bytesSectionNum.length, bytesSectionNum));
                    bleService.writeWithProcess(new MsgBean((int) MqttUtils.getFrameId(), encode, false));
                }
            }
            long time = System.currentTimeMillis();
            TalkBean talkBean = new TalkBean();
            talkBean.setUserid(userId);
            talkBean.setType(3);
            talkBean.setBody(msg);
            talkBean.setFrameid(frameId);
            talkBean.setMessageid(message.getId());
            talkBean.setDirection(2);
            talkBean.setStatus(10);
            try {
                // Registers frameId with the service's status queue. A failure here is only
                // logged, so the message is still stored with status 10.
                bleService.saveStatusQueue(frameId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            talkBean.setTime(time);
            double[] currentLatLng = getCurrentLatLng();
            // getCurrentLatLng returns {0,0} when there is no fix, so a zero latitude means no
            // position is stored.
            if (currentLatLng[0] != 0) {
                talkBean.setLat("" + currentLatLng[0]);
                talkBean.setLng("" + currentLatLng[1]);
            }
            datas.add(talkBean);
            // The row is added to datas before the code is posted, and the database write happens
            // afterwards on a background thread.
            adapterRefreshQueue.add(5);
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    SatelDbHelper.getInstance().getTalkDao().insertOneTalk(talkBean);
                    try {
                        message.setLatesttime(time);
                        // The preview keeps at most 10 characters plus an ellipsis. For example, a
                        // 14-character message becomes its first 10 characters followed by "…".
                        message.setLatestmessage(msg.length() > 10 ? msg.substring(0, 10) + "…" : msg);
                        SatelDbHelper.getInstance().getMessageDao().updateBean(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    String text = msg;
                    // -1 means card info is unavailable and -2 means the card's user id is
                    // blacklisted. Any other value becomes the split length.
                    int textSplitLengh = getRdssPerFrameLength(1);
                    if (textSplitLengh == -1) {
                        showToast("ic卡信息获取失败");
                        return;
                    } else if (textSplitLengh == -2) {
                        showToast("IC卡检测异常，无法发送，请检查IC卡");
                        return;
                    }
                    try {
                        // The beam reading must contain "#". Parsing it can throw
                        // NumberFormatException, which is handled like a missing reading.
                        if (!bdMaxPwiInfo.contains("#")) {
                            showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                            WaitDialog.dismiss();
                            return;
                        }
                        String[] split = bdMaxPwiInfo.split("#");
                        String firstPart = split[0];
                        String secondPart = split[1];
                        float pi = Float.parseFloat(firstPart);
                        long time = Long.parseLong(secondPart);
                        // With bdMaxPwiInterver 5, a reading taken 6000 ms ago is rejected,
                        // because 6000 > 5000.
                        if ((System.currentTimeMillis() - time) > (bdMaxPwiInterver * 1000)) {
                            showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                            WaitDialog.dismiss();
                            return;
                        }
                        if (pi < 30) {
                            showToast("波束信号弱，无法发送，请查看波束信息，调整设备位置或朝向");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                        WaitDialog.dismiss();
                        return;
                    }
                    // The input is cleared only after all checks pass, so a rejected send keeps
                    // the user's text.
                    SatelThreadUtils.ui(() -> {
                        binding.etMsgInput.setText("");
                    });
                    int pureShortFrameid = (int) MqttUtils.getFrameId();
                    long time = System.currentTimeMillis();
                    TalkBean talkBean = new TalkBean();
                    talkBean.setUserid(userId);
                    talkBean.setType(3);
                    talkBean.setBody(text);
                    talkBean.setFrameid(pureShortFrameid);
                    talkBean.setMessageid(message.getId());
                    talkBean.setDirection(2);
                    talkBean.setStatus(1);
                    talkBean.setTime(time);
                    double[] currentLatLng = getCurrentLatLng();
                    if (currentLatLng[0] != 0) {
                        talkBean.setLat("" + currentLatLng[0]);
                        talkBean.setLng("" + currentLatLng[1]);
                    }
                    // When splitting, the card's per-frame length caps each packet. Otherwise the
                    // text is truncated first, the stored body is replaced with the truncated
                    // text, and one frame of at most 100 is requested.
                    if (textSplitEnable) {
                        sendBdPhoneMsg(text, true, textSplitLengh);
                    } else {
                        text = text.substring(0, Math.min(singlePackMaxTextLength, text.length()));
                        talkBean.setBody(text);
                        sendBdPhoneMsg(text, false, 100);
                    }
                    // Unlike the type 2 path, the database insert here runs synchronously on the
                    // same background thread, right after the list update is posted.
                    SatelThreadUtils.ui(() -> {
                        datas.add(talkBean);
                        adapterRefreshQueue.add(7);
                    });
                    SatelDbHelper.getInstance().getTalkDao().insertOneTalk(talkBean);
                    try {
                        message.setLatesttime(time);
                        message.setLatestmessage(text.length() > 10 ? text.substring(0, 10) + "…" : text);
                        SatelDbHelper.getInstance().getMessageDao().updateBean(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Repeats the card and beam checks, so it can also be called on its own. Every packet goes out
     * under one frame id, with its index and the card frame length in the MsgBean.
     */
    private void sendBdPhoneMsg(String text, boolean needSplit, int maxLength) {
        List<byte[]> phoneMsgNmp = getPhoneMsgNmp(text, needSplit, maxLength, (int) MqttUtils.getFrameId());
        Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        // Stops when encoding failed, because getPhoneMsgNmp returns null on MqttEncodeException.
        if (phoneMsgNmp == null) return;
        int textSplitLengh = getRdssPerFrameLength(1);
        if (textSplitLengh == -1) {
            showToast("ic卡信息获取失败");
            return;
        } else if (textSplitLengh == -2) {
            showToast("IC卡检测异常，无法发送，请检查IC卡");
            return;
        }
        try {
            if (!bdMaxPwiInfo.contains("#")) {
                showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                WaitDialog.dismiss();
                return;
            }
            String[] split = bdMaxPwiInfo.split("#");
            String firstPart = split[0];
            String secondPart = split[1];
            float pi = Float.parseFloat(firstPart);
            long time = Long.parseLong(secondPart);
            if ((System.currentTimeMillis() - time) > (bdMaxPwiInterver * 1000)) {
                showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                WaitDialog.dismiss();
                return;
            }
            if (pi < 30) {
                showToast("波束信号弱，无法发送，请查看波束信息，调整设备位置或朝向");
                WaitDialog.dismiss();
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
            WaitDialog.dismiss();
            return;
        }
        int frameId = (int) MqttUtils.getFrameId();
        long time = System.currentTimeMillis();
        List<byte[]> dataList = new ArrayList<>();
        for (byte[] b : phoneMsgNmp) {
            System.out.println(TextByteUtils.printHexString(b));
            String bytes = TextByteUtils.printHexString(b);
            // Each NMP packet is passed as a hex string and addressed to platformCardno, not to
            // the contact's own id.
            byte[] encode =
                SatelliteStructureData.encode(new TcqBeanCmdImpl(platformCardno, 2, 1, 2, TextByteUtils.printHexString(b), 0));
            dataList.add(encode);
        }
        // Writes happen in list order, so index i matches the packet's position in the split
        // result.
        for (int i = 0; i < dataList.size(); i++) {
            byte[] bytes = dataList.get(i);
            FileLog.e(TAG + "短信发送：" + frameId + "包号" + i, TextByteUtils.printHexString(bytes));
            FileLog.e(TAG + "短信发送：" + frameId + "包号" + i, TextByteUtils.toAsciiString(bytes));
            bleService.writeWithProcess(new MsgBean(frameId, i, textSplitLengh, bytes, 0, true));
        }
    }

    /**
     * The frame always sets the first three type flags and the first additional flag. qosStatus
     * controls the QoS bit in both. The phone number comes from oneContact and the location only
     * when one is available. Returns null when encoding fails.
     */
    private List<byte[]> getPhoneMsgNmp(String text, boolean needSplit, int maxLengh, int frameId) {
        MqttPhoneMsgFrameBean frameBean = new MqttPhoneMsgFrameBean();
        frameBean.setFlag(MqttPhoneMsgFrameBean.getFrameType(true, true, true, qosStatus));
        frameBean.setAdditionalFlag(MqttPhoneMsgFrameBean.getAdditionalType(true, false, qosStatus));
        frameBean.setFrameId(frameId);
        frameBean.setTime(new Date());
        double[] currentLatLng = getCurrentLatLng();
        if (currentLatLng[0] != 0) {
            frameBean.setLat(currentLatLng[0]);
            frameBean.setLng(currentLatLng[1]);
        }
        frameBean.setPhone(oneContact.getMobile());

        frameBean.setPayloadDecode(text);
        List<byte[]> byteList = null;
        try {
            byteList = MqttUtils.encodePhoneMsgFrame(frameBean, needSplit, maxLengh);
        } catch (MqttEncodeException e) {
            e.printStackTrace();
            return null;
        }
        return byteList;
    }

    /**
     * Asks the device for its state with argument 0x01 and the stored userId. Frame id -1 is used
     * because this write is not tracked as a message.
     */
    private void sendCor() {
        Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        byte[] encode = SatelliteStructureData.encode(new CorCmdImpl((byte) 0x01, userId));
        bleService.writeWithProcess(new MsgBean(-1, encode, false));
    }

    /**
     * Returns the GPS84 position only when location sending is on and a fix exists. Otherwise it
     * returns {0,0}, which callers treat as having no location.
     */
    private double[] getCurrentLatLng() {
        double[] msgPositionGps84;
        if (nmpLocationEnable) {
            msgPositionGps84 = GPSUtil.getMsgPositionGps84();
            if (msgPositionGps84 != null) {
                return msgPositionGps84;
            }
        }
        return new double[]{0d, 0d};
    }

    /**
     * 获取长帧GB2312最大可发送长度
     *
     * @return int
     */
    private int getNmpGb2312TextSize() {
        // Header size is counted in bytes: 1 flag byte, the encoded frame id, 4 bytes if
        // timestamps are on, 8 bytes if a position exists, 1 more byte, and the encoded user id.
        // Two bytes are counted per character.
        if (icp == null || icp.getRdssFrameLength(1) == -1) {
            showToast("ic卡信息获取失败");
            return -1;
        }
        int length = 1;
        length += MqttUtils.encodeVariable((int) MqttUtils.getFrameId()).length;
        if (nmpTimeStampEnable) {
            length += 4;
        }
        if (nmpLocationEnable) {
            double[] msgPositionGps84 = GPSUtil.getMsgPositionGps84();
            if (msgPositionGps84 != null) {
                double lat = msgPositionGps84[0];
                double lng = msgPositionGps84[1];
                length += 8;
            }
        }
        length++;
        String satelid = oneContact.getSatelid();
        long userId = 0L;
        // The user id comes from the contact's satelid, then platformCardno, then 0. A parse
        // failure leaves it at 0, which still adds an encoded length.
        try {
            userId = !TextUtils.isEmpty(satelid) ? Long.parseLong(satelid)
                : (platformCardno != null ? platformCardno : 0L);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        length += MqttUtils.encodeVariable(userId).length;
        // For example, with a frame length of 1000 and a header of 20 bytes: 1000/8 = 125,
        // (125-20)/2 = 52, and 52-1 = 51 characters.
        int i = (icp.getRdssFrameLength(1) / 8 - length) / 2 - 1;
        return i;
    }

    /**
     * The long frame's type flag turns location on only when a position exists. The target is
     * satelid2 when it is set. Returns null when encoding throws.
     */
    private List<byte[]> getTxtNmpLongFrame(int length, String text) {
        byte[] bytes = TextByteUtils.text2Mc(text);
        int frameId = (int) MqttUtils.getFrameId();
        double[] msgPositionGps84 = GPSUtil.getMsgPositionGps84();
        MqttLongFrameBean frameBean = new MqttLongFrameBean();
        frameBean.setFrameId(frameId);
        if (nmpTimeStampEnable) {
            frameBean.setTime(new Date());
        }
        if (msgPositionGps84 != null) {
            try {
                frameBean.setLng(msgPositionGps84[1]);
                frameBean.setLat(msgPositionGps84[0]);
                frameBean.setFlag(
                    MqttLongFrameBean.getFrameType(false, nmpTimeStampEnable, nmpLocationEnable, qosStatus));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                frameBean.setFlag(MqttLongFrameBean.getFrameType(false, nmpTimeStampEnable, false, qosStatus));
            }
        } else {
            frameBean.setFlag(MqttLongFrameBean.getFrameType(false, nmpTimeStampEnable, false, qosStatus));
        }
        frameBean.setCodeType((byte) 1);
        frameBean.setDataType((byte) 0);
        if (!TextUtils.isEmpty(oneContact.getSatelid2())) {
            frameBean.setTargetId(Long.parseLong(oneContact.getSatelid2()));
        }
        frameBean.setPayload(bytes);
        List<byte[]> longFrameBytesList = null;
        try {
            longFrameBytesList = MqttUtils.encodeLongFrame(frameBean, length);
        } catch (MqttEncodeException e) {
            e.printStackTrace();
        }
        return longFrameBytesList;
    }

    private byte[] getTxtShortFrame(String txt, int frameId) {
        byte[] nmpData = getTextShortFrameNmpData(txt, frameId);
        // The NMP short frame is wrapped as hex into a TCQ command addressed to the contact's
        // satelid, which must parse as a long.
        byte[] encode = SatelliteStructureData.encode(new TcqBeanCmdImpl(Long.parseLong(oneContact.getSatelid()),
            0x02,
            0x01,
            0x02,
            TextByteUtils.printHexString(nmpData), 0));
        return encode;
    }

    private byte[] getTextShortFrameNmpData(String txt, int frameId) {
        double[] msgPositionGps84 = GPSUtil.getMsgPositionGps84();
        MqttShortFrameBean frameBean = new MqttShortFrameBean();
        frameBean.setFrameId(frameId);
        if (nmpTimeStampEnable) {
            frameBean.setTime(new Date());
        }
        // The location flag follows nmpLocationEnable only when a fix exists; without one the flag
        // is forced off.
        if (msgPositionGps84 != null) {
            try {
                frameBean.setFlag(MqttShortFrameBean.getFrameType(true, nmpTimeStampEnable, nmpLocationEnable,
                    qosStatus));
                if (nmpLocationEnable) {
                    frameBean.setLng(msgPositionGps84[1]);
                    frameBean.setLat(msgPositionGps84[0]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                frameBean.setFlag(MqttShortFrameBean.getFrameType(true, nmpTimeStampEnable, false, qosStatus));
            }
        } else {
            frameBean.setFlag(MqttShortFrameBean.getFrameType(true, nmpTimeStampEnable, false, qosStatus));
        }
        frameBean.setCodeType((byte) 1);
        frameBean.setDataType((byte) 0);
        if (!TextUtils.isEmpty(oneContact.getSatelid2())) {
            frameBean.setTargetId(Long.parseLong(oneContact.getSatelid2()));
        }
        // For device type 2, satelid replaces any satelid2 target set just above.
        if (bleService.getConnectDeviceType() == 2) {
            frameBean.setTargetId(Long.parseLong(oneContact.getSatelid()));
        }
        frameBean.setPayload(TextByteUtils.text2Mc(txt));
        byte[] nmpData = MqttUtils.encodeShortFrame(frameBean);
        return nmpData;
    }

    /**
     * Loads on a background thread. A null result leaves datas unchanged, and the list is
     * otherwise replaced as a whole before code 1 is posted.
     */
    private void initTalkData(MessageItemBean message) {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                List<TalkBean> list = SatelDbHelper.getInstance().getTalkDao().getOnByMessageId(message.getId());
                if (list != null) {
                    SatelThreadUtils.ui(() -> {
                        datas.clear();
                        datas.addAll(list);
                        adapterRefreshQueue.add(1);
                    });
                }
            }
        });
    }

    /**
     * Checks card info before the blacklist. For example, a frame length of 1000 on a card that is
     * not blacklisted gives 1000/8 - 46 = 79.
     */
    private int getRdssPerFrameLength(int channel) {
        if (icp == null || icp.getRdssFrameLength(channel) == -1) {
            showToast("ic卡信息获取失败");
            return -1;
        }
        if (blackList.contains(icp.getUserId())) {
            return -2;
        }
        return icp.getRdssFrameLength(channel) / 8 - 46;
    }

    /*
     * Sends voice clips and pictures to a contact over a satellite link through a bound BleService,
     * and handles the chat screen's input modes and keyboard dismissal. Both send paths follow the
     * same order. First they check the per-frame length and the latest beam reading. Then they split
     * the payload into frames, encode each frame and write it with a shared frame id. Finally they add
     * a TalkBean to the in-memory list, store it, update the conversation header and push a refresh
     * code onto a static queue. Picture results from the selector are processed on a background
     * thread.
     */

    /**
     * biturl is the compressed file that gets framed and sent, while fileUrl is the original
     * recording used for duration and playback. Every early return dismisses the wait dialog so
     * the UI is not left blocked.
     */
    private void voiceSend( String biturl, String fileUrl) {

        // -1 and -2 are the two failure codes handled here: card info could not be read, or the
        // card check failed. Any other value is taken as the frame length in bytes.
        int rdssPerFrameLength = getRdssPerFrameLength(1);
        if (rdssPerFrameLength==-1){
            showToast("ic卡信息获取失败");
            WaitDialog.dismiss();
            return;
        }else if (rdssPerFrameLength==-2){
            showToast("IC卡检测异常，无法发送，请检查IC卡");
            WaitDialog.dismiss();
            return;
        }
        try {
            if (!bdMaxPwiInfo.contains("#")){
                showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                WaitDialog.dismiss();
                return;
            }
            String[] s = bdMaxPwiInfo.split("#");
            String maxPwi = s[0];
            String maxPwiTime = s[1];
            // Example: "42.5#1000" with now at 7000 gives dd = 6000, which is over 5 * 1000, so
            // the send is refused as stale. A reading at 4000 passes the age check, and 42.5 also
            // passes the power threshold of 30.
            float pwi = Float.parseFloat(maxPwi);
            long mpt = Long.parseLong(maxPwiTime);
            long dd= System.currentTimeMillis()-mpt;
            if (dd>bdMaxPwiInterver*1000){
                showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                WaitDialog.dismiss();
                return;
            }
            if (pwi<30){
                showToast("波束信号弱，无法发送，请查看波束信息，调整设备位置或朝向");
                WaitDialog.dismiss();
                return;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
            WaitDialog.dismiss();
            return;
        }

        List<byte[]> bytes = getVoicebitFrame(rdssPerFrameLength,biturl);

        //frameid是一句打包对话的id
        int frameId = (int) MqttUtils.getFrameId();


        List<byte[]> bdImgBytes = new ArrayList<>();
        for (int i = 0; i < bytes.size(); i++) {
            byte[] bytes1 = bytes.get(i);
            // Each raw frame is converted to hex text before it is wrapped in a command addressed
            // to the contact's numeric satellite id. This throws if that id is not a valid long.
            TcqBeanCmdImpl bdBeanCmd = new TcqBeanCmdImpl(Long.parseLong(oneContact.getSatelid()),
                    2, 1, 2, TextByteUtils.printHexString(bytes1),0);
            byte[] encode = SatelliteStructureData.encode(bdBeanCmd);
            bdImgBytes.add(encode);
        }

        // The voice codetype is 3 for algorithm 2 and 1 otherwise, which differs from the 1/0
        // mapping used for pictures.
        int codeType = algorithm==2?3:1;//获取算法


        Long userId = DataStoreSpeedCache.
                getInstance().getLongValue("userId");
        long l = System.currentTimeMillis();
        TalkBean splitTalkBean = new TalkBean();
        splitTalkBean.setUserid(userId);
        splitTalkBean.setType(5);
        splitTalkBean.setBody("");
        splitTalkBean.setCodetype(codeType);
        splitTalkBean.setFrameid(frameId);//帧id
        splitTalkBean.setMessageid(message.getId());
        splitTalkBean.setDirection(2);//消息方向
        splitTalkBean.setStatus(1);
        splitTalkBean.setTime(l);
        splitTalkBean.setFileurl(fileUrl);//原始位置
        splitTalkBean.setFilebiturl(biturl);//压缩文件位置
        splitTalkBean.setFiledecodeurl(fileUrl);
        double[] latlng = getCurrentLatLng();
        // A latitude of exactly 0 is treated as having no position, so lat and lng stay unset.
        if (latlng[0]!=0){
            splitTalkBean.setLat(latlng[0]+"");
            splitTalkBean.setLng(latlng[1]+"");
        }

        splitTalkBean.setShowProgress(true);
        // The duration is computed from the original file's raw bytes, not from the compressed bit
        // file.
        splitTalkBean.setDuration(getPcmTime(
                TextByteUtils.fileToByte(new File(fileUrl))
                ,1,8000,16));
        SatelThreadUtils.ui(() -> datas.add(splitTalkBean));



        for (int i = 0; i < bdImgBytes.size(); i++) {
            byte[] bytes1 = bdImgBytes.get(i);
            FileLog.e(TAG + "音频分包序号"+frameId+"包号" + i, TextByteUtils.printHexString(bytes1));
            // Frames share frameId and carry their index i, so the receiver can reassemble them in
            // order.
            bleService.writeWithProcess(new MsgBean(frameId,i,rdssPerFrameLength,bytes1,0,true));
        }

        adapterRefreshQueue.add(2);

        FileLog.e("语音按钮点击","压缩完成并入库"+Thread.currentThread().getName());
        //插入数据
        SatelDbHelper.getInstance().getTalkDao().insertOneTalk(splitTalkBean);


        //更改本地头部数据
        try {
            // A failure while updating the conversation header is only logged. The talk row stays
            // inserted and the frames stay sent.
            message.setLatesttime(l);
            message.setLatestmessage("[语音]");
            SatelDbHelper.getInstance().getMessageDao().updateBean(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog dismissal and popup reset are posted via SatelThreadUtils.ui, whatever thread
        // called voiceSend.
        SatelThreadUtils.ui(new Runnable() {
            @Override
            public void run() {
                WaitDialog.dismiss();
                resetVoicePopWin();
            }
        });

    }


    private void voiceCancle() {
        resetVoicePopWin();
    }
    /**
     * Shows the text field and voice-switch icon and hides the voice recording controls and popup.
     */
    private void keyMode() {
        binding.ivIconVoice.setVisibility(View.VISIBLE);
        binding.ivIconKeyboard.setVisibility(View.GONE);
        binding.etMsgInput.setVisibility(View.VISIBLE);
        binding.tvMsgVoice.setVisibility(View.GONE);
        binding.rlVoice.setVisibility(View.GONE);
        binding.tvVoiceCancle.setVisibility(View.GONE);
        binding.tvVoiceSend.setVisibility(View.GONE);
    }

    /**
     * Swaps the text field for the hold-to-talk label. The popup is left as it is.
     */
    private void voiceMode() {
        binding.ivIconVoice.setVisibility(View.GONE);
        binding.etMsgInput.setVisibility(View.GONE);
        binding.ivIconKeyboard.setVisibility(View.VISIBLE);
        binding.tvMsgVoice.setVisibility(View.VISIBLE);
    }


    private void resetVoicePopWin() {
        binding.rlVoice.setVisibility(View.GONE);
        binding.tvVoiceCancle.setVisibility(View.GONE);
        binding.tvVoiceSend.setVisibility(View.GONE);
        // Also returns the animation to idle and calls doStop.
        voiceIdle();
    }

    /**
     * isPlaying is reset before doPlay runs, and the animated GIF marks the recording as active.
     */
    private void voiceStart() {
        isPlaying = false;
        Glide.with(this).asGif().load(R.mipmap.voice_jump).into(binding.ivVoicePic);
        doPlay();
    }

    private void voiceIdle() {
        // Skipped once the activity is dying, because Glide will not load into a destroyed
        // activity.
        if (!AndroidUtils.activityIsDie(this)) {
            Glide.with(this).load(R.mipmap.voice_idle).into(binding.ivVoicePic);
            doStop();
        }

    }


    /**
     * 监听Activity事件触摸，主要获取按下事件，关闭键盘显示
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            // Any tap outside the picture and quick-message buttons collapses the plus panel. Taps
            // on those buttons keep it open so they can toggle it themselves.
            if (!AndroidUtils.isClickThisView(ev, binding.ivImage) && !AndroidUtils.isClickThisView(ev, binding.ivMsgQuick)) {
                binding.glPlus.setVisibility(View.GONE);
            }
            hideKeyboard(ev, v, this); // 隐藏软键盘
        }
        // Always passes the event on, so keyboard handling never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Only acts when the focused view is an EditText. It returns early when the tap is at or below
     * the field's top edge and outside both computed zones. Otherwise, including any tap above the
     * field, the keyboard is hidden after a 200 ms delay on the main looper.
     */
    public void hideKeyboard(MotionEvent event, View view, Activity activity) {
        try {
            if (view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0], top = location[1], right = left + view.getWidth(), bootom = top + view.getHeight();
                //判断点击事件是否在选中的view上
                boolean isClickVoiceWidget = viewAreaCheck(event, left, top, right, bootom, true, 10, 30);
                boolean isClickImageWidget = viewAreaCheck(event, left, top, right, bootom, false, 10, 30);
                //点击位置在选中的view上方时也关闭键盘
                if (!isClickVoiceWidget && !isClickImageWidget && event.getY() >= top) {
                    return;
                }
                //延时关闭输入法
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IBinder token = view.getWindowToken();
                        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否点击指定位置
     *
     * @param left        主要组件的左坐标
     * @param top         主要组件的顶部坐标
     * @param isFindVoice 是否为语音输入找位置，否则为发送图片找位置
     * @param mainSplit   分割大小
     * @param rangeDp     寻找范围dp
     */
    private boolean viewAreaCheck(MotionEvent event, int left, int top, int right, int bootom, boolean isFindVoice, int mainSplit, int rangeDp) {
        // Example: top 1000, bottom 1100, left 100 and right 700 give a centre y of 1050. If
        // dp2px yields 60 for rangeDp and 20 for mainSplit, the voice zone spans x 20..80 and the
        // image zone spans x 720..780, both for y 1020..1080.
        int mainWidgetCenterX, mainWidgetRight, voiceLeft, imageLeft;
        int mainWidgetCenterY = top + (bootom - top) / 2;
        mainWidgetCenterX = left + (right - left) / 2;
        mainWidgetRight = right;
        int btn_size = DisplayUtil.dp2px(this, rangeDp);
        int mainSplit_dp = DisplayUtil.dp2px(this, mainSplit);
        if (isFindVoice) {
            int btn_half_size = btn_size / 2;
            voiceLeft = left - mainSplit_dp;
            // The bounds are exclusive, so a tap exactly on a zone edge does not count.
            if (event.getX() > voiceLeft - btn_size && event.getX() < voiceLeft &&
                    event.getY() > mainWidgetCenterY - btn_half_size && event.getY() < mainWidgetCenterY + btn_half_size) {
                FileLog.e(TAG, "点击录音区域");
                return true;
            }
        } else {//图片输入
            int btn_half_size = btn_size / 2;
            imageLeft = mainWidgetRight + mainSplit_dp;
            if (event.getX() > imageLeft && event.getX() < imageLeft + btn_size &&
                    event.getY() > mainWidgetCenterY - btn_half_size && event.getY() < mainWidgetCenterY + btn_half_size) {
                FileLog.e(TAG, "点击图片区域");
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        // The send paths write through bleService, so they depend on this binding being in place.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (resultCode == RESULT_OK) {
            // Both gallery picks and camera captures go through the same selector result list.
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                binding.glPlus.setVisibility(View.GONE);
                // Decoding, compression and sending run on the img worker, so they stay off the UI
                // thread. Any exception surfaces as a compression-failure tip.
                SatelThreadUtils.img(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            analyticalSelectResults(result);
                        } catch (Exception e) {
                            PopTip.show("图片压缩失败");
                            e.printStackTrace();
                        }
                    }
                });


            }
        } else if (resultCode == RESULT_CANCELED) {
            Log.i("TAG", "onActivityResult PictureSelector Cancel");
        }
    }

    /**
     * Runs the same card and beam checks as the voice path once for the whole batch, then sends
     * each accepted picture separately.
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        int rdssPerFrameLength = getRdssPerFrameLength(1);
        if (rdssPerFrameLength==-1){
            showToast("ic卡信息获取失败");
            return;
        }else if (rdssPerFrameLength==-2){
            showToast("IC卡检测异常，无法发送，请检查IC卡");
            return;
        }
        try {
            if (!bdMaxPwiInfo.contains("#")){
                showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                WaitDialog.dismiss();
                return;
            }
            String[] s = bdMaxPwiInfo.split("#");
            String maxPwi = s[0];
            String maxPwiTime = s[1];
            float pwi = Float.parseFloat(maxPwi);
            long mpt = Long.parseLong(maxPwiTime);
            long dd= System.currentTimeMillis()-mpt;
            if (dd>bdMaxPwiInterver*1000){
                showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
                WaitDialog.dismiss();
                return;
            }
            if (pwi<30){
                showToast("波束信号弱，无法发送，请查看波束信息，调整设备位置或朝向");
                WaitDialog.dismiss();
                return;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            showToast("波束信号异常，无法发送，请查看波束信息，调整设备位置或朝向");
            WaitDialog.dismiss();
            return;
        }

        // Recorded once per batch, before any picture is processed.
        lastChoosePicTime = System.currentTimeMillis();
        for (int i = 0; i < result.size(); i++) {
            LocalMedia localMedia = result.get(i);

            String fileName = localMedia.getFileName();
            // Lowercasing with Locale.ROOT keeps the extension test independent of the device
            // language, so "PHOTO.JPG" is accepted.
            fileName = fileName.toLowerCase(Locale.ROOT);
            if (fileName.endsWith(".bmp") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
            } else {
                showToast("图片格式不支持");
                // An unsupported file only skips itself, and the rest of the batch still goes out.
                continue;
            }
            linkedImgSelect(rdssPerFrameLength, localMedia);
        }
    }

    /**
     * synchronized so that pictures sent from concurrent worker runs on the same instance do not
     * interleave their frames or list updates.
     */
    private synchronized void linkedImgSelect(int rdssPerFrameLength, LocalMedia localMedia) {
        //分包发送
        Long userId = DataStoreSpeedCache.
                getInstance().getLongValue("userId");
        FileLog.e("第三方_图片选择结束", JSONObject.toJSONString(localMedia));
        printSelectImageInfo(localMedia);

        // Fills in a missing width or height by reading the file, using the image or video reader
        // that matches the MIME type.
        if (localMedia.getWidth() == 0 || localMedia.getHeight() == 0) {
            if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(this, localMedia.getPath());
                localMedia.setWidth(imageExtraInfo.getWidth());
                localMedia.setHeight(imageExtraInfo.getHeight());
            } else if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(this, localMedia.getPath());
                localMedia.setWidth(videoExtraInfo.getWidth());
                localMedia.setHeight(videoExtraInfo.getHeight());
            }
        }
        long l = System.currentTimeMillis();

        String realPath = localMedia.getRealPath();
        // A cropped result replaces the real path, so the crop is what gets sent.
        if (localMedia.isCut()) {
            //已裁剪则使用裁剪路径
            realPath = localMedia.getCutPath();
        }
        String picPath = realPath;

        if (algorithm == 1) {
            // The resized copy is named from the same timestamp l that keys the bit and decode
            // paths below.
            picPath = FileUtils.getChatPicPath(l + "");
            //使用自有压缩算法时，先限制图片最大宽高
            PicUtils.changePicToMaxWh(800, realPath,
                    picPath);
        }

        // A null result aborts before anything is framed, listed or stored.
        List<byte[]> bytes = composeImg(picPath, rdssPerFrameLength, l, algorithm);
        if(bytes==null){
            showToast("压缩失败");
            return;
        }
        Log.i(TAG,"转移后文件路径: "+picPath);
        //frameid是一句打包对话的id
        int frameId = (int) MqttUtils.getFrameId();
        List<byte[]> bdImgBytes = new ArrayList<>();
        // The picture codetype is 1 for algorithm 2 and 0 otherwise. The tip tells the user which
        // codec was used.
        int codeType = algorithm==2?1:0;//获取算法
        PopTip.show("当前算法"+(algorithm==2?"第三方":"自有"));
        for (int i = 0; i < bytes.size(); i++) {
            byte[] bytes1 = bytes.get(i);
            TcqBeanCmdImpl bdBeanCmd = new TcqBeanCmdImpl(Long.parseLong(oneContact.getSatelid()),
                    2, 1, 2, TextByteUtils.printHexString(bytes1),0);
            byte[] encode = SatelliteStructureData.encode(bdBeanCmd);
            bdImgBytes.add(encode);
        }


        TalkBean splitTalkBean = new TalkBean();
        splitTalkBean.setUserid(userId);
        splitTalkBean.setType(4);
        splitTalkBean.setBody("");
        splitTalkBean.setFrameid(frameId);//帧id
        splitTalkBean.setMessageid(message.getId());
        splitTalkBean.setCodetype(codeType);
        splitTalkBean.setDirection(2);//消息方向
        splitTalkBean.setStatus(1);
        splitTalkBean.setTime(l);
        splitTalkBean.setFileurl(picPath);//原始位置
        // The bit and decode files share the timestamp key with "_bit" and "_decode" suffixes, so
        // all three files of one picture can be found from l.
        splitTalkBean.setFilebiturl(FileUtils.getChatPicPath(l + "_bit"));//压缩文件位置
        splitTalkBean.setFiledecodeurl(FileUtils.getChatPicPath(l + "_decode"));
        splitTalkBean.setShowProgress(true);
        double[] latlng = getCurrentLatLng();
        if (latlng[0]!=0){
            splitTalkBean.setLat(latlng[0]+"");
            splitTalkBean.setLng(latlng[1]+"");
        }
        SatelThreadUtils.ui(() -> datas.add(splitTalkBean));

        for (int i = 0; i < bdImgBytes.size(); i++) {
            byte[] bytes1 = bdImgBytes.get(i);
            FileLog.e(TAG + "图像分包序号"+frameId+"包号" + i, TextByteUtils.printHexString(bytes1));
            bleService.writeWithProcess(new MsgBean(frameId,i,rdssPerFrameLength,bytes1,0,true));
        }
        //插入数据
        SatelDbHelper.getInstance().getTalkDao().insertOneTalk(splitTalkBean);


        //更改本地头部数据
        try {
            // The header update is best effort: a failure is logged and the picture stays sent and
            // stored.
            message.setLatesttime(l);
            message.setLatestmessage("[图片]");
            SatelDbHelper.getInstance().getMessageDao().updateBean(message);
        } catch (Exception e) {
            e.printStackTrace();
        }


        adapterRefreshQueue.add(3);

    }



    /**
     * Logging only. It reads the selector's path and size fields and changes nothing.
     */
    private void printSelectImageInfo(LocalMedia localMedia) {

        Log.i(TAG, "文件名: " + localMedia.getFileName());
        Log.i(TAG, "是否压缩:" + localMedia.isCompressed());
        Log.i(TAG, "压缩:" + localMedia.getCompressPath());
        Log.i(TAG, "初始路径:" + localMedia.getPath());
        Log.i(TAG, "绝对路径:" + localMedia.getRealPath());
        Log.i(TAG, "是否裁剪:" + localMedia.isCut());
        Log.i(TAG, "裁剪:" + localMedia.getCutPath());
        Log.i(TAG, "是否开启原图:" + localMedia.isOriginal());
        Log.i(TAG, "原图路径:" + localMedia.getOriginalPath());
        Log.i(TAG, "沙盒路径:" + localMedia.getSandboxPath());
        Log.i(TAG, "水印路径:" + localMedia.getWatermarkPath());
        Log.i(TAG, "视频缩略图:" + localMedia.getVideoThumbnailPath());
        Log.i(TAG, "原始宽高: " + localMedia.getWidth() + "x" + localMedia.getHeight());
        Log.i(TAG, "裁剪宽高: " + localMedia.getCropImageWidth() + "x" + localMedia.getCropImageHeight());
        Log.i(TAG, "文件大小: " + localMedia.getSize());

    }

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
     *
     * Receives device data through the ServiceDataListener callbacks onNotifyMsg and onFrequency,
     * called with raw notification bytes and with cooldown updates.
     */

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
    private void initThirdPicDecoderQueueWatcher() {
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
                                    SatelThreadUtils.ui(() -> {
                                        datas.clear();
                                        datas.addAll(bean);
                                        FileLog.e(TAG,wherefrom+"滚动4");
                                        adapterRefreshQueue.add(4);
                                    });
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
                        Animation animation = android.view.animation.AnimationUtils.loadAnimation(TalkActivity.this,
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

    /*
     * Decodes received chat messages (images, text and voice) that arrive as several packet files,
     * records the outcome, and shows a quick-message picker. Each TalkBean's packjson maps keys to
     * entries whose bitpath names a packet file on disk. The decoders read the pack_head file first,
     * then the other keys in sorted order, and strip each packet's framing through parseLongNmp,
     * parseShortNmp or MqttUtils. They then feed the joined payloads to the image codec, the AVIF
     * decoder, a GBK string or one of two voice codecs. The result path goes to updateTalk, which
     * writes the outcome to the database off the calling thread and asks for a refresh.
     *
     * Chat screen acting as ServiceDataListener for device callbacks and as
     * OnMsgQuickItemClickListener, so the quick-message adapter can call click back into it.
     */

    /**
     * Rebuilds an image from its packet files. For codetype 1, every readable packet is used,
     * shorter payloads are zero-padded and the list goes to myImgCodec. Otherwise packets are used
     * only when packjson holds exactly getTotalpacknum entries, and the payloads are joined and
     * decoded as AVIF.
     */
    public void decodeImgQueue(TalkBean talkBean){//解析图片
        FileLog.e("图片解析_Adapter请求",JSONObject.toJSONString(talkBean));
        FileLog.e(TAG, talkBean.getId() + "来解码了");

        // The timestamp gives every decode attempt its own output file, so a retry does not
        // overwrite an earlier result.
        String decodefileurl=FileUtils.getChatPicPath(System.currentTimeMillis()+"_decode");
        JSONObject pack_json = JSONObject.parseObject(talkBean.getPackjson());

        List<byte[]> elements=new ArrayList<>();
        // Unreadable packet files are logged and skipped, so third-party decoding runs with
        // whatever packets exist rather than waiting for all of them.
        if (talkBean.getCodetype() == 1) {//第三方
            try{
                JSONObject pack_head = pack_json.getJSONObject("pack_head");

                if (pack_head != null) {
                    try {
                        String bitpath = pack_head.getString("bitpath");
                        byte[] ele=TextByteUtils.fileToByte(new File(bitpath));
                        FileLog.e(TAG + "_首包", TextByteUtils.printHexString(ele));
                        elements.add(ele);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The head packet is excluded here because it was already added first; the rest
                // follow in the order of their packet numbers.
                for (String keystr : sortJsonKey(pack_json)) {
                    if(!"pack_head".equals(keystr)){
                        try {
                            JSONObject jsonObject = pack_json.getJSONObject(keystr);

                            String bitpath = jsonObject.getString("bitpath");
                            byte[] ele=TextByteUtils.fileToByte(new File(bitpath));
                            FileLog.e(TAG + "_"+keystr, TextByteUtils.printHexString(ele));
                            elements.add(ele);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (elements.size() > 0) {//存在分包
                    try {
                        List<byte[]> pack_lists = parseLongNmp(elements);
                        // The codec gets rows of one length: for payloads of 100, 100 and 60
                        // bytes, max_length is 100 and the third is merged with a 40-byte
                        // zero-filled array.
                        int max_length=0;
                        for(byte[] imgdecode_array_ele:pack_lists){
                            max_length=Math.max(imgdecode_array_ele.length,max_length);
                        }
                        List<byte[]> imgdecode_array = new ArrayList<>();
                        for (int i=0;i<pack_lists.size();i++) {
                            if(pack_lists.get(i).length<max_length){
                                byte[] finalArray = TextByteUtils.byteMerge(pack_lists.get(i), new byte[max_length - pack_lists.get(i).length]);
                                imgdecode_array.add(finalArray);
                            }else{
                                imgdecode_array.add(pack_lists.get(i));
                            }
                        }
                        myImgCodec.unZipImage(imgdecode_array, decodefileurl);
                        Log.e(TAG,"jpg图像地址"+decodefileurl);

                        FileLog.e("第三方_队列解",Thread.currentThread().getName()+"解完了"+myImgCodec);
                        // The bean gets status 4 only when the entry count matches the expected
                        // total, though updateTalk stores status 4 on the row for any successful
                        // decode.
                        if (pack_json.entrySet().size() == talkBean.getTotalpacknum()) {
                            talkBean.setStatus(4);
                        }
                        this.updateTalk(talkBean,decodefileurl,true,"解码图像成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("解码失败！");
                        this.updateTalk(talkBean,"",false,"解码图像失败");
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                FileLog.e("第三方_图像解码失败","");
            }
        } else {//第1方
            // First-party images decode only when the entry count equals getTotalpacknum; with any
            // other count the method returns with no toast and no database update.
            if (pack_json.size() == talkBean.getTotalpacknum()){
                JSONObject pack_head = pack_json.getJSONObject("pack_head");
                if (pack_head != null && pack_json.size() >= talkBean.getTotalpacknum()) {
                    try {
                        String bitpath = pack_head.getString("bitpath");
                        elements.add(TextByteUtils.fileToByte(new File(bitpath)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (String keystr : sortJsonKey(pack_json)) {
                        if(!"pack_head".equals(keystr)){
                            try {
                                JSONObject jsonObject = pack_json.getJSONObject(keystr);
                                String bitpath = jsonObject.getString("bitpath");
                                elements.add(TextByteUtils.fileToByte(new File(bitpath)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (elements.size() > 0) {//存在分包
                        try {
                            List<byte[]> pack_lists = parseLongNmp(elements);

                            // AVIF input is one continuous buffer, so the payloads are
                            // concatenated in key order without padding.
                            byte[] imgdecode_array = new byte[]{};
                            for (byte[] imgdecode_array_ele:pack_lists){
                                imgdecode_array=TextByteUtils.byteMerge(imgdecode_array,imgdecode_array_ele);
                            }
                            AvifUtils.decodeAvif(imgdecode_array,decodefileurl);
                            this.updateTalk(talkBean,decodefileurl,true,"AVIF解码成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("解码失败！");
                            this.updateTalk(talkBean,"",false,"AVIF解码失败");
                        }
                    }
                } else {
                    showToast("缺少数据包解码失败！");
                }
            }

        }

    }

    /**
     * Rebuilds a text message by appending each packet's long-pack payload in head-then-sorted-key
     * order. A packet that fails to read or parse is skipped, so the text can come out shorter
     * without any error.
     */
    public void decodeMsg(TalkBean talkBean){//解析文本
        long start=System.currentTimeMillis();
        JSONObject pack_json = JSONObject.parseObject(talkBean.getPackjson());

        byte[] imgdecode_array = new byte[]{};
        JSONObject pack_head = pack_json.getJSONObject("pack_head");
        // Decoding starts only when the head entry exists and the entry count has reached
        // getTotalpacknum; otherwise the user sees a missing-packet toast.
        if (pack_head != null && pack_json.size() >= talkBean.getTotalpacknum()) {
            try {
                String bitpath = pack_head.getString("bitpath");
                imgdecode_array = TextByteUtils.byteMerge(imgdecode_array, MqttUtils.parseLongPack(TextByteUtils.fileToByte(new File(bitpath))).getPayload());
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (String keystr : sortJsonKey(pack_json)) {
                if(!"pack_head".equals(keystr)){
                    try {
                        JSONObject jsonObject = pack_json.getJSONObject(keystr);
                        String bitpath = jsonObject.getString("bitpath");
                        imgdecode_array = TextByteUtils.byteMerge(imgdecode_array, MqttUtils.parseLongPack(TextByteUtils.fileToByte(new File(bitpath))).getPayload());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // An empty result, for example when every packet file is missing, leaves the message
            // untouched and writes nothing to the database.
            if (imgdecode_array.length > 0) {//存在分包
                try {
                    // The joined bytes are read as GBK; any failure here marks the row failed
                    // through updateTalk.
                    String msg=new String(imgdecode_array,"GBK");
                    talkBean.setBody(msg);

                    this.updateTalk(talkBean,"",true,"解码文本成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("解码失败！");
                    this.updateTalk(talkBean,"",false,"解码文本失败");
                }
            }
        } else {
            showToast("缺少数据包解码失败！");
        }
    }

    //语音
    // synchronized: a row bound twice starts two decodes, and both share the one codec, which
    // each initialises and releases.
    public synchronized void decodeVoice(TalkBean talkBean) { // 解析语音数据包

        // Voice decoding reads packets the same way as the image path, but failing to read any
        // packet file stops the method with a toast. The payloads are unwrapped, concatenated,
        // decoded by selp_jni when codetype exceeds 1 and by Codec2 otherwise, and the PCM is
        // written under the chat voice path.
        String decodefileurl = FileUtils.getChatVoicePath(System.currentTimeMillis()+"_decode");
        JSONObject pack_json = JSONObject.parseObject(talkBean.getPackjson());
        // A null parse result means there is no packet map to read, so the method stops before any
        // dereference.
        if(pack_json==null){//语音数据包可能有问题
            showToast("缺少数据包解码失败！");
            return;
        }

        List<byte[]> elements = new ArrayList<>();
        JSONObject pack_head = pack_json.getJSONObject("pack_head");
        if (pack_head != null &&
                pack_json.size() >= talkBean.getTotalpacknum()) {

            // The head packet alone picks the framing: when its hex text starts with 3, every
            // packet is unwrapped with parseShortBean, otherwise with parseLongPack.
            boolean isShortVoice=false;
            try {
                String bitpath = pack_head.getString("bitpath");
                byte[] ele = TextByteUtils.fileToByte(new File(bitpath));
                String voiceheadhex = "";
                try {
                    voiceheadhex = TextByteUtils.printHexString(ele);
                    isShortVoice =voiceheadhex.startsWith("3");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                elements.add(ele);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("缓存不见了");
                return;
            }
            for (String keystr : sortJsonKey(pack_json)) {
                if(!"pack_head".equals(keystr)){
                    try {
                        JSONObject jsonObject = pack_json.getJSONObject(keystr);
                        String bitpath = jsonObject.getString("bitpath");
                        byte[] bs=TextByteUtils.fileToByte(new File(bitpath));
                        elements.add(bs);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("缓存不见了");
                        return;
                    }
                }
            }

            List<byte[]> pack_lists=new ArrayList<>();
            if(isShortVoice){
                pack_lists = parseShortNmp(elements);
            }else{
                pack_lists = parseLongNmp(elements);
            }
            byte[] pcmbyte=new byte[]{};
            for(byte[] imgdecode_array_ele:pack_lists){
                pcmbyte=TextByteUtils.byteMerge(pcmbyte,imgdecode_array_ele);
            }
            FileLog.e(TAG + "_解出分包文件的元素数据", TextByteUtils.printHexString(pcmbyte));

            // codetype 2 selects ThirdCompressDict entry 2 and any value above 2 selects entry 0;
            // codetype 0 and 1 go to the Codec2 branch.
            int codeLevel = talkBean.getCodetype();
            if (codeLevel > 1) {//1第3方解码
                ThirdCompressDict thridCompressLog;
                if (codeLevel ==2) {
                    FileLog.e("音频级别", "第三方解压：当前等级（0为低压高品，2为高压低品）2");
                    thridCompressLog = ThirdCompressDict.get(2);
                } else {
                    FileLog.e("音频级别", "第三方解压：当前等级（0为低压高品，2为高压低品）0");
                    thridCompressLog = ThirdCompressDict.get(0);
                }
                //此处组包
                short voicedecode_element_length = thridCompressLog.getFrame_size();
                short voiceRateMode1 = thridCompressLog.getRate_select();
                int reciveStaffVoicePacket_sendPackLength = thridCompressLog.getOutSize();;

                FileLog.e(TAG + "_第三方语音解码", TextByteUtils.printHexString(pcmbyte));

                try {
                    //音频解码
                    //初始化
                    selp_jni selp_jni = new selp_jni();
                    // Encoder and decoder state are both set up on a fresh selp_jni instance, with
                    // the same rate mode and CheckNoR1, before any frame is decoded.
                    selp_jni.selp_encoder_init(voiceRateMode1, CheckNoR1);
                    selp_jni.selp_decoder_init(voiceRateMode1, CheckNoR1);
                    //分包
                    List<byte[]> pack_list = TextByteUtils.getBytesSection(pcmbyte,reciveStaffVoicePacket_sendPackLength);
                    List<byte[]> decodedatalist=new ArrayList<>();
                    for(byte[] packet:pack_list){
                        byte[] tmp=new byte[voicedecode_element_length];
                        selp_jni.selp_decoder_main(voiceRateMode1,packet, tmp,CheckNoR1);
                        decodedatalist.add(tmp);
                    }
                    // Frames are copied back to back: with three chunks and a frame size of N,
                    // destArray holds 3N bytes and frame i starts at i*N.
                    byte[] destArray=new byte[decodedatalist.size()*voicedecode_element_length];
                    for(int i=0;i<decodedatalist.size();i++){
                        byte[] singleArray=decodedatalist.get(i);
                        for(int j=0;j<singleArray.length;j++){
                            destArray[i*voicedecode_element_length+j]=singleArray[j];
                        }
                    }
                    // If no chunk was produced, the method returns without writing a file or
                    // updating the database.
                    if(destArray.length<=0){
                        return;
                    }

                    try {
                        TextByteUtils.byteToFile(destArray,new File(decodefileurl));
                        try {
                            // With these arguments the divisor is 1 * (8000 * 16 / 8) = 16000, so
                            // 32000 bytes give 2000 ms. A failure here still lets the decode be
                            // saved.
                            long voice_time = getPcmTime(destArray, 1, 8000, 16);
                            talkBean.setDuration(voice_time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.updateTalk(talkBean,decodefileurl,true,"解码音频成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("解码失败！");
                        this.updateTalk(talkBean,"",false,"解码解码失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLog.e(TAG + "_第三方语音解码失败", TextByteUtils.printHexString(pcmbyte));
                }

            } else {//第1方
                FileLog.e(TAG + "_第1方语音解码", TextByteUtils.printHexString(pcmbyte));
                short[] s2=null;//解码所得短整型数组，再转成byte[]

                int osize = 0;
                // The mode chosen here also fixes the chunk size returned by getDecodeDataLen just
                // below.
                if (codeLevel==0) {
                    FileLog.e("音频级别", "自有解压：高压低品");
                    C2Tool.initCodec2(selfHeight);
                } else {
                    FileLog.e("音频级别", "自有解压：低压高品");
                    C2Tool.initCodec2(selfLow);
                }

                int length = C2Tool.getDecodeDataLen();

                try (FileOutputStream fos = new FileOutputStream(decodefileurl)) {
                    for (int i = 0; i < pcmbyte.length; i += length) {
                        byte[] bytes = new byte[length];
                        // The last chunk may be short. With a chunk length of 8 and 20 input
                        // bytes, chunks start at 0, 8 and 16, and the third copies 4 bytes and
                        // leaves 4 zero bytes.
                        System.arraycopy(pcmbyte, i, bytes, 0, ((i + length) > pcmbyte.length) ? (pcmbyte.length - i) : length);
                        s2 = C2Tool.codec2Decode(bytes, length);

                        byte[] resultByte = MemoryUtils.toByteArray(s2, s2.length);
                        if (resultByte != null) {
                            // osize counts the bytes actually written and is the source of the
                            // duration, because the PCM goes straight to the file and is not kept
                            // in memory.
                            osize = osize + resultByte.length;
                            fos.write(resultByte);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showToast("解码失败！");
                }
                // Codec2 is released after the loop even when decoding threw, since the exception
                // is caught above; the next decode must initialise it again.
                C2Tool.codec2Destroy();

                // Nothing is stored when no PCM was written, so a failed Codec2 decode leaves the
                // database row as it was.
                if (osize > 0) {
                    try {
                        long voice_time = getPcmTime(osize, 1, 8000, 16);
                        talkBean.setDuration(voice_time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        this.updateTalk(talkBean,decodefileurl,true,"解码音频成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("解码失败！");
                        this.updateTalk(talkBean,"",false,"解码解码失败");
                    }
                }
            }
        } else {
            showToast("缺少数据包解码失败！");
        }
    }

    /**
     * Milliseconds from a byte count: length divided by the second argument, then by the third
     * times the fourth over 8, then times 1000; the parenthesised part uses integer arithmetic.
     */
    private long getPcmTime(byte[] array,int sampleRate, int nChannels, int biteRate) {
        float ratio = 1f * array.length / sampleRate / (nChannels * biteRate / 8);
        long time = (long) (ratio * 1000);
        return time;
    }

    /**
     * Same calculation as the array overload, but it takes the byte count directly so the streamed
     * Codec2 output needs no buffer.
     */
    private long getPcmTime(int length,int sampleRate, int nChannels, int biteRate) {
        float ratio = 1f * length / sampleRate / (nChannels * biteRate / 8);
        long time = (long) (ratio * 1000);
        return time;
    }

    /**
     * Unwraps each packet with MqttUtils.parseLongPack and keeps its payload in input order; null
     * entries are skipped and a null list gives an empty result.
     */
    private List<byte[]> parseLongNmp(List<byte[]> samplestr) {
        List<byte[]> pack_lists = new ArrayList<>();
        if (samplestr == null) {
            return pack_lists;
        }

        for (byte[] imgdecode_array_ele : samplestr) {
            if(imgdecode_array_ele==null){
                continue;
            }

            pack_lists.add(MqttUtils.parseLongPack(imgdecode_array_ele).getPayload());
        }
        return pack_lists;
    }

    /**
     * Counterpart of parseLongNmp for packets in the short format, unwrapped with
     * MqttUtils.parseShortBean.
     */
    private List<byte[]> parseShortNmp(List<byte[]> samplestr) {
        List<byte[]> pack_lists = new ArrayList<>();
        if (samplestr == null) {
            return pack_lists;
        }

        for (byte[] imgdecode_array_ele : samplestr) {
            if(imgdecode_array_ele==null){
                continue;
            }

            pack_lists.add(MqttUtils.parseShortBean(imgdecode_array_ele).getPayload());
        }
        return pack_lists;
    }

    /**
     * Saves a decode result through SatelThreadUtils.asyn. Success copies body, duration, decoded
     * path and status 4 onto the stored row, while failure sets only status 9. Both paths then
     * call refreshData with wherefrom tagged as success or failure.
     */
    private void updateTalk(TalkBean talk,String decodePath,boolean succ,String wherefrom) {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                // The row is reloaded by id, cast to int, and used without a null check, so it
                // must exist before a decode is requested.
                TalkBean dbbean = SatelDbHelper.getInstance().getTalkDao().getOnById((int) talk.getId());

                if (succ) {
                    dbbean.setBody(talk.getBody());
                    dbbean.setDuration(talk.getDuration());
                    dbbean.setFiledecodeurl(decodePath);
                    dbbean.setStatus(4);
                    SatelDbHelper.getInstance().getTalkDao().updateBean(dbbean);
                    refreshData(500,wherefrom+"成功");
                } else {
                    dbbean.setStatus(9);
                    SatelDbHelper.getInstance().getTalkDao().updateBean(dbbean);
                    refreshData(500,wherefrom+"失败");
                }
            }
        });
    }
    /**
     * Hides the soft keyboard, then opens the full-screen quick-message list 500 ms later on the
     * main looper.
     */
    private void showMsgQuick() {
        // Repeat calls are ignored only until the delayed task starts, because the flag is cleared
        // there before the dialog is shown.
        if(showingQuick){
            return;
        }
        showingQuick = true;

        IBinder windowToken = binding.etMsgInput.getWindowToken();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showingQuick = false;
                // For device type 1, the single-packet text limit is read again from
                // getNmpGb2312TextSize each time the dialog opens.
                if(bleService.getConnectDeviceType()==1){
                    singlePackMaxTextLength=getNmpGb2312TextSize();
                }
                FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.dialogx_msg_quick) {
                    @Override
                    public void onBind(FullScreenDialog dialog, View v) {
                        TalkActivity.this.dialog = dialog;
                        RecyclerView rv_msg_quick = (RecyclerView) v.findViewById(R.id.rv_msg_quick);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(TalkActivity.this);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        rv_msg_quick.setLayoutManager(layoutManager);
                        // The activity serves as both context and click listener, so item taps
                        // arrive in click.
                        MsgQuickAdapter msgQuickAdapter = new MsgQuickAdapter(TalkActivity.this, TalkActivity.this, msgQuickData);
                        rv_msg_quick.setAdapter(msgQuickAdapter);
                    }
                });
            }
        },500);

    }

    /**
     * The chosen item's code is placed in tvHidden, which the send paths below receive. The plus
     * panel is hidden and the dialog closed before sending.
     */
    @Override
    public void click(MsgQuickItemBean msgQuickItem) {
        binding.tvHidden.setText(msgQuickItem.getCode());
        binding.glPlus.setVisibility(View.GONE);
        if(dialog!=null){
            dialog.dismiss();
        }

        // Device type 2 sends through scSendLocationCheck; every other type runs sendMsg through
        // onFrequencyCheck with the flag true.
        if(bleService.getConnectDeviceType()==2){
            scSendLocationCheck(binding.tvHidden);
        }else{
            onFrequencyCheck(() -> sendMsg(binding.tvHidden), true);
        }
    }

    /**
     * Returns all packjson keys, pack_head included, in natural String order, and callers skip
     * pack_head themselves. Keys compare character by character, so "10" sorts before "2".
     */
    private List<String> sortJsonKey(JSONObject jsonObject){
        List<String> keystr=new ArrayList<>();
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            keystr.add(entry.getKey());
        }
        Collections.sort(keystr, SelfAlgorithmUtils::compareKey);
        return keystr;
    }

    @Override
    protected String activityName() {
        return "TalkActivity";
    }

    /**
     * The ServiceDataListener callbacks from here down are empty, so MTU, connection, notify and
     * Bluetooth state changes have no effect on this screen.
     */
    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean isOn) {

    }

    @Override
    public void onConnectFailed(int status) {

    }

    @Override
    public void onConnectCancel(String msg) {

    }

}
