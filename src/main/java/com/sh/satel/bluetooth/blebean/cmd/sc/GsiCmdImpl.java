/*
 * Requests the device's settings with the GSI command and parses the reply. encode writes
 * "$--GSI,", the timestamp, a comma and the random value. decode reads the status byte and, on
 * success, seven one-byte settings at even indices. When the body is long enough it also reads a
 * length-prefixed username and password. getRecDesc turns all of it into one line of text. Fields
 * that decode does not reach keep their defaults, so the boxed lengths and strings stay null when
 * the body has no account part.
 */
package com.sh.satel.bluetooth.blebean.cmd.sc;

import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.Unsigned;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.utils.FileLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Date;

/**
 * 获取设置信息
 * <p>
 */
public class GsiCmdImpl implements ICmd {

    /**
     * Written into the request after the timestamp.
     */
    private Long random;
    private byte replay;
    private byte[] time;

    private byte lang;// 0x01 中文 0x02 英文
    private byte voice;//0x01开 0x02 关
    private byte positionUpInterval;// 位置上报间隔：0x01  1min  0x02  5min  0x03：10min   0x04：30min 0x05： 1hr  0x06 2hr 0-关闭上报
    private byte shutdownTime;//定时关机：0x00：不开启    非0x00 ：倒计时分钟收到让后关机
    private byte tpUnit;//0x01 华氏 0x02 摄氏
    private byte sosDuring;//0x01~ 0Xff  0.5天~？.5天
    private byte sosInterval;//0x01~ 0Xff  10分钟~？小时
    /**
     * Boxed, so the lengths stay null when the reply has no username or password; getRecDesc then
     * prints "null" for them.
     */
    private Integer userNameLength;
    private String username;
    private Integer pswLength;
    private String psw;

    public String getRecDesc() {
        // Any language byte but 0x01 shows as English, and any voice byte but 0x01 shows as off.
        String lang = this.lang == (byte)0x01?"中文":"英文";
        String voice = this.voice == (byte)0x01?"开":"关";
        byte positionUpInterval = this.positionUpInterval;
        // Values 0x01 to 0x06 map to the listed intervals and 0x00 to reporting off; any other
        // value shows as 其他.
        String ipos =   positionUpInterval==(byte)0x01?"1分钟":
                        positionUpInterval==(byte)0x02?"5分钟":
                        positionUpInterval==(byte)0x03?"10分钟":
                        positionUpInterval==(byte)0x04?"30分钟":
                        positionUpInterval==(byte)0x05?"1小时":
                        positionUpInterval==(byte)0x06?"2小时":
                        positionUpInterval==(byte)0x00?"关闭上报":"其他";

        // sosDuring and sosInterval are signed bytes, so they are read as unsigned to cover 0x80 upward.
        // For example 0x03 gives 1.5 days and an interval of 30 minutes.
        String time = "持续" + (Byte.toUnsignedInt(this.sosDuring) * 0.5)+"天，间隔"+(Byte.toUnsignedInt(this.sosInterval) * 10)+"分钟";
        // The shutdown byte is read unsigned, so 0xF0 shows as 240 minutes. A temperature unit of
        // 0x01 shows Fahrenheit and any other value Celsius.
        String centence = String.format("语言：%s 声音：%s 位置上报间隔：%s 定时关机：%s 温度单位：%s sos：%s",lang,voice,ipos,Byte.toUnsignedInt(this.shutdownTime) +"分钟",(int)this.tpUnit== 0x01?"华氏":"摄氏",time);
        String recDesc =  String.format("%s 名字长度：%s字节 名字：%s 密码长度：%s字节 密码：%s",centence,this.userNameLength,this.username,this.pswLength,this.psw);
        return recDesc;
    }


    public GsiCmdImpl() {
    }
    //$--GSI,<time>,<random>
    public GsiCmdImpl(Long random) {
        this.random = random;
        this.time = FrameUtils.getTimestampBytesLittle(new Date());
    }

    @Override
    public byte[] encode() {
        byte[] head = TextByteUtils.asciiStr2bytes(String.format("$%s%s,",senderType(),cmdName()));//--GSI,
        // The size counts four bytes for the timestamp and four for the random value, so a
        // timestamp array longer than four bytes makes put throw.
        ByteBuffer buffer = ByteBuffer.allocate(head.length + 4 + 1 + 4);
        buffer.put(head);
        buffer.put(this.time);
        buffer.put((byte)0x2c);
        Unsigned.putUnsignedInt(buffer,this.random);
        return buffer.array();
    }

