/*
 * Builds the RMO command frame for a target sentence. encode joins "$", sender type CC and RMO,
 * then targetCmd, openMode as a decimal int, and fequency, so new RmoCmdImpl("GGA", 1, "1") gives
 * "$CCRMO,GGA,1,1". The class is send-only: decode returns null and recvSenderType ignores its
 * input.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.util.Locale;

/**
 * 发送机报文发送指令
 */
public class RmoCmdImpl implements ICmd {
    //关闭
    public final static int OPEN_MODE_CLOSE = 1;
    //开启
    public final static int OPEN_MODE_OPEN = 2;

    /**
     * Sent as 3 and 4 in the same way as the two modes above; openMode itself is not checked, so
     * any int is written.
     */
    public final static int OPEN_MODE_CLOSE_ALL = 3;
    public final static int OPEN_MODE_OPEN_ALL = 4;




    private String targetCmd;
    private int openMode;
    // 报头频度
    private String fequency;

    public static void main(String[] args) {
       // Encodes a sample with OPEN_MODE_CLOSE for GGA at fequency "1"; the resulting bytes are
       // discarded.
       SatelliteStructureData.encode(new RmoCmdImpl("GGA",1,"1"));
    }

    @Override
    public byte[] encode() {
        // A null targetCmd or fequency is written as the text "null".
        return TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%s,%d,%s", senderType(),cmdName(), targetCmd, openMode, fequency));
    }

    public RmoCmdImpl(String targetCmd, int openMode, String fequency) {
        this.targetCmd = targetCmd;
        this.openMode = openMode;
        this.fequency = fequency;
    }

    public String getTargetCmd() {
        return targetCmd;
    }

    public void setTargetCmd(String targetCmd) {
        this.targetCmd = targetCmd;
    }

    public int getOpenMode() {
        return openMode;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public String getFequency() {
        return fequency;
    }

    public void setFequency(String fequency) {
        this.fequency = fequency;
    }


    @Override
    public void recvSenderType(String type) {

    }
    @Override
    public ICmd decode(byte[] data) {
        return null;
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public String cmdName() {
        return "RMO";
    }
}
