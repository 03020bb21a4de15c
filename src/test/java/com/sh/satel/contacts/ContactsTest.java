/*
 * Drives the app's contact screens under Robolectric the way a user would. Each test seeds users
 * and contacts into the backend from AppHost, opens the main screen and reaches ContactsActivity
 * through the Msg tab. It then checks what the list shows, what the backend holds and what the
 * local Room tables hold. Screens are chained by reading the intent the current activity started
 * (nextScreen, openNext) and building the next activity from it, and backTo replays the lifecycle
 * of returning to the screen underneath. Saves, syncs and tips land asynchronously, so checks poll
 * with settleUntil before asserting, and database reads run on a worker through query.
 */
package com.sh.satel.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzf.easyfloat.EasyFloat;
import com.sh.db.SatelDbHelper;
import com.sh.db.contract.ContactBean;
import com.sh.db.message.MessageItemBean;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.device.sos.SosActivity;
import com.sh.satel.activity.device.sos.SosContactsSettingActivity;
import com.sh.satel.activity.msg.contract.ContactsActivity;
import com.sh.satel.activity.msg.contract.ContactsEditActivity;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;
import com.sh.satel.activity.msg.talk.TalkActivity;
import com.sh.satel.service.DataServiceListener;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.wheel.FloatViewFactory;
import com.sh.satel.wheel.IndexBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts: browse, add, edit, delete, pick a number, sync from the backend. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppHost {

    /** The Msg tab's contacts float of an earlier test's main screen would stop this one's. */
    @Before
    public void dropOldFloat() {
        // Dismissing by the tag the Msg tab float uses lets openContacts click iv_contract on the
        // float of this test's own main screen.
        EasyFloat.dismiss(FloatViewFactory.TAG_MSG_PERSON);
    }

    @Test
    public void browseByTheIndexBar() {
        backend.addUser("browse", "", "secret123");
        // The names mix Chinese, Latin letters and a leading digit: the digit-led "9号" is grouped
        // under "#", Latin names under their first letter and Chinese names under the letter the
        // app gives them, such as 张三 under Z.
        String[] names = {"张三", "bob", "李四", "9号", "Anna", "王五", "周七", "陈八"};
        for (int i = 0; i < names.length; i++) {
            // The numbers run from 13900000000 to 13900000007; they are all digits, so names()
            // drops them and assertShows compares names and group letters only.
            backend.addContact("browse", names[i], "1390000000" + i, null, null);
        }
        ActivityController<ContactsActivity> contacts = openContacts(openMainAs("browse", "secret123"));
        // Only the rows laid out in the list appear in texts(), so the first view ends at the B
        // group rather than listing all eight names.
        assertShows("通讯录 添加 # 9号 A Anna B bob", contacts.get());

        // Holding Z on the index bar shows the letter in the fl_indicate overlay, and lifting
        // hides it again; the list scrolls to the Z group, which is last, so the view shows the
        // tail from W.
        press(contacts.get(), "Z");
        assertEquals(View.VISIBLE, contacts.get().findViewById(R.id.fl_indicate).getVisibility());
        assertEquals("Z", ((TextView) contacts.get().findViewById(R.id.tv_indicate)).getText().toString());
        lift(contacts.get());
        assertEquals(View.GONE, contacts.get().findViewById(R.id.fl_indicate).getVisibility());
        assertShows("通讯录 添加 W 王五 Z 张三 周七", contacts.get());
        // Each jump brings the pressed letter's group into view, so the visible window shifts: L
        // shows from L to the end, B shows from B through L.
        press(contacts.get(), "L");
        lift(contacts.get());
        assertShows("通讯录 添加 L 李四 W 王五 Z 张三 周七", contacts.get());
        press(contacts.get(), "B");
        lift(contacts.get());
        assertShows("通讯录 添加 B bob C 陈八 L 李四", contacts.get());
        // There is no K group: the list stays.
        press(contacts.get(), "K");
        lift(contacts.get());
        assertShows("通讯录 添加 B bob C 陈八 L 李四", contacts.get());
    }

    @Test
    public void addAContact() {
        ActivityController<ContactsActivity> contacts = openContacts(openMain("adder"));
        // Saving with only a number shows the name tip; after a name is filled and the number
        // cleared, the number tip shows, so the name is checked first.
        tap(contacts.get(), "添加");
        ActivityController<ContactsEditActivity> edit = openNext(contacts.get(), ContactsEditActivity.class);
        type(edit.get(), R.id.tv_satelid, "15012345678");
        tap(edit.get(), "保存");
        assertTip("请填写名字", edit.get());
        type(edit.get(), R.id.tv_name, "张三");
        type(edit.get(), R.id.tv_satelid, "");
        tap(edit.get(), "保存");
        assertTip("请填写卫星号或手机号", edit.get());

        type(edit.get(), R.id.tv_satelid, "15012345678");
        type(edit.get(), R.id.tv_mobile, "13800138000");
        tap(edit.get(), "保存");
        // The editor finishes on save, but the stored row gets its server id only when the backend
        // call returns, so the test waits for getSrvid to be set before comparing.
        assertTrue(settleUntil(() -> edit.get().isFinishing(), 5000));
        assertTrue(settleUntil(() -> contactsOf().get(0).getSrvid() != null, 5000));
        List<JSONObject> onServer = backend.contacts("adder");
        assertEquals(1, onServer.size());
        assertEquals("张三", onServer.get(0).getString("name"));
        assertEquals("15012345678", onServer.get(0).getString("cardNo"));
        assertEquals("13800138000", onServer.get(0).getString("mobile"));
        ContactBean stored = contactsOf().get(0);
        // The local row is tied to the backend's record by its server id.
        assertEquals(onServer.get(0).getLong("id"), stored.getSrvid());

        backTo(contacts, edit);
        assertShows("通讯录 添加 Z 张三", contacts.get());
    }

    @Test
    public void addAContactWithAHandheldConnected() {
        MainActivity main = openMain("pusher");
        // Permissions are granted before the handheld connects; waiting for an --SCI command to
        // reach it shows the app has begun talking to the handheld before the contact is saved.
        grantRequestedPermissions(main);
        settle(300);
        Terminal handheld = Terminal.sc("13912345678");
        connectTerminal(main, handheld);
        assertTrue(settleUntil(() -> handheld.commands().contains("--SCI"), 5000));
        ActivityController<ContactsActivity> contacts = openContacts(main);
        tap(contacts.get(), "添加");
        ActivityController<ContactsEditActivity> edit = openNext(contacts.get(), ContactsEditActivity.class);
        type(edit.get(), R.id.tv_name, "郑十");
        type(edit.get(), R.id.tv_satelid, "15012345670");
        type(edit.get(), R.id.tv_mobile, "13800138007");
        tap(edit.get(), "保存");
        assertTrue(settleUntil(() -> edit.get().isFinishing(), 8000));

        // The whole list goes to the handheld: one entry for each number of the contact.
        String scp = null;
        // Only the last sentence that starts with "$--SCP," is kept, so a later list written after
        // the save wins over an earlier one.
        for (String sentence : handheld.received()) {
            scp = sentence.startsWith("$--SCP,") ? sentence : scp;
        }
        // On failure the message prints every command the handheld received.
        assertTrue(handheld.commands().toString(), scp != null);
        // The sentence holds the raw bytes as one char each; getting them back with ISO-8859-1
        // restores the bytes one for one, and decoding them as GBK gives the Chinese name.
        assertTrue(new String(scp.getBytes(StandardCharsets.ISO_8859_1), Charset.forName("GBK")).contains("郑十"));
        assertTrue(scp.contains("15012345670"));
        assertTrue(scp.contains("13800138007"));
    }

    @Test
    public void addAServiceNumber() {
        ActivityController<ContactsActivity> contacts = openContacts(openMain("service"));
        tap(contacts.get(), "添加");
        ActivityController<ContactsEditActivity> edit = openNext(contacts.get(), ContactsEditActivity.class);
        type(edit.get(), R.id.tv_name, "客服");
        tap(edit.get(), "业务客服号");
        // The platform's number, handed out at login, is the satellite number of a service contact.
        TextView satelid = edit.get().findViewById(R.id.tv_satelid);
        assertTrue(settleUntil(() -> "4000001".contentEquals(satelid.getText()), 3000));
        tap(edit.get(), "保存");
        // A service contact also needs its own number in tv_satelid2; the tip shows until it is
        // filled.
        assertTip("请填写客服号", edit.get());
        type(edit.get(), R.id.tv_satelid2, "9527");
        tap(edit.get(), "保存");
        assertTrue(settleUntil(() -> edit.get().isFinishing(), 5000));
        assertTrue(settleUntil(() -> !backend.contacts("service").isEmpty(), 5000));
        JSONObject onServer = backend.contacts("service").get(0);
        // The platform number goes to the backend as cardNo and the typed service number as
        // platformNo.
        assertEquals("4000001", onServer.getString("cardNo"));
        assertEquals("9527", onServer.getString("platformNo"));
    }

    @Test
    public void editAContactAndItsConversationFollows() {
        backend.addUser("editor", "", "secret123");
        backend.addContact("editor", "周七", "13800138001", "15012345671", null);
        MainActivity main = openMainAs("editor", "secret123");
        // A conversation with the contact, started from the Msg tab.
        main.findViewById(R.id.navigation_msg).performClick();
        settle(200);
        tap(main, "+ 发起会话");
        ActivityController<ContactsActivity> chooser = openNext(main, ContactsActivity.class);
        assertShows("通讯录 添加 Z 周七", chooser.get());
        tap(chooser.get(), "周七");
        assertTrue(settleUntil(() -> chooser.get().isFinishing(), 5000));
        Intent talk = nextScreen(chooser.get());
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("周七", ((MessageItemBean) talk.getSerializableExtra("message")).getContractname());

        ActivityController<ContactsActivity> contacts = openContacts(main);
        assertShows("通讯录 添加 Z 周七", contacts.get());
        tap(contacts.get(), "周七");
        ActivityController<ContactsEditActivity> edit = openNext(contacts.get(), ContactsEditActivity.class);
        TextView name = edit.get().findViewById(R.id.tv_name);
        // The editor fills its fields asynchronously, so typing waits until the stored name has
        // appeared.
        assertTrue(settleUntil(() -> "周七".contentEquals(name.getText()), 3000));
        type(edit.get(), R.id.tv_name, "周小七");
        type(edit.get(), R.id.tv_mobile, "13800138009");
        tap(edit.get(), "保存");
        assertTrue(settleUntil(() -> edit.get().isFinishing(), 5000));
        backTo(contacts, edit);

        // A rename reaches three places: the backend record, the list row, and the name on the
        // stored conversation.
        assertTrue(settleUntil(() -> "周小七".equals(backend.contacts("editor").get(0).getString("name")), 5000));
        assertEquals("13800138009", backend.contacts("editor").get(0).getString("mobile"));
        assertShows("通讯录 添加 Z 周小七", contacts.get());
        assertTrue(settleUntil(() -> "周小七".equals(conversationsOf().get(0).getContractname()), 5000));

        // Leaving the editor once more, with nothing changed, keeps the conversation with the contact.
        tap(contacts.get(), "周小七");
        ActivityController<ContactsEditActivity> again = openNext(contacts.get(), ContactsEditActivity.class);
        backTo(contacts, again);
        // The second pass changes nothing, so the test waits a fixed second for any late update,
        // then checks that the conversation keeps the new name.
        settle(1000);
        assertEquals("周小七", conversationsOf().get(0).getContractname());

        // Another contact's satellite number is refused.
        query(() -> {
            // The clashing contact is written only to the local table, for the same userId, and
            // not to the backend; the editor's check finds it there by satellite number.
            ContactBean other = new ContactBean();
            other.setName("吴八");
            other.setUserid(DataStoreSpeedCache.getInstance().getLongValue("userId"));
            other.setSatelid("15012345672");
            return SatelDbHelper.getInstance().getContactDao().insertOneContact(other);
        });
        tap(contacts.get(), "周小七");
        ActivityController<ContactsEditActivity> clash = openNext(contacts.get(), ContactsEditActivity.class);
        assertTrue(settleUntil(() -> "周小七".contentEquals(((TextView) clash.get().findViewById(R.id.tv_name)).getText()), 3000));
        type(clash.get(), R.id.tv_satelid, "15012345672");
        tap(clash.get(), "保存");
        assertTip("已经存在该卫星号联系人:吴八", clash.get());
    }

    @Test
    public void deleteAContact() {
        backend.addUser("deleter", "", "secret123");
        backend.addContact("deleter", "孙八", "13800138002", null, null);
        backend.addContact("deleter", "钱七", "13800138003", null, null);
        ActivityController<ContactsActivity> contacts = openContacts(openMainAs("deleter", "secret123"));
        assertShows("通讯录 添加 Q 钱七 S 孙八", contacts.get());
        tap(contacts.get(), "孙八");
        ActivityController<ContactsEditActivity> edit = openNext(contacts.get(), ContactsEditActivity.class);
        tap(edit.get(), "删除");
        // Delete asks for confirmation first; the editor closes only after "确定".
        assertTrue(settleUntil(() -> texts(edit.get()).contains("是否要删除该联系人？"), 3000));
        tap(edit.get(), "确定");
        assertTrue(settleUntil(() -> edit.get().isFinishing(), 5000));
        backTo(contacts, edit);

        // Only the deleted contact leaves the backend; the other stays there and in the list.
        assertTrue(settleUntil(() -> backend.contacts("deleter").size() == 1, 5000));
        assertEquals("钱七", backend.contacts("deleter").get(0).getString("name"));
        assertShows("通讯录 添加 Q 钱七", contacts.get());
    }

    @Test
    public void pickANumberForTheSosList() {
        MainActivity main = openMain("picker");
        tap(main, "SOS");
        ActivityController<SosActivity> sos = openNext(main, SosActivity.class);
        settle(200);
        sos.get().findViewById(R.id.tv_sos_contact).performClick();
        ActivityController<SosContactsSettingActivity> setting = openNext(sos.get(), SosContactsSettingActivity.class);
        assertTrue(settleUntil(() -> texts(setting.get()).contains("+ 添加联系人"), 3000));
        tap(setting.get(), "+ 添加联系人");
        // Peeking leaves the started intent in place, so openNext can still take it; the copy is
        // kept to hand the picker's result back later.
        Intent pick = shadowOf(setting.get()).peekNextStartedActivityForResult().intent;
        ActivityController<ContactsActivity> picker = openNext(setting.get(), ContactsActivity.class);
        // The settings screen asks the picker with data = 2, and the same 2 comes back as the
        // chosen contact's type.
        assertEquals(2, pick.getIntExtra("data", -1));

        // The list is empty: the user adds the contact from the picker.
        tap(picker.get(), "添加");
        ActivityController<ContactsEditActivity> edit = openNext(picker.get(), ContactsEditActivity.class);
        type(edit.get(), R.id.tv_name, "吴九");
        type(edit.get(), R.id.tv_satelid, "15012345679");
        type(edit.get(), R.id.tv_mobile, "13800138004");
        tap(edit.get(), "保存");
        assertTrue(settleUntil(() -> edit.get().isFinishing(), 5000));
        backTo(picker, edit);
        // The editor's device listener went with it; the SOS screen's stays.
        assertSame(sos.get(), DataServiceListener.getInstance().getListener().get(SosActivity.TAG));
        assertShows("通讯录 添加 W 吴九", picker.get());

        // The phone icon of a row picks the contact's mobile number; the settings screen then
        // lists 13800138004, not the satellite number.
        rowOf(picker.get(), "吴九").findViewById(R.id.iv_phone).performClick();
        assertTrue(picker.get().isFinishing());
        Intent result = shadowOf(picker.get()).getResultIntent();
        // Robolectric does not deliver results between activities it built separately, so the
        // picker's result code and intent are handed to the settings screen by hand.
        shadowOf(setting.get()).receiveResult(pick, shadowOf(picker.get()).getResultCode(), result);
        ContactSelectBean chosen = (ContactSelectBean) result.getSerializableExtra("data");
        assertEquals("吴九", chosen.getName());
        assertEquals(2, chosen.getType());
        // The outcome of the wait is not asserted; the full text list on the next line is the
        // check.
        settleUntil(() -> texts(setting.get()).contains("13800138004"), 3000);
        assertEquals("[SOS联系人, 同时作为平安联系人, 13800138004, + 添加联系人, 保存]", texts(setting.get()).toString());
    }

    @Test
    public void mainOpensWithTheContactsOfTheBackend() {
        backend.addUser("syncer", "", "secret123");
        long zhao = backend.addContact("syncer", "赵六", "13800138005", null, null);
        long qian = backend.addContact("syncer", "钱七", null, "15012345672", "4000001");
        MainActivity main = openMainAs("syncer", "secret123");
        // Rows come back in the backend's order: 赵六 first, then 钱七 with its satellite number,
        // platform number and server id.
        settleUntil(() -> contactsOf().size() == 2, 5000);
        List<ContactBean> stored = contactsOf();
        assertEquals(2, stored.size());
        assertEquals(zhao, (long) stored.get(0).getSrvid());
        assertEquals("钱七", stored.get(1).getName());
        assertEquals("15012345672", stored.get(1).getSatelid());
        assertEquals("4000001", stored.get(1).getSatelid2());
        assertEquals(qian, (long) stored.get(1).getSrvid());
        ActivityController<ContactsActivity> contacts = openContacts(main);
        assertShows("通讯录 添加 Q 钱七 Z 赵六", contacts.get());

        // Added on another phone; the next start merges it in and keeps the stored rows.
        backend.addContact("syncer", "孙八", "13800138006", null, null);
        // A second sign-in acts as the next start; the sync keeps the local ids of the two stored
        // rows and adds the new contact as a third row.
        openMainAs("syncer", "secret123");
        settleUntil(() -> contactsOf().stream().anyMatch(c -> "孙八".equals(c.getName())), 5000);
        List<ContactBean> merged = contactsOf();
        assertEquals(3, merged.size());
        assertEquals(stored.get(0).getId(), merged.get(0).getId());
        assertEquals(stored.get(1).getId(), merged.get(1).getId());
        assertEquals("孙八", merged.get(2).getName());
    }

    /** Opens the contacts from the Msg tab's float, as the user does, and lets the list load. */
    static ActivityController<ContactsActivity> openContacts(MainActivity main) {
        main.findViewById(R.id.navigation_msg).performClick();
        settle(200);
        main.findViewById(R.id.iv_contract).performClick();
        ActivityController<ContactsActivity> contacts = openNext(main, ContactsActivity.class);
        settle(300);
        return contacts;
    }

    /** The screen the activity started last, which must be of the given class, opened. */
    static <T extends Activity> ActivityController<T> openNext(Activity from, Class<T> type) {
        // The class check makes a wrong navigation fail here with both class names, before
        // building the activity.
        Intent next = nextScreen(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, as a real start would.
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The next screen of the app started, past the system's permission requests of the main screen. */
    static Intent nextScreen(Activity from) {
        // Permission requests appear as started intents with no component and are skipped; the
        // loop also ends when nextStarted returns null.
        Intent next = nextStarted(from);
        while (next != null && next.getComponent() == null) {
            next = nextStarted(from);
        }
        return next;
    }

    /** The finished screen goes away and the one under it comes back. */
    static void backTo(ActivityController<?> under, ActivityController<?> finished) {
        // Order follows Android's: the finishing screen pauses, the one underneath resumes, and
        // only then does the finished one stop and get destroyed; the SOS test checks the device
        // listener state after this.
        finished.pause();
        under.pause().resume();
        finished.stop().destroy();
        settle(300);
    }

    /** The tip shows over the rest of the screen, so its text comes last. */
    static void assertTip(String tip, Activity activity) {
        // The wait's outcome is ignored; the assertion that follows reports the expected and
        // actual tip.
        settleUntil(() -> lastText(activity).equals(tip), 3000);
        assertEquals(tip, lastText(activity));
    }

    private static String lastText(Activity activity) {
        // With no text on the screen, get(-1) throws.
        List<String> texts = texts(activity);
        return texts.get(texts.size() - 1);
    }

    static void assertShows(String names, Activity contacts) {
        // Polling for up to 3 seconds lets the list reload; the assertion then shows both strings
        // when they differ.
        settleUntil(() -> names(contacts).equals(names), 3000);
        assertEquals(names, names(contacts));
    }

    /** What the contacts screen shows, without the numbers. */
    static String names(Activity contacts) {
        // Texts made only of digits are dropped, so "9号" stays. For example, ["通讯录", "添加", "#",
        // "9号", "13900000003"] gives "通讯录 添加 # 9号".
        StringBuilder out = new StringBuilder();
        for (String text : texts(contacts)) {
            if (!text.matches("[0-9]+")) {
                out.append(out.length() == 0 ? "" : " ").append(text);
            }
        }
        return out.toString();
    }

    /** The contact row that shows the name. */
    static View rowOf(Activity contacts, String name) {
        // findViewsWithText matches any view whose text contains the name, ignoring case, and only
        // the first match is used; climbing parents until one holds an iv_weixing view gives the
        // whole row.
        ArrayList<View> found = new ArrayList<>();
        contacts.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (view.findViewById(R.id.iv_weixing) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void press(Activity contacts, String letter) {
        touch(contacts, letter, MotionEvent.ACTION_DOWN);
    }

    private static void lift(Activity contacts) {
        // The lift is sent at A's position; the tests check only that the indicator hides after
        // it.
        touch(contacts, "A", MotionEvent.ACTION_UP);
    }

    private static void touch(Activity contacts, String letter, int action) {
        IndexBar bar = contacts.findViewById(R.id.indexBar);
        List<String> letters = Arrays.asList(contacts.getResources().getStringArray(R.array.index_bar_array));
        // y is the centre of the letter's slot on the bar: for a bar 270 px high with 27 entries,
        // the letter at index 25 gets 270 × 25.5 / 27 = 255. A letter missing from the array gives
        // index -1, half a slot above the bar; x = 5 lies near the bar's left edge.
        float y = bar.getHeight() * (letters.indexOf(letter) + 0.5f) / letters.size();
        // Down time and event time are the same instant, as for a fresh single touch.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
        settle(100);
    }

    /** The signed-in user's stored contacts, in table order. */
    static List<ContactBean> contactsOf() {
        return query(() -> SatelDbHelper.getInstance().getContactDao()
                .getContactAll(DataStoreSpeedCache.getInstance().getLongValue("userId")));
    }

    /**
     * Stored conversations of the signed-in user, read on a worker like contactsOf; the tests
     * check the first one.
     */
    static List<MessageItemBean> conversationsOf() {
        return query(() -> SatelDbHelper.getInstance().getMessageDao()
                .getMessageAll(DataStoreSpeedCache.getInstance().getLongValue("userId")));
    }

    /** Room refuses the main thread, as in the app. */
    private static <T> T query(Callable<T> query) {
        // Any failure on the worker, checked ones included, becomes an AssertionError, so the test
        // fails with the cause attached.
        try {
            return onWorker(query);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
