/*
 * Room entity for the talk table, where each row is one chat message, or one frame of a message,
 * for a user. Its type, direction and status fields take their values from the constants declared
 * here. Rows that belong to the same message share a messageid and differ by frameid; TalkDao
 * looks frames up by that pair and deletes them together by messageid. The progress, showProgress
 * and failreason fields describe sending state, and they are stored in the table like every other
 * field.
 */
package com.sh.db.talkbean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "talk")
public class TalkBean implements Serializable {

    /**
     * 自增的id
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    /**
     * 消息的类型：文本、语音、图片等
     */
    private int type;
    /**
     * 消息方向
     * 0:默认值
     * 1：接收
     * 2：发送
     */
    private int direction;
    /**
     * The values for direction; 0 is the default and means neither.
     */
    public static final int TDIRECTION_TYPE_INCOME = 1;

    public static final int TDIRECTION_TYPE_OUTCOM = 2;
    /**
     * The values for type come as LEFT/RIGHT pairs for message, image and voice; 7 and 8 exist
     * only as LEFT values.
     */
    public static final int TYPE_TYPE_LEFT_MSG = 1;

    public static final int TYPE_TYPE_LEFT_IMG = 2;

    public static final int TYPE_TYPE_RIGHT_MSG = 3;

    public static final int TYPE_TYPE_RIGHT_IMG = 4;

    public static final int TYPE_TYPE_RIGHT_VOICE = 5;

    public static final int TYPE_TYPE_LEFT_VOICE = 6;

    public static final int TYPE_TYPE_LEFT_SOS = 7;
    public static final int TYPE_TYPE_LEFT_PINGAN = 8;



    /**
     * 文本或者二进制消息的body
     */
    private String body;
    /**
     * 消息中文件的url地址
     */
    private String fileurl;

    public String getFiledecodeurl() {
        return filedecodeurl;
    }

    public void setFiledecodeurl(String filedecodeurl) {
        this.filedecodeurl = filedecodeurl;
    }

    private String filedecodeurl;

    public String getFilebiturl() {
        return filebiturl;
    }

    public void setFilebiturl(String filebiturl) {
        this.filebiturl = filebiturl;
    }

    /**
     * 卫星的二进制数据地址
     */
    private String filebiturl;
    /**
     * 用时，发送和接收消息的时间
     */
    private long time;
    /**
     * 语音或者录像的时长
     */
    private long duration;
    /**
     * 消息的指令类型
     */
    private Integer codetype;
    /**
     * 卫星接受消息中第几包的指示id
     * 服务器给卫星发送的消息中第几包的id，因为可能出现发送失败或者丢包错乱的情况，所以客户端收到卫星消息后，应该
     * 按照这个id的大小重新排序，
     * 不过消息中的所有帧id都是连续的，所以直接使用连续的id即可
     */
    private int frameid;
    /**
     * 消息状态，取值见 MSG_STATUS_* 和 MSG_SC_STATUS_* 常量
     */
    private int status;
    /**
     * 因为卫星中创建，收发消息时都需要服务器中用户的id
     */
    private Long userid;

    /**
     * Coordinates are stored as strings, so callers have to parse them before doing any numeric
     * use.
     */
    private String lng;

    private String lat;

    /**
     * Returns Integer, which is null when the code type was never set, so unboxing it into an int
     * would throw.
     */
    public Integer getCodetype() {
        return codetype;
    }

    public void setCodetype(Integer codetype) {
        this.codetype = codetype;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    /**
     * Unlike frameid, this value is never used to order frames; it is only a total count.
     */
    public int getTotalpacknum() {
        return totalpacknum;
    }

    public void setTotalpacknum(int totalpacknum) {
        this.totalpacknum = totalpacknum;
    }

    /**
     * 该条消息总共有多少个包，就需要发送多少次动作，这个不一定用
     * 客户端：总的指令个数，客户端根据给定的packjson中的包个数显示，再显示进度
     * 服务器：总的包数，用来让服务器知道自己什么时候发送完了，通过发送语音帧的动作次数，达到这个帧数后发送结束指令
     */
    private int totalpacknum;
    /**
     * 该消息是否需要显示进度条，打开聊天框的时候，所有都不显示，这个字段只用在正在发送消息的时候
     */
    private boolean showProgress;

    /**
     * 当前发送进度
     */
    private float progress;

    /**
     * 因为账号信用、流量、消息内容错误引起的消息发送失败，此时，发送进度为0，出发用户点击获取网络，计费等操作
     * 用来解决消息发送失败后不知道原因的问题
     * 0原因未知
     * 1账号信用不足
     */
    private int failreason;
    /**
     * The MSG_STATUS values run from 1 to 9, and the MSG_SC_STATUS values start at 10 with gaps at
     * 12 and 14 to 16; status must hold one of these.
     */
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_RECEIVE_ING = 5;

    public static final int MSG_STATUS_SEND_SUCC = 1;
    public static final int MSG_STATUS_SEND_ING = 2;
    public static final int MSG_STATUS_RECEIVE_SUCC = 4;
    public static final int MSG_STATUS_RECEIVE_FAIL = 6;

    public static final int MSG_STATUS_PACKING_TIMEOUT = 8;
    public static final int MSG_STATUS_PACKING_DECODE_FAIL = 9;

    public static final int MSG_STATUS_WATTING_FOR_DECODE_BIT = 7;


    public static final int MSG_SC_STATUS_SEND_ING = 10;
    public static final int MSG_SC_STATUS_SEND_SUCC = 11;

    public static final int MSG_SC_STATUS_SEND_HAS_RECEIVE = 13;
    public static final int MSG_SC_STATUS_SEND_FAIL_NO_REPLAY = 17;
    public static final int MSG_SC_STATUS_SEND_FAIL_8 = 18;
    public static final int MSG_SC_STATUS_SEND_FAIL_9 = 19;
    public static final int MSG_SC_STATUS_SEND_FAIL_10 = 20;
    public static final int MSG_SC_STATUS_SEND_FAIL_OTHER = 21;

    /**
     * 服务器下发的消息编码文件内容
     */
    private String packjson;

    public long getMessageid() {
        return messageid;
    }

    public void setMessageid(long messageid) {
        this.messageid = messageid;
    }

    /**
     * Shared by all frames of one message and used by TalkDao to find or delete them together.
     */
    private long messageid;

    public long getId() {
        return id;
    }

    public int getFrameid() {
        return frameid;
    }

    public void setFrameid(int frameid) {
        this.frameid = frameid;
    }

    /**
     * With autoGenerate, an id of 0 lets Room assign a new one on insert; a non-zero id with a
     * REPLACE insert overwrites that row.
     */
    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getFailreason() {
        return failreason;
    }

    public void setFailreason(int failreason) {
        this.failreason = failreason;
    }

    public String getPackjson() {
        return packjson;
    }

    public void setPackjson(String packjson) {
        this.packjson = packjson;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
