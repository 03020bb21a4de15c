/*
 * Builds the outgoing SCQ frame text and turns it into ASCII bytes. The frame has no fields, so it
 * is only a dollar sign, the sender type and the command name.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.smx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class ScqCmdImpl implements ICmd {
    @Override
    public void recvSenderType(String recvSenderType) {

    }

    public static void main(String[] args) {
        SatelliteStructureData.encode(new ScqCmdImpl());
    }

    @Override
    public byte[] encode() {
        StringBuilder stringBuilder = new StringBuilder();
        // With senderType "CC" and cmdName "SCQ" the text is "$CCSCQ". This method adds no
        // separator, checksum or line ending.
        stringBuilder.append("$")
                .append(senderType())
                .append(cmdName());
        return TextByteUtils.asciiStr2bytes(stringBuilder.toString());
    }

    @Override
    public String cmdName() {
        return "SCQ";
    }

    @Override
    public ICmd decode(byte[] cmdBody) {
        return null;
    }

    @Override
    public String senderType() {
        return "CC";
    }
}
