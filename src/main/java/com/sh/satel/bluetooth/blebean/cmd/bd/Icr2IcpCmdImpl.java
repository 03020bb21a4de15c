/*
 * Decodes an ICP reply body into 23 string fields describing the Beidou user's identity, service
 * level, message limits and group rights, and turns the stored RDSS and GLOBAL message length
 * levels into lengths in one of three units. decode must run first, since the two length lookups
 * read rdssFrameLengthLevel and globalFrameLengthLevel, which stay null until then. Every field is
 * kept as raw text, with no trimming or numeric parsing. The class only decodes: encode yields an
 * empty array and senderType null.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd;

import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;

/**
 * The CLIENT_TYPE_*, USER_PRIORITY_* and USER_TYPE_BD_* codes are plain digit strings, and decode
 * stores clientType, priority and userType exactly as received without comparing them to these
 * constants.
 */
public class Icr2IcpCmdImpl implements ICmd {
    // 标识发送方节点为一般节点
    public static final String CLIENT_TYPE_NORMAL = "3";
    // 标识发送方节点为某一指挥或协调节点
    public static final String CLIENT_TYPE_COMMAND = "1";
    // 标识发送方节点为协调或一般节点
    public static final String CLIENT_TYPE_COED = "2";
    // 优先级-- 低
    public static final String USER_PRIORITY_NORMAL = "3";
    // 优先级-- 高
    public static final String USER_PRIORITY_HIGH = "2";
    // 优先级-- 最优先
    public static final String USER_PRIORITY_HIGH_MORE = "1";
    // 用户级别--普通
    public static final String USER_TYPE_BD_1 = "1";
    //用户级别--通信长中心站
    public static final String USER_TYPE_BD_2 = "2";
    //用户级别--测试
    public static final String USER_TYPE_BD_3 = "3";

    /**
     * Row selectors for getRdssFrameLength and getGlobalFrameLength; any type outside 1 to 3 makes
     * both return -1.
     */
    public static final int FRAME_LENGTH_TYPE_BIT = 1;
    public static final int FRAME_LENGTH_TYPE_BCD =2;
    public static final int FRAME_LENGTH_TYPE_CN = 3;
    /**
     * Filled only through recvSenderType or its setter, never by decode.
     */
    private String recvSenderType;
    //北斗用户ID
    private String userId;
    // 北斗接收用户ID
    private String unicastId;
    // 服务状态
    private String awardedType;
    //用户级别--BD1 普通，BD2 通信长中心站，BD3 测试
    private String userType;
    //用户状态--BD0  开机，BD1  关机
    private String serviceStatus;
    // 保护密钥
    private String protectType;
    // 服务方类型-- @see CLIENT_TYPE_*
    private String clientType;
    // 救援标志
    private String rescueFlag;
    // 军品用户标识--BD0  不支持，BD1  支持
    private String military;
    // 军品用户标识--BD0 不支持，BD1 支持
    private String militaryInteractive;
    // BIT23-BIT17:国家码
    private String contryType;
    // 优先级
    private String priority;
    // 报文功能
    private String rdServiceFlag;
    // RDSS  报文频度(秒)，1: 1,2: 5,3: 10,4: 20,5: 30
    private String rdssFrameFrequency;
    // RDSS  报文长度级别，1-5
    private String rdssFrameLengthLevel;
    //GLOBAL  服务标志
    private String globalFlag;
    // GLOBAL  交互能力
    private String globalInteractive;
    // GLOBAL  报文频度(秒)，1: 1,2: 5,3: 10
    private String globalFrameFrequency;
    // GLOBAL  报文长度级别，1-2
    private String globalFrameLengthLevel;
    // 下级机个数
    private String subordinateNum;
    //群组标志
    private String groupFlag;
    // 可创建群组数量
    private String createGroupFlag;
    // 可加群组数量
    private String entryGroupNum;

