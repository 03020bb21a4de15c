/*
 * Builds the BTQ query from sender CC, which carries no fields; it is send-only, so decode returns
 * null and a reported sender type is dropped.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.btx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 蓝牙名字查询
 * $CCBTQ<CR><LF>
 */
public class BtqCmdImpl implements ICmd {
    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public String cmdName() {
        return "BTQ";
    }

    @Override
    public byte[] encode() {
        // The output is exactly "$CCBTQ"; the main method only passes an instance to
        // SatelliteStructureData.encode.
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public ICmd decode(byte[] bytes) {

        return null;
    }

    public static void main(String[] args) {
        SatelliteStructureData.encode(new BtqCmdImpl());
    }

    @Override
    public void recvSenderType(String senderType) {

    }
}
