/*
 * Decodes a GAX reply that holds a group count followed by that many group addresses, and stores
 * the talker passed in through recvSenderType. It only decodes: encode returns an empty array and
 * senderType returns null. Decoding fills the fields in place and returns this.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.gax;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class GaxCmdImpl implements ICmd {


    private int groupNums;
    private String[] groupAddrs;

    private String recvSenderType;


    public int getGroupNums() {
        return groupNums;
    }

    public void setGroupNums(int groupNums) {
        this.groupNums = groupNums;
    }

    public String[] getGroupAddrs() {
        return groupAddrs;
    }

    public void setGroupAddrs(String[] groupAddrs) {
        this.groupAddrs = groupAddrs;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    public static void main(String[] args) {
        SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTGAX,2,1001001001,250250250250*5D"));
        System.out.println(JSONObject.toJSONString(satelliteStructureData.getCmdBody()));
    }


    @Override
    public ICmd decode(byte[] body) {
        String cmdbody = TextByteUtils.toAsciiString(body);
        String[] sa = cmdbody.split(",", -1);
        // This is always true, since split returns at least one element. A blank or non-numeric
        // count throws NumberFormatException.
        if (sa.length >= 1) {
            groupNums = Integer.parseInt(sa[0]);
            // With a zero or negative count, groupAddrs keeps its previous value, which is null on
            // a fresh object.
            if (groupNums > 0) {
                // Takes the smaller of the declared count and the fields present. A count of 3
                // with two addresses copies 2 and leaves groupNums at 3, while
                // "2,1001001001,250250250250" copies both addresses.
                int addrNums = Math.min(groupNums, sa.length - 1);
                String[] ga = new String[addrNums];
                for (int i = 0; i < addrNums; i++) {
                    ga[i] = sa[i + 1];
                }
                groupAddrs = ga;
            }
        }

        return this;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public void recvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public String senderType() {
        return null;
    }

    @Override
    public String cmdName() {
        return "GAX";
    }
}