    /**
     * Reads the bytes as ASCII and fills all 23 fields, overwriting any earlier decode on this
     * same instance, and returns this rather than a new object.
     */
    @Override
    public ICmd decode(byte[] datas) {
        String bodyStr = TextByteUtils.toAsciiString(datas);
        // Limit -1 keeps trailing empty fields, so "a,b," splits into 3 entries and blank last
        // fields still count toward the 23 required.
        String[] strings = bodyStr.split(",", -1);
        // Under 23 fields returns null before any field is touched; fields past the 23rd are
        // ignored.
        if (strings.length < 23) {
            return null;
        }
        // index advances by one per field, so position in the comma list fixes meaning: position 0
        // is userId, position 22 is entryGroupNum.
        int index = 0;
        userId = strings[index++];
        unicastId = strings[index++];
        awardedType = strings[index++];
        userType = strings[index++];
        serviceStatus = strings[index++];
        protectType = strings[index++];
        clientType = strings[index++];
        rescueFlag = strings[index++];
        military = strings[index++];
        militaryInteractive = strings[index++];
        contryType = strings[index++];
        priority = strings[index++];
        rdServiceFlag = strings[index++];
        rdssFrameFrequency = strings[index++];
        rdssFrameLengthLevel = strings[index++];
        globalFlag = strings[index++];
        globalInteractive = strings[index++];
        globalFrameFrequency = strings[index++];
        globalFrameLengthLevel = strings[index++];
        subordinateNum = strings[index++];
        groupFlag = strings[index++];
        createGroupFlag = strings[index++];
        entryGroupNum = strings[index++];
        return this;
    }

    /**
     * Stores the caller-supplied sender type; decode does not use it.
     */
    @Override
    public void recvSenderType(String type) {
        this.recvSenderType = type;

    }


    public String getRecvSenderType() {
        return recvSenderType;
    }

