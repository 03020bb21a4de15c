/*
 * Decodes a PWI reply body listing locked signals. The body holds a time field in HHmmss.SS form,
 * reformatted to HH:mm:ss.SS, then an old-signal count followed by three fields per entry (no,
 * s1i, s1q), then a new-signal count followed by four fields per entry, of which only the first
 * three (no, s2cd, s2cp) are kept. The field index carries over from each section to the next, so
 * a wrong count shifts every later field. Only decoding is done; encode returns an empty array.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.bean.RdssNewInfo;
import com.sh.satel.bluetooth.blebean.cmd.bd.bean.RdssOldInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 节点锁定信息
 */
public class Rmo2PwiCmdImpl implements ICmd {
    private String recvSenderType;
    private String time;

    private String rdssOldLockNum;
    private List<RdssOldInfo> rdssOldInfoList;
    private String rdssNewLockNum;
    private List<RdssNewInfo> rdssNewInfoList;


    @Override
    public ICmd decode(byte[] datas) {
        String bodyStr = TextByteUtils.toAsciiString(datas);
        String[] datas_ = bodyStr.split(",", -1);
        // Fewer than two fields returns null; the counts are not otherwise matched to the real
        // length.
        if (datas_.length < 2){
            return null;
        }

        // Running field index shared by all three sections.
        int old = 0;
        try {
            // Hour pattern "HH" is 0 to 23; on a parse failure time stays unset and decoding
            // carries on from the next field.
            Date date = new SimpleDateFormat("HHmmss.SS").parse(datas_[old++]);
            // The sample in main turns 092640.36 into 09:26:40.36.
            time = new SimpleDateFormat("HH:mm:ss.SS").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer.parseInt accepts leading zeros, so "06" becomes 6, but an empty or non-numeric
        // count throws NumberFormatException out of decode.
        int num = Integer.parseInt(datas_[old++]);
        rdssOldLockNum = "" + num;
        // Fresh lists on each call, so decoding again on this instance replaces the entries rather
        // than appending to them.
        rdssOldInfoList = new ArrayList<>();
        rdssNewInfoList = new ArrayList<>();
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                int m = i * 3 + old;
                RdssOldInfo rdssInfo = new RdssOldInfo();
                rdssInfo.setNo(datas_[m++]);
                rdssInfo.setS1i(datas_[m++]);
                rdssInfo.setS1q(datas_[m]);
                rdssOldInfoList.add(rdssInfo);
            }
            // In the main sample six old entries take fields 2 to 19, leaving the index at 20 for
            // the new count "05".
            old += num * 3;
        }
        num = Integer.parseInt(datas_[old++]);
        rdssNewLockNum = "" + num;
        // 每组新信号占4个字段
        for (int i = 0; i < num; i++) {
            // Stride is 4 while only three fields are read, so the fourth of each group (00 in the
            // sample) is skipped.
            int m = i * 4 + old;
            try {
                RdssNewInfo rdssNewInfo = new RdssNewInfo();
                rdssNewInfo.setNo(datas_[m++]);
                rdssNewInfo.setS2cd(datas_[m++]);
                rdssNewInfo.setS2cp(datas_[m]);
                rdssNewInfoList.add(rdssNewInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    @Override
    public void recvSenderType(String type) {
        this.recvSenderType = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRdssOldLockNum() {
        return rdssOldLockNum;
    }

    public void setRdssOldLockNum(String rdssOldLockNum) {
        this.rdssOldLockNum = rdssOldLockNum;
    }

    public List<RdssOldInfo> getRdssOldInfoList() {
        return rdssOldInfoList;
    }

    public void setRdssOldInfoList(List<RdssOldInfo> rdssOldInfoList) {
        this.rdssOldInfoList = rdssOldInfoList;
    }

    public String getRdssNewLockNum() {
        return rdssNewLockNum;
    }

    public void setRdssNewLockNum(String rdssNewLockNum) {
        this.rdssNewLockNum = rdssNewLockNum;
    }

    public List<RdssNewInfo> getRdssNewInfoList() {
        return rdssNewInfoList;
    }

    public void setRdssNewInfoList(List<RdssNewInfo> rdssNewInfoList) {
        this.rdssNewInfoList = rdssNewInfoList;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public String senderType() {
        return null;
    }

    @Override
    public String cmdName() {
        return "PWI";
    }

    /**
     * Decodes a sample frame through SatelliteStructureData and prints the body as JSON with
     * fastjson.
     */
    public static void main(String[] args) {
        SatelliteStructureData data = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BDPWI,092640.36,06,01,46,46,02,47,47,03,50,50,05,51,51,07,37,37,08,48,48,05,04,49,49,00,07,50,50,00,13,46,46,00,16,43,43,00,18,44,44,00*40"));

        System.out.println(JSONObject.toJSONString(data.getCmdBody()));
    }

}
