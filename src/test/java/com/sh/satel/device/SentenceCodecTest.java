/*
 * Unit checks on the Bluetooth sentence codec, with no app screens. CommonQueryUtils and
 * SatelliteStructureData.encode must produce exact byte sentences. SatelliteStructureData.decode
 * is given sentences as strings, as hex bytes, or built by Terminal.frame with raw binary fields
 * in them, and the command body it returns is cast to the expected class. A wrong class throws
 * ClassCastException, so each cast is itself a check, and isXorPass reports whether the trailing
 * checksum matched. FrameUtils and MqttUtils cover the binary fields: timestamps, heights and
 * group addresses.
 */
package com.sh.satel.device;

import com.sh.satel.bluetooth.FrameUtils;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.bax.BaxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.fki.FkiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.AvqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.UppCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.spu.UpqCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tcq.TcqBeanCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CorCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CthCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.MsgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ResvMsgCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.ResvSscCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.SscCmdImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The sentence codec the terminal jobs use: framing and XOR
 * checksums of what the app writes, the header it strips before each decoder, the talker that
 * tells a reply from an incoming sentence, the SPU sub-commands, the 2021 epoch, the height sign
 * and the group format.
 */
@RunWith(RobolectricTestRunner.class)
public class SentenceCodecTest {

    @Test
    public void bdQueriesAreWrittenWithTheirChecksumAndCrLf() {
        // Each written sentence is "$", talker CC, command and fields, "*", two hex digits of
        // checksum, then CR LF; the expected strings fix those checksums exactly.
        assertEquals("$CCICR,0,00*68\r\n", ascii(CommonQueryUtils.queryIcSelfInfo()));
        assertEquals("$CCSOQ*4D\r\n", ascii(CommonQueryUtils.querySoq()));
        assertEquals("$CCRMO,PWI,2,2*32\r\n", ascii(CommonQueryUtils.setPwi("2")));
        assertEquals("$CCRMO,GGA,2,10*0E\r\n", ascii(CommonQueryUtils.location()));
        // Empty fields keep their commas, so field positions stay fixed.
        assertEquals("$CCRMO,,3,*4F\r\n", ascii(CommonQueryUtils.locationCloseOther()));
        // The constructor's arguments come out in order: 1234567, then the three type constants as
        // 2, 1 and 2, then "010323" and 0.
        assertEquals("$CCTCQ,1234567,2,1,2,010323,0*74\r\n", ascii(SatelliteStructureData.encode(new TcqBeanCmdImpl(
                1234567, TcqBeanCmdImpl.POINT_TYPE_LF1, TcqBeanCmdImpl.APPLY_TYPE_NOT_NEED, TcqBeanCmdImpl.CODE_TYPE_CODE, "010323", 0))));
    }

