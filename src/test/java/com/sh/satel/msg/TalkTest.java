/*
 * Robolectric tests drive the chat screen from end to end against a simulated terminal and the
 * shared backend: a user with one contact is added, Main is opened, the terminal is connected, and
 * the Msg tab then leads through the contact list to a TalkActivity. The tests type, tap and
 * long-press through the real views. They then check the sentences the terminal received, the
 * toasts shown, and the talk and conversation rows read from the database on a worker thread. Each
 * test starts from a reset of static and stored state, and ends by stopping the watcher threads of
 * every chat it opened. The static helpers are also used by TalkVoiceTest.
 */
package com.sh.satel.msg;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lzf.easyfloat.EasyFloat;
import com.sh.db.SatelDbHelper;
import com.sh.db.message.MessageItemBean;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.map.common.SimpleMapActivity;
import com.sh.satel.activity.msg.contract.ContactsActivity;
import com.sh.satel.activity.msg.talk.TalkActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttLongFrameBean;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.wheel.FloatViewFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messaging: chats with a contact over the connected terminal. */
@RunWith(RobolectricTestRunner.class)
public class TalkTest extends AppHost {

    @Before
    public void dropOldFloat() {
        // Runs before every test, so a float, queued frames, a licence or settings left by the
        // previous test cannot change this one's outcome.
        asNewInstall();
    }

    @After
    public void leave() {
        closeChats();
    }

    /**
     * Static so that the static helpers, and TalkVoiceTest through openChat, can record the chats
     * they open; closeChats empties it after each test.
     */
    private static final List<ActivityController<TalkActivity>> chats = new ArrayList<>();

    /** Opens the chat the Intent names. */
    static ActivityController<TalkActivity> openChat(Intent chat) {
        // setup runs the activity through create, start and resume, so its views are ready when
        // the controller is returned.
        ActivityController<TalkActivity> talk = Robolectric.buildActivity(TalkActivity.class, chat).setup();
        chats.add(talk);
        return talk;
    }

    /**
     * The chats a test opened stop their queue watchers, as their onDestroy does: the queues are
     * shared by every chat, and a leftover watcher would take a later chat's refresh or picture.
     */
    static void closeChats() {
        for (ActivityController<TalkActivity> chat : chats) {
            // exit is set before the threads are interrupted; an interrupt wakes a watcher that is
            // blocked in a wait or a sleep.
            ReflectionHelpers.setField(chat.get(), "exit", true);
            for (String watcher : new String[]{"adapterRefreshQueueWatcher", "thirdPicDecoderQueueWatcher"}) {
                Thread thread = ReflectionHelpers.getField(chat.get(), watcher);
                // A watcher field is null when that chat never started the thread.
                if (thread != null) {
                    thread.interrupt();
                }
            }
        }
        // Cleared so that the next test stops only the chats it opened itself.
        chats.clear();
    }

    /** No float, waiting frames, licence or settings left by an earlier test, as in a new install. */
    static void asNewInstall() {
        EasyFloat.dismiss(FloatViewFactory.TAG_MSG_PERSON);
        BleService.wattingList.clear();
        // With the stored voice licence gone, a voice test has one only when the backend grants
        // it.
        DataStoreSpeedCache.getInstance().removeKey("compressLicense", 2);
        // Every settings row is deleted on the worker, one at a time; on an empty table the loop
        // does nothing, and the algorithm read by the voice tests falls back to 0.
        query(() -> {
            for (SysSettingBean each : SatelDbHelper.getInstance().getSysSettingBeanDao().getSettingAll()) {
                SatelDbHelper.getInstance().getSysSettingBeanDao().deleteOne(each);
            }
            return null;
        });
    }

