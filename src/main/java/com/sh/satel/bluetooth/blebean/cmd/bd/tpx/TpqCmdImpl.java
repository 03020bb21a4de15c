/*
 * Builds the outgoing TPQ query, which has no fields. encode formats "$", sender "CC" and name
 * "TPQ" into the ASCII string "$CCTPQ". decode returns null, so no reply is parsed here.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.tpx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 发送序列:
 * $BDTPQ*cksum\r\n
 *
 */
public class TpqCmdImpl implements ICmd {
    public static void main(String[] args) {
        TpqCmdImpl dkt = new TpqCmdImpl();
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
    public String cmdName() {
        return "TPQ";
    }

    @Override
    public byte[] encode() {
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public ICmd decode(byte[] bytes) {
        return null;
    }
}
