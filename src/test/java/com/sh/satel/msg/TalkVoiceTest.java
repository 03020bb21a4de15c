/*
 * Robolectric tests of voice messages on a BD terminal. Before each test the new-install reset
 * runs, the shadow microphone is fed a generated tone, and a listener adds up the bytes written to
 * the shadow audio tracks; after each test both are removed and the chats are closed. The two
 * sending tests pick the third-party codec in the device settings, hold and release the talk
 * button, and send. They then compare the codec type, the coded file size against the PCM file,
 * and the payload of the last $CCTCQ sentence. The receiving test codes a second of tone with
 * Codec2, feeds it in as $BDTCI packs, then opens the chat and plays the decoded voice.
 */
package com.sh.satel.msg;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sh.codec2.C2Tool;
import com.sh.db.SatelDbHelper;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.device.setting.DeviceSettingActivity;
import com.sh.satel.activity.msg.talk.TalkActivity;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttLongFrameBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import terminal.Terminal;

import static com.sh.satel.msg.TalkTest.conversations;
import static com.sh.satel.msg.TalkTest.last;
import static com.sh.satel.msg.TalkTest.newChat;
import static com.sh.satel.msg.TalkTest.nextApp;
import static com.sh.satel.msg.TalkTest.rows;
import static com.sh.satel.msg.TalkTest.waitForBeam;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Voice messages on a BD terminal: sending one, and decoding one by tapping. */
@RunWith(RobolectricTestRunner.class)
public class TalkVoiceTest extends AppHost {
    /** Bytes the app wrote to its audio tracks. */
    private final AtomicInteger played = new AtomicInteger();
    /**
     * Each write adds its byte count, so played ends at the total number of PCM bytes handed to
     * the audio tracks.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener player = (track, data, format) -> played.addAndGet(data.length);

    @Before
    public void toneAtTheMicrophone() {
        TalkTest.asNewInstall();
        // The microphone hears a 500 Hz tone, as loud as speech.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across calls, so the tone carries on from one read to the next
            // without a jump.
            private long at;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Each sample takes two bytes, low byte first; an odd trailing byte is left
                // unwritten.
                for (int i = 0; i + 1 < size; i += 2, at++) {
                    // Amplitude 8000 at an 8 kHz sample rate; a 500 Hz tone takes 16 samples per
                    // cycle.
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 500 * at / 8000.0));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                // Reports the even byte count actually filled, for example 640 for a request of
                // 641.
                return size & ~1;
            }
        });
        ShadowAudioTrack.addAudioDataListener(player);
    }

    @After
    public void removeToneAndPlayer() {
        // The source and the listener are static shadow state and would otherwise reach the next
        // test.
        ShadowAudioRecord.clearSource();
        ShadowAudioTrack.removeAudioDataListener(player);
        TalkTest.closeChats();
    }

    @Test
    public void recordAndSendVoiceWithTheOwnCodecWhenThereIsNoLicence() throws Exception {
        MainActivity main = connected("voice1");
        Terminal box = terminal;
        // The user picks the third-party codec; the backend gave no voice licence.
        pickThirdPartyCodec(main);
        ActivityController<TalkActivity> talk = newChat(main, "张三");
        waitForBeam(talk.get());
        // With no licence stored, choosing voice switches the algorithm back to 1 and says so in a
        // toast.
        talk.get().findViewById(R.id.iv_icon_voice).performClick();
        assertTrue(settleUntil(() -> ShadowToast.showedToast("没有语音激活码！已切换至默认算法"), 3000));
        assertTrue(settleUntil(() -> algorithmSetting() == 1, 3000));
        View hold = talk.get().findViewById(R.id.tv_msg_voice);
        assertTrue(settleUntil(() -> hold.getVisibility() == View.VISIBLE, 3000));

        // Let go too soon: the code's own message, and nothing to send.
        touch(hold, MotionEvent.ACTION_DOWN);
        settle(300);
        touch(hold, MotionEvent.ACTION_UP);
        assertTrue(settleUntil(() -> ShadowToast.showedToast("录音时间太短"), 2000));
        assertEquals(View.GONE, talk.get().findViewById(R.id.tv_voice_send).getVisibility());

        // A 1600 ms hold at 8 kHz gives about 25600 bytes of PCM.
        recordAndSend(talk.get(), 1600);
        TalkBean sent = rows().get(0);
        assertEquals(5, sent.getType());
        assertEquals(1, sent.getStatus());
        assertEquals(1, (int) sent.getCodetype());
        // About 1.6 s at 8 kHz: Codec2 1600 bit/s codes 40 ms (320 samples) into 8 bytes.
        byte[] bits = TextByteUtils.fileToByte(new File(sent.getFilebiturl()));
        // At least 30 frames of 8 bytes (240 bytes, 1.2 s of voice), and only whole frames.
        assertTrue("" + bits.length, bits.length >= 8 * 30 && bits.length % 8 == 0);
        // The PCM bytes divided by 640 (320 samples × 2 bytes) give the frame count, to within
        // one; 25600 bytes, for example, make 40 frames and 320 coded bytes.
        assertEquals(new File(sent.getFileurl()).length() / 640, bits.length / 8, 1);
        String tcq = last(box.received(), "$CCTCQ,");
        // Splitting on commas gives "$CCTCQ", the number, "2", "1", "2", and then the hex payload
        // followed by '*' and the checksum.
        assertTrue(tcq, tcq.startsWith("$CCTCQ,15950047,2,1,2,"));
        MqttLongFrameBean frame = MqttUtils.parseLongPack(TextByteUtils.hexStringToBytes(tcq.split(",")[5].split("\\*")[0]));
        assertEquals(1, (int) frame.getDataType());
        assertEquals(1, (int) frame.getCodeType());
        // The frame carries exactly the coded file.
        assertArrayEquals(bits, frame.getPayload());
        assertTrue(settleUntil(() -> "[语音]".equals(conversations().get(0).getLatestmessage()), 3000));
    }

    @Test
    public void receiveAVoiceMessageAndPlayIt() throws Exception {
        MainActivity main = connected("voice2");
        Terminal box = terminal;
        // One second of voice, coded as the app's own encoder does (Codec2 1600 bit/s, codetype 1).
        C2Tool.initCodec2(2);
        short[] pcm = new short[C2Tool.getEncodeDataLen()];
        byte[] bits = new byte[0];
        // 25 frames of a 700 Hz tone make one second; f * pcm.length + i keeps the phase running
        // across frames.
        for (int f = 0; f < 25; f++) {
            for (int i = 0; i < pcm.length; i++) {
                pcm[i] = (short) (6000 * Math.sin(2 * Math.PI * 700 * (f * pcm.length + i) / 8000.0));
            }
            bits = TextByteUtils.byteMerge(bits, C2Tool.codec2Encode(pcm, pcm.length));
        }
        // The test's codec is released before the app decodes.
        C2Tool.codec2Destroy();
        MqttLongFrameBean frame = new MqttLongFrameBean();
        frame.setFrameId(2468);
        frame.setFlag(MqttLongFrameBean.getFrameType(false, false, false, false));
        frame.setCodeType((byte) 1);
        frame.setDataType((byte) 1);
        frame.setPayload(bits);
        // 25 frames of 8 bytes give 200 bytes, which 120-byte packs split in two.
        List<byte[]> packs = MqttUtils.encodeLongFrame(frame, 120);
        assertEquals(2, packs.size());
        // The satellite hands the packs on seconds apart: each is stored before the next comes.
        for (byte[] pack : packs) {
            // The count is taken before each send, so the wait checks for exactly one more stored
            // pack.
            int had = packsStored();
            box.send("$BDTCI,15950047,15120502,2,151210,2,0," + TextByteUtils.printHexString(pack).replace(" ", ""));
            assertTrue(settleUntil(() -> rows().size() == 1 && packsStored() == had + 1, 8000));
        }
        TalkBean got = rows().get(0);
        // Both packs are in one row, stored with the type, status and codetype the app uses for a
        // received voice message that has not yet been decoded.
        assertEquals(2, got.getTotalpacknum());
        assertEquals(6, got.getType());
        assertEquals(5, got.getStatus());
        assertEquals(1, (int) got.getCodetype());

        // The conversation opens; the complete voice is decoded, and a tap plays it.
        main.findViewById(R.id.navigation_msg).performClick();
        assertTrue(settleUntil(() -> texts(main).contains("张三"), 5000));
        tap(main, "张三");
        ActivityController<TalkActivity> talk = TalkTest.openChat(nextApp(main));
        // A bind while the first decode runs may start a second one on the shared codec; the row
        // ends with the whole decode.
        assertTrue(settleUntil(() -> rows().get(0).getStatus() == 4 && rows().get(0).getDuration() == 1000, 8000));
        File decoded = new File(rows().get(0).getFiledecodeurl());
        // 25 frames × 320 samples × 2 bytes make 16000 bytes of PCM.
        assertEquals(25 * 320 * 2, decoded.length());
        // The chat reloads its rows half a second after the decode.
        assertTrue(settleUntil(() -> {
            waitFor(100);
            return texts(talk.get()).contains("00′01″");
        }, 10000));
        bodyOf(talk.get(), "00′01″").performClick();
        // A tap plays the whole file: the bytes written to the tracks equal the decoded file's
        // length.
        assertTrue("" + played.get(), settleUntil(() -> played.get() == decoded.length(), 5000));
    }

    @Test
    public void withAVoiceLicenceTheLicensedCodecIsUsed() throws Exception {
        backend.addUser("voice3", "", "secret123");
        backend.addContact("voice3", "张三", "13800138000", "15950047", null);
        // A licence that expires a day from now.
        backend.grantCompressLicense("voice3", "1234,5678", "0x1A2B, 0x3C4D", System.currentTimeMillis() + 86400000L);
        // The user is already in the backend, so loggedIn is used rather than connected.
        MainActivity main = loggedIn("voice3");
        Terminal box = terminal;
        pickThirdPartyCodec(main);
        ActivityController<TalkActivity> talk = newChat(main, "张三");
        waitForBeam(talk.get());
        // In SMS mode there is no voice.
        talk.get().findViewById(R.id.iv_msg_wx_dx).performClick();
        settle(200);
        talk.get().findViewById(R.id.iv_icon_voice).performClick();
        assertTrue(settleUntil(() -> ShadowToast.showedToast("短信模式不支持音频发送"), 2000));
        talk.get().findViewById(R.id.iv_msg_wx_dx).performClick();
        settle(200);
        talk.get().findViewById(R.id.iv_icon_voice).performClick();
        View hold = talk.get().findViewById(R.id.tv_msg_voice);
        assertTrue(settleUntil(() -> hold.getVisibility() == View.VISIBLE, 3000));
        recordAndSend(talk.get(), 1200);

        TalkBean sent = rows().get(0);
        // Codetype 3, and the algorithm stays at 2, because the licence is present.
        assertEquals(3, (int) sent.getCodetype());
        assertEquals(2, algorithmSetting());
        // 20 ms frames (320 bytes of PCM) coded into 6 bytes each.
        byte[] bits = TextByteUtils.fileToByte(new File(sent.getFilebiturl()));
        // Integer division drops a partial frame; 19200 bytes, for example, make 60 frames and 360
        // coded bytes.
        assertEquals(new File(sent.getFileurl()).length() / 320 * 6, bits.length);
        String tcq = last(box.received(), "$CCTCQ,");
        MqttLongFrameBean frame = MqttUtils.parseLongPack(TextByteUtils.hexStringToBytes(tcq.split(",")[5].split("\\*")[0]));
        assertEquals(3, (int) frame.getCodeType());
        // Neither the fallback toast nor the switch back happened.
        assertFalse(ShadowToast.showedToast("没有语音激活码！已切换至默认算法"));
    }

    /** Main's Mine tab, its settings row, and there the third-party codec. */
    private static void pickThirdPartyCodec(MainActivity main) {
        main.findViewById(R.id.navigation_mine).performClick();
        settle(200);
        // The settings row is found by its view tag.
        main.getWindow().getDecorView().findViewWithTag("SettingActivity").performClick();
        ActivityController<DeviceSettingActivity> settings = Robolectric.buildActivity(DeviceSettingActivity.class, nextApp(main)).setup();
        settle(200);
        settings.get().findViewById(R.id.rb_alg_third).performClick();
        // Choosing the third-party codec stores algorithm 2 in the settings row of type 1.
        assertTrue(settleUntil(() -> algorithmSetting() == 2, 3000));
        // The settings screen is torn down once the choice is saved.
        settings.pause().stop().destroy();
    }