    @Test
    public void sendATextFromANewChat() throws Exception {
        // The terminal's own card is 15120502, the number loggedIn waits to see stored in icInfo.
        Terminal box = Terminal.bd("15120502");
        MainActivity main = connected("talker1", box);
        ActivityController<TalkActivity> talk = newChat(main, "张三");
        // A beam reading must have arrived before the send, as it would for a user.
        waitForBeam(talk.get());
        write(talk.get(), "你好");
        talk.get().findViewById(R.id.tv_huawei_send).performClick();
        assertTrue(settleUntil(() -> ShadowToast.showedToast("数据包已发出"), 10000));
        assertTrue(box.received().toString(), box.commands().contains("CCTCQ"));
        String tcq = last(box.received(), "$CCTCQ,");
        // The send is addressed to the contact's satellite number 15950047, given by connected.
        assertTrue(tcq, tcq.startsWith("$CCTCQ,15950047,"));
        // rows() holds only the current user's talk rows, so the first row is this send; its type
        // and status are the values the app stores for a sent text.
        TalkBean sent = rows().get(0);
        assertEquals(3, sent.getType());
        assertEquals(1, sent.getStatus());
        assertEquals("你好", sent.getBody());
        assertTrue(settleUntil(() -> "你好".equals(conversations().get(0).getLatestmessage()), 3000));
        assertTrue(settleUntil(() -> texts(talk.get()).contains("你好"), 3000));

        // Over the limit: the warning, then only what fits goes out.
        StringBuilder longText = new StringBuilder();
        // 80 × 4 characters gives 320 Chinese characters, far over the length of a single send.
        for (int i = 0; i < 80; i++) {
            longText.append("天气晴朗");
        }
        // The chat drops a second tap within 1.2 s, and the send gate counts down once a second.
        settle(1300);
        // Once the cool time drops below zero, the gate lets the next send through.
        assertTrue(settleUntil(() -> main.getBleService().getCoolTime() < 0, 10000));
        write(talk.get(), longText.toString());
        talk.get().findViewById(R.id.tv_huawei_send).performClick();
        // On failure, the message shows the latest toast and the texts on screen.
        assertTrue(ShadowToast.getTextOfLatestToast() + texts(talk.get()), settleUntil(() -> texts(talk.get()).contains("当前未设置文本分包，超过单次最大字数部分会被舍弃，是否重新编辑？"), 5000));
        // Confirming the warning sends the text cut to the limit.
        tap(talk.get(), "继续发送");
        assertTrue(settleUntil(() -> rows().size() == 2, 10000));
        // commands() has one entry per command received, so a count of 2 means the cut text went
        // out as one more sentence.
        assertTrue(settleUntil(() -> count(box.commands(), "CCTCQ") == 2, 10000));
        String cut = rows().get(1).getBody();
        // The stored body is a non-empty start of the long text and is shorter than it.
        assertTrue(cut, cut.length() > 0 && longText.toString().startsWith(cut) && cut.length() < longText.length());
    }

