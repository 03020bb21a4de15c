/*
 * Frames and unframes satellite-module sentences of the form "$" + two-character sender + command
 * type + "," + fields + "*" + hex checksum. encode takes a command's own bytes and appends "*",
 * the XOR of everything after the leading "$" as hex text, and CR LF. decode turns text or bytes
 * into an instance in three steps: it splits the head into sender and command type, records
 * whether the trailing checksum matches, and cuts out the field bytes between the head and "*".
 * parseCmdBody then picks the ICmd implementation by command type and stores it. Callers read the
 * parsed command, raw body bytes and checksum result through the getters, because a checksum
 * mismatch does not stop parsing.
 */
package com.sh.satel.bluetooth.blebean.cmd;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.Rmo2PwiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.acx.AcxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.bax.BaxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.btx.BtxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.cnx.CnxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.dnx.DnxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.ei.EixCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.fki.FkiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.fsx.FsxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.gax.GaxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.gnss.GsvCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.mdx.MdxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.rmo.GgaCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.rmx.RmxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.rpx.RpxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.scx.ScxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.smx.SmxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sox.SotCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sox.SoxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.AvqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.UppCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.UpqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.sux.SuxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tci.TciBeanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tcq.TcqBeanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tmd.TmdCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tmx.TmxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tpx.TpxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.vex.VexCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CapCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CbtCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CllCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CorCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CsqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CssCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CthCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.EcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.FwmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.GsiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.LanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.MsgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.OtaCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.PofCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.PsmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.RemCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ResvMsgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ResvSscCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.RstCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ScSOSCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SciCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ScmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ScnCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ScpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SpmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SsaCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SscCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.StmCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.TraCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.TsdCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.UnsCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.UpdCmdImpl;

/**
 * 卫星指令结构体
 */
public class SatelliteStructureData {

    //$BDCNQ,HP1*05

    //检验XOR范围， 以$和*之间的数据进行异或计算

    private ICmd cmdBody; // 卫星指令体 包含信息

    /**
     * Raw field bytes between the head's comma and "*". Only decode sets this, and it stays null
     * when the body range is empty.
     */
    private byte[] cmdBodyBytes; // 卫星指令体

    /**
     * Stays false until decode compares checksums. decode still builds and parses the object when
     * this is false, so callers that need an intact sentence must check it themselves.
     */
    private boolean xorPass; //xor校验结果


    public boolean isXorPass() {
        return xorPass;
    }

    /**
     * Public, so a caller can overwrite the result that decode computed.
     */
    public void setXorPass(boolean xorPass) {
        this.xorPass = xorPass;
    }


    /**
     * 把指令体 封装为 命令体
     */
    public static byte[] encode(ICmd cmd) {

        // The command's bytes are used as the frame start, with nothing added in front, so they
        // are expected to begin with "$" for the XOR range below to make sense.
        byte[] content = cmd.encode();
        //校验和异或 需要除去不需要校验的字节
        byte xor = TextByteUtils.getXor(content, 1, content.length - 1);//去除$符号
        // The frame order is body, "*" (0x2A), the checksum as hex text, then CR LF (0x0D 0x0A).
        // decode relies on the checksum being the text after the last "*".
        return TextByteUtils.byteMerge(
                content
                , new byte[]{0x2A}
                , TextByteUtils.asciiStr2bytes(TextByteUtils.printHexString(new byte[]{xor}))
                , new byte[]{0x0D, 0x0A}
        );
    }


    /**
     * 解码 ascii 字符串形式的指令
     */
    public static SatelliteStructureData decode(String asciiString) {
        // Converts the text to bytes and delegates, so both overloads follow the same rules.
        return decode(TextByteUtils.asciiStr2bytes(asciiString));
    }


