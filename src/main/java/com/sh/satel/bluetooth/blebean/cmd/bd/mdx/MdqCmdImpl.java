/*
 * Builds the MDQ module-function query, a bare frame of "$", the sender type and the command name
 * with no data fields. It has no decoded form, so decode returns null and a received sender type
 * is ignored.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.mdx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 功能描述: 模块功能查询
 */
public class MdqCmdImpl implements ICmd {
    @Override
    public String cmdName() {
        return "MDQ";
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public void recvSenderType(String senderType) {
    }

    @Override
    public byte[] encode() {
        // With sender type CC this yields the ASCII text "$CCMDQ".
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public ICmd decode(byte[] data) {
        return null;
    }

    public static void main(String[] args) {
        SatelliteStructureData.encode(new MdqCmdImpl());
    }
}
