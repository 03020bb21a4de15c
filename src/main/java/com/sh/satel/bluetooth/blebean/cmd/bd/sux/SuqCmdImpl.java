/*
 * Builds the fixed SUQ request: encode emits the ASCII text "$CCSUQ" from senderType and cmdName
 * with no fields, decode returns null and a received sender type is ignored.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.sux;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class SuqCmdImpl implements ICmd {

    public static void main(String[] args) {
        // Frames the command through SatelliteStructureData.encode and discards the bytes.
        byte[] bytes = SatelliteStructureData.encode(new SuqCmdImpl());
    }

    @Override
    public byte[] encode() {
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public ICmd decode(byte[] bytes) {
        return null;
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public String cmdName() {
        return "SUQ";
    }
}
