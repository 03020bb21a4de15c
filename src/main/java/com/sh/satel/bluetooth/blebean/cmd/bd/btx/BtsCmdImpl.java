/*
 * Holds one name and encodes it as the BTS setting command from sender CC; it is send-only, so
 * decode returns null and recvSenderType does nothing.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.btx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

/**
 * 蓝牙名字配置
 * $CCBTS,[btname]*XX<CR><LF>
 */
public class BtsCmdImpl implements ICmd {

    private String name;

    public BtsCmdImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public String cmdName() {
        return "BTS";
    }

    @Override
    public byte[] encode() {
        // The name is inserted as-is after one comma, so "GXXXX-xxxxxxxxxx" gives
        // "$CCBTS,GXXXX-xxxxxxxxxx"; a null name is formatted as the text "null".
        return TextByteUtils.asciiStr2bytes(String.format("$%s%s,%s", senderType(), cmdName(), name));
    }

    @Override
    public ICmd decode(byte[] bytes) {

        return null;
    }

    public static void main(String[] args) {
        SatelliteStructureData.encode(new BtsCmdImpl("GXXXX-xxxxxxxxxx"));
    }

    @Override
    public void recvSenderType(String senderType) {

    }
}