    @Test
    public void bdRepliesReachTheirDecoderWithoutTheHeaderAndTheChecksumIsChecked() {
        // The decoder strips the "$BDICP," header and the checksum before reading fields, so
        // getUserId returns the first field.
        SatelliteStructureData icp = SatelliteStructureData.decode(
                "$BDICP,15120502,15950547,0,3,0,N,3,N,1,1,1,1,1,30,3,0,0,0,0,0,128,0,0*74\r\n");
        Icr2IcpCmdImpl ic = (Icr2IcpCmdImpl) icp.getCmdBody();
        assertTrue(icp.isXorPass());
        assertEquals("15120502", ic.getUserId());
        assertEquals("3", ic.getUserType());
        assertEquals("30", ic.getRdssFrameFrequency());
        assertEquals("3", ic.getRdssFrameLengthLevel());

        FkiCmdImpl sent = (FkiCmdImpl) SatelliteStructureData.decode("$BDFKI,083015,TCQ,Y,0,0*7E\r\n").getCmdBody();
        assertEquals("Y", sent.getSendStatus());
        // On an N status the following fields are read as Integers: failure reason 2 and time
        // remaining 30.
        FkiCmdImpl refused = (FkiCmdImpl) SatelliteStructureData.decode("$BDFKI,083015,TCQ,N,2,30*58\r\n").getCmdBody();
        assertEquals("N", refused.getSendStatus());
        assertEquals(Integer.valueOf(2), refused.getFailReason());
        assertEquals(Integer.valueOf(30), refused.getTimeRemaining());

        SatelliteStructureData battery = SatelliteStructureData.decode("$BTBAX,55,12*4E\r\n");
        assertTrue(battery.isXorPass());
        assertEquals("55", ((BaxCmdImpl) battery.getCmdBody()).getBatSoc());
        // Changing 55 to 56 while keeping the checksum makes isXorPass false; the sentence is
        // still decoded.
        assertFalse(SatelliteStructureData.decode("$BTBAX,56,12*4E\r\n").isXorPass());

        // The byte[] overload of decode takes the sentence as hex bytes; only the receiver id and
        // the start of the payload are checked.
        byte[] tcq = TextByteUtils.hexStringToBytes("2442545443512C39333136363635332C312C302C322C3346333041383936313030"
                + "33334139373039343742453533363031324232303045304430424442384236324346364630394130374334453342414333"
                + "413341434345443243304234423245324341443436453644373032434236434342314138434543342C302A32330D0A");
        TcqBeanCmdImpl message = (TcqBeanCmdImpl) SatelliteStructureData.decode(tcq).getCmdBody();
        assertEquals(93166653L, message.getReceiverId());
        assertTrue(message.getPayload().startsWith("3F30A896"));
    }

    @Test
    public void scRepliesAreToldFromIncomingSentencesByTheirTalker() {
        CorCmdImpl refused = (CorCmdImpl) SatelliteStructureData.decode(
                TextByteUtils.hexStringToBytes("245245434F522C022C002A34420D0A")).getCmdBody();
        assertEquals(0, refused.getReplay());
        // bytes() hands the parts to Terminal.frame; the four bytes 0x11 to 0x44 come back as
        // random 0x11223344, so that field is read most significant byte first.
        CorCmdImpl session = (CorCmdImpl) SatelliteStructureData.decode(bytes("$RECOR,", 2, ",", 1, ",",
                0x11, 0x22, 0x33, 0x44, "*22\r\n")).getCmdBody();
        assertEquals(1, session.getReplay());
        assertEquals(Long.valueOf(0x11223344L), session.getRandom());

        // The same command name decodes to different classes by talker: RE gives MsgCmdImpl and
        // "--" gives ResvMsgCmdImpl; for SSC, RE gives ResvSscCmdImpl and "--" gives SscCmdImpl.
        SatelliteStructureData reply = SatelliteStructureData.decode(bytes("$REMSG,", 2, ",", 1, ",", 0, "*61\r\n"));
        assertTrue(reply.isXorPass());
        assertEquals(1, ((MsgCmdImpl) reply.getCmdBody()).getReplay());
        assertEquals(0, ((MsgCmdImpl) reply.getCmdBody()).getPackNo());
        byte[] nmp = TextByteUtils.hexStringToBytes("380CC0C40750DFC1CD07C4E3BAC3");
        // The incoming message carries a four-byte field, a length and the payload bytes;
        // getMsgData returns the payload unchanged.
        ResvMsgCmdImpl incoming = (ResvMsgCmdImpl) SatelliteStructureData.decode(bytes("$--MSG,", 2, ",", 1, ",", 0, ",",
                0x00, 0x01, 0xE2, 0x40, ",", nmp.length, ",", nmp, "*1A\r\n")).getCmdBody();
        assertEquals(1, incoming.getTotalPackNum());
        assertArrayEquals(nmp, incoming.getMsgData());

        assertTrue(SatelliteStructureData.decode(bytes("$RESSC,", 2, ",", 1, "*57\r\n")).getCmdBody() instanceof ResvSscCmdImpl);
        SscCmdImpl cancelled = (SscCmdImpl) SatelliteStructureData.decode(bytes("$--SSC,", 2, ",", 1, "*40\r\n")).getCmdBody();
        assertEquals(1, cancelled.getReplay());
    }

