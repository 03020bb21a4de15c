/*
 * Builds the command frames sent to the device. Each public method creates a command object from
 * the imported command classes and passes it to SatelliteStructureData.encode, which produces the
 * bytes. Most methods send one fixed or lightly parameterised command. setEcp, setSpm and setScp
 * turn a list into several frames, each holding a limited number of entries or bytes. getNmpCard
 * builds an MQTT short frame, turns it into hex text and carries that text inside a message
 * command. The class keeps no state of its own, so calls can come in any order.
 */
package com.sh.satel.bluetooth.blebean.cmd;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.sh.db.contract.ContactBean;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickItemBean;
import com.sh.satel.bluetooth.ByteNumberUtils;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.bd.IcrCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.RmoCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.bax.BaqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.btx.BtqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.fsx.FssCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sox.SoqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.UpgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.UppCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tmd.TmoCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tmx.TmqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tmx.TmsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tpx.TpqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.vex.VeqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CapCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CbtCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CllCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CsqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CssCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CthCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.EcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.FwmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.GsiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.LanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.MsgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.PofCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.RemCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SciCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ScnCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ScpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SpmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SscCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.StmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.TsdCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.UnsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.UpdCmdImpl;
import com.sh.satel.utils.FileLog;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonQueryUtils {
    public static byte[] spuupp(){
        return SatelliteStructureData.encode(new UppCmdImpl());
    }
    public static byte[] spuupg(){//sp升级
        return SatelliteStructureData.encode(new UpgCmdImpl());
    }

    public static byte[] queryFss() {
        return SatelliteStructureData.encode(new FssCmdImpl());
    }
    public static byte[] queryIcSelfInfo() {
        return SatelliteStructureData.encode(new IcrCmdImpl(0));
    }
    public static byte[] queryVexSelfInfo() {
        return SatelliteStructureData.encode(new VeqCmdImpl());
    }
    public static byte[] queryBleName() {
        return SatelliteStructureData.encode(new BtqCmdImpl());
    }
    //查询电量（BAX：BA）
    public static byte[] queryPower() {
        return SatelliteStructureData.encode(new BaqCmdImpl());
    }
    public static byte[] querySoq() {
        return SatelliteStructureData.encode(new SoqCmdImpl());
    }
    public static byte[] queryTemp() {
        return SatelliteStructureData.encode(new TpqCmdImpl());
    }
    public static byte[] location() {
        // location, openGsv, locationCloseOther and setPwi all use RmoCmdImpl; they differ only in
        // the sentence name, the mode number and the value string they pass.
        return SatelliteStructureData.encode(new RmoCmdImpl("GGA", 2,"10"));
    }
    public static byte[] cnq() {
        return SatelliteStructureData.encode(new CnqCmdImpl());
    }

    public static byte[] openGsv(boolean openScanTimer) {
        // The flag chooses the mode: true sends mode 2 and false sends mode 1, both with the value
        // "1".
        return SatelliteStructureData.encode(new RmoCmdImpl("GSV", openScanTimer?2:1,"1"));
    }

    public static byte[] locationCloseOther() {
        // Sends mode 3 with an empty sentence name and an empty value, unlike the other RmoCmdImpl
        // callers, which all name a sentence.
        return SatelliteStructureData.encode(new RmoCmdImpl("", 3,""));
    }
    public static byte[] setPwi(String time) {
        return SatelliteStructureData.encode(new RmoCmdImpl("PWI", 2,time));
    }

    public static byte[] setTmo(Date dateStart,Date dateEnd) {
        // With "yyMMdd" each date becomes six digits, two each for year, month and day. The device
        // receives these digit strings, not Date objects.
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.CANADA);
        String start = format.format(dateStart);
        String end = format.format(dateEnd);
        FileLog.e("CommonQueryUtils_轨迹查询",start+"至"+end);
        // The third argument is always 1 here; only the start and end strings vary.
        return SatelliteStructureData.encode(new TmoCmdImpl(start, end, 1));
    }
    public static byte[] setTms(boolean openScanTimer,int scanTimer) {
        // The boolean is sent as 1 or 0 beside the raw interval value.
        return SatelliteStructureData.encode(new TmsCmdImpl(openScanTimer?1:0,scanTimer));
    }
    public static byte[] getTmQ() {
        return SatelliteStructureData.encode(new TmqCmdImpl());
    }

    //北斗MQTT数据
    public static byte[] getCss(long frameId) {
        return SatelliteStructureData.encode(new CssCmdImpl(frameId));
    }
    public static byte[] getCsq(long frameId) {
        return SatelliteStructureData.encode(new CsqCmdImpl(frameId));
    }
    public static byte[] getCll(long frameId) {
        return SatelliteStructureData.encode(new CllCmdImpl(frameId));
    }
    public static byte[] getCth(long frameId) {
        return SatelliteStructureData.encode(new CthCmdImpl(frameId));
    }
    public static byte[] getCap(long frameId) {
        return SatelliteStructureData.encode(new CapCmdImpl(frameId));
    }
    public static byte[] getCbt(long frameId) {
        return SatelliteStructureData.encode(new CbtCmdImpl(frameId));
    }
    public static byte[] getNmpCard(long frameId,Long nmpCard) {
        // The short frame takes its id from MqttUtils, cast down to int. The frameId parameter is
        // used only for the outer MsgCmdImpl.
        int i = (int) MqttUtils.getFrameId();

        MqttShortFrameBean mqttShortFrameBean = new MqttShortFrameBean();
        mqttShortFrameBean.setFrameId(i);
        mqttShortFrameBean.setTime(new Date());
        byte frameType = MqttShortFrameBean.getFrameType(true, true, false, false);
        mqttShortFrameBean.setFlag(frameType);
        mqttShortFrameBean.setCodeType((byte) 0);
        mqttShortFrameBean.setDataType((byte) 0x08);

        // The payload is one zero byte, then the variable-length encoding of nmpCard, then two
        // fixed 0xFF bytes in the checksum slot.
        byte[] idCard = new byte[]{0};
        //设备ID
        byte[] bytes = MqttUtils.encodeVariable(nmpCard);
        idCard = TextByteUtils.byteMerge(idCard, bytes);
        //校验和
        idCard = TextByteUtils.byteMerge(idCard, new byte[]{(byte) 0xFF, (byte) 0xFF});
        mqttShortFrameBean.setPayload(idCard);


        // The encoded short frame goes out as hex text. It is printed as a hex string and that
        // string is turned back into ASCII bytes, so the device gets characters, not the raw frame
        // bytes.
        byte[] bytes1 = MqttUtils.encodeShortFrame(mqttShortFrameBean);
        String s = TextByteUtils.printHexString(bytes1);
        byte[] sends = TextByteUtils.asciiStr2bytes(s);
        // The length field is a single byte, so it carries sends.length cast to byte; a length
        // above 127 shows as a negative byte value.
        byte[] sendMqtt = SatelliteStructureData.encode(new MsgCmdImpl(
                frameId,
                (byte) 0b0001,
                (byte) 0b0001,
                (byte) sends.length,
                sends));
        // Both the hex and the ASCII form of the final frame are logged, so the outgoing command
        // can be checked against the device's view.
        String s1 = TextByteUtils.printHexString(sendMqtt);
        String s2 = TextByteUtils.toAsciiString(sendMqtt);
        FileLog.e("查卡nmp",s1+" "+s2);
        return sendMqtt;
    }

    public static byte[] getSci(long frameId) {
        return SatelliteStructureData.encode(new SciCmdImpl(frameId));
    }
    public static byte[] getGsi(long frameId) {
        return SatelliteStructureData.encode(new GsiCmdImpl(frameId));
    }
    public static byte[] setScn(long frameId,String contentData) {
        return SatelliteStructureData.encode(new ScnCmdImpl(frameId,contentData));
    }
    public static byte[] setStm(long frameId,byte save,byte smsVocation) {
        return SatelliteStructureData.encode(new StmCmdImpl(frameId,save,smsVocation));
    }
    public static byte[] setSsc(long frameId) {
        return SatelliteStructureData.encode(new SscCmdImpl(frameId));
    }
    public static byte[] setUns(long frameId,byte vocation) {
        return SatelliteStructureData.encode(new UnsCmdImpl(frameId,vocation));
    }
    public static byte[] setTsd(long frameId,byte smsVocation) {
        return SatelliteStructureData.encode(new TsdCmdImpl(frameId,smsVocation));
    }
    public static byte[] setUpd(long frameId,long length,String upName,String geTdceInformation) {
        return SatelliteStructureData.encode(new UpdCmdImpl(frameId,length,upName,geTdceInformation));
    }
    /**
     * Returns a list of encoded frames, one for each group from splitList that has at least one
     * contact with a number. A null or empty list still gives one frame, with zero total, zero
     * count and an empty body.
     */
    public static List<byte[]> setEcp(long frameId, List<ContactSelectBean> contactsField) {
        List<byte[]> scps = new ArrayList<>();
        if (contactsField == null || contactsField.size() == 0) {
            scps.add(SatelliteStructureData.encode(new EcpCmdImpl(frameId,(byte)0x00,(byte)0x00,new byte[0])));
            return scps;
        } else {
            int i = 0;
            // Sort numbers start at 1 and are written onto the caller's own beans in list order.
            // This runs before the list is cut to 255, so every bean is changed, including those
            // past 255.
            for (; i < contactsField.size(); i++) {
                ContactSelectBean contactBean = contactsField.get(i);
                contactBean.setSort(i + 1);
            }
            // With more than 255 entries, the list is cut to 255 items, so the size still fits
            // when it is cast to a byte for the total field.
            if (contactsField.size() > 255) {
                contactsField = contactsField.subList(0, 255);
            }
            // splitList groups the contacts by six, and each group is encoded separately. After
            // padding to 16 bytes, each record is one sort byte plus the name and number fields.
            List<List<ContactSelectBean>> lists = TextByteUtils.splitList(contactsField, 6);
            // The total is taken after the cut and counts every remaining entry, including entries
            // later left out for having no number. It can therefore be larger than the sum of the
            // group counts.
            int size = contactsField.size();
            for (List<ContactSelectBean> list : lists) {
                byte[] contacts = new byte[0];
                // sort counts only the records actually written in this group. It is the per-frame
                // count, and when it stays 0 the group produces no frame.
                int sort = 0;
                for (ContactSelectBean contactBean : list) {
                    try {
                        String number = contactBean.getNumber();
                        // A contact without a number is logged and left out, but it keeps its sort
                        // number, so the numbers the device receives can have gaps.
                        if (TextUtils.isEmpty(number)) {
                            FileLog.e("手持设置紧急联系人无号码", JSONObject.toJSONString(contactBean));
                        } else {
                            String name = contactBean.getName();
                            if (TextUtils.isEmpty(name)) {
                                // The fallback name uses the sort number; the third contact, for
                                // example, becomes "联系人3".
                                name = "联系人" + contactBean.getSort();
                            }
                            // Names are sent in GBK. If that encoding throws, the catch below
                            // drops only this contact and moves on to the next.
                            byte[] txtBytes = name.getBytes("GBK");
                            txtBytes = TextByteUtils.bytesSupplement(txtBytes, 16);
                            sort++;

                            byte[] nameBytes = TextByteUtils.asciiStr2bytes(number);
                            nameBytes = TextByteUtils.bytesSupplement(nameBytes, 16);

                            // The sort byte holds at most 255 after the cut, which as a signed
                            // Java byte is -1 (bit pattern 0xFF).
                            byte sn = (byte) contactBean.getSort();
                            contacts = TextByteUtils.byteMerge(
                                    contacts,
                                    new byte[]{sn},
                                    txtBytes,
                                    nameBytes);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (sort>0){
                    scps.add(SatelliteStructureData.encode(new EcpCmdImpl(frameId,(byte) size, (byte) sort, contacts)));
                }
            }
            return scps;
        }

    }
    public static byte[] setPof(long frameId,byte pof) {
        return SatelliteStructureData.encode(new PofCmdImpl(frameId,pof));
    }
    public static byte[] setRem(long frameId,byte rem) {
        return SatelliteStructureData.encode(new RemCmdImpl(frameId,rem));
    }
    public static byte[] setFwm(long frameId) {
        return SatelliteStructureData.encode(new FwmCmdImpl(frameId));
    }
    public static byte[] setLan(long frameId,byte isCN) {
        return SatelliteStructureData.encode(new LanCmdImpl(frameId,isCN));
    }


    /**
     * Packs the quick messages of type 2 into frames whose body stays under 210 bytes. Each frame
     * also carries the overall count and its own entry count, and an empty filtered list gives an
     * empty result.
     */
    public static List<byte[]> setSpm(long frameId, List<MsgQuickItemBean> sysTemQuicks) {
        List<byte[]> spms = new ArrayList<>();

        List<MsgQuickItemBean> quicks = new ArrayList<>();
        for (int i = 0; i < sysTemQuicks.size(); i++) {
            MsgQuickItemBean msgQuickItemBean = sysTemQuicks.get(i);

            if (msgQuickItemBean.getType() == 2) {
                quicks.add(msgQuickItemBean);
            }
        }
        // The total of type-2 entries is sent as two bytes, the same in every frame.
        byte[] qiuckSize = ByteNumberUtils.intToByte2Little(quicks.size());
        byte[] qiucks = new byte[0];
        int qiucknumb = 0;
        for (int i = 0; i < quicks.size(); i++) {
            MsgQuickItemBean msgQuickItemBean = quicks.get(i);

            String content = msgQuickItemBean.getContent();
            String code = msgQuickItemBean.getCode();
            try {
                byte[] bytes = content.getBytes("GBK");
                byte[] bytes1 = TextByteUtils.asciiStr2bytes(code);
                // The content length is stored in one byte, taken from the GBK byte count, not the
                // character count.
                byte len = (byte) bytes.length;
                //序号+标识符+消息长度+消息内容
                int currentLenght = 2 + 1 + bytes1.length + bytes.length;
                ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
                // Each entry's index is 1-based and written as a little-endian short; the first
                // entry is 01 00.
                byte[] indexByte = buffer.putShort((short) (i + 1)).array();

                // An entry is added only while the body stays below 210 bytes, so a body holds at
                // most 209. For example, eight 25-byte entries make 200 bytes; a ninth would make
                // 225, so those eight go out in one frame.
                if ((currentLenght + qiucks.length) < 210) {
                    //不超长
                    qiucks = TextByteUtils.byteMerge(
                            qiucks,
                            indexByte,
                            bytes1,
                            new byte[]{len},
                            bytes);
                    qiucknumb++;
                    System.out.println((i + 1) + "  " + code + " " + content);
                    // The last frame is sent only when the final entry has been added. Earlier
                    // frames are sent by the overflow branch below.
                    if (i == quicks.size() - 1) {
                        spms.add(SatelliteStructureData.encode(new SpmCmdImpl(frameId, qiuckSize, (byte) qiucknumb, qiucks)));
                    }
                } else if (qiucks.length == 0) {
                    // The entry does not fit even in an empty body, so it is skipped.
                    FileLog.e("CommonQueryUtils_快捷消息过长", code + " " + content);
                } else {
                    //超长，把最后一条 从编辑状态拿出来
                    i--;
                    // Sends the full body with the number of entries collected so far. The entry
                    // that did not fit goes into the next frame.
                    spms.add(SatelliteStructureData.encode(new SpmCmdImpl(frameId, qiuckSize, (byte) qiucknumb, qiucks)));

                    qiucknumb = 0;
                    qiucks = new byte[0];
                    qiucknumb = 0;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return spms;
    }

    /**
     * Each contact can become two entries, one for the satelid and one for the mobile number, both
     * under the same name. Their sort numbers are assigned over this expanded list.
     */
    public static List<byte[]> setScp(long frameId, List<ContactBean> dataList) {
        List<byte[]> scps = new ArrayList<>();
        List<ContactBean> contactsField = new ArrayList<>();
        for (ContactBean contactBean : dataList) {
            String satelid = contactBean.getSatelid();
            String mobile = contactBean.getMobile();
            if (!TextUtils.isEmpty(satelid)) {
                ContactBean bean = new ContactBean();
                bean.setSatelid(satelid);
                bean.setName(contactBean.getName());
                contactsField.add(bean);
            }
            if (!TextUtils.isEmpty(mobile)) {
                ContactBean bean = new ContactBean();
                // The mobile number is stored as the satelid of a new bean, so it is sent in the
                // same number field as a satellite id.
                bean.setSatelid(mobile);
                bean.setName(contactBean.getName());
                contactsField.add(bean);
            }
        }
        for (int i = 0; i < contactsField.size(); i++) {
            ContactBean contactBean = contactsField.get(i);
            contactBean.setSort(i + 1);
        }
        List<ContactBean> beanList = new ArrayList<>();
        for (ContactBean contactBean : contactsField) {
            String satelid = contactBean.getSatelid();
            String mobile = contactBean.getMobile();
            if (TextUtils.isEmpty(satelid) && TextUtils.isEmpty(mobile)) {
                System.out.println("跳过：" + JSONObject.toJSONString(contactBean));
                continue;
            }
            System.out.println("记录：" + JSONObject.toJSONString(contactBean));
            beanList.add(contactBean);
        }

        // With no entries the result is an empty list and no frame is built, unlike setEcp, which
        // still sends one empty frame.
        if (beanList.size() == 0) {
            return scps;
        }
        // With more than 255 entries, the list is cut to 255 items, so the size still fits when
        // it is cast to a byte for the total field.
        if (beanList.size() > 255) {
            beanList = beanList.subList(0, 255);
        }
        //总条数
        int size = beanList.size();

        List<List<ContactBean>> lists = TextByteUtils.splitList(beanList, 6);
        for (List<ContactBean> list : lists) {
            byte[] contacts = new byte[0];
            for (ContactBean contactBean : list) {
                String satelid = contactBean.getSatelid();
                String mobile = contactBean.getMobile();
                // If a bean has no satelid, its mobile value is sent in its place.
                if (TextUtils.isEmpty(satelid))
                    satelid = mobile;
                //发送内容
                //姓名
                try {
                    // A contact without a name gives a null array here, which makeStringByte pads
                    // with zero bytes.
                    byte[] txtBytes = contactBean.getName() == null ? null : contactBean.getName().getBytes("GBK");
                    byte[] nameBytes = TextByteUtils.asciiStr2bytes(satelid);

                    // makeStringByte fixes both fields at 16 bytes, so each record is 1 + 16 + 16
                    // = 33 bytes and a group of six is 198 bytes.
                    txtBytes = makeStringByte(txtBytes, 16);
                    nameBytes = makeStringByte(nameBytes, 16);

                    contacts = TextByteUtils.byteMerge(
                            contacts,
                            new byte[]{(byte) contactBean.getSort()},
                            txtBytes,
                            nameBytes);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The count byte is the group size, and the total byte is the full count cast to a
            // byte.
            if (contacts.length > 0)
                scps.add(SatelliteStructureData.encode(new ScpCmdImpl(frameId, (byte) size, (byte) list.size(), contacts)));
        }
        return scps;
    }

    /**
     * Returns a new zero-filled array of the given length and copies in at most that many leading
     * bytes. A 20-byte input keeps its first 16 bytes; a 5-byte input is followed by 11 zeros;
     * null or empty gives all zeros.
     */
    private static byte[] makeStringByte(byte[] bytes, int length) {
        byte[] bytes1 = new byte[length];
        if (bytes != null && bytes.length != 0) {
            int len = Math.min(bytes.length, length);
            for (int i = 0; i < len; i++) {
                bytes1[i] = bytes[i];
            }
        }
        return bytes1;
    }
}
