/*
 * Builds the CNQ query, which carries no parameters: encode gives the ASCII text "$CCCNQ". The
 * class only sends, so decode returns null and the sender type of replies is ignored.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.cnx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * CNQ 查询指令，没有其他参数。
 */
public class CnqCmdImpl implements ICmd {

    /**
     * Demo that passes a new command to SatelliteStructureData.encode and discards the result.
     */
    public static void main(String[] args) {
        CnqCmdImpl cmd = new CnqCmdImpl();
        SatelliteStructureData.encode(cmd);
    }

    @Override
    public byte[] encode() {
        // The sender type and command name are joined with no comma because nothing follows them.
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s", senderType(), cmdName()));
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    @Override
    public String cmdName() {
        return "CNQ";
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public ICmd decode(byte[] body) {
        return null;
    }

}
