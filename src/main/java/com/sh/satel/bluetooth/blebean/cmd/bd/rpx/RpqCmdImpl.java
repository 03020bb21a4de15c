/*
 * Builds the fixed RPQ query as the ASCII text "$CCRPQ", joined from senderType and cmdName; it
 * holds no state and decode returns null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.rpx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 获取射频开闭频度记录位置报文
 * $CCRPQ*
 */
public class RpqCmdImpl implements ICmd {
    public static void main(String[] args) {
        SatelliteStructureData.encode(new RpqCmdImpl());
    }

    @Override
    public byte[] encode() {
        // Only %s strings are inserted, so the default locale cannot change the output.
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public ICmd decode(byte[] cmdByte) {
        return null;
    }

    @Override
    public String cmdName() {
        return "RPQ";
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public void recvSenderType(String senderType) {

    }
}
