/*
 * Robolectric tests cover messaging beyond plain text over connected terminals. Three flows are
 * exercised: a quick message picked from the backend's templates and sent over a BD box, deleting
 * a conversation by swiping its row, and receiving a two-packet short frame on an SC handheld.
 * Each test starts as a new install and closes open chats afterwards. TalkTest's static helpers
 * open chats and read the talk and conversation tables. connected keeps the terminal in a field so
 * assertions can read what it received, and conversation inserts conversation rows directly
 * through the DAO.
 */
package com.sh.satel.msg;

import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sh.db.SatelDbHelper;
import com.sh.db.message.MessageItemBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.msg.talk.TalkActivity;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.service.DataStoreSpeedCache;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import terminal.Terminal;

import static com.sh.satel.msg.TalkTest.conversations;
import static com.sh.satel.msg.TalkTest.last;
import static com.sh.satel.msg.TalkTest.newChat;
import static com.sh.satel.msg.TalkTest.query;
import static com.sh.satel.msg.TalkTest.rows;
import static com.sh.satel.msg.TalkTest.waitForBeam;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messaging: quick messages, deleting a conversation, receiving on the SC handheld. */
@RunWith(RobolectricTestRunner.class)
public class TalkMoreTest extends AppHost {

    @Before
    public void dropOldFloat() {
        // Resets stored state as on a new install, so earlier tests' rows and floats do not leak
        // in.
        TalkTest.asNewInstall();
    }

    @After
    public void leave() {
        // Closes the chats a test left open.
        TalkTest.closeChats();
    }

    @Test
    public void sendAQuickMessageFromTheList() {
        // A card allowed one send a minute (the 14th ICP field).
        MainActivity main = connected("quick1", Terminal.bd("15120502").set("IC", "15120502,15120502,0,3,0,N,3,N,1,1,1,1,1,60,3,0,0,0,0,0,128,0,0"));
        // Opens a new chat with 张三 and waits until it is ready to send.
        ActivityController<TalkActivity> talk = newChat(main, "张三");
        waitForBeam(talk.get());
        talk.get().findViewById(R.id.iv_msg_quick).performClick();
        // The two waits give the template list time to load and show.
        waitFor(600);
        settle(200);
        // The backend's templates, under their types.
        assertTrue(texts(talk.get()).toString(), texts(talk.get()).contains("求助"));
        tap(talk.get(), "我需要帮助，请尽快联系我。");
        // Up to 10 s for the send to be confirmed by toast; the failure message shows the latest
        // toast.
        assertTrue(ShadowToast.getTextOfLatestToast(), settleUntil(() -> ShadowToast.showedToast("数据包已发出"), 10000));
        // Its code goes out, and is what is stored; the chat and the Msg tab show the text.
        String tcq = last(terminal.received(), "$CCTCQ,");
        // The TCQ goes to 张三's number 15950047 and its data holds 2F33, the hex of the ASCII code
        // "/3".
        assertTrue(tcq, tcq.startsWith("$CCTCQ,15950047,") && tcq.contains("2F33"));
        assertTrue(settleUntil(() -> rows().size() == 1, 5000));
        TalkBean sent = rows().get(0);
        assertEquals("/3", sent.getBody());
        assertEquals(3, sent.getType());
        // The conversation's stored preview is the code too.
        assertTrue(settleUntil(() -> "/3".equals(conversations().get(0).getLatestmessage()), 3000));
        assertTrue(settleUntil(() -> texts(talk.get()).contains("我需要帮助，请尽快联系我。"), 3000));

        // Another one a little later, before the card's send interval has passed: the code's own message, nothing sent.
        settle(1300);
        talk.get().findViewById(R.id.iv_msg_quick).performClick();
        waitFor(600);
        settle(200);
        tap(talk.get(), "我迷路了，请根据我的位置前来接应。");
        assertTrue(ShadowToast.getTextOfLatestToast(), settleUntil(() -> ShadowToast.showedToast("频度未到！"), 3000));
        // Still one TCQ command and one stored row: the refused quick message was neither sent nor
        // saved.
        assertEquals(1, TalkTest.count(terminal.commands(), "CCTCQ"));
        assertEquals(1, rows().size());

        // Back on the Msg tab the conversation's preview is the decoded text.
        talk.get().finish();
        talk.pause().stop().destroy();
        mainScreen.pause().stop().restart().resume();
        // The preview keeps the first 10 characters of the decoded text and adds an ellipsis.
        assertTrue(texts(main).toString(), settleUntil(() -> texts(main).contains("我需要帮助，请尽快联…"), 3000));
    }

