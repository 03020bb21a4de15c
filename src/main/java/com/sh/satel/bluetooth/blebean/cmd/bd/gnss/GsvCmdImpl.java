/*
 * Decodes one GSV sentence of a multi-sentence satellite report: the sentence total, this
 * sentence's number and the satellites in view, then groups of four fields per satellite turned
 * into SatleBean objects. The talker prefix received through recvSenderType is stored and echoed
 * back by senderType. Main shows a caller using that prefix to set each bean's type afterwards,
 * where "GP" gives 2 and any other prefix gives 1. Each successful decode builds a fresh bean
 * list, and every bean is stamped with the current time. The class does not encode; encode returns
 * an empty array.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.gnss;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bean.SatleBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.utils.FileLog;

import java.util.ArrayList;
import java.util.List;

public class GsvCmdImpl implements ICmd {

    private int gsvTotal;

    private int gsvNo;

    private int satleTotal;

    private String recvSenderType;

    private List<SatleBean> satleBeans;

    public static void main(String[] args) {
        SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$GPGSV,4,1,14,02,27,178,41,05,28,111,43,10,17,311,14,12,07,151,,0*60"));
        GsvCmdImpl gsvBody = (GsvCmdImpl) satelliteStructureData.getCmdBody();
        // The decoder leaves each bean's type at 0, so the type is set here from the talker once
        // decoding is done.
        int satleBeanType = "GP".equals(gsvBody.getRecvSenderType()) ? 2 : 1;
        for (SatleBean bean : gsvBody.getSatleBeans()) {
            bean.setType(satleBeanType);
        }
        System.out.println(JSONObject.toJSONString(gsvBody));

        satelliteStructureData = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BDGSV,5,2,17,05,16,256,32,06,61,242,42,08,85,123,45,09,45,233,25,0*7D"));
        gsvBody = (GsvCmdImpl) satelliteStructureData.getCmdBody();
        satleBeanType = "GP".equals(gsvBody.getRecvSenderType()) ? 2 : 1;
        for (SatleBean bean : gsvBody.getSatleBeans()) {
            bean.setType(satleBeanType);
        }
        System.out.println(JSONObject.toJSONString(gsvBody));
    }

    @Override
    public ICmd decode(byte[] body) {
        String cmd = TextByteUtils.toAsciiString(body);
        String[] sa = cmd.split(",", -1);
        // Needs the three header fields plus at least two more. Shorter bodies leave every field
        // unchanged.
        if (sa.length > 4) {
            try {
                gsvTotal = Integer.parseInt(sa[0]);
                gsvNo = Integer.parseInt(sa[1]);
                satleTotal = Integer.parseInt(sa[2]);
                // each satellite takes four fields: id, elevation, azimuth, snr
                int satliteNums = (sa.length - 4) / 4;
                satleBeans = new ArrayList<>();
                // The four fields subtracted above are the three header fields and one trailing
                // field. So 20 fields (3 header, 16 satellite, 1 trailing) give (20-4)/4 = 4
                // satellites, and integer division drops any incomplete group. j starts at 3, just
                // past the header.
                for (int i = 0, j = 3; i < satliteNums; i++) {
                    String satteStr = sa[j++];
                    String elevationStr = sa[j++];
                    String azimuthStr = sa[j++];
                    String snrStr = sa[j++];
                    // A blank elevation or azimuth becomes -1 and a blank SNR becomes 0, so the
                    // group "12,07,151," yields a bean with SNR 0.
                    if (elevationStr == null || elevationStr.length() == 0)
                        elevationStr = "-1";
                    if (azimuthStr == null || azimuthStr.length() == 0)
                        azimuthStr = "-1";
                    if (snrStr == null || snrStr.length() == 0)
                        snrStr = "0";
                    // The satellite id stays a string, and the type starts at 0.
                    SatleBean bean = new SatleBean(0, satteStr, Integer.parseInt(elevationStr), Integer.parseInt(azimuthStr), Integer.parseInt(snrStr));
                    bean.setCurrentTime(System.currentTimeMillis());
                    satleBeans.add(bean);
                }
            } catch (NumberFormatException ne) {
                ne.printStackTrace();
                FileLog.e("GSV解析错误包", cmd);
            }
        }
        return null;
    }

    @Override
    public String senderType() {
        return recvSenderType;
    }

    @Override
    public void recvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    public int getGsvTotal() {
        return gsvTotal;
    }

    public void setGsvTotal(int gsvTotal) {
        this.gsvTotal = gsvTotal;
    }

    public int getGsvNo() {
        return gsvNo;
    }

    public void setGsvNo(int gsvNo) {
        this.gsvNo = gsvNo;
    }

    public int getSatleTotal() {
        return satleTotal;
    }

    public void setSatleTotal(int satleTotal) {
        this.satleTotal = satleTotal;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    public List<SatleBean> getSatleBeans() {
        return satleBeans;
    }

    public void setSatleBeans(List<SatleBean> satleBeans) {
        this.satleBeans = satleBeans;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public String cmdName() {
        return "GSV";
    }
}
