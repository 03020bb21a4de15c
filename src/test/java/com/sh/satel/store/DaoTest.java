/*
 * Checks the DAOs that SatelDbHelper hands out against the real database, one table group per
 * test. Rows are made with the small builders at the end and written through the DAO insert calls.
 * Every call, whether read, write, update or delete, goes through onWorker, which returns the
 * callable's value. Each test uses its own user ids, so that rows left by one test do not change
 * the counts in another. The assertions pin down which row a look-up returns when several rows
 * match: the newest, the one filtered by user, or the one tied or not tied to a contact.
 */
package com.sh.satel.store;

import com.sh.db.SatelDbHelper;
import com.sh.db.bledevice.BleDeviceBean;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.db.commoninfo.CommomInfoDao;
import com.sh.db.contract.ContactBean;
import com.sh.db.contract.ContactDao;
import com.sh.db.log.CrashLog;
import com.sh.db.message.MessageItemBean;
import com.sh.db.message.MessageItemDao;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.db.talkbean.TalkDao;
import com.sh.db.trace.TraceLineBean;
import com.sh.db.trace.TracePointBean;
import com.sh.satel.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The app's database as SatelDbHelper opens it, through the committed DAO implementations: the
 * look-ups the jobs rest on (by user, by tag, by satellite id, by frame id, by type, by address).
 * Room refuses the main thread, so each step runs on a worker as the app's own calls do.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest extends AppHost {

    @Test
    public void savedRowsByTagAndUser() throws Exception {
        CommomInfoDao dao = SatelDbHelper.getInstance().getCommomInfoDao();
        // Two users share the database, which shows that each by-user query leaves the other
        // user's rows alone.
        long me = 7100001L, other = 7100002L;
        onWorker(() -> {
            dao.insertOneInfo(new CommomInfoBean(me, "i2c_89860000000000000001", "4000101"));
            // The other user's row with the same tag is written last, so it is the newest row of
            // that tag.
            dao.insertOneInfo(new CommomInfoBean(other, "i2c_89860000000000000001", "4000202"));
            dao.insertOneInfo(new CommomInfoBean(me, "sosContract", "[1]"));
            // The callable returns the last insert's result because onWorker hands back a value;
            // the two sosContract rows for me make the newest-row rule testable.
            return dao.insertOneInfo(new CommomInfoBean(me, "sosContract", "[2]"));
        });
        // The tag alone gives the newest row of any user; with the user, that user's newest row.
        assertEquals("4000202", onWorker(() -> dao.getOneByOnlyTag("i2c_89860000000000000001")).getContent());
        assertEquals(2, (int) onWorker(() -> dao.getAllByOnlyTag("i2c_89860000000000000001").size()));
        assertEquals("4000101", onWorker(() -> dao.getOneByTag(me, "i2c_89860000000000000001")).getContent());
        // Of me's two sosContract rows, "[1]" then "[2]", the later one answers.
        assertEquals("[2]", onWorker(() -> dao.getOneByTag(me, "sosContract")).getContent());

        // The row is read, changed and updated inside one worker call, so the update gets the
        // entity as it was loaded.
        onWorker(() -> {
            CommomInfoBean row = dao.getOneByTag(me, "sosContract");
            row.setContent("[3]");
            return dao.updateOne(row);
        });
        assertEquals("[3]", onWorker(() -> dao.getOneByTag(me, "sosContract")).getContent());
        // Three rows go: me's i2c row and both sosContract rows; the other user's row stays, as
        // the check two lines down shows.
        assertEquals(3, (int) onWorker(() -> dao.deleteByUserId(me)));
        assertEquals(0, (int) onWorker(() -> dao.getInfoAll(me).size()));
        assertEquals("4000202", onWorker(() -> dao.getOneByTag(other, "i2c_89860000000000000001")).getContent());
    }

    @Test
    public void contactsAndConversationsBySatelliteId() throws Exception {
        ContactDao contacts = SatelDbHelper.getInstance().getContactDao();
        MessageItemDao messages = SatelDbHelper.getInstance().getMessageDao();
        long me = 7200001L, other = 7200002L;
        // plain has no second id and grouped has "77"; both share the satellite id 600101, so only
        // satelid2 tells them apart.
        long plain = onWorker(() -> contacts.insertOneContact(contact(me, "老王", "600101", null, "13900000001")));
        long grouped = onWorker(() -> contacts.insertOneContact(contact(me, "小李", "600101", "77", "13900000002")));
        // The same contact under the other user must not appear in me's results, which keeps the
        // count at 2.
        onWorker(() -> contacts.insertOneContact(contact(other, "老王", "600101", null, "13900000001")));

        assertEquals(2, (int) onWorker(() -> contacts.getContactAll(me).size()));
        // A satellite id alone finds the contact without a second id; with both ids, the other.
        assertEquals(plain, onWorker(() -> contacts.getOneContactBySatelid("600101", me)).getId());
        assertEquals(grouped, onWorker(() -> contacts.getOneContactBySatelidSatelid2("600101", "77", me)).getId());
        assertEquals(grouped, onWorker(() -> contacts.getOneContactByMobile("13900000002", me)).getId());
        assertEquals(plain, onWorker(() -> contacts.getOneContactByName("老王", me)).getId());
        // An unknown satellite id gives null, not an exception.
        assertNull(onWorker(() -> contacts.getOneContactBySatelid("600199", me)));

        onWorker(() -> {
            messages.insertOneMessage(message(me, "600101", null, plain));
            // Contact id 0 marks a conversation tied to no contact, the stranger case checked
            // below.
            messages.insertOneMessage(message(me, "600303", null, 0));
            return messages.insertOneMessage(message(me, "600101", "77", grouped));
        });
        // The satellite id is a text column: looked up as text and as the number the frames carry.
        assertEquals(plain, onWorker(() -> messages.getOnBySatelid("600101", me)).getContactid());
        assertEquals(plain, onWorker(() -> messages.getOnBySatelid(600101L, me)).getContactid());
        assertEquals(grouped, onWorker(() -> messages.getOnBySatelidSatelid2(600101L, 77L, me)).getContactid());
        // A stranger's conversation is the one tied to no contact.
        assertEquals("600303", onWorker(() -> messages.getOnBySatelidStranger(600303L, me)).getSatelid());
        // Both 600101 conversations are tied to contacts, so the stranger look-up finds none.
        assertNull(onWorker(() -> messages.getOnBySatelidStranger(600101L, me)));
        assertNull(onWorker(() -> messages.getOnBySatelid("600101", other)));

        assertEquals(2, (int) onWorker(() -> contacts.deleteByUserId(me)));
        // All three of me's conversations are deleted: plain, grouped and the stranger one.
        assertEquals(3, (int) onWorker(() -> messages.deleteByUserId(me)));
        assertEquals(1, (int) onWorker(() -> contacts.getContactAll(other).size()));
    }

    @Test
    public void talkFramesByFrameAndMessage() throws Exception {
        TalkDao talk = SatelDbHelper.getInstance().getTalkDao();
        long me = 7300001L;
        long first = onWorker(() -> talk.insertOneTalk(frame(me, 9001L, 41, "第一段", 1000L)));
        long second = onWorker(() -> talk.insertOneTalk(frame(me, 9001L, 42, "第二段", 2000L)));
        // Frame id 41 is used twice for me, under messages 9001 and 9002, so the newest-row rule
        // decides the look-up.
        long resent = onWorker(() -> talk.insertOneTalk(frame(me, 9002L, 41, "重发", 3000L)));
        // The other user's frame 41 is newer still, yet the by-user look-up must skip it.
        onWorker(() -> talk.insertOneTalk(frame(7300002L, 9003L, 41, "别人的", 4000L)));

        // A frame id is looked up within the user; the newest row with it answers.
        assertEquals(resent, onWorker(() -> talk.getOnByFrameId(41, me)).getId());
        assertEquals(second, onWorker(() -> talk.getOnByFrameId(42, me)).getId());
        assertNull(onWorker(() -> talk.getOnByFrameId(43, me)));
        // Both frames of message 9001 come back, in the order they were inserted.
        List<TalkBean> parts = onWorker(() -> talk.getOnByMessageId(9001L));
        assertEquals(Arrays.asList(first, second), Arrays.asList(parts.get(0).getId(), parts.get(1).getId()));

        onWorker(() -> {
            // deleteByMsgId's result is not needed, so the callable returns null.
            talk.deleteByMsgId(9001L);
            return null;
        });
        // Only the resent frame of message 9002 is left for me.
        assertEquals(1, (int) onWorker(() -> talk.getByUserId(me).size()));
        assertEquals(1, (int) onWorker(() -> talk.deleteByUserId(me)));
    }

    @Test
    public void settingsDevicesTracesAndCrashLogs() throws Exception {
        SatelDbHelper db = SatelDbHelper.getInstance();
        onWorker(() -> {
            SysSettingBean setting = new SysSettingBean();
            setting.setType(100);
            setting.setJson("{\"on\":true}");
            db.getSysSettingBeanDao().insertOneSysSettingBean(setting);
            // The setting is read back by its type, changed and updated inside the same worker
            // call.
            SysSettingBean stored = db.getSysSettingBeanDao().getSettingByType(100);
            stored.setJson("{\"on\":false}");
            return db.getSysSettingBeanDao().update(stored);
        });
        assertEquals("{\"on\":false}", onWorker(() -> db.getSysSettingBeanDao().getSettingByType(100)).getJson());

        onWorker(() -> {
            db.getBleDeviceDao().insertOneDevice(device("AA:00:00:00:00:01", "BD-01", 1, 1000L));
            db.getBleDeviceDao().insertOneDevice(device("AA:00:00:00:00:02", "SC-02", 2, 3000L));
            return null;
        });
        BleDeviceBean saved = onWorker(() -> db.getBleDeviceDao().getDeviceByAddress("AA:00:00:00:00:02"));
        assertEquals("SC-02", saved.getName());
        assertEquals(2, saved.getDevicetype());
        // Deleting by address reports one row and leaves the other device in place.
        assertEquals(1, (int) onWorker(() -> db.getBleDeviceDao().deleteByAddress("AA:00:00:00:00:01")));
        assertNull(onWorker(() -> db.getBleDeviceDao().getDeviceByAddress("AA:00:00:00:00:01")));
        // The second device is removed as well, so this test leaves no device rows behind.
        onWorker(() -> db.getBleDeviceDao().deleteByAddress("AA:00:00:00:00:02"));

        long me = 7400001L;
        long recording = onWorker(() -> db.getTraceLineBeanDao().insertOne(line(me, "SC-02", 1)));
        // Status 1 marks the line being recorded and status 2 a finished one; both are on the same
        // device.
        long done = onWorker(() -> db.getTraceLineBeanDao().insertOne(line(me, "SC-02", 2)));
        onWorker(() -> {
            db.getTracePointBeanDao().insertOne(point(recording, 30.1, 120.1, 1000L));
            // Both points belong to the recording line; the finished line has none.
            return db.getTracePointBeanDao().insertOne(point(recording, 30.2, 120.2, 2000L));
        });
        // The line being recorded is found by status (and device); its points by the line's id.
        assertEquals(recording, onWorker(() -> db.getTraceLineBeanDao().getByStatus(1, me)).getId());
        assertEquals(recording, onWorker(() -> db.getTraceLineBeanDao().getByDevAndStatus(1, me, "SC-02")).getId());
        assertEquals(done, onWorker(() -> db.getTraceLineBeanDao().getAllEd(2, me)).get(0).getId());
        List<TracePointBean> points = onWorker(() -> db.getTracePointBeanDao().getTraceBeanByLineId(recording));
        assertEquals(2, points.size());
        // Points come back in insert order, so index 1 is the second point, at latitude 30.2.
        assertEquals(30.2, points.get(1).getLat(), 1e-9);
        // Deleting by line id removes both points and reports 2.
        assertEquals(2, (int) onWorker(() -> db.getTracePointBeanDao().deleteTraceBeanByLineId(recording)));

        onWorker(() -> {
            for (int i = 0; i < 3; i++) {
                CrashLog log = new CrashLog();
                log.setLog("crash " + i);
                // The dates rise with i, so "crash 2" has the latest date.
                log.setCrashdate("2024-05-01 08:00:0" + i);
                log.setUploadstatus(0);
                db.getCrashLogDao().insertOneLog(log);
            }
            return null;
        });
        // Pages count from 0, newest first.
        List<CrashLog> page = onWorker(() -> db.getCrashLogDao().getLogs(0, 0, 2));
        // Three logs and a page of two: page 0 holds crash 2 then crash 1, and crash 0 would fall
        // on the next page.
        assertEquals(Arrays.asList("crash 2", "crash 1"), Arrays.asList(page.get(0).getLog(), page.get(1).getLog()));
    }

    private static ContactBean contact(long userId, String name, String satelid, String satelid2, String mobile) {
        ContactBean c = new ContactBean();
        c.setUserid(userId);
        c.setName(name);
        c.setSatelid(satelid);
        c.setSatelid2(satelid2);
        c.setMobile(mobile);
        return c;
    }

    /**
     * The latest-message text is fixed; contactId 0 is how the test builds a stranger's
     * conversation.
     */
    private static MessageItemBean message(long userId, String satelid, String satelid2, long contactId) {
        MessageItemBean m = new MessageItemBean();
        m.setUserid(userId);
        m.setSatelid(satelid);
        m.setSatelid2(satelid2);
        m.setContactid(contactId);
        m.setLatestmessage("你好");
        return m;
    }

    /**
     * messageId groups the frames of one message, while frameId is the key that getOnByFrameId
     * looks up within a user.
     */
    private static TalkBean frame(long userId, long messageId, int frameId, String body, long time) {
        TalkBean t = new TalkBean();
        t.setUserid(userId);
        t.setMessageid(messageId);
        t.setFrameid(frameId);
        t.setBody(body);
        t.setTime(time);
        return t;
    }

    private static BleDeviceBean device(String address, String name, int type, long lastdate) {
        BleDeviceBean d = new BleDeviceBean();
        d.setAddress(address);
        d.setName(name);
        d.setDevicetype(type);
        d.setLastdate(lastdate);
        return d;
    }

    /**
     * The device type is always 2; only the user, device and record status vary, and those are
     * what the line look-ups filter on.
     */
    private static TraceLineBean line(long userId, String device, int status) {
        TraceLineBean l = new TraceLineBean();
        l.setUserid(userId);
        l.setDevice(device);
        l.setDeviceType(2);
        l.setRecordStatus(status);
        return l;
    }

    private static TracePointBean point(long lineId, double lat, double lng, long time) {
        TracePointBean p = new TracePointBean();
        p.setTraceLineId(lineId);
        p.setLat(lat);
        p.setLng(lng);
        p.setTime(time);
        return p;
    }
}