    /**
     * 解码 指令返回字节数组
     */
    public static SatelliteStructureData decode(byte[] content) {
        // Inputs under 10 bytes are rejected outright. For example "$BDCNQ*05" is 9 bytes and
        // returns null before any parsing.
        if (content.length < 10) {
            return null;
        }
        SatelliteStructureData data = new SatelliteStructureData();
        String contentStr = TextByteUtils.toAsciiString(content);
        if (contentStr.contains("*") && contentStr.contains(",")) { //去除非指令体 防止误识别
            String[] head = null;
            {
                // Limit -1 keeps trailing empty fields, so head[1] exists even when the first
                // field is empty. For example "$BDSPU,*12" gives head[1] = "*12".
                String[] split = contentStr.split(",", -1);
                if (split.length < 2) {
                    return null;
                }
                head = split;
            }

            String headStr = head[0];//$BDCNQ
            // The head must be "$" plus at least five characters. Anything beyond "$" + 2 + 3
            // stays in cmdType, so "$BDCNQX" yields type "CNQX", which matches no case and leaves
            // cmdBody null.
            if (headStr.startsWith("$") && headStr.length() >= 6) {
                String senderType = headStr.substring(1, 3); //发送者 BD 北斗, GN GNSS
                String cmdType = headStr.substring(3); //指令类型 CNQ
                // For SPU sentences the first field is the real sub-type, so cmdType becomes
                // something like "SPU,UPP". If that field is the last one, followed directly by
                // "*" and the checksum, splitting on "*" drops the checksum text.
                if ("SPU".equals(cmdType)) { //可能为卫星 真实指令类型
                    cmdType = String.format("%s,%s", cmdType, head[1]);
                    //$GNPWI,1,1,0*70
                    String[] split1 = cmdType.split("\\*");
                    if (split1.length > 0) {
                        cmdType = split1[0];
                    }
                }
                // The checksum text is whatever follows the last "*", untrimmed, so a trailing CR
                // LF is still part of it at this point.
                String[] split1 = contentStr.split("\\*");
                byte asciiStrXor = TextByteUtils.getAsciiStrXor(contentStr);
                String xor = split1[split1.length - 1];
                // Trimming removes the CR LF before the comparison with the hex form of the
                // computed XOR. The result is only recorded and never used to reject the sentence.
                data.setXorPass(xor.trim().equals(TextByteUtils.printHexByteString(asciiStrXor))); // 校验通过

                {
                    // Rebuilds the head with its comma to find where the body starts. For SPU it
                    // includes the sub-type, so "$BDSPU,UPP," (11 characters) also skips that
                    // field.
                    String senderAndCmdType = String.format("$%s%s,", senderType, cmdType);

                    //截取 * 与校验值之前的指令体
                    int endIndex = content.length - xor.length() - "*".length();
                    // For "$BDCNQ,HP1*05", startIndex is 7, just past the comma, and endIndex is
                    // 13 - 2 - 1 = 10, the position of "*". With CR LF appended, the untrimmed
                    // checksum is 4 characters long, so endIndex is 15 - 4 - 1 = 10 again.
                    int startIndex =  senderAndCmdType.length();
                    // An SPU sentence whose sub-type is followed directly by "*", such as
                    // "$BDSPU,UPP*05", gives endIndex 13 - 2 - 1 = 10, which is less than
                    // startIndex 11. The parser then gets an empty array and cmdBodyBytes stays
                    // null.
                    if(endIndex < startIndex){
                        data.parseCmdBody(senderType, cmdType, new byte[0]);
                    }else{
                        byte[] realBody = TextByteUtils.subBytes(content, startIndex, endIndex);

                        data.parseCmdBody(senderType, cmdType, realBody);
                        data.setCmdBodyBytes(realBody);
                    }
                }

                // Returned even when cmdType matched no case; cmdBody is null then.
                return data;

            }

        }
        // Reached when "*" or "," is missing, when the head does not start with "$", or when the
        // head is shorter than six characters.
        return null;
    }

