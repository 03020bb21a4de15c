/*
 * Builds the fixed RMQ query that asks for the multi-card mode, as the ASCII text "$CCRMQ" joined
 * from senderType and cmdName; it holds no state and decode returns null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.rmx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 获取多卡模式报文
 * $CCRMQ*
 */
public class RmqCmdImpl implements ICmd {
    public static void main(String[] args) {
        SatelliteStructureData.encode(new RmqCmdImpl());
    }

    @Override
    public byte[] encode() {
        // No Locale is needed here because only %s strings are inserted.
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public ICmd decode(byte[] cmdByte) {
        return null;
    }

    @Override
    public String cmdName() {
        return "RMQ";
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public void recvSenderType(String senderType) {

    }
}
