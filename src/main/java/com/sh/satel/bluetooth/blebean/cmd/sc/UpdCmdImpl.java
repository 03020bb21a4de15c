/*
 * Builds and parses the UPD command frame. The four-argument constructor stores a random number,
 * user ID, user name and password, and stamps the current time. encode lays these fields out after
 * a "$--UPD," header, separated by commas. decode reads the device's one-byte reply into replay,
 * and getRecDesc turns that reply into display text. main shows the round trip through
 * SatelliteStructureData.encode and SatelliteStructureData.decode.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class UpdCmdImpl implements ICmd
{

    /**
     * Written as four binary bytes by Unsigned.putUnsignedInt, while every other field goes out as
     * text.
     */
    private long random;
    /**
     * Sent as decimal text, so 123456 becomes the six characters "123456".
     */
    private long userId;
    private String userName;
    private String password;
    /**
     * Reply byte set by decode; getRecDesc treats 1 as success.
     */
    private byte replay;

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    /**
     * Only the four-argument constructor sets this. An instance built with the no-arg constructor
     * needs setTime before encode, because encode reads time.length.
     */
    private byte[] time;

    public UpdCmdImpl() {
    }

    public UpdCmdImpl(long random, long userId, String userName, String password){
        this.random = random;
        this.userId = userId;
        this.userName = userName;
        this.password = password;
        // Captured when the object is built, so a command encoded later still carries this
        // construction time.
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    @Override
    public String cmdName() {
        return "UPD";
    }

    /**
     * Manual round trip: prints the hex of an encoded sample command, then decodes a fixed frame
     * and prints its parsed body as JSON.
     */
    public static void main(String[] args) {
        byte[] aa = SatelliteStructureData.encode(new UpdCmdImpl(0xdeadbeef, 123456, "admin", "admin"));
        System.out.println(TextByteUtils.printHexString(aa));

        SatelliteStructureData data = SatelliteStructureData.decode(TextByteUtils.hexStringToBytes("24 52 45 55 50 44 2C 02 2C 01 2A 35 35 0D 0A"));
        System.out.println(JSONObject.toJSONString(data.getCmdBody()));
    }


    public String getRecDesc(){
        // Only the value 1 gives the success text; 0 and every other byte give the failure text.
        return replay==1?"设置成功":"设置失败";
    }

    @Override
    public  String senderType(){
        return "--";
    }

    // 报文头+发送方类型+命令类型, 之后依次为时间、随机数、用户ID、用户名、密码, 以逗号分隔
    @Override
    public byte[] encode() {
        // With senderType "--" and cmdName "UPD", the format yields "$--UPD,".
        byte[] header = TextByteUtils.asciiStr2bytes(String.format("$%s%s,",senderType(),cmdName()));
        byte[] userIdBytes = TextByteUtils.asciiStr2bytes(userId + "");
        byte[] userNameBytes = TextByteUtils.asciiStr2bytes(userName);
        byte[] passwordBytes = TextByteUtils.asciiStr2bytes(password);

        // Four bytes are reserved for random, and 3 + 1 for the four commas written below. No
        // comma follows the password, so the puts fill the buffer exactly and array() returns it
        // with no spare bytes.
        ByteBuffer buffer = ByteBuffer.allocate(header.length + 4 + userIdBytes.length + userNameBytes.length +
                passwordBytes.length + 3 + time.length + 1);
        buffer.put(header);
        buffer.put(time);
        buffer.put((byte)0x2c);
        Unsigned.putUnsignedInt(buffer, random);
        buffer.put((byte)0x2c);
        buffer.put(userIdBytes);
        buffer.put((byte)0x2c);
        buffer.put(userNameBytes);
        buffer.put((byte)0x2c);
        buffer.put(passwordBytes);
        return buffer.array();
    }

    @Override
    public void recvSenderType(String senderType) {
    }

    @Override
    public ICmd decode(byte[] cmdBytes) {
        // Overwrites replay on this same instance and returns it, so the caller reads the reply
        // from the object it passed in.
        ByteBuffer buffer = TextByteUtils.byte2Byffer(cmdBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);  // 小端
        this.replay = buffer.get();
        return this;
    }

    public long getRandom() {
        return random;
    }

    public void setRandom(long random) {
        this.random = random;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public byte getReplay() {
        return replay;
    }

    public void setReplay(byte replay) {
        this.replay = replay;
    }
}