    @Test
    public void deleteAConversationBySwipe() throws Exception {
        // A user with a password, logged in by it, so userId in the cache is set for the rows
        // below.
        backend.addUser("quick2", "", "secret123");
        MainActivity main = openMainAs("quick2", "secret123");
        long me = DataStoreSpeedCache.getInstance().getLongValue("userId");
        // Files the deleted conversation's talk row will point to; both must be gone after the
        // delete.
        File voice = new File(main.getFilesDir(), "quick2-voice.bit");
        File pack = new File(main.getFilesDir(), "quick2-pack1.bit");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        Files.write(pack.toPath(), new byte[]{4, 5, 6});
        // Latest times 2000 and 1000 order the list: 张三 above 李四.
        long kept = onWorker(() -> conversation(me, "张三", "明天见", 2000L));
        // 李四's conversation gets a talk row referring to the first file directly and to the second
        // through packjson's pack_1 bitpath.
        long gone = onWorker(() -> {
            long id = conversation(me, "李四", "收到", 1000L);
            TalkBean said = new TalkBean();
            said.setUserid(me);
            said.setMessageid(id);
            said.setType(6);
            said.setStatus(5);
            said.setFilebiturl(voice.getPath());
            said.setPackjson("{\"pack_1\":{\"bitpath\":\"" + pack.getPath() + "\"}}");
            said.setTime(System.currentTimeMillis());
            SatelDbHelper.getInstance().getTalkDao().insertOneTalk(said);
            return id;
        });
        main.findViewById(R.id.navigation_msg).performClick();
        assertTrue(settleUntil(() -> texts(main).contains("李四"), 5000));

        // Newest first: 李四's row is the second; the user drags it to the left and taps the menu's delete.
        SwipeRecyclerView list = main.findViewById(R.id.rv_msg_group);
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The touch starts 20 px from the right edge and moves 30 px left every 16 ms for ten
        // steps, then lifts at width - 320: a 300 px drag in 180 ms, which must open the right
        // menu.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 20, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, row.getWidth() - 20 - i * 30, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, row.getWidth() - 320, y, 0));
        waitFor(500);
        assertTrue(row.isRightMenuOpen());
        // The menu's delete text is padded with two spaces on each side.
        tap(main, "  删除  ");
        assertTrue(texts(main).toString(), settleUntil(() -> texts(main).contains("删除本对话？"), 3000));
        // While the question is open a newer conversation comes, and going back to the tab reloads the list.
        long newer = onWorker(() -> conversation(me, "王五", "到了", 3000L));
        // Leaving and returning to the Msg tab reloads the list, so 李四's row moves from position 1
        // to position 2.
        main.findViewById(R.id.navigation_home).performClick();
        main.findViewById(R.id.navigation_msg).performClick();
        assertTrue(settleUntil(() -> texts(main).contains("王五"), 5000));
        // Confirming after the reload must delete 李四's conversation, not the 张三 row now at
        // position 1.
        tap(main, "确定");
        assertTrue(settleUntil(() -> conversations().size() == 2, 5000));
        assertTrue(conversations().stream().allMatch(c -> c.getId() == kept || c.getId() == newer));
        // The delete also removes both files the talk row referred to, and its talk rows.
        assertTrue(settleUntil(() -> !voice.exists() && !pack.exists(), 3000));
        assertTrue(query(() -> SatelDbHelper.getInstance().getTalkDao().getOnByMessageId(gone)).isEmpty());
        assertTrue(settleUntil(() -> !texts(main).contains("李四") && texts(main).contains("张三") && texts(main).contains("王五"), 3000));
    }

