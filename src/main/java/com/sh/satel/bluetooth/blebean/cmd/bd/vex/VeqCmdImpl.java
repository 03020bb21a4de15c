/*
 * Builds the text query frame that asks the module for its software version. It is only sent, so
 * decode returns null and nothing is parsed.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.vex;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 控车发起，卫星发送，查询模组软件版本指令
 *
 */
public class VeqCmdImpl implements ICmd {

    @Override
    public byte[] encode() {
        // Produces the ASCII header "$CCVEQ" from the sender type and the command name, with no
        // fields after it.
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public String cmdName() {
        return "VEQ";
    }

    @Override
    public ICmd decode(byte[] cmdData) {
        return null;
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public void recvSenderType(String senderType) {}

    public static void main(String[] args) {
        SatelliteStructureData.encode(new VeqCmdImpl());
    }
}
