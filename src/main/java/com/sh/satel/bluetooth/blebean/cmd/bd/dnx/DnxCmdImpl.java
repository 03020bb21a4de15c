/*
 * Parses DNX, the reply that carries a domain and a port. decode splits the ASCII body on commas,
 * fills this object and returns it. recvSenderType stores the sender, senderType is null and
 * encode gives an empty array, so the class only parses.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.dnx;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

public class DnxCmdImpl implements ICmd {

    private String domain;
    private int port;
    private String recvSenderType;

    public static void main(String[] args) {
        // Demo that decodes a framed reply and prints its body as JSON.
        SatelliteStructureData structureData = SatelliteStructureData.decode(TextByteUtils.asciiStr2bytes("$BTDNX,www.baidu.com,5*17"));
        System.out.println(JSONObject.toJSONString(structureData.getCmdBody()));
    }

    @Override
    public ICmd decode(byte[] body) {
        String decodeStr = TextByteUtils.toAsciiString(body);
        // A limit of -1 keeps empty fields, so ",5" gives an empty domain and port 5.
        String[] cs = decodeStr.split(",", -1);
        // With fewer than two fields nothing changes, and any fields after the second are ignored.
        if (cs.length >= 2) {
            this.domain = cs[0];
            // Throws NumberFormatException when the second field is not a whole number.
            this.port = Integer.parseInt(cs[1]);
        }
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    @Override
    public void recvSenderType(String senderType) {
        this.recvSenderType = senderType;
    }

    @Override
    public String cmdName() {
        return "DNX";
    }

    @Override
    public String senderType() {
        return null;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }
}