    public void setRecvSenderType(String recvSenderType) {
        this.recvSenderType = recvSenderType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnicastId() {
        return unicastId;
    }

    public void setUnicastId(String unicastId) {
        this.unicastId = unicastId;
    }

    public String getAwardedType() {
        return awardedType;
    }

    public void setAwardedType(String awardedType) {
        this.awardedType = awardedType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getProtectType() {
        return protectType;
    }

    public void setProtectType(String protectType) {
        this.protectType = protectType;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getRescueFlag() {
        return rescueFlag;
    }

    public void setRescueFlag(String rescueFlag) {
        this.rescueFlag = rescueFlag;
    }

    public String getMilitary() {
        return military;
    }

    public void setMilitary(String military) {
        this.military = military;
    }

    public String getMilitaryInteractive() {
        return militaryInteractive;
    }

    public void setMilitaryInteractive(String militaryInteractive) {
        this.militaryInteractive = militaryInteractive;
    }

    public String getContryType() {
        return contryType;
    }

    public void setContryType(String contryType) {
        this.contryType = contryType;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getRdServiceFlag() {
        return rdServiceFlag;
    }

    public void setRdServiceFlag(String rdServiceFlag) {
        this.rdServiceFlag = rdServiceFlag;
    }

    public String getRdssFrameFrequency() {
        return rdssFrameFrequency;
    }

    public void setRdssFrameFrequency(String rdssFrameFrequency) {
        this.rdssFrameFrequency = rdssFrameFrequency;
    }

    public String getRdssFrameLengthLevel() {
        return rdssFrameLengthLevel;
    }

    public void setRdssFrameLengthLevel(String rdssFrameLengthLevel) {
        this.rdssFrameLengthLevel = rdssFrameLengthLevel;
    }

    public String getGlobalFlag() {
        return globalFlag;
    }

    public void setGlobalFlag(String globalFlag) {
        this.globalFlag = globalFlag;
    }

    public String getGlobalInteractive() {
        return globalInteractive;
    }

    public void setGlobalInteractive(String globalInteractive) {
        this.globalInteractive = globalInteractive;
    }

    public String getGlobalFrameFrequency() {
        return globalFrameFrequency;
    }

    public void setGlobalFrameFrequency(String globalFrameFrequency) {
        this.globalFrameFrequency = globalFrameFrequency;
    }

    public String getGlobalFrameLengthLevel() {
        return globalFrameLengthLevel;
    }

    public void setGlobalFrameLengthLevel(String globalFrameLengthLevel) {
        this.globalFrameLengthLevel = globalFrameLengthLevel;
    }

    public String getSubordinateNum() {
        return subordinateNum;
    }

    public void setSubordinateNum(String subordinateNum) {
        this.subordinateNum = subordinateNum;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public String getCreateGroupFlag() {
        return createGroupFlag;
    }

    public void setCreateGroupFlag(String createGroupFlag) {
        this.createGroupFlag = createGroupFlag;
    }

    public String getEntryGroupNum() {
        return entryGroupNum;
    }

    public void setEntryGroupNum(String entryGroupNum) {
        this.entryGroupNum = entryGroupNum;
    }

    /**
     * 获取当前RDSS  报文等级对应的报文长度
     * @param type 取值参考 FRAME_LENGTH_TYPE_*
     * @return 报文长度，-1  参数不合法
     */
    public int getRdssFrameLength(int type) {
        // Rows are indexed by FRAME_LENGTH_TYPE_* (1 to 3) and columns by the level digit (1 to
        // 5); row 0 and column 0 are -1 fillers so index 0 never yields a length. Example: level
        // "3" with FRAME_LENGTH_TYPE_BCD (2) gives frameLengths[2][3] = 970.
        final int[][] frameLengths = {
                {-1,-1,-1,-1,-1,-1},
                {-1,692,1835,3883,7979,14000},
                {-1,173,458,970,1994,3500},
                {-1,49,131,277,569,1000}};
        // 报文等级不符合要求
        if (rdssFrameLengthLevel == null ||
                type < 1 || type > 3
        ) return -1;


        // Matching is exact on the string, so "03", " 3" or "6" falls through to the -1 at
        // frameLengths[0][0].
        switch (rdssFrameLengthLevel) {
            case "1":
                return frameLengths[type][1];
            case "2":
                return frameLengths[type][2];
            case "3" :
                return frameLengths[type][3];
            case "4" :
                return frameLengths[type][4];
            case "5" :
                return frameLengths[type][5];
        }
        return frameLengths[0][0];
    }


    /**
     * 获取当前GLOBAL 报文等级对应的报文长度
     * @param type 取值参考 FRAME_LENGTH_TYPE_*
     * @return 报文长度，-1  参数不合法
     */
    public int getGlobalFrameLength(int type) {
        // Same layout as the RDSS table but with only levels 1 and 2: level "2" with
        // FRAME_LENGTH_TYPE_CN (3) gives frameLengths[3][2] = 40, and level "1" with
        // FRAME_LENGTH_TYPE_BIT (1) gives 254.
        final int[][] frameLengths = {
                {-1,-1,-1},
                {-1,254,560},
                {-1,63,140},
                {-1,18,40}};
        // 报文等级不符合要求
        if (globalFrameLengthLevel == null ||
                type < 1 || type > 3
        ) return -1;
        // Any level other than the exact strings "1" or "2" returns -1 through frameLengths[0][0].
        switch (globalFrameLengthLevel) {
            case "1":
                return frameLengths[type][1];
            case "2":
                return frameLengths[type][2];
        }
        return frameLengths[0][0];
    }


    @Override
    public String senderType() {
        // Returns null rather than a prefix; the prefix that arrived is kept separately in
        // recvSenderType.
        return null;
    }

    @Override
    public String cmdName() {
        // Names this reply ICP, unlike IcrCmdImpl, which sends ICR.
        return "ICP";
    }

    @Override
    public byte[] encode() {
        // Returns a zero-length array, not null, so callers get no frame bytes from this reply
        // type.
        return new byte[0];
    }

}
