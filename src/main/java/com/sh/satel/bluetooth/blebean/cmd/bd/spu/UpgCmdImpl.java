/*
 * Builds the outgoing SPU,UPG frame, which has no fields, as ASCII bytes.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.spu;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class UpgCmdImpl implements ICmd {
    public static void main(String[] args) {
        SatelliteStructureData.encode(new UpgCmdImpl());
    }

    @Override
    public byte[] encode() {
        // Gives "$CCSPU,UPG", where the comma is part of cmdName. Only %s is used, so the default
        // locale does not change the output.
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public String cmdName() {
        return "SPU,UPG";
    }

    @Override
    public ICmd decode(byte[] cmdBody) {
        return null;
    }

    @Override
    public void recvSenderType(String recvSenderType) {

    }

    @Override
    public String senderType() {
        return "CC";
    }
}