    @Test
    public void sendAnSmsToTheContactsMobile() throws Exception {
        Terminal box = Terminal.bd("15120502");
        MainActivity main = connected("talker6", box);
        ActivityController<TalkActivity> talk = newChat(main, "张三");
        waitForBeam(talk.get());
        // This toggles the chat into SMS mode; TalkVoiceTest taps it a second time to switch back.
        talk.get().findViewById(R.id.iv_msg_wx_dx).performClick();
        settle(200);
        write(talk.get(), "晚上回电话");
        talk.get().findViewById(R.id.tv_huawei_send).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), settleUntil(() -> ShadowToast.showedToast("数据包已发出"), 10000));
        // The SMS goes to the platform's card, which hands it on to the phone.
        String tcq = last(box.received(), "$CCTCQ,");
        // In SMS mode the sentence goes to 4000001 rather than to the contact's satellite number.
        assertTrue(tcq, tcq.startsWith("$CCTCQ,4000001,"));
        assertTrue(settleUntil(() -> rows().size() == 1, 5000));
        assertEquals("晚上回电话", rows().get(0).getBody());
    }

    @Test
    public void withNoTerminalTheChatSaysSo() throws Exception {
        // The user and contact are added, but no terminal is connected, so the send has nothing to
        // go out on.
        backend.addUser("talker2", "", "secret123");
        backend.addContact("talker2", "张三", "13800138000", "15950047", null);
        MainActivity main = openMainAs("talker2", "secret123");
        ActivityController<TalkActivity> talk = newChat(main, "张三");
        write(talk.get(), "你好");
        talk.get().findViewById(R.id.tv_huawei_send).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), settleUntil(() -> ShadowToast.showedToast("蓝牙未连接"), 5000));
        // A failed send stores no row.
        assertEquals(0, rows().size());
    }

    @Test
    public void receiveATextAndAMultiPackMessage() throws Exception {
        Terminal box = Terminal.bd("15120502");
        MainActivity main = connected("talker3", box);
        // Main is left on the home tab, so the message has to show up through the red point and a
        // notification.
        main.findViewById(R.id.navigation_home).performClick();
        settle(200);
        // A $BDTCI sentence from the contact's number 15950047 to the terminal's own card
        // 15120502, carrying plain text.
        box.send("$BDTCI,15950047,15120502,2,151208,1,0,今晚八点集合");
        assertTrue(settleUntil(() -> rows().size() == 1, 8000));
        TalkBean got = rows().get(0);
        // Type 1 and status 4 are the values the app stores for a received text.
        assertEquals(1, got.getType());
        assertEquals(4, got.getStatus());
        assertEquals("今晚八点集合", got.getBody());
        // One conversation, found by the sender's number and named after the contact, with one
        // unread message.
        assertTrue(settleUntil(() -> conversations().size() == 1 && conversations().get(0).getNoread() == 1, 3000));
        assertEquals("张三", conversations().get(0).getContractname());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(settleUntil(() -> shadowOf(notifications).size() == 1, 3000));
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(main, "redPoint")).getVisibility());

        // A long message in two packs of one frame: both land in one row.
        MqttLongFrameBean frame = new MqttLongFrameBean();
        frame.setFrameId(4321);
        frame.setFlag(MqttLongFrameBean.getFrameType(false, false, false, false));
        frame.setCodeType((byte) 1);
        frame.setDataType((byte) 0);
        // Eighteen characters take 36 bytes in GBK, which the 20-byte pack size splits into the
        // two packs asserted below.
        frame.setPayload("明天上午九点在山脚下的停车场集合出发".getBytes(Charset.forName("GBK")));
        List<byte[]> packs = MqttUtils.encodeLongFrame(frame, 20);
        assertEquals(2, packs.size());
        // The satellite hands the packs on seconds apart: the first is stored before the second comes.
        box.send("$BDTCI,15950047,15120502,2,151210,2,0," + TextByteUtils.printHexString(packs.get(0)).replace(" ", ""));
        // A non-null packjson on the second row shows that the first pack was stored before the
        // second is sent.
        assertTrue(settleUntil(() -> rows().size() == 2 && rows().get(1).getPackjson() != null, 8000));
        box.send("$BDTCI,15950047,15120502,2,151210,2,0," + TextByteUtils.printHexString(packs.get(1)).replace(" ", ""));
        // String.valueOf turns a null packjson into "null", so the check does not throw before the
        // row is written.
        assertTrue(settleUntil(() -> rows().size() == 2 && String.valueOf(rows().get(1).getPackjson()).contains("pack_1")
                && rows().get(1).getPackjson().contains("pack_head") && rows().get(1).getTotalpacknum() == 2, 8000));
        TalkBean multi = rows().get(1);
        assertEquals(4321, multi.getFrameid());
        // Still two rows: the second pack is merged into the first pack's row, not added as a new
        // one.
        assertEquals(2, rows().size());
    }

    @Test
    public void sendAPresetMessageOverTheHandheld() throws Exception {
        // A handheld terminal; loggedIn waits for it to receive --SCI instead of for a card
        // number.
        Terminal handheld = Terminal.sc("13912345678");
        MainActivity main = connected("talker4", handheld);
        ActivityController<TalkActivity> talk = newChat(main, "张三");
        // A tap on the input field brings up the preset sentences that the next tap picks from.
        talk.get().findViewById(R.id.et_msg_input).performClick();
        waitFor(600);
        settle(200);
        tap(talk.get(), "我已安全到达，一切正常。");
        assertTrue(settleUntil(() -> rows().size() == 1, 5000));
        // After the send, the row's status has to reach 11.
        assertTrue(settleUntil(() -> rows().get(0).getStatus() == 11, 8000));
        // The handheld has received both --CLL and --MSG.
        assertTrue(handheld.commands().contains("--CLL"));
        assertTrue(handheld.commands().contains("--MSG"));
    }

    @Test
    public void openAConversationAndUseAMessagesMenu() throws Exception {
        backend.addUser("talker5", "", "secret123");
        backend.addContact("talker5", "张三", "13800138000", "15950047", null);
        MainActivity main = openMainAs("talker5", "secret123");
        // The id stored at login owns the rows inserted below.
        long me = DataStoreSpeedCache.getInstance().getLongValue("userId");
        // A conversation and a received message with a position are written straight into the
        // database on the worker, so the list shows them without any terminal.
        onWorker(() -> {
            MessageItemBean conversation = new MessageItemBean();
            conversation.setUserid(me);
            // The user has only the one contact added above, so index 0 is 张三.
            conversation.setContactid(SatelDbHelper.getInstance().getContactDao().getContactAll(me).get(0).getId());
            conversation.setSatelid("15950047");
            conversation.setContractname("张三");
            conversation.setLatestmessage("我在山顶");
            conversation.setLatesttime(System.currentTimeMillis());
            long id = SatelDbHelper.getInstance().getMessageDao().insertOneMessage(conversation);
            TalkBean said = new TalkBean();
            said.setUserid(me);
            // The message is tied to the conversation through the id returned by the insert.
            said.setMessageid(id);
            said.setType(1);
            said.setStatus(4);
            said.setBody("我在山顶");
            // With latitude and longitude set, the message menu can offer 查看定位.
            said.setLat("31.43");
            said.setLng("120.67");
            said.setTime(System.currentTimeMillis());
            SatelDbHelper.getInstance().getTalkDao().insertOneTalk(said);
            return null;
        });
        main.findViewById(R.id.navigation_msg).performClick();
        assertTrue(settleUntil(() -> texts(main).contains("我在山顶"), 5000));
        tap(main, "张三");
        // The tap starts TalkActivity; nextApp returns the Intent, and openChat builds the chat
        // and records it for closeChats.
        ActivityController<TalkActivity> talk = openChat(nextApp(main));
        assertTrue(settleUntil(() -> texts(talk.get()).contains("我在山顶"), 5000));

        bodyOf(talk.get(), "我在山顶").performLongClick();
        settle(300);
        tap(talk.get(), "复制");
        ClipboardManager clipboard = (ClipboardManager) talk.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // 复制 puts the exact body on the clipboard as the first item.
        assertEquals("我在山顶", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        bodyOf(talk.get(), "我在山顶").performLongClick();
        settle(300);
        tap(talk.get(), "查看定位");
        Intent map = nextApp(talk.get());
        assertEquals(SimpleMapActivity.class.getName(), map.getComponent().getClassName());
        // The map receives the position as two strings.
        assertEquals(2, map.getStringArrayExtra("position").length);
        // The menu has closed before the next long press.
        assertTrue(settleUntil(() -> !texts(talk.get()).contains("删除"), 3000));

        bodyOf(talk.get(), "我在山顶").performLongClick();
        settle(300);
        tap(talk.get(), "删除");
        // 删除 removes the row from the database as well as from the screen.
        assertTrue(settleUntil(() -> rows().isEmpty(), 5000));
        assertTrue(settleUntil(() -> !texts(talk.get()).contains("我在山顶"), 3000));
    }

    /** The shown body of a message in the chat. */
    static View bodyOf(Activity chat, String body) {
        // findViewsWithText matches any view whose text contains the string, so the result is
        // filtered down to message bodies.
        ArrayList<View> found = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(found, body, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.getId() == R.id.tv_body) {
                return view;
            }
        }
        // Fails the test when no message body shows the text.
        throw new AssertionError("no message " + body);
    }

    /**
     * Counts exact matches; an empty list gives 0.
     */
    static int count(List<String> items, String item) {
        int n = 0;
        for (String each : items) {
            n += each.equals(item) ? 1 : 0;
        }
        return n;
    }

    /** Main for a new user with the contact 张三 (satellite number 15950047), the terminal connected. */
    static MainActivity connected(String user, Terminal t) {
        // Every helper user has the password secret123, the one loggedIn signs in with.
        backend.addUser(user, "", "secret123");
        backend.addContact(user, "张三", "13800138000", "15950047", null);
        return loggedIn(user, t);
    }

    /** Main for a user the backend has, the terminal connected. */
    static MainActivity loggedIn(String user, Terminal t) {
        MainActivity main = openMainAs(user, "secret123");
        // Permissions are granted and the UI settled before the terminal is connected.
        grantRequestedPermissions(main);
        settle(300);
        connectTerminal(main, t);
        // For a terminal of kind 1, the wait is for the card 15120502 to appear in icInfo; any
        // other kind waits until the terminal has received --SCI.
        if (t.kind() == 1) {
            assertTrue(settleUntil(() -> DataStoreSpeedCache.getInstance().getStringValue("icInfo").contains("15120502"), 5000));
        } else {
            assertTrue(settleUntil(() -> t.commands().contains("--SCI"), 5000));
        }
        return main;
    }

    /** The chat has had a beam reading from the terminal (one every 2 s), as a user sees before sending. */
    static void waitForBeam(TalkActivity talk) {
        // A reading stored in bdMaxPwiInfo contains '#'; the wait gives up after 5 s, more than
        // two readings.
        assertTrue(settleUntil(() -> ((String) ReflectionHelpers.getField(talk, "bdMaxPwiInfo")).contains("#"), 5000));
    }

    /** The user taps the input field and types. */
    static void write(TalkActivity talk, String text) {
        View input = talk.findViewById(R.id.et_msg_input);
        // Focus is taken first, as a tap on the field would take it, and only then is the text
        // typed.
        input.requestFocus();
        type(talk, R.id.et_msg_input, text);
        settle(100);
    }

    /**
     * Keeps the last sentence that starts with head, or null when none does.
     */
    static String last(List<String> sentences, String head) {
        String found = null;
        for (String sentence : sentences) {
            found = sentence.startsWith(head) ? sentence : found;
        }
        return found;
    }

    static List<TalkBean> rows() {
        // The rows of whichever user is logged in now, read on the worker.
        return query(() -> SatelDbHelper.getInstance().getTalkDao().getByUserId(DataStoreSpeedCache.getInstance().getLongValue("userId")));
    }

    static List<MessageItemBean> conversations() {
        return query(() -> SatelDbHelper.getInstance().getMessageDao().getMessageAll(DataStoreSpeedCache.getInstance().getLongValue("userId")));
    }

    static <T> T query(Callable<T> work) {
        try {
            // Checked exceptions are wrapped as AssertionError, so query can be used inside the
            // lambdas passed to settleUntil.
            return onWorker(work);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** From the Msg tab: "new chat", the contact, and the chat screen it opens. */
    static ActivityController<TalkActivity> newChat(MainActivity main, String name) {
        main.findViewById(R.id.navigation_msg).performClick();
        settle(200);
        main.findViewById(R.id.ll_create_chat).performClick();
        // The contact list is built from the Intent that Main started.
        ActivityController<ContactsActivity> list = Robolectric.buildActivity(ContactsActivity.class, nextApp(main)).setup();
        assertTrue(settleUntil(() -> texts(list.get()).contains(name), 5000));
        tap(list.get(), name);
        // After the pick, waits up to 5 s for the list to finish.
        settleUntil(list.get()::isFinishing, 5000);
        // The chat Intent is the one the contact list started.
        Intent chat = nextApp(list.get());
        assertEquals(TalkActivity.class.getName(), chat.getComponent().getClassName());
        ActivityController<TalkActivity> talk = openChat(chat);
        settle(500);
        return talk;
    }

    static Intent nextApp(Activity from) {
        Intent next = nextStarted(from);
        // Started Intents with no component, such as implicit ones, are skipped; the result is
        // null once nothing more was started.
        while (next != null && next.getComponent() == null) {
            next = nextStarted(from);
        }
        return next;
    }
}
