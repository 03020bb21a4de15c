/*
 * Parses a GGA position-fix sentence into its fourteen comma-separated fields, all kept as
 * strings, and adds a coordinate pair that GPSUtil computes from the raw longitude and latitude.
 * decode fills the fields in place and returns the same object, so the getters read what the last
 * successful decode wrote. recvSenderType stores the sender type handed in by its caller. The
 * class only parses: encode returns an empty array and senderType returns null. It is Serializable
 * and exposes bean getters, which fastjson uses in main to turn the parsed body into JSON.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.rmo;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.utils.GPSUtil;

import java.io.Serializable;

/**
 * 功能描述: GNGGA定位数据
 */
public class GgaCmdImpl implements ICmd, Serializable {

    private String locateTime;// 定位的UTC时间 格式 时时分分秒秒.秒秒 000000.00
    private String lat;// 纬度（转换为BD09后）
    private String latOri;// 纬度（WGS84）原始值
    private String latDirection;   // N代表北纬，S代表南纬
    private String lng;// 经度（转换为BD09后）
    private String lngOri;// 经度（WGS84）原始值
    private String lngDirection;  //E代表东经，W代表西经
    private String status; //定位质量指示 0 没有效，1 SPS 模式，定位有效， 2 差分，定位有效，3 无效 PPS，4 实时差分 RTK,5 浮点 RTK，6 正在评估，7 人工固定定位，8 模拟模式。
    private String satelNum;   // 正在使用解算位置的卫星数量（00~99）
    private String hdop;    // HDOP水平精度因子（0.5~99.9）
    private String ellipsoidalHeight; // 参考椭球面高度（-9999.9~99999.9）
    private String ellipsoidalHeightUnit; //参考椭球面高度单位 M：米
    private String cgs2000HeightError;   //CGCS2000高程异常（-999.9~9999.9），高程 = 参考椭球面高度 - 高程异常
    private String cgs2000HeightErrorUnit; //CGCS2000高程异常单位 M：米
    private String diffAge; //差分时间（从最近一次接收到差分信号开始的秒数，如果不是差分定位将为空）
    private String diffStationId; //差分基站ID号，0000~1023（前导位数不足则补0，如果不是差分定位将为空）
    private String recvSenderType;

    public static void main(String[] args) {
        // Sample sentence whose height-anomaly, differential-age and station-ID fields are empty;
        // it is decoded through SatelliteStructureData and printed as JSON.
        String cmd = "$GNGGA,055633.00,3126.10171,N,12040.69006,E,1,14,3.04,35.8,M,,M,,*68";
        SatelliteStructureData data = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes(cmd));
        System.out.println(JSONObject.toJSONString(data.getCmdBody()));
    }

    public String getLatOri() {
        return latOri;
    }

    public void setLatOri(String latOri) {
        this.latOri = latOri;
    }

    public String getLngOri() {
        return lngOri;
    }

    public void setLngOri(String lngOri) {
        this.lngOri = lngOri;
    }

    @Override
    public ICmd decode(byte[] dataPart) {
        String content = TextByteUtils.toAsciiString(dataPart);
        // The -1 limit keeps trailing empties. For data fields
        // "055633.00,3126.10171,N,12040.69006,E,1,14,3.04,35.8,M,,M,," this gives exactly fourteen
        // entries with the last two empty; the default split would drop those two and leave
        // twelve.
        String[] datas = content.split(",", -1);
        // Fewer than fourteen entries leaves every field as it was and still returns this; entries
        // past the fourteenth are ignored.
        if (datas.length >= 14) {
            this.locateTime = datas[0];
            // latOri and lngOri keep the sentence text as-is, e.g. "3126.10171" and "12040.69006",
            // while N/S and E/W are held separately in latDirection and lngDirection.
            this.latOri = datas[1];
            this.latDirection = datas[2];
            this.lngOri = datas[3];
            this.lngDirection = datas[4];
            this.status = datas[5];
            this.satelNum = datas[6];
            this.hdop = datas[7];
            this.ellipsoidalHeight = datas[8];
            this.ellipsoidalHeightUnit = datas[9];
            this.cgs2000HeightError = datas[10];
            this.cgs2000HeightErrorUnit = datas[11];
            this.diffAge = datas[12];
            this.diffStationId = datas[13];

            // 经纬度从gps84转北斗09
            try {
                // Longitude is passed before latitude, but the result is read latitude first, with
                // element 0 going to lat and element 1 to lng. latDirection and lngDirection are
                // not passed in.
                double[] latLngs = GPSUtil.df_gps84_To_bd09(this.lngOri, this.latOri);
                // lat and lng are overwritten only when the conversion returns at least two
                // values. Otherwise they keep null or the pair from an earlier decode, while the
                // raw fields already hold the new fix.
                if (latLngs != null && latLngs.length > 1) {
                    this.lat = "" + latLngs[0];
                    this.lng = "" + latLngs[1];
                }
            } catch (Exception e) {
                // Any exception from the conversion is printed and swallowed, so decode still
                // returns this with the raw fields set.
                e.printStackTrace();
            }
        }
        return this;
    }

    public String getLocateTime() {
        return locateTime;
    }

    public void setLocateTime(String locateTime) {
        this.locateTime = locateTime;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLatDirection() {
        return latDirection;
    }

    public void setLatDirection(String latDirection) {
        this.latDirection = latDirection;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLngDirection() {
        return lngDirection;
    }

    public void setLngDirection(String lngDirection) {
        this.lngDirection = lngDirection;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSatelNum() {
        return satelNum;
    }

    public void setSatelNum(String satelNum) {
        this.satelNum = satelNum;
    }

    public String getHdop() {
        return hdop;
    }

    public void setHdop(String hdop) {
        this.hdop = hdop;
    }

    public String getEllipsoidalHeight() {
        return ellipsoidalHeight;
    }

    public void setEllipsoidalHeight(String ellipsoidalHeight) {
        this.ellipsoidalHeight = ellipsoidalHeight;
    }

    public String getEllipsoidalHeightUnit() {
        return ellipsoidalHeightUnit;
    }

    public void setEllipsoidalHeightUnit(String ellipsoidalHeightUnit) {
        this.ellipsoidalHeightUnit = ellipsoidalHeightUnit;
    }

    public String getCgs2000HeightError() {
        return cgs2000HeightError;
    }

    public void setCgs2000HeightError(String cgs2000HeightError) {
        this.cgs2000HeightError = cgs2000HeightError;
    }

    public String getCgs2000HeightErrorUnit() {
        return cgs2000HeightErrorUnit;
    }

    public void setCgs2000HeightErrorUnit(String cgs2000HeightErrorUnit) {
        this.cgs2000HeightErrorUnit = cgs2000HeightErrorUnit;
    }

    public String getDiffAge() {
        return diffAge;
    }

    public void setDiffAge(String diffAge) {
        this.diffAge = diffAge;
    }

    public String getDiffStationId() {
        return diffStationId;
    }

    public void setDiffStationId(String diffStationId) {
        this.diffStationId = diffStationId;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public void recvSenderType(String senderType) {
        this.recvSenderType = senderType;
    }

    @Override
    public String cmdName() {
        return "GGA";
    }

    @Override
    public byte[] encode() {
        // Only decode carries content here; encode produces no bytes.
        return new byte[0];
    }

    @Override
    public String senderType() {
        return null;
    }
}
