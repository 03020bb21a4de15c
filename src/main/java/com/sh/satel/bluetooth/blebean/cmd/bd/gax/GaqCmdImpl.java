/*
 * Builds the bare "$CCGAQ" query with no fields. It only sends, so decode returns null and the
 * received talker is ignored.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.gax;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class GaqCmdImpl implements ICmd {
    public static void main(String[] args) {
        SatelliteStructureData.encode(new GaqCmdImpl());
    }

    @Override
    public ICmd decode(byte[] body) {
        return null;
    }

    @Override
    public byte[] encode() {
        // Formats "$" + "CC" + "GAQ". This method adds no checksum or line ending.
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public void recvSenderType(String recvSenderType) {

    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public String cmdName() {
        return "GAQ";
    }
}