    /** Holds the talk button for the given time, lets go, and sends the recording. */
    private static void recordAndSend(TalkActivity talk, long holdMs) {
        View hold = talk.findViewById(R.id.tv_msg_voice);
        touch(hold, MotionEvent.ACTION_DOWN);
        settle(holdMs);
        touch(hold, MotionEvent.ACTION_UP);
        View send = talk.findViewById(R.id.tv_voice_send);
        // The send button shows only after a long enough recording.
        assertEquals(View.VISIBLE, send.getVisibility());
        // A fresh beam reading is awaited before sending, as the text send does.
        waitForBeam(talk);
        send.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), settleUntil(() -> ShadowToast.showedToast("数据包已发出"), 10000));
    }

    /**
     * Set by connected and loggedIn, so that each test can reach the terminal its Main was
     * connected to.
     */
    private Terminal terminal;

    /** Main for a new user with the contact 张三 (satellite number 15950047), a BD terminal connected. */
    private MainActivity connected(String user) {
        terminal = Terminal.bd("15120502");
        return TalkTest.connected(user, terminal);
    }

    private MainActivity loggedIn(String user) {
        terminal = Terminal.bd("15120502");
        return TalkTest.loggedIn(user, terminal);
    }

    /** The packs of the one voice row stored so far. */
    private static int packsStored() {
        List<TalkBean> rows = rows();
        // 0 when there is no row or no packjson yet; otherwise the number of keys in the stored
        // JSON.
        return rows.isEmpty() || rows.get(0).getPackjson() == null ? 0 : JSONObject.parseObject(rows.get(0).getPackjson()).size();
    }

    private static int algorithmSetting() {
        return TalkTest.query(() -> {
            for (com.sh.db.syssetting.SysSettingBean each : SatelDbHelper.getInstance().getSysSettingBeanDao().getSettingAll()) {
                // The algorithm lives in the JSON of the settings row of type 1; with no such row,
                // for example after the reset, the result is 0.
                if (each.getType() == 1) {
                    return JSONObject.parseObject(each.getJson()).getIntValue("algorithm");
                }
            }
            return 0;
        });
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // An event at (10, 10) whose down time and event time are both now, followed by a 100 ms
        // settle.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        settle(100);
    }

    /** The body of the chat's message that shows the text (a voice message shows its length). */
    private static View bodyOf(Activity chat, String text) {
        // Only the rows the list has laid out as children are searched.
        ViewGroup list = chat.findViewById(R.id.rv_talk);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_body);
            // Matches the whole text exactly, for a voice message its shown length, and returns
            // the ll_body container around it.
            if (shown != null && text.contentEquals(shown.getText())) {
                return list.getChildAt(i).findViewById(R.id.ll_body);
            }
        }
        throw new AssertionError("no message " + text);
    }
}
