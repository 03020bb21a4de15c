/*
 * Builds an authentication request in one of two modes and parses the reply, which carries the
 * result and a random value. encode writes the "$--COR," header, a fresh timestamp, a comma, the
 * mode byte and another comma. It then writes either the decimal user id or "id,name,password" as
 * ASCII. decode stores the result byte and, only on success, the random value read after it.
 * getRandom then exposes that random value.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.utils.FileLog;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Locale;

public class CorCmdImpl implements ICmd {
    public CorCmdImpl() {
    }

    /**
     * Used for the numeric-id mode; name and password stay null.
     */
    public CorCmdImpl(byte authType, long userId) {
        this.authType = authType;
        this.userId = userId;
    }

    public CorCmdImpl(byte authType, long userId, String name, String password) {
        this.authType = authType;
        this.userId = userId;
        this.name = name;
        this.password = password;
    }

    /** 随机数 */
    private Long random;

    /** 接收结果 */
    private byte replay;

    /** 时戳 */
    private byte[] time;

    private byte authType;
    private long userId;
    private String name;
    private String password;

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    @Override
    public byte[] encode() {
        byte[] head = TextByteUtils.asciiStr2bytes(String.format("$%s%s,", senderType(), cmdName()));
        // Taken anew on every call and never stored in the time field.
        byte[] time = FrameUtils.getTimestampBytesLittle(new Date());

        // Any mode other than 1 falls through to the name-and-password form.
        if(authType == AUTH_TYPE_ID) {
            // Locale.ROOT keeps the digits ASCII whatever the default locale is. An id of 123456
            // gives six bytes.
            byte[] bodyBytes = TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT,"%d", userId));
            // The 2 covers the two commas and the 1 covers the mode byte. For example, id 123456
            // adds 6 body bytes on top of those.
            ByteBuffer buff = ByteBuffer.allocate(head.length + time.length + bodyBytes.length + 2 +1);
            buff.put(head);
            buff.put(time);

            buff.put((byte) 44);
            // The mode goes out as a raw byte, not as its ASCII digit.
            buff.put(authType);

            buff.put((byte) 44);
            buff.put(bodyBytes);
            return buff.array();
        }

        // %s writes a null name or password as the text "null". Id 123456 with admin and admin
        // gives "123456,admin,admin".
        byte[] bodyBytes = TextByteUtils.asciiStr2bytes(String.format(Locale.ROOT, "%d,%s,%s", userId, name, password));
        ByteBuffer buff = ByteBuffer.allocate(head.length + time.length + bodyBytes.length + 2 +1);
        buff.put(head);
        buff.put(time);

        buff.put((byte) 44);
        buff.put(authType);

        buff.put((byte) 44);
        buff.put(bodyBytes);

        return buff.array();
    }

    public static void main(String[] args) {
        // Encodes one request in each mode with fixed values. It then decodes a sample frame and
        // prints its body as JSON.
        SatelliteStructureData.encode(new CorCmdImpl((byte) 1, 123456));


        SatelliteStructureData.encode(new CorCmdImpl((byte) 2, 123456, "admin",  "admin"));

        SatelliteStructureData cor = SatelliteStructureData.decode(TextByteUtils.toAsciiString(TextByteUtils.hexStringToBytes("245245434F522C022C002A34420D0A")));
        
        ICmd cmdBody = cor.getCmdBody();
        System.out.println(JSONObject.toJSONString(cmdBody));
    }

    @Override
    public ICmd decode(byte[] cmdData) {
        ByteBuffer buff = TextByteUtils.byte2Byffer(cmdData);
        // Byte 0 is the result; 1 means success.
        byte replay = buff.get();
        this.replay = replay;
        if(replay == AUTH_RESULT_SUCC) {
            try {
                // Offset 2 skips the result byte and the separator. If the read fails, the
                // previous random value stays.
                random = Unsigned.getUnsignedInt(buff, 2);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // Any result other than 1, including AUTH_RESULT_FAIL, is only logged, and the
            // instance is still returned.
            FileLog.e("应答帧错误类型：", replay);
        }

        return this;
    }

    @Override
    public String cmdName() {
        return "COR";
    }

    @Override
    public String senderType() {
        return "--";
    }

    @Override
    public void recvSenderType(String senderType) {

    }

    public byte getAuthType() {
        return authType;
    }

    public void setAuthType(byte auth_type) {
        this.authType = auth_type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long user_id) {
        this.userId = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Long getRandom() {
        return random;
    }

    public void setRandom(Long random) {
        this.random = random;
    }

    public byte getReplay() {
        return replay;
    }

    public void setReplay(byte replay) {
        this.replay = replay;
    }

    /** 数字 */
    public static final byte AUTH_TYPE_ID = 1;
    /** 用户名 + 密码 */
    public static final byte AUTH_TYPE_NAME_PSW = 2;

    /** 认证成功 */
    public static final byte AUTH_RESULT_SUCC = 1;
    /** 认证失败 */
    public static final byte AUTH_RESULT_FAIL = 0;
}
