/*
 * Sends voice clips and pictures to a contact over a satellite link through a bound BleService,
 * and handles the chat screen's input modes and keyboard dismissal. Both send paths follow the
 * same order. First they check the per-frame length and the latest beam reading. Then they split
 * the payload into frames, encode each frame and write it with a shared frame id. Finally they add
 * a TalkBean to the in-memory list, store it, update the conversation header and push a refresh
 * code onto a static queue. Picture results from the selector are processed on a background
 * thread.
 */
package com.sh.satel.activity.msg.talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.sh.db.SatelDbHelper;
import com.sh.db.contract.ContactBean;
import com.sh.db.message.MessageItemBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.libcommon.utils.DisplayUtil;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.msg.talk.msgquick.OnMsgQuickItemClickListener;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.tcq.TcqBeanCmdImpl;
import com.sh.satel.databinding.ActivityTalkBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.AndroidUtils;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.PicUtils;
import com.sh.satel.utils.SatelThreadUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

public class TalkActivity extends BaseActivity implements ServiceDataListener, OnMsgQuickItemClickListener {

    public static final String TAG = TalkActivity.class.getSimpleName();

    /**
     * Shared by every instance because it is static. Voice sends push 2 and picture sends push 3.
     * Nothing in this class takes values off the queue.
     */
    private static final LinkedBlockingQueue<Integer> adapterRefreshQueue = new LinkedBlockingQueue<>();

    private ActivityTalkBinding binding;
    private ContactBean oneContact;
    private MessageItemBean message;
    private BleService bleService;
    /**
     * Backing list for the chat rows. Each send appends its new bean here before the frames are
     * written.
     */
    private ArrayList<TalkBean> datas;

    /**
     * Maximum age, in seconds, of the beam reading in bdMaxPwiInfo. The send paths multiply it by
     * 1000 and compare it against milliseconds.
     */
    private int bdMaxPwiInterver = 5;
    /**
     * Parsed as "power#epochMillis" by the send paths. Until it contains a '#', every send is
     * refused with a beam error.
     */
    private String bdMaxPwiInfo = "";

    /**
     * Picks the picture codec and the stored codetype. With the default of 1, pictures are first
     * resized to at most 800 px.
     */
    private int algorithm = 1;
    private long lastChoosePicTime = 0L;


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
            int pcgLength = encode.length;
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
        datas.add(splitTalkBean);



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


    private boolean isPlaying = false;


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
        // Example: top 1000, bottom 1100 and width 600 give mainWidgetCenterX = 1050 and
        // mainWidgetRight = 1650. If dp2px yields 60 for rangeDp and 20 for mainSplit, the voice
        // zone spans rawX 970..1030 and the image zone spans rawX 1670..1730.
        int mainWidgetCenterX, mainWidgetRight, voiceLeft, imageLeft;
        mainWidgetCenterX = top + (bootom - top) / 2;
        mainWidgetRight = (right - left) + mainWidgetCenterX;
        int btn_size = DisplayUtil.dp2px(this, rangeDp);
        int mainSplit_dp = DisplayUtil.dp2px(this, mainSplit);
        if (isFindVoice) {
            int btn_half_size = btn_size / 2;
            voiceLeft = mainWidgetCenterX - mainSplit_dp;
            // The bounds are exclusive, so a tap exactly on a zone edge does not count.
            if (event.getRawX() > voiceLeft - btn_size && event.getRawX() < voiceLeft &&
                    event.getY() > mainWidgetCenterX - btn_half_size && event.getRawY() < mainWidgetCenterX + btn_half_size) {
                FileLog.e(TAG, "点击录音区域");
                return true;
            }
        } else {//图片输入
            int btn_half_size = btn_size / 2;
            imageLeft = mainWidgetRight + mainSplit_dp;
            if (event.getRawX() > imageLeft && event.getRawX() < imageLeft + btn_size &&
                    event.getY() > mainWidgetRight - btn_half_size && event.getRawY() < mainWidgetRight + btn_half_size) {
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
            int pcgLength = encode.length;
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
        datas.add(splitTalkBean);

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


}
