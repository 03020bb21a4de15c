/*
 * Builds the parameterless ACQ query sent with sender type CC; it is send-only, so decoding yields
 * null and a reported sender type is ignored.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.acx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * $CCACQ
 */
public class AcqCmdImpl implements ICmd {


    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public String cmdName() {
        return "ACQ";
    }

    @Override
    public byte[] encode() {
        // Produces only the dollar sign, sender type and name, "$CCACQ", with no comma or fields.
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public ICmd decode(byte[] bytes) {

        return null;
    }

    public static void main(String[] args) {
        SatelliteStructureData.encode(new AcqCmdImpl());
    }

    @Override
    public void recvSenderType(String senderType) {

    }
}
