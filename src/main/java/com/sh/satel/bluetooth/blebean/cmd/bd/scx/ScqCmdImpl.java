/*
 * Builds the fixed SCQ query "$CCSCQ", joined from senderType and cmdName, to ask for the sub-card
 * numbers of the multi-card mode; it holds no state and decode returns null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.scx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 获取多卡从从模式的从卡卡号报文
 * $CCSCQ*
 */
public class ScqCmdImpl implements ICmd {
    public static void main(String[] args) {
        // Sample run; the encoded result is discarded.
        SatelliteStructureData.encode(new ScqCmdImpl());
    }

    @Override
    public byte[] encode() {
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public ICmd decode(byte[] cmdByte) {
        return null;
    }

    @Override
    public String cmdName() {
        return "SCQ";
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public void recvSenderType(String senderType) {

    }
}
