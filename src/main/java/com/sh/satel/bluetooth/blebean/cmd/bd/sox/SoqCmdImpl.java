/*
 * Builds the outgoing SOQ frame, which has no fields, as ASCII bytes: a dollar sign, the sender
 * type and the command name.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.sox;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class SoqCmdImpl implements ICmd {
    @Override
    public void recvSenderType(String recvSenderType) {

    }

    public static void main(String[] args) {
        SatelliteStructureData.encode(new SoqCmdImpl());
    }

    @Override
    public byte[] encode() {
        StringBuilder stringBuilder = new StringBuilder();
        // Produces "$CCSOQ", with no separator, checksum or line ending. The semicolon on its own
        // line only ends the builder chain.
        stringBuilder.append("$")
                .append(senderType())
                .append(cmdName())
        ;
        return TextByteUtils.asciiStr2bytes(stringBuilder.toString());
    }

    @Override
    public String cmdName() {
        return "SOQ";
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
