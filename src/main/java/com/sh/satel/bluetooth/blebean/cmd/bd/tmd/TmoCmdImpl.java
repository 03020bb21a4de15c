/*
 * Builds the outgoing TMO command that sets a track-recording window and turns recording on or
 * off. The constructor stores the start date, the end date and the able flag. encode joins them
 * after "$", sender "CC" and name "TMO" into ASCII bytes. decode is not supported and returns
 * null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.tmd;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.util.Locale;

/**
 * 发送序列:
 * $BDTMO,&lt;BEGIN&gt;,&lt;END&gt;,&lt;ABLE&gt;*cksum\r\n
 */

public class TmoCmdImpl implements ICmd {
    /*
     <BEGIN>：起始时间，UTC 时间，格式为：YYMMDD(时分秒均为数字 0)
     <END>：结束时间，UTC 时间，格式为：YYMMDD(时分秒均为数字 0)
     <ABLE>：开始（1），结束（0）记录轨迹
     范例：
     $BDTMO,190101,190102,1*4E\r\n
     $BDTMO,190101,190102,0*4F\r\n
     * */
    private String startTime;
    private String endTime;
    //0或1
    private int able;

    public static void main(String[] args) {
        // These arguments encode to "$CCTMO,210101,210102,1".
        TmoCmdImpl dkt = new TmoCmdImpl("210101", "210102", 1);
        SatelliteStructureData.encode(dkt);
    }

    public TmoCmdImpl(String startTime, String endTime, int able) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.able = able;
    }

    @Override
    public byte[] encode() {
        // Fields are written as given: the dates are not checked against YYMMDD, and able is
        // written as whatever int it holds. Locale.ROOT keeps the %d digits in ASCII on any device
        // locale.
        return TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%s,%s,%d", senderType(), cmdName()
                , startTime, endTime, able));
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAble() {
        return able;
    }

    public void setAble(int able) {
        this.able = able;
    }

    @Override
    public void recvSenderType(String head) {
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public String cmdName() {
        return "TMO";
    }

    @Override
    public ICmd decode(byte[] bytes) {
        return null;
    }
}
