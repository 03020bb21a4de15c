/*
 * Room entity for one chat message row in t_talknew, with Lombok generating the getters and
 * setters that TalkNewDao and compareTo rely on. The int fields type, direction and status hold
 * the public constants declared beside them. compareTo orders messages by time, so a sorted list
 * runs oldest first, the same order the DAO's key queries return.
 */
package com.sh.db.talknewbean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity(tableName = "t_talknew")
public class TalkNewBean implements Serializable, Comparable<TalkNewBean> {

    /**
     * With autoGenerate, an id of 0 counts as unset, so inserting a fresh bean gets a new row id.
     * A bean carrying an existing id replaces that row under the DAO's REPLACE inserts.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    /**
     * 消息类型---区分文本/语音/照片
     */
    private int type;

    /**
     * 文本编码格式
     */
    private Integer codetype;

    /**
     * 发信息的经纬度
     */
    private String lat;
    private String lng;

    public static final int TYPE_TYPE_LEFT_MSG = 1;
    public static final int TYPE_TYPE_LEFT_IMG = 2;
    public static final int TYPE_TYPE_RIGHT_MSG = 3;
    public static final int TYPE_TYPE_RIGHT_IMG = 4;
    public static final int TYPE_TYPE_RIGHT_VOICE = 5; //右边语音
    public static final int TYPE_TYPE_LEFT_VOICE = 6; //左边语音
    //左边sos消息
    public static final int TYPE_TYPE_LEFT_SOS = 7;
    //左边平安消息
    public static final int TYPE_TYPE_LEFT_PINGAN = 8;

    /**
     * 标记当前消息是来的还是出去的
     */
    private int direction;//标记当前消息是来的还是出去的
    public static final int TDIRECTION_TYPE_INCOME = 1;
    public static final int TDIRECTION_TYPE_OUTCOM = 2;

    private Long userid;

    /**
     * 消息内容，如果type是文本，就是文本内容，如果是语音，是语音的帧
     */
    private String body;

    /**
     * 图片/语音路径
     */
    private String fileurl;
    /**
     * 语音文件存bit图地址
     */
    private String filebiturl;
    /**
     * 语音文件存base64图地址
     */
    private String filedecodeurl;

    /**
     * 消息状态，见MSG_STATUS_*和MSG_SC_STATUS_*常量
     */
    private int status;

    /**
     * 消息时间，多条消息按时间顺序展示
     */
    @NonNull
    private long time;

    /**
     * 语音的时长
     */
    private long duration;
    /**
     * 接收进度
     */
    private float progress;//接收进度


    /**
     * 发送状态及失败码
     */
    public static final int MSG_SC_STATUS_SEND_ING = 10;//信息发送中
    public static final int MSG_SC_STATUS_SEND_SUCC = 11;//信息发送成功
    public static final int MSG_SC_STATUS_SEND_HAS_RECEIVE = 13;//对方已接收
    /**
     * Each MSG_SC_STATUS_SEND_FAIL_n value equals n + 10, e.g. FAIL_8 is 18. The SC codes (10 to
     * 21) never overlap the MSG_STATUS codes (1 to 9), so the one status field can hold either set
     * without ambiguity.
     */
    public static final int MSG_SC_STATUS_SEND_FAIL_8 = 18;
    public static final int MSG_SC_STATUS_SEND_FAIL_9 = 19;
    public static final int MSG_SC_STATUS_SEND_FAIL_10 = 20;
    public static final int MSG_SC_STATUS_SEND_FAIL_NO_REPLAY = 17;
    public static final int MSG_SC_STATUS_SEND_FAIL_OTHER = 21;

    public static final int MSG_STATUS_SEND_SUCC = 1;//信息发送成功
    public static final int MSG_STATUS_SEND_ING = 2;//信息发送中
    public static final int MSG_STATUS_SEND_FAIL = 3;//发送失败


    public static final int MSG_STATUS_RECEIVE_SUCC = 4;//信息接收成功
    public static final int MSG_STATUS_RECEIVE_ING = 5;//信息接收中
    public static final int MSG_STATUS_RECEIVE_FAIL = 6;//信息接收失败

    /**
     * 分包
     */
    public static final int MSG_STATUS_WATTING_FOR_DECODE_BIT = 7;//等待分包的状态
    public static final int MSG_STATUS_PACKING_TIMEOUT = 8;
    public static final int MSG_STATUS_PACKING_DECODE_FAIL = 9;

    private int failreason;
    //标记消息的发起人
    private String mobile;

    /**
     * 频道
     */
    @NonNull
    private String key;

    /**
     * 当前消息属于哪颗卫星
     *
     */
    private String satelid;

    /**
     * 说明是从哪个虚拟号发过来的
     */
    private String virtual;

    /**
     * The DAO's cleanReadNum queries reset this to 0 for a whole key, satellite or virtual group
     * at once.
     */
    private int readstatus;


    private boolean showProgress;

    private int totalpacknum;//包总个数

    /**
     * TalkNewDao.getOnByFrameId finds a message by this value together with userid.
     */
    private int frameid;//此条消息的识别码，属于哪一帧

    private String packjson;//需要发送的包的json字符串

    @Override
    public int compareTo(TalkNewBean o) {
        // Long.compare avoids the overflow that subtracting two times could cause, and gives
        // ascending order by time.
        return Long.compare(this.time, o.getTime());
    }
}
