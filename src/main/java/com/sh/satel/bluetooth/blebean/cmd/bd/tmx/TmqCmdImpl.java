/*
 * Builds the outgoing TMQ query, which carries no fields. encode formats "$", sender "CC" and name
 * "TMQ" into the ASCII bytes of "$CCTMQ". Nothing is decoded, so decode returns null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.tmx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class TmqCmdImpl implements ICmd {

    public static void main(String[] args) {
        TmqCmdImpl dkt = new TmqCmdImpl();
        SatelliteStructureData.encode(dkt);
    }

    @Override
    public void recvSenderType(String head) {
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public byte[] encode() {
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public String cmdName() {
        return "TMQ";
    }

    @Override
    public ICmd decode(byte[] bytes) {
        return null;
    }
}
