/*
 * Builds the outgoing TMS command that sets periodic status sending. The constructor takes the
 * on/off status and the sending frequency, and encode writes them as comma-separated ASCII after
 * "$CCTMS". decode returns null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.tmx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.util.Locale;

public class TmsCmdImpl implements ICmd {
    //周期发送状态开关
    // 0表示周期发送状态信息关闭
    // 1表示周期发送状态信息打开
    private int status;
    //周期发送状态信息频度
    private int restoreFrequency;

    public TmsCmdImpl(int status, int restoreFrequency) {
        this.status = status;
        this.restoreFrequency = restoreFrequency;
    }

    public static void main(String[] args) {
        // Status 1 with frequency 5 encodes to "$CCTMS,1,5".
        TmsCmdImpl dkt = new TmsCmdImpl(1, 5);
        SatelliteStructureData.encode(dkt);
    }


    @Override
    public byte[] encode() {
        // status goes through %s and restoreFrequency through %d. For int values both print plain
        // decimal digits, and Locale.ROOT keeps the %d digits ASCII whatever the device locale is.
        return TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%s,%d", senderType(), cmdName()
                , status, restoreFrequency));
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRestoreFrequency() {
        return restoreFrequency;
    }

    public void setRestoreFrequency(int restoreFrequency) {
        this.restoreFrequency = restoreFrequency;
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
        return "TMS";
    }

    @Override
    public ICmd decode(byte[] bytes) {
        return null;
    }
}
