/*
 * Sends DNS, which sets the domain or IP and the port for the terminal. encode writes both after
 * "$CCDNS" as comma-separated ASCII text. Nothing is decoded, and decode returns null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd.dnx;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.util.Locale;

/**
 * 配置终端IP域名与端口号。
 * 参数说明：
 * domain：终端IP域名。
 * port：服务器端口号。
 */
public class DnsCmdImpl implements ICmd {

    /**
     * Demo that encodes a domain with port 5 and discards the result.
     */
    public static void main(String[] args) {
        DnsCmdImpl jc = new DnsCmdImpl("www.baidu.com", 5);
        SatelliteStructureData.encode(jc);
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    private String domain;
    private int port;

    public DnsCmdImpl(String domain, int port) {
        this.domain = domain;
        this.port = port;
    }

    @Override
    public String cmdName() {
        return "DNS";
    }

    @Override
    public byte[] encode() {
        return TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%s,%d", senderType(), cmdName(), domain, port));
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

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public ICmd decode(byte[] body) {
        return null;
    }

}
