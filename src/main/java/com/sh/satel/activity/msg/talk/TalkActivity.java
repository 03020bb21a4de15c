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

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.media.imgfec.ImgCodec;
import com.sh.codec2.C2Tool;
import com.sh.db.SatelDbHelper;
import com.sh.db.contract.ContactBean;
import com.sh.db.message.MessageItemBean;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.activity.BaseActivity;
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
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.databinding.ActivityTalkBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.SatelThreadUtils;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import ixrovik.selp_jni;

/**
 * Registered with BleService under the key "TalkActivity" once bound, so service data reaches this
 * instance through ServiceDataListener.
 */
public class TalkActivity extends BaseActivity
        implements ServiceDataListener, OnMsgQuickItemClickListener {

    public static final String TAG = "TalkActivity";
    private ActivityTalkBinding binding;
    private AdapterTalk adapter;//聊天适配器
    //联系人信息
    private ContactBean oneContact;
    private String avatar;//对方头像
    private Long platformCardno;
    private BleService bleService;//蓝牙数据传输服务
    private Icr2IcpCmdImpl icp;
    private FullScreenDialog dialog;
    private AudioTrack audioTrack;
    /**
     * Holds the URI of a temporary shared file, which the result callback deletes through the
     * content resolver when the launched activity returns.
     */
    private Uri shareUrl;


    //记录要更新的显示消息
    private MessageItemBean message;
    //暂存的消息串
    private ArrayList<TalkBean> datas;

    //黑名单地址号
    private List<String> blackList = Arrays.asList("2031958", "2031960", "2097151", "0000000", "1111111", "2222222", "3333333", "4444444", "5555555", "6666666", "7777777", "8888888", "9999999");

    //发送模式参数 >>
    private int bdMaxPwiInterver = 5;//发送间隔
    private String bdMaxPwiInfo = "";

    //录音相关 >>
    private long btnVoiceDownStart = 0;
    private long btnVoiceDownEnd = 0;
    /**
     * Same singleton that initRecord reaches through RecordManager.getInstance(), so format,
     * sample rate and directory all change one shared recorder.
     */
    private final RecordManager recordManager = RecordManager.getInstance();
    private boolean isStart = false;//录音状态
    private boolean isPause = false;
    /**
     * Reset to false whenever the recorder enters RECORDING.
     */
    private boolean isPlaying = false;//是否在播放中

    private int PER_RECORD = 362;//单包最大数据
    /**
     * Null while a recording is in progress, because the RECORDING state clears it; onResult fills
     * it with the finished PCM path.
     */
    private String currentRecordPcm = null;

    private long startTime = 0;

    //算法信息 >>
    private int algorithm = 1;
    /**
     * These defaults stay in effect until initSettingData's background query overwrites them from
     * the stored setting rows.
     */
    private boolean nmpTimeStampEnable = true;
    private boolean nmpLocationEnable = true;
    private boolean textSplitEnable = false;
    private boolean sendStatus = true;
    private boolean qosStatus = false;
    private int singlePackMaxTextLength = 0;
    //基本数据 >>
    private long doubleClickCheck = 0;
    private boolean exit = false;


    //授权码 >>
    private String licensePic;//“,”隔开的十进制值
    /**
     * Turned into CheckNoR1 by transfromAudioLicense; the short array is then passed to every selp
     * encoder and decoder call.
     */
    private String licenseAudio;//“,”隔开的十六进制值

    //ImgCodec >>
    private ImgCodec myImgCodec;
    //消息刷新队列，第三方图像解码队列 >>
    private static final LinkedBlockingQueue<Integer> adapterRefreshQueue = new LinkedBlockingQueue<>();
    /**
     * Both queues are static, so they are shared by every TalkActivity instance and outlive a
     * single one.
     */
    private static final LinkedBlockingQueue<ThirdDecodeBean> thirdPicDecoderQueue = new LinkedBlockingQueue<>();
    //监听刷新队列的线程，监听解码队列的线程
    private Thread adapterRefreshQueueWatcher;//接收消息刷新
    private Thread thirdPicDecoderQueueWatcher;//第三方解码

    //权限申请和工具类使用
    private String[] perms = new String[]{"android.permission.RECORD_AUDIO"};

    //第三方音频授权参数 >>
    private short[] CheckNoR1 = new short[0];
    /**
     * Copy of licensePic; initCompressLogic requires it to be non-null and to contain a comma
     * before the image codec is created.
     */
    private String mLicensePic = null;

    private TextView cdv;

    private long lastChoosePicTime = 0;//上次选择图片的时间
    private long lastRecordVoiceTime = 0;//记录最近一次语音时间

    //消息模式
    private String msgMode = "wx";

    //音频压缩级别：0为低压高品，1为高压低品
    private int voiceCompressLevel = 0;
    //第三方压缩字典
    private ThirdCompressDict thirdCompressDict = ThirdCompressDict.get(voiceCompressLevel);
    //自有压缩级别
    private int selfLow = 2;
    /**
     * Codec2 mode used when voiceCompressLevel is 1; selfLow (2) is used otherwise.
     */
    private int selfHeight = 8;

    //发送前位置查询（CLL）的延时检查
    private Handler scCllCheckHandler = new Handler(Looper.getMainLooper());
    /**
     * Both coordinates are reset to null before every position query in scSendLocationCheck.
     */
    private Double cllLng = null;//经度
    private Double cllLat = null;//纬度

    //预制消息
    private List<MsgQuickItemBean> msgQuickData;

    private String currentPlayAudioPath = "";
    long lastTapTime = 0;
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
            BleService.TestBinder binder = (BleService.TestBinder) service;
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
        initThirdPicDecoderQueueWatcherWatcher();//启动WATCHER 监听线程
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
                shortBuffer = MemoryUtils.toShortArray(bytes, 0, bytes.length);
                byte[] encode_result = C2Tool.codec2Encode(shortBuffer, encodeDataLen);

                if (encode_result != null)
                    Log.d(TAG, "encode result lenght:" + encode_result.length);
                else
                    Log.w(TAG, "encode result is null!!!");
                os.write(encode_result);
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

}