    @Test
    public void receiveATextOnTheHandheld() throws Exception {
        MainActivity main = connected("quick3", Terminal.sc("13912345678"));
        main.findViewById(R.id.navigation_home).performClick();
        settle(200);
        // 张三 (15950047) writes to this card; the short frame comes in two MSG packets (after the
        // terminal's leading byte: total, number, frame id, length, data), the second first.
        MqttShortFrameBean nmp = new MqttShortFrameBean();
        nmp.setFlag(MqttShortFrameBean.getFrameType(true, true, false, false));
        nmp.setFrameId(2468);
        nmp.setTime(new Date(1766052000000L));
        nmp.setCodeType((byte) 1);
        nmp.setDataType((byte) 0);
        nmp.setTargetId(13912345678L);
        nmp.setSourceId(15950047L);
        nmp.setPayload("我在营地，一切平安，明早出发".getBytes(Charset.forName("GBK")));
        // The whole encoded frame is split at byte 20: packet 0 gets the first 20 bytes, packet 1
        // the rest.
        byte[] whole = MqttUtils.encodeShortFrame(nmp);
        // These four id bytes must come back in the acknowledgement.
        byte[] id = {0x11, 0x22, 0x33, 0x44};
        byte[][] packs = {Arrays.copyOfRange(whole, 0, 20), Arrays.copyOfRange(whole, 20, whole.length)};
        // Packet number 1 of 2 is sent first.
        terminal.send(Terminal.frame("$--MSG,", 2, ",", 2, ",", 1, ",", id, ",", packs[1].length, ",", packs[1]));
        // Each packet is acknowledged with its frame id and number; one alone is not yet a message.
        assertTrue(settleUntil(() -> TalkTest.count(terminal.commands(), "REMSG") == 1, 3000));
        settle(300);
        // One packet alone stores nothing; the extra 300 ms makes sure no row appears late.
        assertEquals(0, rows().size());
        terminal.send(Terminal.frame("$--MSG,", 2, ",", 2, ",", 0, ",", id, ",", packs[0].length, ",", packs[0]));

        // Once both packets arrived the frame is joined and stored as one row with the frame's id
        // and decoded text.
        assertTrue(settleUntil(() -> rows().size() == 1, 8000));
        TalkBean got = rows().get(0);
        assertEquals(1, got.getType());
        // On failure the message shows all rows as JSON.
        assertEquals(JSONObject.toJSONString(rows()), 4, got.getStatus());
        assertEquals(2468, got.getFrameid());
        assertEquals("我在营地，一切平安，明早出发", got.getBody());
        assertTrue(settleUntil(() -> conversations().size() == 1 && conversations().get(0).getNoread() == 1, 3000));
        assertEquals("张三", conversations().get(0).getContractname());
        // The preview keeps the first 10 characters and adds an ellipsis.
        assertEquals("我在营地，一切平安，…", conversations().get(0).getLatestmessage());
        // The row is stored first and joined to its conversation after.
        assertTrue(settleUntil(() -> conversations().get(0).getId() == rows().get(0).getMessageid(), 3000));
        // Main's unread dot is read by reflection from its redPoint field.
        assertTrue(settleUntil(() -> View.VISIBLE == ((View) ReflectionHelpers.getField(main, "redPoint")).getVisibility(), 3000));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(settleUntil(() -> shadowOf(notifications).size() == 1, 3000));
        // The second packet is acknowledged too, so two REMSG commands in all.
        assertTrue(settleUntil(() -> TalkTest.count(terminal.commands(), "REMSG") == 2, 3000));
        String ack = last(terminal.received(), "$REMSG,");
        // ISO-8859-1 maps each byte to one char, so the raw bytes (the id followed by ,0) can be
        // searched for in the last ack.
        assertTrue(ack, ack.contains(new String(new byte[]{',', 1, ',', 0x11, 0x22, 0x33, 0x44, ',', 0}, StandardCharsets.ISO_8859_1)));
    }

    /**
     * Inserts a conversation owned by me and returns the id insertOneMessage gives; callers run it
     * through onWorker.
     */
    private static long conversation(long me, String name, String latest, long time) {
        MessageItemBean conversation = new MessageItemBean();
        conversation.setUserid(me);
        conversation.setContractname(name);
        conversation.setLatestmessage(latest);
        conversation.setLatesttime(time);
        return SatelDbHelper.getInstance().getMessageDao().insertOneMessage(conversation);
    }

    /**
     * Set by connected so the tests can read what the terminal received.
     */
    private Terminal terminal;

    private MainActivity connected(String user, Terminal t) {
        terminal = t;
        return TalkTest.connected(user, t);
    }
}
