/*
 * Builds a GAS sentence that carries a count followed by group addresses, taken from the two
 * fields set through the constructor or the setters. It only sends, so decode returns null and the
 * received talker is ignored.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.gax;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.util.Locale;

public class GasCmdImpl implements ICmd {

    private int groupNums;
    private String[] groupAddrs;

    public GasCmdImpl(String... groupAddrs) {
        // groupNums is copied here, and again whenever groupAddrs is replaced through the setter.
        this.groupNums = groupAddrs.length;
        this.groupAddrs = groupAddrs;
    }

    public int getGroupNums() {
        return groupNums;
    }

    /**
     * Changes only the count that encode writes, not the address list, so the two can disagree.
     */
    public void setGroupNums(int groupNums) {
        this.groupNums = groupNums;
    }

    public String[] getGroupAddrs() {
        return groupAddrs;
    }

    public void setGroupAddrs(String[] groupAddrs) {
        this.groupAddrs = groupAddrs;
        this.groupNums = groupAddrs == null ? 0 : groupAddrs.length;
    }

    public static void main(String[] args) {
        SatelliteStructureData.encode(new GasCmdImpl("1001001001", "250250250250"));
    }

    @Override
    public ICmd decode(byte[] body) {
        return null;
    }

    @Override
    public byte[] encode() {
        // Null or empty addresses give "$CCGAS,0". Otherwise the stored groupNums and the
        // comma-joined addresses follow, so the sample in main gives
        // "$CCGAS,2,1001001001,250250250250". Locale.ROOT keeps the count in ASCII digits.
        return groupAddrs == null || groupAddrs.length == 0 ? TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%d", senderType(), cmdName(), 0))
                : TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%d,%s", senderType(), cmdName(), groupNums, String.join(",", groupAddrs)));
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
        return "GAS";
    }
}