    /**
     * Chooses the ICmd implementation by cmdType and stores it with setCmdBody, replacing any
     * earlier value. Two styles appear. Block cases keep the constructed instance and ignore what
     * its decode returns, while one-line cases store the value returned by decode. A type that
     * matches no case stores null.
     */
    private void parseCmdBody(String senderType, String cmdType, byte[] cmdBody) {
        ICmd cmdBean = null;
        switch (cmdType) {
            // ACK  SPU 卫星 版本
            case "SPU,UPP": {
                UppCmdImpl impl = new UppCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "SPU,AVQ": {
                AvqCmdImpl impl = new AvqCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            //拓展 指令集 sc
            case "OTA":
                // In this one-line style the value returned by decode, not the new instance, is
                // what gets stored.
                cmdBean = new OtaCmdImpl().decode(cmdBody);
                break;
            case "PSM":
                cmdBean = new PsmCmdImpl().decode(cmdBody);
                break;
            case "SPM":
                cmdBean = new SpmCmdImpl().decode(cmdBody);
                break;
            case "RST":
                cmdBean = new RstCmdImpl().decode(cmdBody);
                break;
            case "REM":
                cmdBean = new RemCmdImpl().decode(cmdBody);
                break;
            case "FKI":
                cmdBean = new FkiCmdImpl().decode(cmdBody);
                break;
            case "CBT":
                cmdBean = new CbtCmdImpl().decode(cmdBody);
                break;
            case "ECP":
                cmdBean = new EcpCmdImpl().decode(cmdBody);
                break;
            case "SCI":
                cmdBean = new SciCmdImpl().decode(cmdBody);
                break;
            case "ACX": {
                AcxCmdImpl impl = new AcxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "DNX": {
                DnxCmdImpl impl = new DnxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "TMX": {
                TmxCmdImpl impl = new TmxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "SCX": {
                ScxCmdImpl impl = new ScxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "RPX": {
                RpxCmdImpl impl = new RpxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "EIX": {
                EixCmdImpl impl = new EixCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "MDX": {
                MdxCmdImpl impl = new MdxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "VEX": {
                VexCmdImpl impl = new VexCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "CNX": {
                CnxCmdImpl impl = new CnxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "RMX": {
                RmxCmdImpl impl = new RmxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "TPX": {
                TpxCmdImpl impl = new TpxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "BAX": {
                BaxCmdImpl impl = new BaxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "BTX": {
                BtxCmdImpl impl = new BtxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "SMX": {
                SmxCmdImpl impl = new SmxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "SOX": {
                SoxCmdImpl impl = new SoxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "SOT": {
                SotCmdImpl impl = new SotCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "SUX": {
                SuxCmdImpl impl = new SuxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "TMD": {
                TmdCmdImpl impl = new TmdCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            // MSG picks its class by sender: sender "RE" gets MsgCmdImpl and every other sender
            // gets ResvMsgCmdImpl.
            case "MSG":
                if (senderType.equals("RE")) {
                    cmdBean = new MsgCmdImpl().decode(cmdBody);
                } else {
                    cmdBean = new ResvMsgCmdImpl().decode(cmdBody);
                }
                break;
            case "LAN":
                cmdBean = new LanCmdImpl().decode(cmdBody);
                break;
            case "GSI":
                cmdBean = new GsiCmdImpl().decode(cmdBody);
                break;
            case "SSA":
                cmdBean = new SsaCmdImpl().decode(cmdBody);
                break;
            case "CSS":
                cmdBean = new CssCmdImpl().decode(cmdBody);
                break;
            case "POF":
                cmdBean = new PofCmdImpl().decode(cmdBody);
                break;
            case "FWM":
                cmdBean = new FwmCmdImpl().decode(cmdBody);
                break;
            case "UPD":
                cmdBean = new UpdCmdImpl().decode(cmdBody);
                break;
            case "TCQ":
                cmdBean = new TcqBeanCmdImpl().decode(cmdBody);
                break;
            case "TCI":
                cmdBean = new TciBeanCmdImpl().decode(cmdBody);
                break;
            case "SCP":
                cmdBean = new ScpCmdImpl().decode(cmdBody);
                break;
            case "TRA":
                cmdBean = new TraCmdImpl().decode(cmdBody);
                break;
            case "SCM":
                cmdBean = new ScmCmdImpl().decode(cmdBody);
                break;
            // The mapping here runs the opposite way from MSG: sender "RE" gets ResvSscCmdImpl and
            // others get SscCmdImpl.
            case "SSC":
                if (senderType.equals("RE")) {
                    cmdBean = new ResvSscCmdImpl().decode(cmdBody);
                } else {
                    cmdBean = new SscCmdImpl().decode(cmdBody);
                }
                break;
            case "CSQ":
                cmdBean = new CsqCmdImpl().decode(cmdBody);
                break;
            case "COR":
                cmdBean = new CorCmdImpl().decode(cmdBody);
                break;
            case "UNS":
                cmdBean = new UnsCmdImpl().decode(cmdBody);
                break;
            case "STM":
                cmdBean = new StmCmdImpl().decode(cmdBody);
                break;
            case "GGA": {
                GgaCmdImpl impl = new GgaCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "CLL":
                cmdBean = new CllCmdImpl().decode(cmdBody);
                break;
            case "FSX": {
                FsxCmdImpl impl = new FsxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "GAX": {
                GaxCmdImpl impl = new GaxCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            // Only reachable through the SPU branch in decode, which turns a head ending in "SPU"
            // with first field "UPQ" into this key.
            case "SPU,UPQ": {
                UpqCmdImpl impl = new UpqCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "CAP":
                cmdBean = new CapCmdImpl().decode(cmdBody);
                break;
            case "SCN":
                cmdBean = new ScnCmdImpl().decode(cmdBody);
                break;
            case "GSV": {
                GsvCmdImpl impl = new GsvCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            // A head such as "$GNPWI" yields sender "GN" and type "PWI". It is not an SPU
            // sentence, so the plain three-letter key is used.
            case "PWI": {
                Rmo2PwiCmdImpl impl = new Rmo2PwiCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "ICP": {
                Icr2IcpCmdImpl impl = new Icr2IcpCmdImpl();
                cmdBean = impl;
                impl.decode(cmdBody);
                break;
            }
            case "TSD":
                cmdBean = new TsdCmdImpl().decode(cmdBody);
                break;
            case "CTH":
                cmdBean = new CthCmdImpl().decode(cmdBody);
                break;
            case "SOS":
                cmdBean = new ScSOSCmdImpl().decode(cmdBody);
                break;
        }
        // The sender is passed on only when a type matched. An unknown type leaves cmdBody null
        // instead of throwing.
        if (cmdBean != null) {
            cmdBean.recvSenderType(senderType);
        }
        this.setCmdBody(cmdBean);
    }


    /**
     * Manual check: decodes a sample ICP sentence, prints the same sentence's bytes as hex, and
     * prints the decoded command as JSON through fastjson.
     */
    public static void main(String[] args) {
        SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode("$BDICP,15120502,15950547,0,3,0,N,3,N,1,1,1,1,1,30,3,0,0,0,0,0,128,0,0*74");
        // Merging with an empty array just yields the sentence's own bytes; no checksum or CR LF
        // is added here.
        byte[] encode = TextByteUtils.byteMerge(
                TextByteUtils.asciiStr2bytes("$BDICP,15120502,15950547,0,3,0,N,3,N,1,1,1,1,1,30,3,0,0,0,0,0,128,0,0*74")
                , new byte[]{}
        );

        System.out.println(TextByteUtils.printHexString(encode));

        System.out.println(JSONObject.toJSONString(satelliteStructureData.getCmdBody()));
    }

    /**
     * Null when decode took the empty-body path, or when the instance did not come from decode.
     */
    public byte[] getCmdBodyBytes() {
        return cmdBodyBytes;
    }

    /**
     * Private, so only decode can set the raw body.
     */
    private void setCmdBodyBytes(byte[] cmdBodyBytes) {
        this.cmdBodyBytes = cmdBodyBytes;
    }

    /**
     * Private, so only parseCmdBody can set the parsed command.
     */
    private void setCmdBody(ICmd cmdBody) {
        this.cmdBody = cmdBody;
    }

    /**
     * Null when the command type matched no case in parseCmdBody.
     */
    public ICmd getCmdBody() {
        return cmdBody;
    }

}
