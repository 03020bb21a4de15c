/*
 * Builds the ICR query frame. encode joins "$", sender type CC and ICR, then the query type as a
 * decimal int and the subordinate string, so type 2 with the default subordinate gives
 * "$CCICR,2,00". The class is send-only: decode returns null and recvSenderType ignores its input.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;

import java.util.Locale;

/**
 * 信息请求机
 */
public class IcrCmdImpl implements ICmd {
    //自身信息获取
    public final static int TYPE_SELF_INFO = 0;
    //获取自身任务组以及服务信息
    public final static int TYPE_SELF_GROUP_INFO = 1;
    //获取下级机信息
    public final static int TYPE_SELF_GROUP_SUB_INFO = 2;
    //查询工作模式
    public final static int TYPE_SELF_WORK_MOD = 3;

    /**
     * Not checked against the TYPE_* constants; any int is written as is.
     */
    private int type;
    /**
     * Written verbatim as the last field; a null becomes the text "null" through String.format.
     */
    private String subordinate = "00";

    public IcrCmdImpl(int type) {
        this.type = type;

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubordinate() {
        return subordinate;
    }

    public void setSubordinate(String subordinate) {
        this.subordinate = subordinate;
    }

    @Override
    public void recvSenderType(String type) {
    }

    @Override
    public byte[] encode() {

        return TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "$%s%s,%d,%s",senderType(),cmdName(), type, subordinate));
    }

    @Override
    public ICmd decode(byte[] data) {
        return null;
    }

    @Override
    public String senderType() {
        return "CC";
    }

    @Override
    public String cmdName() {
        return "ICR";
    }
}