    @Override
    public ICmd decode(byte[] data) {
        ByteBuffer buffer = TextByteUtils.byte2Byffer(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.replay = buffer.get();
        // Parsing happens only when the status is 0x01. Any other value is logged with the body in
        // hex, and the settings keep their earlier values.
        if(this.replay == (byte)0x01){
            try {
                // The settings sit at the even absolute indices 2 through 14, and the odd indices
                // between them are skipped.
                this.lang = buffer.get(2);
                this.voice = buffer.get(4);
                this.positionUpInterval = buffer.get(6);
                this.shutdownTime = buffer.get(8);
                this.tpUnit = buffer.get(10);
                this.sosDuring = buffer.get(12);
                this.sosInterval = buffer.get(14);
                // A comma byte, 0x2c, read as the SOS interval is replaced with 0x01, which
                // getRecDesc shows as 10 minutes.
                this.sosInterval = this.sosInterval == (byte)0x2c? (byte)0x01: this.sosInterval;

                //判断是否解出用户名密码
                if(data.length > 17){
                    // The length byte is read unsigned, so the username may be up to 255 bytes.
                    this.userNameLength = Byte.toUnsignedInt(buffer.get(16));
                    // The username spans index 18 to index 17 plus its length, so a length of 5
                    // reads indices 18 to 22. A body too short for that throws, the exception is
                    // caught, and the password stays unset.
                    byte[] username = new byte[this.userNameLength];
                    ((Buffer) buffer).position(18);
                    buffer.get(username);
                    this.username = TextByteUtils.mc2Text(username);
                    // Example: with a username length of 5, the test is buffer.limit() > 24. The
                    // password length byte is at index 17+5+2 = 24, and the password bytes start
                    // at 26. A body that passes the test but is too short for the password bytes
                    // throws, and the exception is caught.
                    if(buffer.limit() > (this.userNameLength + 19)){
                        // pos is the index just after the username, so the password length byte is
                        // read one further on.
                        int pos = 17 + this.userNameLength + 1;
                        ((Buffer) buffer).position(pos + 1);
                        this.pswLength = Byte.toUnsignedInt(buffer.get());
                        byte[] psw = new byte[this.pswLength];
                        ((Buffer) buffer).position(pos + 2 + 1);
                        buffer.get(psw);
                        this.psw = TextByteUtils.mc2Text(psw);
                        // Only the username is logged; the password is written as asterisks.
                        FileLog.e("账号密码",this.username+" ***");
                    }
                }
                // This logs whether any bytes are left after the last read, together with the hex
                // of the settings bytes before the username.
                FileLog.e("还有剩余吗",buffer.hasRemaining()+" "+TextByteUtils.printHexString(Arrays.copyOf(data, Math.min(data.length, 19))));
            } catch (Exception e) {
                // Any read past the end of the body lands here. Fields set before the failure keep
                // their new values, so a reply can be partly parsed.
                e.printStackTrace();
            }
        }else{
            FileLog.e("Replay不成功","返回值：" + this.replay+" "+ TextByteUtils.printHexString(data));
        }
        return this;
    }

    public Integer getUserNameLength() {
        return userNameLength;
    }

    public void setUserNameLength(Integer userNameLength) {
        this.userNameLength = userNameLength;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getPswLength() {
        return pswLength;
    }

    public void setPswLength(Integer pswLength) {
        this.pswLength = pswLength;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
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

    public byte[] getTime() {
        return time;
    }

    public void setTime(byte[] time) {
        this.time = time;
    }

    public byte getLang() {
        return lang;
    }

    public void setLang(byte lang) {
        this.lang = lang;
    }

    public byte getVoice() {
        return voice;
    }

    public void setVoice(byte voice) {
        this.voice = voice;
    }

    public byte getPositionUpInterval() {
        return positionUpInterval;
    }

    public void setPositionUpInterval(byte positionUpInterval) {
        this.positionUpInterval = positionUpInterval;
    }

    public byte getShutdownTime() {
        return shutdownTime;
    }

    public void setShutdownTime(byte shutdownTime) {
        this.shutdownTime = shutdownTime;
    }

    public byte getTpUnit() {
        return tpUnit;
    }

    public void setTpUnit(byte tpUnit) {
        this.tpUnit = tpUnit;
    }

    public byte getSosDuring() {
        return sosDuring;
    }

    public void setSosDuring(byte sosDuring) {
        this.sosDuring = sosDuring;
    }

    public byte getSosInterval() {
        return sosInterval;
    }

    public void setSosInterval(byte sosInterval) {
        this.sosInterval = sosInterval;
    }

    @Override
    public String cmdName() {
        return "GSI";
    }

    @Override
    public void recvSenderType(String s) {
    }

    @Override
    public String senderType() {
        return "--";
    }

    /**
     * Prints the hex of an encoded request with a fixed random value.
     */
    public static void main(String[] args) {
        byte[] dd = SatelliteStructureData.encode(new GsiCmdImpl(0XDEADBEEFL));
        System.out.println(TextByteUtils.printHexString(dd));
    }

}
