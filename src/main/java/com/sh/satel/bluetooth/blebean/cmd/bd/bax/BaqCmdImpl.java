/*
 * Builds the parameterless BAQ query from sender CC; it is send-only, so decode returns null and
 * recvSenderType discards its argument.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.bax;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 电量查询
 * $CCBAQ
 */
public class BaqCmdImpl implements ICmd {
    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public String cmdName() {
        return "BAQ";
    }

    @Override
    public byte[] encode() {
        // Encodes as "$CCBAQ" alone, without a comma or fields; the main method just runs an
        // instance through SatelliteStructureData.encode.
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public ICmd decode(byte[] bytes) {

        return null;
    }

    public static void main(String[] args) {
        SatelliteStructureData.encode(new BaqCmdImpl());
    }

    @Override
    public void recvSenderType(String senderType) {

    }
}
