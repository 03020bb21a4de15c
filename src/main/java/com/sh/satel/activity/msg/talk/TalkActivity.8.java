/*
 * Decodes received chat messages (images, text and voice) that arrive as several packet files,
 * records the outcome, and shows a quick-message picker. Each TalkBean's packjson maps keys to
 * entries whose bitpath names a packet file on disk. The decoders read the pack_head file first,
 * then the other keys in sorted order, and strip each packet's framing through parseLongNmp,
 * parseShortNmp or MqttUtils. They then feed the joined payloads to the image codec, the AVIF
 * decoder, a GBK string or one of two voice codecs. The result path goes to updateTalk, which
 * writes the outcome to the database off the calling thread and asks for a refresh.
 */
package com.sh.satel.activity.msg.talk;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obrelia.libavif.AvifUtils;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.media.imgfec.ImgCodec;
import com.sh.codec2.C2Tool;
import com.sh.db.SatelDbHelper;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickAdapter;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickItemBean;
import com.sh.satel.activity.msg.talk.msgquick.OnMsgQuickItemClickListener;
import com.sh.satel.activity.msg.talk.tool.MemoryUtils;
import com.sh.satel.bean.ThirdCompressDict;
import com.sh.satel.ble.BleService;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.databinding.ActivityTalkBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.SatelThreadUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ixrovik.selp_jni;

/**
 * Chat screen acting as ServiceDataListener for device callbacks and as
 * OnMsgQuickItemClickListener, so the quick-message adapter can call click back into it.
 */
public class TalkActivity extends BaseActivity implements ServiceDataListener,OnMsgQuickItemClickListener {
    public static final String TAG;

    /**
     * Queried for the connected device type when the quick-message dialog opens and when an item
     * is picked.
     */
    private BleService bleService;
    private ActivityTalkBinding binding;//声明一个布局绑定类的对象
    /**
     * Used for codetype 1 images; unZipImage receives rows of equal length and writes the decoded
     * file to the given path.
     */
    private ImgCodec myImgCodec;

    /**
     * Starts at 0 and is refreshed in showMsgQuick whenever the connected device type is 1.
     */
    private int singlePackMaxTextLength=0;
    /**
     * Passed unchanged to every selp_jni init and decode call.
     */
    private short[] CheckNoR1 = {};
    /**
     * Codec2 modes for initCodec2: codetype 0 uses selfHeight and codetype 1 uses selfLow.
     */
    private int selfLow=2,selfHeight=8;
    /**
     * Guards showMsgQuick against opening a second dialog while the delayed open is still pending.
     */
    private boolean showingQuick=false;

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
                // follow the string order of their keys.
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
    public void decodeVoice(TalkBean talkBean) { // 解析语音数据包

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
                    for(byte[] dattt:pack_list){
                        byte[] tmp=new byte[voicedecode_element_length];
                        selp_jni.selp_decoder_main(voiceRateMode1,dattt, tmp,CheckNoR1);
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
     * Set in onBind when the quick dialog appears, so click can dismiss it.
     */
    private FullScreenDialog dialog;
    /**
     * Handed to the adapter as is each time the dialog opens.
     */
    private List<MsgQuickItemBean> msgQuickData;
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
        Collections.sort(keystr);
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