    @Test
    public void spuRepliesAreDecodedByTheirSubCommand() {
        // SPU sentences pick their decoder by the first field; BT and CC talkers are both
        // accepted.
        assertEquals("23", ((UpqCmdImpl) SatelliteStructureData.decode("$BTSPU,UPQ,23*15\r\n").getCmdBody()).getSectionId());
        assertTrue(SatelliteStructureData.decode("$CCSPU,AVQ*3C\r\n").getCmdBody() instanceof AvqCmdImpl);
        assertTrue(SatelliteStructureData.decode("$CCSPU,UPP*2F\r\n").getCmdBody() instanceof UppCmdImpl);
    }

    @Test
    public void scCommandsCarryTheSecondsSince2021AndTheSessionRandom() throws Exception {
        // The parse uses the default time zone, so "before" is midnight of 2021-01-01 local time,
        // the epoch the codec counts seconds from.
        long before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2021-01-01 00:00:00").getTime();
        byte[] cth = SatelliteStructureData.encode(new CthCmdImpl(0x11223344L));
        assertEquals("$--CTH,", ascii(Arrays.copyOfRange(cth, 0, 7)));
        // The four time bytes after "$--CTH," are read least significant first; for example, 0x10
        // 0x27 0x00 0x00 gives 10000 seconds. The check allows 5 seconds of drift.
        long seconds = (cth[7] & 0xFF) | (cth[8] & 0xFF) << 8 | (cth[9] & 0xFF) << 16 | (long) (cth[10] & 0xFF) << 24;
        assertEquals((System.currentTimeMillis() - before) / 1000, seconds, 5);
        // After the time come a comma, the session random with its most significant byte first,
        // and then "*".
        assertArrayEquals(new byte[]{',', 0x11, 0x22, 0x33, 0x44, '*'}, Arrays.copyOfRange(cth, 11, 17));
        assertTrue(ascii(cth).endsWith("\r\n"));

        // The time in the codec's own sample short frame falls in September 2022.
        MqttShortFrameBean sample = MqttUtils.parseShortBean(TextByteUtils.hexStringToBytes(
                "3F34C6902603363A1F47BE536012B200E0D087AD4BF6F09A07C4E3BAC3CED2CAC7B6CCB1A8CEC46E6D70D0ADD2E9B2E2CAD4C4DAC8DD"));
        assertEquals("2022-09", new SimpleDateFormat("yyyy-MM").format(sample.getTime()));
        // parseTimestamp reads {0, 0, 0, 10} as 10 seconds past the epoch, so it takes the most
        // significant byte first, unlike the CTH time field.
        assertEquals(new Date(before + 10_000), FrameUtils.parseTimestamp(new byte[]{0, 0, 0, 10}));
    }

    @Test
    public void heightsKeepTheirSignAndGroupsPrintDotted() {
        // -5 encodes to the bytes F0 05 and decodes back to -5; 35 and 57424 round-trip unchanged.
        assertArrayEquals(new byte[]{(byte) 0xF0, 0x05}, FrameUtils.getHightBytes(-5));
        assertEquals(-5, FrameUtils.parseHightBytes(FrameUtils.getHightBytes(-5)));
        assertEquals(35, FrameUtils.parseHightBytes(FrameUtils.getHightBytes(35)));
        assertEquals(57424, FrameUtils.parseHightBytes(FrameUtils.getHightBytes(57424)));
        // A dotted group address survives getGroup followed by parseGroup.
        assertEquals("192.168.1.20", FrameUtils.parseGroup(FrameUtils.getGroup("192.168.1.20")));
    }

    private static String ascii(byte[] b) {
        // ISO-8859-1 maps each byte to one char, so binary fields survive the conversion and
        // compare one for one.
        return new String(b, StandardCharsets.ISO_8859_1);
    }

    private static byte[] bytes(Object... parts) {
        return terminal.Terminal.frame(parts);
    }
}
